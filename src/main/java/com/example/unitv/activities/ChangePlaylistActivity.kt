/*
 * Lists the playlists the panel grants this device and turns a chosen one into a stored login.
 * reload runs ShowLoadingLambda and then ActivityUpdateLambda in lifecycleScope. refreshPlaylists
 * shows the cached panel answer from PanelPrefs first, then asks the panel again, and
 * PlaylistInfoCallback receives the reply. applyAppInfo fills the adapter, and showLoading keeps
 * the status line in step with the adapter. A chosen URL goes through openUrl, which checks the
 * licence, validates the XC login, saves it and restarts into MainActivity.
 */
package com.example.unitv.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActivityUpdateLambda
import app.callbacks.AppUtils
import app.callbacks.PlaylistInfoCallback
import app.callbacks.ShowLoadingLambda
import app.callbacks.XcValidationCoroutine
import app.callbacks.extractCredentials
import app.callbacks.isPanelExpired
import app.ui.adapters.ServerAdapter
import com.example.unitv.R
import com.example.unitv.models.AppInfoModel
import com.example.unitv.network.PanelClient
import com.example.unitv.network.RetrofitClient
import com.example.unitv.utils.MacAddress
import com.example.unitv.utils.PanelPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.EpisodeClickListener

/** Listas (URLs) que o painel liberou para este aparelho; escolher uma valida o login e abre a home. */
class ChangePlaylistActivity : AppCompatActivity() {
    lateinit var prefPanel: PanelPrefs
    var lastAppInfoHash: Int = 0
    /** Última resposta do painel nesta tela; sem ela nenhuma lista pode ser escolhida. */
    var currentAppInfo: AppInfoModel? = null
    private val adapter = ServerAdapter(EpisodeClickListener(this, 0))
    private lateinit var progress: View
    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_playlist)
        prefPanel = PanelPrefs(this)
        progress = findViewById(R.id.playlist_progress)
        status = findViewById(R.id.playlist_status)
        findViewById<RecyclerView>(R.id.playlist_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // The refresh button repeats the same path that runs at first start.
        findViewById<View>(R.id.btn_refresh_playlists).setOnClickListener { reload() }
        reload()
    }

    private fun reload() {
        lifecycleScope.launch {
            ShowLoadingLambda(this@ChangePlaylistActivity)()
            ActivityUpdateLambda(this@ChangePlaylistActivity)()
        }
    }

    /** Mostra as listas guardadas e pede as atuais ao painel. */
    fun refreshPlaylists(showStatus: Boolean) {
        // The cached answer is shown first so the list is not empty while the panel request runs.
        // A null cache leaves the adapter as it is.
        prefPanel.load()?.let { applyAppInfo(it) }
        fetchAndHandleAppInfo(showStatus)
    }

    fun fetchAndHandleAppInfo(showStatus: Boolean) {
        // A busca com false só vem depois de uma resposta do painel: o carregamento acaba aqui.
        if (!showStatus) showLoading(false)
        PanelClient.fetchAppInfo(this, PlaylistInfoCallback(showStatus, this))
    }

    fun applyAppInfo(model: AppInfoModel) {
        adapter.setItems(model.result ?: emptyList())
        // Passing the current progress visibility refreshes only the status text. While loading it
        // still reads "Carregando..."; otherwise it picks the empty message or "Escolha uma lista"
        // based on the new item count.
        showLoading(progress.visibility == View.VISIBLE)
    }

    suspend fun selectUrl(url: AppInfoModel.UrlModel) {
        showLoading(true)
        // On success openUrl finishes this activity, so the loading state is hidden only when the
        // list was refused.
        if (!openUrl(this, currentAppInfo, url)) showLoading(false)
    }

    fun showLoading(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
        // The text depends on adapter.itemCount, so callers must set the items before calling this
        // for the message to match the list.
        status.text = when {
            show -> "Carregando..."
            adapter.itemCount == 0 -> "Nenhuma lista liberada para este aparelho.\nMAC: ${MacAddress.get(this)}"
            else -> "Escolha uma lista"
        }
    }

    companion object {
        @JvmStatic
        fun computeAppInfoHash(appInfo: AppInfoModel): Int {
            // Folds the expiry date and then each entry's id, url, name and type into one running
            // int, in list order. Null strings are folded as empty strings, so an entry with a
            // null url hashes the same as one with an empty url.
            var hash = AppUtils.hashMix(0, 31, appInfo.expiredDate ?: "")
            appInfo.result?.forEach {
                hash = AppUtils.hashMix(hash, 31, it.id.toString())
                hash = AppUtils.hashMix(hash, 31, it.url ?: "")
                hash = AppUtils.hashMix(hash, 31, it.name)
                hash = AppUtils.hashMix(hash, 31, it.type ?: "")
            }
            return hash
        }

        /**
         * Usa [url] se a licença do aparelho ([appInfo] do painel) vale e o login XC passa na mesma
         * validação da abertura: guarda o login e abre a home. False (com aviso) quando recusada.
         */
        suspend fun openUrl(activity: Activity, appInfo: AppInfoModel?, url: AppInfoModel.UrlModel): Boolean {
            // A null appInfo is treated like an expired licence, so no URL opens before some panel
            // answer is available.
            if (appInfo == null || isPanelExpired(appInfo.expiredDate)) {
                Toast.makeText(activity, "Licença do aparelho inválida ou expirada.", Toast.LENGTH_LONG).show()
                return false
            }
            // Validation runs on the IO dispatcher and is skipped when no credentials can be
            // extracted. An unparseable URL and a rejected login both show the same toast.
            val creds = extractCredentials(url.url)
            val valid = creds != null && withContext(Dispatchers.IO) {
                XcValidationCoroutine(creds.baseUrl, creds.username, creds.password, activity).validate()
            }
            if (creds == null || !valid) {
                Toast.makeText(activity, "Não foi possível validar esta lista.", Toast.LENGTH_LONG).show()
                return false
            }
            // Written with apply, which saves asynchronously. MainActivity reads baseUrl from this
            // same UnitVPrefs file.
            activity.getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE).edit()
                .putString("baseUrl", creds.baseUrl)
                .putString("username", creds.username)
                .putString("password", creds.password)
                .putBoolean("isLoggedIn", true)
                .apply()
            // Como na abertura: a lista de URLs (seletor de DNS) e a posição tentada primeiro.
            val urls = appInfo.result.orEmpty()
            val panel = PanelPrefs(activity)
            // If the chosen entry is not in the list, indexOfFirst returns -1 and coerceAtLeast
            // stores position 0. For example, if the entry sits third in the list, position 2 is
            // stored.
            panel.preferences.edit()
                .putString("urls_json", panel.gson.toJson(urls))
                .putInt("playlist_position", urls.indexOfFirst { it.id == url.id && it.url == url.url }.coerceAtLeast(0))
                .apply()
            try {
                // A failure here is swallowed. The login is already saved and the home still
                // opens.
                RetrofitClient.configureRetrofit(creds.baseUrl)
            } catch (e: Exception) {
            }
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from
            // the home cannot return to this screen or to the old home.
            activity.startActivity(
                Intent(activity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
            return true
        }
    }
}
