package com.minezo.tv.models;

import java.io.Serializable;

/**
 * A live, movie or series category of the panel (get_live_categories, get_vod_categories,
 * get_series_categories), or one of the app's own entries such as "all_id", "resume_id",
 * "lock_id" or a user group.
 */
public class CategoryModel implements Serializable {
    private String category_id;
    private String category_name;

    public CategoryModel() {
    }

    public CategoryModel(String id, String name) {
        this.category_id = id;
        this.category_name = name;
    }

    public String getId() {
        return category_id;
    }

    public String getName() {
        return category_name;
    }
}
