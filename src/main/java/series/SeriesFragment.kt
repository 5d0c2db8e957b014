/*
 * Series screen. Once the view exists it wires five nav buttons and loads the series categories
 * with the stored login. It puts a "continue" entry before them and a "clear_history" entry after
 * them, then selects the first header, which hands that category to SeriesClickHandler.
 * loadCategory fills the grid either from saved resume points or from the server's series for that
 * category. show swaps the grid contents and toggles the empty message. handleMenuChoice opens the
 * playlist screen, first clearing the stored login when the user leaves the account.
 */
package series

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ContentAdapter
import app.ui.adapters.CategoryItem
import app.ui.adapters.HeaderItem
import com.example.unitv.R
import com.example.unitv.activities.ChangePlaylistActivity
import com.example.unitv.activities.StoredLogin
import com.example.unitv.models.Series
import handlers.ItemClickListener
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Tela de series: barra de navegacao, categorias (com "continuar assistindo") e a grade de series. */
class SeriesFragment : Fragment() {
    var selectedCategory: CategoryItem? = null
    private val grid = ContentAdapter(SeriesClickHandler(this, 0))
    private lateinit var empty: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_series, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(R.id.nav_canais, R.id.nav_filmes, R.id.nav_series, R.id.nav_buscar, R.id.nav_config)
            .forEachIndexed { kind, id -> view.findViewById<View>(id).setOnClickListener(NavigationClickListener(this, kind)) }
        empty = view.findViewById(R.id.txt_empty)
        view.findViewById<RecyclerView>(R.id.rv_series).apply { layoutManager = GridLayoutManager(requireContext(), 5); adapter = grid }
        val rvCategories = view.findViewById<RecyclerView>(R.id.rv_categories)
        rvCategories.layoutManager = LinearLayoutManager(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            val cats = try {
                StoredLogin(requireContext()).run { api.getSeriesCategories(user, pass) }
                    .map { CategoryItem(it.categoryId, it.categoryName) }
            } catch (e: Exception) {
                // A failed category request still leaves the two fixed entries, so the header list
                // is never empty.
                emptyList()
            }
            val items = listOf(CategoryItem("continue", "Continuar assistindo")) + cats +
                CategoryItem("clear_history", "Limpar histórico")
            val headers = ItemClickListener(items.map { HeaderItem(it.name) }) { SeriesClickHandler(this@SeriesFragment, 1)(items[it]) }
            rvCategories.adapter = headers
            headers.select(0)
            // Posted so that the first header row has been laid out before focus is requested.
            rvCategories.post { rvCategories.getChildAt(0)?.requestFocus() }
        }
    }

    fun loadCategory(item: CategoryItem) {
        selectedCategory = item
        if (item.categoryId == "continue") {
            // Series com progresso guardado em "series_continue" (JSON de ResumeInfo), mais recentes primeiro.
            val saved = requireContext().getSharedPreferences("series_continue", Context.MODE_PRIVATE).all.values
                .mapNotNull { value ->
                    try {
                        // A value that is not a String, or is not valid JSON, throws here and is
                        // skipped instead of breaking the whole list.
                        JSONObject(value as String)
                    } catch (e: Exception) {
                        null
                    }
                }
                .sortedByDescending { it.optLong("updatedAt") }
                .mapNotNull { o ->
                    val sid = o.optString("seriesId").toIntOrNull() ?: return@mapNotNull null
                    Series().apply {
                        seriesId = sid
                        name = o.optString("seriesName")
                        // optString returns "" for a missing key and can return "null" for a JSON
                        // null; both mean no cover.
                        cover = o.optString("coverUrl").takeIf { it.isNotEmpty() && it != "null" }
                    }
                }
            show(saved)
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                val list = try {
                    StoredLogin(requireContext()).run { api.getSeries(user, pass, item.categoryId) }
                } catch (e: Exception) {
                    emptyList()
                }
                // The request can finish after the user has picked another category; its list is
                // shown only if this item is still the selected one.
                if (selectedCategory == item) show(list)
            }
        }
    }

    private fun show(list: List<Series>) {
        grid.items = list
        grid.notifyDataSetChanged()
        empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    /** true abre as configuracoes (troca de lista); false sai da conta e volta a troca de lista. */
    fun handleMenuChoice(settings: Boolean) {
        val intent = Intent(requireContext(), ChangePlaylistActivity::class.java)
        if (!settings) {
            // Removing the stored credentials and clearing the task means Back cannot return to
            // the logged-in screens.
            requireContext().getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE).edit()
                .remove("username").remove("password").remove("isLoggedIn").apply()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }
}
