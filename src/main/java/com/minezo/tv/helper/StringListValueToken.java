/*
 * Gson type token capturing List<String> for generic deserialization.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListValueToken extends TypeToken<List<String>> {

    public StringListValueToken() {
    }
}
