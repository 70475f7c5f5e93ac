/*
 * Gson type token for deserializing JSON arrays into List<CategoryModel>.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;
import com.minezo.tv.models.CategoryModel;

import java.util.List;

class CategoryModelListTypeToken extends TypeToken<List<CategoryModel>> {

    public CategoryModelListTypeToken() {
    }
}
