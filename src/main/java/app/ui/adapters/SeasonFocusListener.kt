package app.ui.adapters

import android.view.View

/** A temporada fica marcada com foco ou quando e a escolhida. */
class SeasonFocusListener(private val position: Int, private val adapter: ContentAdapter) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        v.isSelected = hasFocus || position == adapter.selectedPosition
    }
}
