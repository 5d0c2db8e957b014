package focus

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.R

/** Foco do card de servidor: cresce 5% com fundo de destaque e volta ao normal ao perder o foco. */
class ViewFocusListener(private val holder: RecyclerView.ViewHolder, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.05f else 1f
        v.animate().scaleX(scale).scaleY(scale).setDuration(150L).start()
        v.setBackgroundResource(if (hasFocus) R.drawable.focus_highlight else R.drawable.bg_card)
    }
}
