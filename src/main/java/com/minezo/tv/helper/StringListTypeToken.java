/*
 * Gson type token capturing the generic List<String> type.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {

    public StringListTypeToken() {
    }
}
