/*
 * Runs the search when the soft keyboard confirms, then hides the keyboard. target is cast
 * according to kind: 0 means a SearchActivity and anything else a SearchScreen. Both branches read
 * the text from the target's own inputSearch field, not from the TextView passed in.
 */
package app.callbacks

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.example.unitv.activities.SearchActivity
import series.SearchScreen

/** Dispara a busca ao confirmar no teclado (Buscar ou Enter) e esconde o teclado. */
class SearchSubmitListener(
    private val target: Any,
    private val kind: Int,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                // A press counts when the IME sends its search action or on the key-down of Enter.
                // event is null for plain IME actions, so the ?. keeps that case false. The
                // matching key-up returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
                ) {
                    val activity = target as SearchActivity
                    activity.search(activity.inputSearch.text.toString())
                    // The search has already run by now, so a failure while hiding the keyboard is
                    // swallowed and the event is still consumed.
                    try {
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager
                        imm.hideSoftInputFromWindow(activity.inputSearch.windowToken, 0)
                    } catch (e: Exception) { }
                    // Returning true consumes the action, so the editor does not handle it
                    // further.
                    return true
                }
                // Other actions return false and stay with the default editor handling.
                return false
            }

            else -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                    val screen = target as SearchScreen
                    // A null text becomes "", so search still runs, with an empty query.
                    screen.search(screen.inputSearch.text?.toString() ?: "")
                    try {
                        // requireContext() throws when the screen has no context; the catch covers
                        // that as well.
                        val imm = screen.requireContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(screen.inputSearch.windowToken, 0)
                    } catch (ex: Exception) { }
                    return true
                }
                return false
            }

        }
    }
}
