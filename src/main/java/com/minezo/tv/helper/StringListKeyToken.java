/*
 * Gson type token for reading JSON arrays as List<String>.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListKeyToken extends TypeToken<List<String>> {

    public StringListKeyToken() {
    }
}
