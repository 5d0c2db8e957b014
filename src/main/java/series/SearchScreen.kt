/*
 * Series search fragment that filters the whole series catalogue by name and shows the matches in
 * a five-column grid. The catalogue is fetched with the stored login on the first search and kept
 * in allSeries, so later searches filter locally without a request. Clicking a result opens
 * InfoSeriesActivity with the series as the "serie" extra.
 */
package series

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SearchSubmitListener
import app.ui.adapters.MixedItemAdapter
import com.example.unitv.activities.InfoSeriesActivity
import com.example.unitv.activities.StoredLogin
import com.example.unitv.R
import com.example.unitv.models.Series
import kotlinx.coroutines.launch

/** Busca de series pelo nome; o clique abre os detalhes da serie. */
class SearchScreen : Fragment() {
    lateinit var inputSearch: EditText
    /**
     * The second lambda casts its item to Series, so this adapter must only ever hold Series
     * items.
     */
    private val results = MixedItemAdapter({}, { openSeries(it as Series) })
    private var allSeries: List<Series>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        inputSearch = view.findViewById(R.id.input_search)
        inputSearch.setOnEditorActionListener(SearchSubmitListener(this, 1))
        view.findViewById<RecyclerView>(R.id.rv_results).apply {
            layoutManager = GridLayoutManager(requireContext(), 5)
            adapter = results
        }
        inputSearch.requestFocus()
    }

    fun search(text: String) {
        val query = text.trim()
        // A blank or all-space query shows a hint and returns before any network call.
        if (query.isEmpty()) return toast("Digite algo para buscar.")
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Only a successful fetch is cached; after a failure allSeries stays null and the
                // next search tries again.
                val all = allSeries ?: StoredLogin(requireContext()).run { api.getSeries(user, pass, null) }.also { allSeries = it }
                // The match ignores case, so the query "casa" finds "Casa da Colina".
                results.items = all.filter { it.name.contains(query, ignoreCase = true) }
                results.notifyDataSetChanged()
                if (results.items.isEmpty()) toast("Nenhum resultado encontrado.")
            } catch (e: Exception) {
                toast("Erro ao buscar.")
            }
        }
    }

    private fun openSeries(series: Series) {
        startActivity(Intent(requireContext(), InfoSeriesActivity::class.java).putExtra("serie", series))
    }

    private fun toast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
