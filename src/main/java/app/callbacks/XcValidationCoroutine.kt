/*
 * Checks one set of XC credentials against the given server and returns a Boolean, storing the
 * account info in SessionStore only on success. The body must be a JSON object whose user info has
 * status Active and whose expiry, if present, is still ahead. Any failed check or thrown exception
 * yields false.
 */
package app.callbacks

import android.content.Context
import android.util.Log
import com.example.unitv.models.UserApiResponse
import com.example.unitv.network.RetrofitClient
import com.example.unitv.utils.SessionStore
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Date

/**
 * Coroutine para validar credenciais XC.
 * Testa se a stream responde e as credenciais são válidas.
 */
class XcValidationCoroutine(
    private val baseUrl: String,
    private val username: String,
    private val password: String,
    private val activity: Context
) {

    suspend fun validate(): Boolean {
        return try {
            val api = RetrofitClient.getApiForUrl(baseUrl)
            val response = api.getUserInfo(username, password)
            if (!response.isSuccessful || response.body() == null) return false

            // string() consumes the response body, so it is read once and the text is reused for
            // every later check.
            val json = response.body()!!.string()
            if (json.contains("User blocked", ignoreCase = true)) return false
            if (!json.trim().startsWith("{")) return false

            val userApi = try {
                Gson().fromJson(json, UserApiResponse::class.java)
            } catch (e: JsonSyntaxException) { return false }

            val userInfo = userApi.userInfo ?: return false
            if (!"Active".equals(userInfo.status, ignoreCase = true)) return false

            userInfo.exp_date?.let { expMillis ->
                val expDate = Date(expMillis * 1000)
                if (expDate.before(Date())) return false
            }

            SessionStore.saveUserInfo(activity, userInfo)
            true
        } catch (e: Exception) {
            Log.w("SplashIBO", "Erro validando XC: ${e.message}")
            false
        }
    }
}
