/*
 * Shows VOD categories through showCategories and, when one is picked, loads its films into a
 * five-column grid. Grid clicks go to StreamActionHandler kind 0, which opens the film and asks
 * for the PIN on blocked titles. Subclasses narrow the screen only by overriding acceptsCategory.
 */
package com.example.unitv.activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StreamActionHandler
import app.ui.adapters.VodStreamAdapter
import com.example.unitv.R
import kotlinx.coroutines.launch

/** Filmes: categorias VOD em cabecalhos e a grade de filmes da categoria escolhida. */
open class FilmesActivity : AppCompatActivity() {
    private lateinit var login: StoredLogin
    private lateinit var status: TextView
    /**
     * Built with the activity, before onCreate runs. The handler keeps this activity so it can
     * start the player later.
     */
    private val movies = VodStreamAdapter(StreamActionHandler(this, 0))

    /** Subclasses limitam as categorias mostradas. */
    open fun acceptsCategory(name: String): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filmes)
        login = StoredLogin(this)
        status = findViewById(R.id.txt_status)
        val rvCategories = findViewById<RecyclerView>(R.id.rv_categories)
        rvCategories.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_movies).apply { layoutManager = GridLayoutManager(this@FilmesActivity, 5); adapter = movies }
        showCategories(rvCategories, status, { login.api.getVodCategories(login.user, login.pass) }, ::acceptsCategory, ::loadCategory)
    }

    // Recarrega a grade para atualizar as barras de progresso depois do player.
    override fun onResume() {
        super.onResume()
        movies.notifyDataSetChanged()
    }

    private fun loadCategory(categoryId: String) {
        status.showStatus("Carregando...")
        lifecycleScope.launch {
            try {
                // The items are replaced wholesale and the whole grid rebinds. If the request
                // throws, the previous items stay and only the status shows the error.
                movies.items = login.api.getVodStreams(login.user, login.pass, categoryId)
                movies.notifyDataSetChanged()
                status.showStatus(if (movies.items.isEmpty()) "Nenhum filme nesta categoria." else "")
            } catch (e: Exception) {
                status.showStatus("Erro ao carregar filmes.")
            }
        }
    }
}
