package com.example.unitv.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Filme de get_vod_streams. */
class VodStream : Serializable {
    @SerializedName("stream_id") var streamId: Int = 0
    var name: String = ""
    // O servidor pode mandar null: o getter devolve "".
    @SerializedName("stream_icon") private var icon: String? = ""
    var streamIcon: String
        get() = icon ?: ""
        set(value) { icon = value }
    var rating: String? = null
    var added: String? = null
    @SerializedName("category_id") var categoryId: String? = null
    @SerializedName("container_extension") var containerExtension: String? = null
}
