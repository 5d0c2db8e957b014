/*
 * Runs the splash flow. The panel is fetched on the IO dispatcher, its AppInfo is saved, and it is
 * then checked for expiry and for playlist URLs. Each URL's XC credentials are tried in turn until
 * one validates. Any failed step sends the user to the playlist-change screen and stops. A valid
 * URL stores its credentials and panel data, points RetrofitClient at its base URL, and schedules
 * navigation to the main screen after 2500 ms.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.example.unitv.activities.SplashActivity
import com.example.unitv.models.AppInfoModel
import com.example.unitv.network.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine que roda fetch do painel e prepara navegação.
 * Centraliza a lógica de validação de XC e navegação após loading.
 */
class SplashLoadCoroutine(private val activity: SplashActivity) {

    suspend fun run() {
        val appInfo = withContext(Dispatchers.IO) {
            PanelFetchCoroutine(activity).run()
        }
        handle(appInfo)
    }

    /** Everything after the panel fetch; [appInfo] is the panel's answer (null: none). */
    suspend fun handle(appInfo: AppInfoModel?) {
        if (appInfo == null) {
            Log.d("SplashIBO", "Painel não retornou AppInfo para este MAC. Indo para ChangePlaylist.")
            SplashActivity.goToChangePlaylist(activity)
            return
        }

        // Salva AppInfo localmente
        val prefPanel = activity.prefPanel
        // Saved before the expiry and URL checks, so the panel's answer is stored even when the
        // user ends up on the playlist-change screen.
        prefPanel.save(appInfo)

        // Checa expiração
        val isExpired = isPanelExpired(appInfo.expiredDate)

        if (isExpired) {
            Toast.makeText(activity, "Sua assinatura expirou.", Toast.LENGTH_LONG).show()
            SplashActivity.goToChangePlaylist(activity)
            return
        }

        // Valida XC
        val urls = appInfo.result
        if (urls.isNullOrEmpty()) {
            Log.d("SplashIBO", "Painel retornou AppInfo, mas sem URLs. Indo para ChangePlaylist.")
            SplashActivity.goToChangePlaylist(activity)
            return
        }

        val startIndex = prefPanel.preferences.getInt("playlist_position", 0)
        // Example: with 3 URLs, a stored position of 5 or -1 falls back to 0, while 2 is kept.
        val safeStart = if (urls.size <= 0 || startIndex < 0 || startIndex >= urls.size) 0 else startIndex
        // Rotates the list so the stored position is tried first and the rest follow in
        // wrap-around order: position 2 of [a, b, c, d] gives [c, d, a, b].
        val ordered = if (safeStart > 0) urls.subList(safeStart, urls.size) + urls.subList(0, safeStart) else urls

        var xcValid = false
        for (item in ordered) {
            val creds = extractCredentials(item.url)
            if (creds == null) {
                Log.d("SplashIBO", "URL inválida/sem credenciais: ${item.url}")
                continue
            }
            Log.d("SplashIBO", "Testando XC: baseUrl=${creds.baseUrl} user=${creds.username}")
            // URLs are validated one at a time on the IO dispatcher, and the loop waits for each
            // answer before trying the next.
            val isValid = withContext(Dispatchers.IO) {
                XcValidationCoroutine(creds.baseUrl, creds.username, creds.password, activity).validate()
            }
            if (isValid) {
                val prefs = activity.sharedPreferences
                prefs.edit()
                    .putString("baseUrl", creds.baseUrl)
                    .putString("username", creds.username)
                    .putString("password", creds.password)
                    .putBoolean("isLoggedIn", true)
                    .apply()
                prefPanel.preferences.edit().putString("mac_address", appInfo.mac_address ?: "").apply()
                prefPanel.preferences.edit().putString("device_key", appInfo.device_key ?: "").apply()
                prefPanel.preferences.edit().putString("expire_date", appInfo.expiredDate ?: "").apply()
                prefPanel.preferences.edit().putString("urls_json", prefPanel.gson.toJson(urls)).apply()
                try {
                    RetrofitClient.configureRetrofit(creds.baseUrl)
                } catch (e: Exception) {
                }
                Log.d("SplashIBO", "XC válido. Indo para Main.")
                xcValid = true
                break
            }
        }

        // Reached when every URL either failed parsing or failed validation.
        if (!xcValid) {
            Log.d("SplashIBO", "Painel retornou, mas nenhuma URL validou. Indo para ChangePlaylist.")
            SplashActivity.goToChangePlaylist(activity)
            return
        }

        // Navega para Main após delay
        Handler(Looper.getMainLooper()).postDelayed(
            SplashNavigator(activity, 1),
            2500L
        )
    }
}

/** Base URL, username and password of a playlist URL; null when any is missing. */
fun extractCredentials(url: String?): ParsedCreds? {
    if (url.isNullOrBlank()) return null
    return try {
        val uri = java.net.URI(url.trim())
        val baseUrl = buildString {
            append(uri.scheme ?: "http")
            append("://")
            // This return exits extractCredentials itself, so a URL with no host gives no
            // credentials.
            append(uri.host ?: return null)
            if (uri.port != -1) append(":").append(uri.port)
            append("/")
        }

        val query = uri.query ?: return null
        val params = query.split("&").mapNotNull {
            // Each pair is split at its first '='. Pairs with no '=' or an empty key are dropped,
            // and values are kept as written, without URL decoding. toMap keeps the last of any
            // duplicate keys.
            if (it.indexOf("=") > 0) it.substring(0, it.indexOf("=")) to it.substring(it.indexOf("=") + 1)
            else null
        }.toMap()

        val username = params["username"]?.trim().orEmpty()
        val password = params["password"]?.trim().orEmpty()

        if (username.isNotBlank() && password.isNotBlank()) ParsedCreds(baseUrl, username, password)
        else null
    } catch (e: Exception) {
        null
    }
}

/** True once the panel expiry date ("yyyy-MM-dd", valid through that day) has passed. */
fun isPanelExpired(expiredDate: String?): Boolean = expiredDate?.takeIf { it.isNotBlank() }?.let {
    try {
        val parts = it.trim().split("-")
        // A date without exactly three dash-separated parts counts as not expired, and so do
        // non-numeric parts, through the catch below.
        if (parts.size != 3) false
        else {
            // Set to the last millisecond of the given day in the device's time zone, so the panel
            // stays valid through that whole day.
            val cal = java.util.Calendar.getInstance().apply {
                set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt(), 23, 59, 59)
                set(java.util.Calendar.MILLISECOND, 999)
            }
            cal.time.before(java.util.Date())
        }
    } catch (e: Exception) { false }
} ?: false
