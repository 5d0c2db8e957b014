package com.example.unitv.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** O genero chega como texto ou como lista: vira um texto so ("Drama, Ação"). */
class GenreAsStringAdapter : JsonDeserializer<String?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): String? =
        if (json == null || json.isJsonNull) null else genreToString(json)

    companion object {
        @JvmStatic
        fun genreToString(e: JsonElement): String = when {
            e.isJsonPrimitive -> e.asString.trim()
            e.isJsonArray -> e.asJsonArray.map { genreToString(it) }.filter { it.isNotEmpty() }.joinToString(", ")
            else -> ""
        }
    }
}
