/*
 * Captures the generic type List<CatchUpEpg> so Gson can deserialize JSON into it.
 */
package com.minezo.tv.activities;

import com.google.gson.reflect.TypeToken;
import com.minezo.tv.models.CatchUpEpg;

import java.util.List;

class CatchUpEpgListToken extends TypeToken<List<CatchUpEpg>> {
    public CatchUpEpgListToken() {}
}
