/*
 * Gson type token capturing List<ResumeModel> for generic deserialization.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;
import com.minezo.tv.models.ResumeModel;

import java.util.List;

class ResumeModelListToken extends TypeToken<List<ResumeModel>> {

    public ResumeModelListToken() {
    }
}
