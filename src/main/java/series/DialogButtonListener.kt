/*
 * Handles taps on dialog buttons. The constructor's kind chooses the action, and every branch
 * dismisses the given dialog afterward. Kind 0 wipes the "series_continue" preferences and reloads
 * the fragment's selected category when that category is "continue". Kind 1 passes true to the
 * fragment's handleMenuChoice, and any other kind passes false.
 */
package series

import android.content.Context
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog

/** Interceptacao unica dos cliques dos botoes do dialog: limpa o historico ou passa a escolha do menu ao fragmento. */
class DialogButtonListener constructor(
    private val fragment: SeriesFragment,
    private val dialog: AlertDialog,
    private val kind: Int
) : View.OnClickListener
{

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                try {
                    val prefs =
                        fragment.requireContext().getSharedPreferences("series_continue", Context.MODE_PRIVATE)
                    // apply() empties the in-memory preferences at once and writes to disk later,
                    // so any read of them that follows, including one made during the reload
                    // below, finds them empty.
                    prefs.edit().clear().apply()
                    if (fragment.selectedCategory?.categoryId == "continue") {
                        fragment.loadCategory(fragment.selectedCategory!!)
                    }
                } catch (e: Exception) {
                    // On failure the error is logged and shown in a separate dialog, and this
                    // dialog is still dismissed below.
                    Log.e("SeriesFragment", "Erro ao limpar histórico", e)
                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage("Erro ao limpar histórico: ${e.message}")
                        .setPositiveButton("OK", null)
                        .show()
                }
                dialog.dismiss()
            }
            1 -> {
                fragment.handleMenuChoice(true)
                dialog.dismiss()
            }
            else -> {
                fragment.handleMenuChoice(false)
                dialog.dismiss()
            }
        }
    }
}
