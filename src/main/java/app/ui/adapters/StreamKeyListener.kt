package app.ui.adapters

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Enter / DPAD_CENTER ao pressionar clica o card; as demais teclas seguem o tratamento normal. */
class StreamKeyListener(private val holder: RecyclerView.ViewHolder, private val position: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
        ) {
            holder.itemView.performClick()
            return true
        }
        return false
    }
}
