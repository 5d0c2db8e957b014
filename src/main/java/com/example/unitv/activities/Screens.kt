package com.example.unitv.activities

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.HeaderItem
import com.example.unitv.models.Category
import handlers.ItemClickListener
import kotlinx.coroutines.launch

/** Mostra [text] na linha de status; vazio a esconde. */
internal fun TextView.showStatus(text: String) {
    this.text = text
    visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
}

/**
 * Preenche [list] com as categorias de [fetch] aceitas por [accepts], em cabecalhos; escolher uma passa o
 * id dela a [onSelect]. A primeira fica escolhida e com o foco.
 */
internal fun AppCompatActivity.showCategories(list: RecyclerView, status: TextView, fetch: suspend () -> List<Category>,
                                              accepts: (String) -> Boolean, onSelect: (String) -> Unit) {
    lifecycleScope.launch {
        try {
            val cats = fetch().filter { accepts(it.categoryName) }
            val headers = ItemClickListener(cats.map { HeaderItem(it.categoryName) }) { onSelect(cats[it].categoryId) }
            list.adapter = headers
            if (cats.isEmpty()) status.showStatus("Nenhuma categoria encontrada.") else headers.select(0)
            list.post { list.getChildAt(0)?.requestFocus() }
        } catch (e: Exception) {
            status.showStatus("Erro ao carregar categorias.")
        }
    }
}
