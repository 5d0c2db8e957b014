/*
 * Builds the home screen. Menu buttons map to MainMenuClickListener action codes, the banner loads
 * the saved base URL, and one coroutine in loadRows fills the top-10, recent-film and
 * recent-series rows. The streaming row is filled directly. When a film or series card gains
 * focus, onItemFocused swaps the background image. RemoteBlocker holds the lock flags that
 * openGuide checks. The DNS dialog switches servers through ChangePlaylistActivity.openUrl, and
 * logout clears the stored login and restarts on the playlist screen.
 */
package com.example.unitv.activities

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ContentAdapter
import app.callbacks.DialogDismissListener
import app.callbacks.ItemActionHandler
import app.callbacks.MainMenuClickListener
import app.callbacks.MediaAddedComparator
import app.callbacks.RecyclerFocusTask
import app.callbacks.StreamActionHandler
import app.callbacks.StreamingItem
import app.callbacks.VodSeriesAdapter
import app.dialogs.UserInfoDialogFragment
import com.bumptech.glide.Glide
import com.example.unitv.R
import com.example.unitv.models.AppInfoModel
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import com.example.unitv.utils.ContentFilter
import com.example.unitv.utils.PanelPrefs
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Home: menus, banner e fileiras (top 10, filmes e séries recentes, streaming). */
class MainActivity : AppCompatActivity() {
    /** Bloqueio de canais, filmes e séries pelo botão de cadeado; o PIN parental desbloqueia. */
    inner class RemoteBlocker {
        var canaisLocked = false
        var filmesLocked = false
        var seriesLocked = false

        /**
         * setLocked(false) is passed as the callback of ContentFilter.checkAccess and clears all
         * three flags together.
         */
        fun prompt() = ContentFilter.checkAccess(this@MainActivity) { setLocked(false) }
    }

    val remoteBlocker = RemoteBlocker()
    lateinit var dnsSelectorDialog: Dialog
    private lateinit var prefs: SharedPreferences
    private lateinit var background: BackgroundView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        prefs = getSharedPreferences("UnitVPrefs", MODE_PRIVATE)
        background = findViewById(R.id.home_background)
        // MainMenuClickListener interprets the action numbers. A new menu button needs a pair here
        // with the code that listener expects.
        listOf(
            R.id.btn_change_playlist to 0, R.id.btn_settings to 1, R.id.btn_dns to 2, R.id.btn_lock to 4,
            R.id.btn_search to 6, R.id.btn_lists to 7, R.id.btn_subscription to 8, R.id.btn_guide to 9,
            R.id.btn_account to 15, R.id.btn_canais to 16, R.id.btn_filmes to 18, R.id.btn_series to 19,
            R.id.btn_kids to 20, R.id.btn_jogos to 21, R.id.btn_canais_jogos to 22
        ).forEach { (id, action) -> findViewById<View>(id).setOnClickListener(MainMenuClickListener(this, action)) }
        // The dialog is built once per onCreate, so its buttons reflect urls_json as saved at that
        // moment. openUrl restarts this activity with CLEAR_TASK, which rebuilds the dialog after
        // a server change.
        dnsSelectorDialog = buildDnsDialog()
        val baseUrl = prefs.getString("baseUrl", "") ?: ""
        // With no saved base URL the banner is hidden instead of loading an empty address.
        findViewById<BannerWebView>(R.id.home_banner).let { if (baseUrl.isEmpty()) it.visibility = View.GONE else it.load(baseUrl) }
        loadRows()
    }

    private fun row(id: Int, adapter: RecyclerView.Adapter<*>) = findViewById<RecyclerView>(id).also {
        it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        it.adapter = adapter
    }

    private fun loadRows() {
        val top = ContentAdapter(StreamActionHandler(this, 0))
        val movies = VodSeriesAdapter(StreamActionHandler(this, 0), StreamActionHandler(this, 1))
        val series = VodSeriesAdapter(StreamActionHandler(this, 0), StreamActionHandler(this, 1), 0.toByte())
        val topRow = row(R.id.row_top10, top)
        row(R.id.row_movies, movies)
        row(R.id.row_series, series)
        // A static row with a single StreamingItem. ItemActionHandler kind 0 opens the target
        // activity of the clicked item.
        row(R.id.row_streaming, ContentAdapter(
            listOf(StreamingItem(R.drawable.ic_movie, StarActivity::class.java, "Star")), ItemActionHandler(0, this, null), 0))
        lifecycleScope.launch {
            try {
                val login = StoredLogin(this@MainActivity)
                val vods = login.api.getVodStreams(login.user, login.pass, null)
                // Sorting runs off the main thread. Null or non-numeric ratings count as 0.0, so
                // ratings "8.1", null and "7" sort as 8.1, 7, null.
                top.items = withContext(Dispatchers.Default) { vods.sortedByDescending { it.rating?.toDoubleOrNull() ?: 0.0 }.take(10) }
                movies.items = withContext(Dispatchers.Default) { vods.sortedWith(MediaAddedComparator(this@MainActivity, 1)).take(20) }
                top.notifyDataSetChanged()
                movies.notifyDataSetChanged()
                // post runs the focus task later on the main thread, after the adapter changes
                // above.
                topRow.post(RecyclerFocusTask(topRow, 1))
                // Series are fetched only after the film rows are filled. A failure here keeps
                // those rows and still shows the toast.
                val allSeries = login.api.getSeries(login.user, login.pass, null)
                series.items = withContext(Dispatchers.Default) {
                    allSeries.sortedWith(MediaAddedComparator(this@MainActivity, 0)).take(20)
                }
                series.notifyDataSetChanged()
            } catch (e: Exception) {
                // Any exception stops the remaining steps. Rows already filled keep their items,
                // and later rows stay empty.
                Log.w("MainActivity", "Erro carregando a home: ${e.message}")
                Toast.makeText(this@MainActivity, "Não foi possível carregar o conteúdo.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Seletor de DNS: as URLs da última lista validada; escolher uma valida e troca de servidor. */
    private fun buildDnsDialog() = Dialog(this).apply {
        setContentView(R.layout.dialog_dns_selector)
        val panel = PanelPrefs(this@MainActivity)
        val urls = try {
            // A missing urls_json makes Gson return null, and a malformed one throws. Both cases
            // end as an empty array, so the dialog has no server buttons.
            panel.gson.fromJson(panel.preferences.getString("urls_json", null), Array<AppInfoModel.UrlModel>::class.java)
        } catch (e: Exception) { null }.orEmpty()
        val list = findViewById<LinearLayout>(R.id.dns_list)
        urls.forEach { url ->
            list.addView(Button(context).apply {
                text = url.name.ifBlank { "Servidor Principal" }
                setOnClickListener {
                    dismiss()
                    // panel.load() is read at click time, so the licence check uses the cached
                    // panel answer at that moment.
                    lifecycleScope.launch { ChangePlaylistActivity.openUrl(this@MainActivity, panel.load(), url) }
                }
            })
        }
        findViewById<View>(R.id.btn_dns_close).setOnClickListener(DialogDismissListener(this, 0))
    }

    /**
     * StreamActionHandler kind 1 calls this when a home-row item gains focus. Other item types and
     * blank image URLs keep the current background.
     */
    fun onItemFocused(item: Any?) {
        val image = when (item) {
            is VodStream -> item.streamIcon
            is Series -> item.cover
            else -> null
        }
        if (!image.isNullOrBlank()) Glide.with(this).load(image).into(background)
    }

    /**
     * The three flags always change together here, and openGuide reads only canaisLocked.
     */
    fun setLocked(locked: Boolean) {
        remoteBlocker.canaisLocked = locked
        remoteBlocker.filmesLocked = locked
        remoteBlocker.seriesLocked = locked
        Toast.makeText(this, if (locked) "Canais, filmes e séries bloqueados." else "Desbloqueado.", Toast.LENGTH_SHORT).show()
    }

    fun openSettings() {
        val view = layoutInflater.inflate(R.layout.activity_settings, null, false)
        val dialog = AlertDialog.Builder(this, R.style.SettingsDialogTheme).setView(view).create()
        view.findViewById<View>(R.id.btnSettings).setOnClickListener {
            dialog.dismiss()
            openLists()
        }
        view.findViewById<View>(R.id.btnLogout).setOnClickListener {
            dialog.dismiss()
            // Only the three login keys are removed and isLoggedIn is set to false. Other keys in
            // UnitVPrefs are kept.
            prefs.edit().remove("baseUrl").remove("username").remove("password").putBoolean("isLoggedIn", false).apply()
            startActivity(Intent(this, ChangePlaylistActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
        dialog.show()
    }

    fun openLists() = startActivity(Intent(this, ChangePlaylistActivity::class.java))

    /**
     * Subscription and account open the same dialog under the same tag.
     */
    fun openSubscription() = UserInfoDialogFragment().show(supportFragmentManager, "user_info")

    fun openAccount() = UserInfoDialogFragment().show(supportFragmentManager, "user_info")

    fun openGuide() {
        if (!remoteBlocker.canaisLocked) startActivity(Intent(this, CanaisActivity::class.java))
        else remoteBlocker.prompt()
    }

    companion object {
        @JvmStatic
        fun seriesAddedEpochSeconds(series: Series): Long = parseFlexibleEpochSeconds(series.added)

        /** Segundos desde a época de: segundos, milissegundos (13+ dígitos), "yyyy-MM-dd HH:mm:ss" ou "yyyy-MM-dd"; senão 0. */
        @JvmStatic
        fun parseFlexibleEpochSeconds(text: String?): Long {
            val t = text?.trim().orEmpty()
            // All-digit text is treated as epoch time, and 13 or more digits count as
            // milliseconds. "1700000000000" gives 1700000000, while "1700000000" is kept as is.
            // Digits too long for a Long give 0.
            if (t.isNotEmpty() && t.all { it.isDigit() }) {
                val n = t.toLongOrNull() ?: return 0
                return if (t.length >= 13) n / 1000 else n
            }
            // The longer pattern must come first, because "yyyy-MM-dd" would also parse a string
            // that has a time and silently drop the time. Empty or unmatched text makes both
            // parses throw, which leads to 0.
            for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
                try {
                    // The text is parsed in the device's default time zone, so the same string can
                    // give different seconds on devices in different zones.
                    return SimpleDateFormat(pattern, Locale.US).parse(t)!!.time / 1000
                } catch (e: Exception) {
                }
            }
            return 0
        }
    }
}
