package app.callbacks

import com.example.unitv.activities.StarActivity

/**
 * Chama um dos métodos da StarActivity conforme o índice.
 */
class StarTabLambda(
    private val activity: StarActivity,
    private val tabIndex: Int
) : () -> Any? {
    /**
     * Any index other than 0 or 1, negatives included, calls showAll().
     */
    override fun invoke(): Any? = when (tabIndex) {
        0 -> activity.showMovies()
        1 -> activity.showSeries()
        else -> activity.showAll()
    }
}
