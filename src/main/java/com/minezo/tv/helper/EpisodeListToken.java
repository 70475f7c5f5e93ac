/*
 * Gson type token capturing List<EpisodeModel> for generic deserialization.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;
import com.minezo.tv.models.EpisodeModel;

import java.util.List;

class EpisodeListToken extends TypeToken<List<EpisodeModel>> {

    public EpisodeListToken() {
    }
}
