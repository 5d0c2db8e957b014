/*
 * Searches movies and series by a typed query. The first search downloads the full movie and
 * series lists through the stored login's API and caches them, so later searches only filter in
 * memory. Matches fill a 5-column grid, with a full-width HeaderItem before each non-empty group.
 * An empty query, no matches or a failed request hide the grid and show a message line instead.
 * openMovie is what ItemActionHandler kind 3 calls once a movie has passed the PIN check.
 */
package com.example.unitv.activities

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FieldExtractorLambda
import app.callbacks.SearchResultHandler
import app.callbacks.SearchSubmitListener
import app.ui.adapters.HeaderItem
import app.ui.adapters.MixedItemAdapter
import com.example.unitv.R
import com.example.unitv.models.Series
import com.example.unitv.models.VodStream
import kotlinx.coroutines.launch

/** Busca de filmes e series pelo nome. */
class SearchActivity : AppCompatActivity() {
    lateinit var inputSearch: EditText
    private lateinit var message: TextView
    private lateinit var rvResults: RecyclerView
    private lateinit var login: StoredLogin
    /**
     * The adapter is created with the activity's fields, before onCreate runs. It gets one
     * SearchResultHandler of kind 0 and one of kind 1 as its two click callbacks.
     */
    private val results = MixedItemAdapter(SearchResultHandler(this, 0), SearchResultHandler(this, 1))
    /**
     * A null value means the list has not been loaded yet. It is only set after a successful
     * fetch, so a failed fetch is retried on the next search.
     */
    private var allVod: List<VodStream>? = null
    private var allSeries: List<Series>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        login = StoredLogin(this)
        inputSearch = findViewById(R.id.input_search)
        message = findViewById(R.id.txt_message)
        rvResults = findViewById(R.id.rv_results)
        val grid = GridLayoutManager(this, COLUMNS)
        // Cabecalhos ocupam a linha inteira.
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A header spans all 5 columns and every other item takes one cell. For example,
            // [Filmes, m1, m2] puts the header alone on the first row and m1 and m2 on the second
            // row.
            override fun getSpanSize(position: Int) = if (results.items[position] is HeaderItem) COLUMNS else 1
        }
        rvResults.layoutManager = grid
        rvResults.adapter = results
        inputSearch.setOnEditorActionListener(SearchSubmitListener(this, 0))
        showMessage("Digite algo para buscar.")
        inputSearch.requestFocus()
    }

    fun search(text: String) {
        val query = text.trim()
        // Trimming makes a query of only spaces count as empty, so no request is made.
        if (query.isEmpty()) return showMessage("Digite algo para buscar.")
        lifecycleScope.launch {
            try {
                val vods = allVod ?: login.api.getVodStreams(login.user, login.pass, null).also { allVod = it }
                // If the movies load but the series fail, allVod stays cached and only the series
                // are fetched again next time.
                val series = allSeries ?: login.api.getSeries(login.user, login.pass, null).also { allSeries = it }
                // The match is a case-insensitive substring test on the string
                // FieldExtractorLambda gives for each item. For example, the query "mat" matches
                // "The Matrix".
                val movies = vods.filter { (FieldExtractorLambda(1)(it) as String).contains(query, ignoreCase = true) }
                val shows = series.filter { (FieldExtractorLambda(2)(it) as String).contains(query, ignoreCase = true) }
                if (movies.isEmpty() && shows.isEmpty()) return@launch showMessage("Nenhum resultado encontrado.")
                val items = mutableListOf<Any>()
                if (movies.isNotEmpty()) items.apply { add(HeaderItem("Filmes")); addAll(movies) }
                if (shows.isNotEmpty()) items.apply { add(HeaderItem("Séries")); addAll(shows) }
                // The whole list is replaced, so a full notifyDataSetChanged is used instead of
                // per-item updates.
                results.items = items
                results.notifyDataSetChanged()
                message.visibility = View.GONE
                rvResults.visibility = View.VISIBLE
            } catch (e: Exception) {
                showMessage("Erro ao buscar.")
            }
        }
    }

    fun openMovie(vod: VodStream) {
        VodPlayerActivity.start(this, vod)
    }

    private fun showMessage(text: String) {
        message.text = text
        message.visibility = View.VISIBLE
        rvResults.visibility = View.GONE
    }

    companion object {
        private const val COLUMNS = 5
    }
}
