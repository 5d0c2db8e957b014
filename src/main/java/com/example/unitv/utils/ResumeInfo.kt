/*
 * Holds one series resume point and serialises it to a JSON string. Position and duration go under
 * positionMs and durationMs, and a null name, cover or title leaves its key out, because
 * JSONObject.put removes the key for null.
 */
package com.example.unitv.utils

import org.json.JSONObject

/** Ponto onde a serie parou (guardado em "series_continue" como s_<seriesId>). */
data class ResumeInfo(
    val seriesId: String,
    val episodeId: String,
    val position: Long,
    val duration: Long,
    val updatedAt: Long,
    val seriesName: String?,
    val coverUrl: String?,
    val episodeTitle: String?
) {
    fun toJson(): String = JSONObject()
        .put("seriesId", seriesId).put("episodeId", episodeId)
        .put("positionMs", position).put("durationMs", duration).put("updatedAt", updatedAt)
        .put("seriesName", seriesName).put("coverUrl", coverUrl).put("episodeTitle", episodeTitle)
        .toString()
}
