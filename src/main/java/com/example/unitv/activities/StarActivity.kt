/*
 * Shows movies and series from every category whose name contains "star", in a 6-column grid with
 * three tabs. Each tab calls show, which cancels the previous load before starting a new one, so a
 * slow earlier tab cannot overwrite the current one. Both click callbacks are StreamActionHandler
 * kind 0, which opens the clicked movie or series and asks for the PIN on blocked titles.
 */
package com.example.unitv.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StarTabLambda
import app.callbacks.StreamActionHandler
import app.ui.adapters.MixedItemAdapter
import com.example.unitv.R
import com.example.unitv.models.Category
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Item "Star" da home: filmes e séries das categorias com "Star" no nome, em abas. */
class StarActivity : AppCompatActivity() {
    private val adapter = MixedItemAdapter(StreamActionHandler(this, 0), StreamActionHandler(this, 0))
    private lateinit var status: TextView
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_star)
        status = findViewById(R.id.star_status)
        findViewById<RecyclerView>(R.id.star_list).let {
            it.layoutManager = GridLayoutManager(this, 6)
            it.adapter = adapter
        }
        // Each tab view passes its position n (0, 1 or 2) to StarTabLambda.
        listOf(R.id.tab_star_filmes, R.id.tab_star_series, R.id.tab_star_todos).forEachIndexed { n, id ->
            findViewById<View>(id).setOnClickListener { StarTabLambda(this, n)() }
        }
        showMovies()
    }

    /** Aba 0: filmes. */
    fun showMovies() = show(movies = true, series = false)

    /** Aba 1: séries. */
    fun showSeries() = show(movies = false, series = true)

    /** Demais abas: tudo. */
    fun showAll() = show(movies = true, series = true)

    /**
     * This is a substring match, so a name like "Starz" also counts.
     */
    private fun isStar(category: Category) = category.categoryName.contains("star", ignoreCase = true)

    private fun show(movies: Boolean, series: Boolean) {
        status.text = "Carregando..."
        // Cancelling here stops the earlier coroutine at its next suspending call, before it can
        // reach the adapter.
        job?.cancel()
        job = lifecycleScope.launch {
            val items = mutableListOf<Any>()
            try {
                val login = StoredLogin(this@StarActivity)
                // Streams are appended in category order. For example, two Star movie categories
                // with 10 and 5 streams give 15 items.
                if (movies) login.api.getVodCategories(login.user, login.pass).filter(::isStar)
                    .forEach { items.addAll(login.api.getVodStreams(login.user, login.pass, it.categoryId)) }
                if (series) login.api.getSeriesCategories(login.user, login.pass).filter(::isStar)
                    .forEach { items.addAll(login.api.getSeries(login.user, login.pass, it.categoryId)) }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled job stops here. Any other error keeps
                // the items gathered so far and shows them.
                if (e is CancellationException) throw e
            }
            adapter.items = items
            adapter.notifyDataSetChanged()
            // The empty string clears the "Carregando..." text once there is content.
            status.text = if (items.isEmpty()) "Nenhum conteúdo Star encontrado." else ""
        }
    }
}
