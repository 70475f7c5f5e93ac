/*
 * Gson type token that keeps List<ResumeModel> available at runtime despite erasure.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;
import com.minezo.tv.models.ResumeModel;

import java.util.List;

class ResumeModelListTypeToken extends TypeToken<List<ResumeModel>> {

    public ResumeModelListTypeToken() {
    }
}
