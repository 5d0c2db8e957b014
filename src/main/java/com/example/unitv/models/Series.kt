package com.example.unitv.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Serie de get_series. */
class Series : Serializable {
    @SerializedName("series_id") var seriesId: Int = 0
    var name: String = ""
    var cover: String? = null
    var rating: String? = null
    var plot: String? = null
    @JsonAdapter(GenreAsStringAdapter::class) var genre: String? = null
    var cast: String? = null
    var releaseDate: String? = null
    @SerializedName("category_id") var categoryId: String? = null
    @SerializedName("last_modified") var added: String? = null
}
