/*
 * Handles taps on navigation bar items, with the constructor's kind choosing the destination.
 * Kinds 0 and 1 start CanaisActivity and FilmesActivity. Kinds 2 and 3 put a new SeriesFragment or
 * SearchScreen in place of the current content. Any other value opens a settings dialog whose two
 * buttons are wired to DialogButtonListener with kinds 1 and 2, so they end in the fragment's
 * handleMenuChoice with true and false respectively.
 */
package series

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.commit

import com.example.unitv.R
import com.example.unitv.activities.CanaisActivity
import com.example.unitv.activities.FilmesActivity

/** Interceptacao unica dos cliques na barra de navegacao : troca de seccao ou abre o dialog do submenu. */
class NavigationClickListener constructor(
    private val fragment: SeriesFragment,
    private val kind: Int
) : View.OnClickListener
{

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.startActivity(Intent(fragment.requireContext(), CanaisActivity::class.java))
            }
            1 -> {
                fragment.startActivity(Intent(fragment.requireContext(), FilmesActivity::class.java))
            }
            2 -> {
                // A fresh SeriesFragment is built on each tap, even when one is already showing,
                // so its state starts over.
                val seriesFragment = SeriesFragment()

                // The container is whichever navigation view the activity layout has, with top
                // checked before side, and its ID is used; null means neither view exists or the
                // fragment has no activity.
                val containerId = (fragment.activity?.findViewById<View>(R.id.top_navigation)?.id
                    ?: fragment.activity?.findViewById<View>(R.id.side_navigation)?.id)

                if (containerId != null) {
                    fragment.parentFragmentManager.commit {
                        replace(containerId, seriesFragment)
                        // Adding to the back stack lets Back undo the replacement and return to
                        // what was showing before.
                        addToBackStack(null)
                    }
                } else {
                    // With no container found, the tap only logs a warning and nothing changes on
                    // screen.
                    Log.w("SeriesFragment", "Nenhum container encontrado para abrir SeriesFragment.")
                }
            }
            3 -> {
                val searchFragment = SearchScreen()

                val containerId = (fragment.activity?.findViewById<View>(R.id.top_navigation)?.id
                    ?: fragment.activity?.findViewById<View>(R.id.side_navigation)?.id)

                if (containerId != null) {
                    fragment.parentFragmentManager.commit {
                        replace(containerId, searchFragment)
                        addToBackStack(null)
                    }
                } else {
                    Log.w("SeriesFragment", "Nenhum container encontrado para abrir SearchFragment.")
                }
            }
            else -> {
                // Inflated without a parent; the AlertDialog becomes its container through setView
                // below.
                val dialogView = fragment.layoutInflater
                    .inflate(
                        R.layout.activity_settings,
                        null,
                        false
                    )
                val settingsButton = dialogView
                    .findViewById<TextView>(R.id.btnSettings)
                val logoutButton = dialogView
                    .findViewById<TextView>(R.id.btnLogout)
                // The dialog is created, not shown, before the buttons are wired because both
                // listeners need its instance to dismiss it.
                val dialog = AlertDialog.Builder(
                    fragment.requireContext(),
                    R.style.SettingsDialogTheme
                )
                    .setView(dialogView)
                    .create()
                settingsButton.setOnClickListener(
                    DialogButtonListener(
                        fragment,
                        dialog,
                        1
                    )
                )
                logoutButton.setOnClickListener(
                    DialogButtonListener(
                        fragment,
                        dialog,
                        2
                    )
                )
                dialog.show()
            }
        }
    }
}
