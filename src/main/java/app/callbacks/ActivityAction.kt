package app.callbacks

import series.SeriesInfoFragment

/** Temporada escolhida na lista: o fragmento mostra os episodios dela. */
class ActivityAction(private val fragment: SeriesInfoFragment) : (Any?) -> Unit {
    override fun invoke(season: Any?) {
        fragment.showSeason(season as String)
    }
}
