package com.example.unitv.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.HeaderItem
import app.ui.adapters.VodStreamAdapter
import com.example.unitv.R
import com.example.unitv.models.VodStream
import com.example.unitv.utils.ContentFilter
import handlers.ItemClickListener
import kotlinx.coroutines.launch

/** Filmes: categorias VOD em cabecalhos e a grade de filmes da categoria escolhida. */
open class FilmesActivity : AppCompatActivity() {
    private lateinit var login: StoredLogin
    private lateinit var status: TextView
    private val movies = VodStreamAdapter { openVod(it as VodStream) }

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
        lifecycleScope.launch {
            try {
                val cats = login.api.getVodCategories(login.user, login.pass).filter { acceptsCategory(it.categoryName) }
                val headers = ItemClickListener(cats.map { HeaderItem(it.categoryName) }) { loadCategory(cats[it].categoryId) }
                rvCategories.adapter = headers
                if (cats.isEmpty()) showStatus("Nenhuma categoria encontrada.") else headers.select(0)
                rvCategories.post { rvCategories.getChildAt(0)?.requestFocus() }
            } catch (e: Exception) {
                showStatus("Erro ao carregar categorias.")
            }
        }
    }

    // Recarrega a grade para atualizar as barras de progresso depois do player.
    override fun onResume() {
        super.onResume()
        movies.notifyDataSetChanged()
    }

    private fun loadCategory(categoryId: String) {
        showStatus("Carregando...")
        lifecycleScope.launch {
            try {
                movies.items = login.api.getVodStreams(login.user, login.pass, categoryId)
                movies.notifyDataSetChanged()
                showStatus(if (movies.items.isEmpty()) "Nenhum filme nesta categoria." else "")
            } catch (e: Exception) {
                showStatus("Erro ao carregar filmes.")
            }
        }
    }

    private fun openVod(vod: VodStream) {
        if (ContentFilter.isBlocked(vod.name)) {
            ContentFilter.checkAccess(this) { VodPlayerActivity.start(this, vod) }
        } else {
            VodPlayerActivity.start(this, vod)
        }
    }

    private fun showStatus(text: String) {
        status.text = text
        status.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmField var initFlag: Int = 0
    }
}
