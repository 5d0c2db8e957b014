package com.example.unitv.models

import com.google.gson.annotations.SerializedName

/** Resposta de get_series_info: temporadas e episodios por numero de temporada ("1", "2"...). */
class SeriesInfo {
    var seasons: List<Season>? = null
    var episodes: Map<String, List<Episode>>? = null
}

class Season {
    @SerializedName("season_number") var seasonNumber: Int = 0
    var name: String? = null
}
