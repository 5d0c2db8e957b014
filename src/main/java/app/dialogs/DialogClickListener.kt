package app.dialogs

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.example.unitv.activities.ChangePlaylistActivity

/** kind 0 fecha o dialog; 1 ("Adicionar lista adulto") abre a troca de lista e fecha o dialog. */
class DialogClickListener(private val fragment: DialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            fragment.startActivity(Intent(fragment.requireContext(), ChangePlaylistActivity::class.java))
        }
        fragment.dismiss()
    }
}
