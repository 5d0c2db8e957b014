package com.example.unitv.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Canal de get_live_streams. */
class LiveStream : Serializable {
    @SerializedName("stream_id") var streamId: Int = 0
    var name: String = ""
    @SerializedName("category_id") var categoryId: String? = null
    @SerializedName("stream_icon") var streamIcon: String? = null
}
