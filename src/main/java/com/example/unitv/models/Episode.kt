package com.example.unitv.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Episodio de get_series_info. */
class Episode : Serializable {
    var id: String = ""
    @SerializedName("episode_num") var episodeNum: Int = 0
    var title: String = ""
    @SerializedName("season") var seasonNumber: Int = 0
    var info: EpisodeInfo? = null
    @SerializedName("container_extension") var containerExtension: String? = null
}

class EpisodeInfo : Serializable {
    var plot: String? = null
    @SerializedName("movie_image") var image: String? = null
}
