/*
 * Shows one series' details and episodes. The Series comes from the fragment arguments, its text
 * fields fill the screen, and a background request fetches the full info using credentials and a
 * server address from the "UnitVPrefs" preferences. The fetched season keys fill a horizontal list
 * handled by ActivityAction, and the first season's episodes are shown right away. showSeason
 * shows any other season by key. Every episode list goes through showEpisodes, which sorts it,
 * keeps it in the episodes field and focuses the first row.
 */
package series

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.ActivityAction
import app.callbacks.ContentAdapter
import listeners.EpisodeClickListener

import com.example.unitv.R
import com.example.unitv.models.Episode
import com.example.unitv.models.Series
import com.example.unitv.models.SeriesInfo
import com.example.unitv.network.RetrofitClient
import com.squareup.picasso.Picasso

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SeriesInfoFragment : Fragment() {

    /**
     * Set only in onCreate from the "serie" argument; without arguments it stays unset and
     * onViewCreated throws on first access.
     */
    lateinit var serie: Series
    lateinit var imgBackground: ImageView
    lateinit var txtName: TextView
    lateinit var txtPlot: TextView
    lateinit var txtGenre: TextView
    lateinit var txtCast: TextView
    lateinit var txtRating: TextView
    lateinit var txtYear: TextView
    lateinit var secondaryRecycler: RecyclerView
    lateinit var rvEpisodios: RecyclerView

    /**
     * Null until the request in onViewCreated succeeds, so showSeason does nothing before then.
     */
    var seriesInfo: SeriesInfo? = null
    /**
     * Holds the sorted episode list last shown; it stays empty until a non-empty list arrives.
     */
    var episodes: List<Episode> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            serie = it.getSerializable("serie") as Series
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.series_info, container, false)

        imgBackground = view.findViewById(R.id.backgroundImage)
        txtName = view.findViewById(R.id.serieNameText)
        txtPlot = view.findViewById(R.id.plotText)
        txtGenre = view.findViewById(R.id.genreText)
        txtCast = view.findViewById(R.id.castText)
        txtRating = view.findViewById(R.id.ratingText)
        txtYear = view.findViewById(R.id.yearText)
        secondaryRecycler = view.findViewById(R.id.rvSecondary)
        rvEpisodios = view.findViewById(R.id.episodesRecyclerView)

        return view
    }

    private fun showEpisodes(data: List<Episode>?) {
        // A null or empty list is ignored, which leaves any list already displayed in place.
        data?.takeIf { it.isNotEmpty() }?.let {
            // The sort is stable, so episodes with the same season number keep their order from
            // the response.
            val sortedData = it.sortedByDescending { it.seasonNumber }
            episodes = sortedData
            val adapter = ContentAdapter(sortedData, EpisodeClickListener(this, 12), 2)
            rvEpisodios.layoutManager = LinearLayoutManager(requireContext())
            rvEpisodios.adapter = adapter
            rvEpisodios.setHasFixedSize(false)
            // Posted because rows exist only after the RecyclerView lays out; if there is still no
            // child, getChildAt returns null and focus is left alone.
            rvEpisodios.post { rvEpisodios.getChildAt(0)?.requestFocus() }
        }
    }

    /** Mostra os episodios da temporada escolhida na lista de temporadas. */
    fun showSeason(season: String) {
        // An unknown season key yields null and changes nothing.
        showEpisodes(seriesInfo?.episodes?.get(season))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Capa vazia fica de fora (Picasso recusa um caminho vazio), como nos adapters.
        if (!serie.cover.isNullOrBlank()) Picasso.get().load(serie.cover).into(imgBackground)

        txtName.text = serie.name

        txtPlot.text = serie.plot ?: ""
        txtGenre.text = serie.genre ?: ""
        txtCast.text = serie.cast ?: ""
        txtRating.text = serie.rating ?: ""
        txtYear.text = serie.releaseDate ?: ""

        val seriesId = serie.seriesId

        val prefs = requireActivity().getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE)
        val username = prefs.getString("username", "") ?: ""
        val password = prefs.getString("password", "") ?: ""
        val baseUrl = prefs.getString("baseUrl", "") ?: ""

        // All three values must be non-empty, or only a toast is shown.
        if (username.isNotEmpty() && password.isNotEmpty() && baseUrl.isNotEmpty()) {
            val api = RetrofitClient.getApiForUrl(baseUrl)
            // The request runs on the IO dispatcher, and each view change switches back to Main
            // because views may only be touched on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val info = api.getSeriesInfo(username, password, seriesId)
                    seriesInfo = info
                    // Temporadas (chaves do mapa de episodios) na lista secundaria; escolher uma chama showSeason.
                    val seasons = info.episodes?.keys?.sortedBy { it.toIntOrNull() ?: Int.MAX_VALUE }.orEmpty()
                    withContext(Dispatchers.Main) {
                        secondaryRecycler.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        secondaryRecycler.adapter = app.ui.adapters.ContentAdapter(seasons, ActivityAction(this@SeriesInfoFragment))
                    }
                    // The first season of the sorted list, the one highlighted, is shown. An
                    // empty list ends the coroutine with nothing shown.
                    val episodes = info.episodes?.get(seasons.firstOrNull()).takeIf { !it.isNullOrEmpty() }?: return@launch
                    withContext(Dispatchers.Main) {
                        showEpisodes(episodes)
                    }
                } catch (e: Exception) {
                    // falha ao carregar: o ecra fica sem episodios e o erro e avisado
                    Log.e("SeriesInfoFragment", "Erro ao carregar a série", e)
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, "Não foi possível carregar os episódios.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            Toast.makeText(context, "Dados de login não encontrados.", Toast.LENGTH_LONG).show()
        }
        // Focus goes to the episode list at once, before any data; showEpisodes later moves it to
        // the first row once episodes load.
        rvEpisodios.isFocusable = true
        rvEpisodios.isFocusableInTouchMode = true
        rvEpisodios.requestFocus()
    }
}
