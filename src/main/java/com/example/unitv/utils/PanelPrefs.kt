/*
 * Stores the latest AppInfoModel as one Gson JSON string under "app_info"; load reverses it and
 * returns null when nothing was saved or the stored text fails to parse.
 */
package com.example.unitv.utils

import android.content.Context
import android.content.SharedPreferences
import com.example.unitv.models.AppInfoModel
import com.google.gson.Gson

/** Ultimo AppInfo recebido do painel e dados do painel (SharedPreferences "panel_prefs"). */
class PanelPrefs(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("panel_prefs", Context.MODE_PRIVATE)
    val gson = Gson()

    fun save(appInfo: AppInfoModel) {
        preferences.edit().putString("app_info", gson.toJson(appInfo)).apply()
    }

    fun load(): AppInfoModel? = try {
        preferences.getString("app_info", null)?.let { gson.fromJson(it, AppInfoModel::class.java) }
    } catch (e: Exception) { null }
}
