package app.callbacks

import android.util.Log
import com.bumptech.glide.Glide
import com.example.unitv.activities.BackgroundView
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetcher que resolve o background para um ID
 * Verifica se o background existe no servidor configurado, senão usa o padrão
 */
class BackgroundFetcher(
    private val backgroundView: BackgroundView,
    private val backgroundId: String
) {
    suspend fun load() {
        // The id is appended straight after baseUrl with no separator, and always with a .jpg
        // extension, so baseUrl must already end with whatever separator the server path needs.
        val backgroundUrl = "${backgroundView.baseUrl}$backgroundId.jpg"
        // Requisição HEAD só para saber se o background existe
        val exists = try {
            val connection = URL(backgroundUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // Only status 200 counts as present. Any other status, a connect or read taking over 5
            // s each, or any exception falls back to the default background.
            connection.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            false
        }

        if (exists) {
            // Background existe, carrega ele
            withContext(Dispatchers.Main) {
                // Glide's into() must run on the main thread, hence the switch from the caller's
                // dispatcher.
                Glide.with(backgroundView.context)
                    .load(backgroundUrl)
                    .into(backgroundView)
                Log.d("BackgroundView", "Background carregado: $backgroundUrl")
            }
        } else {
            // Background não existe, carrega a imagem padrão
            Log.d("BackgroundView", "Background não encontrado para ID: $backgroundId, carregando padrão")
            // This is launched rather than awaited, so load() returns before the default
            // background or its log line.
            CoroutineScope(Dispatchers.Main).launch {
                Glide.with(backgroundView.context)
                    .load(backgroundView.defaultBackgroundId)
                    .into(backgroundView)
                Log.d("BackgroundView", "Background padrão carregado: ${backgroundView.defaultBackgroundId}")
            }
        }
    }
}
