package com.example.unitv.models

import com.google.gson.annotations.SerializedName

/** Resposta do painel para um dispositivo: URLs das playlists e validade. */
class AppInfoModel {
    var result: List<UrlModel>? = null
    @SerializedName("expired_date") var expiredDate: String? = null // yyyy-MM-dd
    var mac_address: String? = null
    var device_key: String? = null

    class UrlModel {
        var id: Int = 0
        var url: String? = null
        var name: String = ""
        var type: String? = null
    }
}
