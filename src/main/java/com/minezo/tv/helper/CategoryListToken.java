/*
 * Gson type token capturing List<CategoryModel> for generic deserialization.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;
import com.minezo.tv.models.CategoryModel;

import java.util.List;

class CategoryListToken extends TypeToken<List<CategoryModel>> {

    public CategoryListToken() {
    }
}
