/*
 * Serves as a click callback that takes the tapped item as Any?, with the constructor's kind
 * deciding how to read it. Kind 0 treats the item as a Series and opens InfoSeriesActivity with
 * it. Any other kind treats it as a CategoryItem and loads it into the fragment. The exception is
 * the "clear_history" entry, which asks for confirmation and then wipes the "series_continue"
 * preferences.
 */
package series

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import app.ui.adapters.CategoryItem

import com.example.unitv.R
import com.example.unitv.activities.InfoSeriesActivity
import com.example.unitv.models.Series

/** Interceptacao unica dos cliques em series/categorias: abre os detalhes, limpa o historico ou filtra o grid. */
class SeriesClickHandler constructor(
    private val owner: SeriesFragment,
    private val kind: Int
) : (Any?) -> Unit
{

    override operator fun invoke(clicked: Any?) {
        when (kind) {
            0 -> {
                // The item must be a non-null Series here, or the cast throws.
                val series = clicked as Series
                Log.d("SeriesFragment", "Clique na série: ${series.name}")
                val intent = Intent(owner.requireContext(), InfoSeriesActivity::class.java)
                intent.putExtra("serie", series)
                owner.startActivity(intent)
            }
            else -> {
                val item = clicked as CategoryItem
                // "clear_history" is handled as a menu action, not a category, so it never reaches
                // loadCategory.
                if (item.categoryId == "clear_history") {
                    val dialogView = LayoutInflater.from(owner.requireContext())
                        .inflate(
                            R.layout.dialog_clear_history,
                            null
                        )
                    val dialogBuilder =
                        AlertDialog.Builder(owner.requireContext()).setView(dialogView)
                    val alertDialog = dialogBuilder.create()
                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible instead of the default dialog frame.
                    alertDialog.window?.setBackgroundDrawableResource(
                        android.R.color.transparent
                    )
                    val btnCancel = dialogView
                        .findViewById<AppCompatButton>(R.id.btn_continue)
                    val btnClear = dialogView
                        .findViewById<AppCompatButton>(R.id.btn_clear)
                    // btn_continue only closes the dialog and leaves the history untouched.
                    btnCancel.setOnClickListener {
                        alertDialog.dismiss()
                    }
                    btnClear.setOnClickListener {
                        // These are the same steps as DialogButtonListener kind 0: clear, reload
                        // the "continue" category if it is the selected one, and show any error in
                        // its own dialog. The confirmation closes either way.
                        try {
                            val prefs = owner.requireContext().getSharedPreferences("series_continue", Context.MODE_PRIVATE)
                            prefs.edit().clear().apply()
                            if (owner.selectedCategory?.categoryId == "continue") {
                                owner.loadCategory(owner.selectedCategory!!)
                            }
                        } catch (e: Exception) {
                            Log.e("SeriesFragment", "Erro ao limpar histórico", e)
                            AlertDialog.Builder(owner.requireContext())
                                .setMessage("Erro ao limpar histórico: ${e.message}")
                                .setPositiveButton("OK", null)
                                .show()
                        }
                        alertDialog.dismiss()
                    }
                    alertDialog.show()
                } else {
                    // Every other category, "continue" included, goes straight to loadCategory
                    // without a dialog.
                    owner.loadCategory(item)
                }
            }
        }
    }
}
