/*
 * Keeps favourite flags as booleans keyed by id in their own preferences file; unmarking removes
 * the key, so absent ids read as false.
 */
package com.example.unitv.utils

import android.content.Context

/** Favoritos por id (streamId como texto), em SharedPreferences "favorites". */
object FavoritesStore {
    private fun prefs(context: Context) = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)

    fun isFavorite(context: Context, id: String): Boolean = prefs(context).getBoolean(id, false)

    fun setFavorite(context: Context, id: String, favorite: Boolean) {
        prefs(context).edit().apply { if (favorite) putBoolean(id, true) else remove(id) }.apply()
    }
}
