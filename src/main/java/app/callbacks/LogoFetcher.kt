package app.callbacks

import android.util.Log
import com.bumptech.glide.Glide
import com.example.unitv.activities.LogoView
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetcher que resolve a logo para um ID
 * Verifica se a logo existe no servidor configurado, senão usa a padrão
 */
class LogoFetcher(
    private val logoView: LogoView,
    private val logoId: String
) {
    suspend fun load() {
        // The id is appended straight after baseUrl with no separator, so baseUrl must already end
        // with whatever separator the server path needs.
        val logoUrl = "${logoView.baseUrl}$logoId.png"
        // Requisição HEAD só para saber se a logo existe
        val exists = try {
            val connection = URL(logoUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // Only status 200 counts as present. Any other status, a connect or read taking over 5
            // s each, or any exception falls back to the default logo.
            connection.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            false
        }

        if (exists) {
            // Logo existe, carrega ela
            withContext(Dispatchers.Main) {
                // Glide's into() must run on the main thread, hence the switch from the caller's
                // dispatcher.
                Glide.with(logoView.context)
                    .load(logoUrl)
                    .into(logoView)
                Log.d("LogoView", "Logo carregada: $logoUrl")
            }
        } else {
            // Logo não existe, carrega a imagem padrão
            Log.d("LogoView", "Logo não encontrada para ID: $logoId, carregando padrão")
            // This is launched rather than awaited, so load() returns before the default logo is
            // set.
            CoroutineScope(Dispatchers.Main).launch {
                Glide.with(logoView.context)
                    .load(logoView.defaultLogoId)
                    .into(logoView)
            }
        }
    }
}
