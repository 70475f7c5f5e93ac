/*
 * Gson type token that keeps List<CategoryModel> available at runtime despite erasure.
 */
package com.minezo.tv.helper;

import com.google.gson.reflect.TypeToken;
import com.minezo.tv.models.CategoryModel;

import java.util.List;

class CategoryModelListToken extends TypeToken<List<CategoryModel>> {

    public CategoryModelListToken() {
    }
}
