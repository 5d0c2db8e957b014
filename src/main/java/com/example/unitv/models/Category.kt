package com.example.unitv.models

import com.google.gson.annotations.SerializedName

/** Categoria de get_live/vod/series_categories. */
class Category {
    @SerializedName("category_id") var categoryId: String = ""
    @SerializedName("category_name") var categoryName: String = ""
}
