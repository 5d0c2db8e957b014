package series

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment

/** Voltar (ao pressionar ou soltar) fecha o dialog; as demais teclas seguem o tratamento normal. */
class DialogKeyListener(private val kind: Int, private val fragment: DialogFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        fragment.dismiss()
        return true
    }
}
