/*
 * Gson type token for deserializing JSON arrays into List<ResumeSeriesModel>.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;
import com.minezo.tv.models.ResumeSeriesModel;

import java.util.List;

class ResumeSeriesListToken extends TypeToken<List<ResumeSeriesModel>> {

    public ResumeSeriesListToken() {
    }
}
