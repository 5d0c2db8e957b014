package com.example.unitv.utils

import android.content.Context
import com.example.unitv.models.UserApiResponse
import com.google.gson.Gson

/** Conta XC validada nesta execucao. */
object Session {
    @Volatile var userInfo: UserApiResponse.UserInfo? = null
}

object SessionStore {
    /** Guarda a conta na sessao e em "UnitVPrefs"/"user_info" (JSON). */
    fun saveUserInfo(context: Context, userInfo: UserApiResponse.UserInfo) {
        Session.userInfo = userInfo
        context.getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE).edit()
            .putString("user_info", Gson().toJson(userInfo)).apply()
    }
}
