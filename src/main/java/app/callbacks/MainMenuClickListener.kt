/*
 * Turns a click on a main-menu button into one fixed action chosen by the integer given at
 * construction. The action either calls back into the MainActivity (settings, lists, subscription,
 * guide, account, DNS dialog, lock) or starts another screen with an explicit Intent. Many codes
 * share an action, so menus can reuse numbers freely. Channel, movie and series entries first
 * check the matching flag on activity.remoteBlocker and call prompt() instead of navigating while
 * it is set. Kids, games and game-channel entries never check it. Any code outside 0..28,
 * negatives included, takes the movie branch.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.example.unitv.activities.CanaisActivity
import com.example.unitv.activities.CanaisJogosActivity
import com.example.unitv.activities.ChangePlaylistActivity
import com.example.unitv.activities.FilmesActivity
import com.example.unitv.activities.JogosActivity
import com.example.unitv.activities.KidsActivity
import com.example.unitv.activities.MainActivity
import com.example.unitv.activities.SearchActivity
import com.example.unitv.activities.SeriesActivity

/**
 * OnClickListener dos botões do menu principal; [action] escolhe a ação executada.
 */
class MainMenuClickListener(
    private val activity: MainActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // action is read on each click but never changes, so one instance always does the same
        // thing and each button needs its own listener.
        when (action) {
            // Codes 0, 5 and 11 all open ChangePlaylistActivity.
            0 -> {
                activity.startActivity(
                    Intent(activity, ChangePlaylistActivity::class.java)
                )
            }

            1 -> activity.openSettings()

            // Codes 2 and 3 both show the activity's single dialog instance, so its state carries
            // over between openings.
            2 -> activity.dnsSelectorDialog.show()

            3 -> activity.dnsSelectorDialog.show()

            // Codes 4 and 10 both lock; nothing in this listener ever calls setLocked(false).
            4 -> activity.setLocked(true)

            5 -> {
                activity.startActivity(
                    Intent(activity, ChangePlaylistActivity::class.java)
                )
            }

            // Codes 6 and 12 both open SearchActivity; 7 and 13 open lists, and 8 and 14 open the
            // subscription screen.
            6 -> {
                activity.startActivity(Intent(activity, SearchActivity::class.java))
            }

            7 -> activity.openLists()

            8 -> activity.openSubscription()

            9 -> activity.openGuide()

            10 -> activity.setLocked(true)

            11 -> {
                activity.startActivity(
                    Intent(activity, ChangePlaylistActivity::class.java)
                )
            }

            12 -> activity.startActivity(Intent(activity, SearchActivity::class.java))

            13 -> activity.openLists()

            14 -> activity.openSubscription()

            15 -> activity.openAccount()

            16 -> {
                // The flag is read at click time, so a change in remoteBlocker takes effect on the
                // next click without rebuilding listeners. While locked, no activity starts and
                // only prompt() runs. Codes 16, 17 and 28 share this branch.
                if (!activity.remoteBlocker.canaisLocked) {
                    activity.startActivity(Intent(activity, CanaisActivity::class.java))
                } else activity.remoteBlocker.prompt()
            }

            17 -> {
                if (!activity.remoteBlocker.canaisLocked) {
                    activity.startActivity(Intent(activity, CanaisActivity::class.java))
                } else activity.remoteBlocker.prompt()
            }

            // Codes 18 and 23 and the else branch all gate FilmesActivity on filmesLocked.
            18 -> {
                if (!activity.remoteBlocker.filmesLocked) {
                    activity.startActivity(Intent(activity, FilmesActivity::class.java))
                } else activity.remoteBlocker.prompt()
            }

            // Codes 19 and 24 gate SeriesActivity on seriesLocked.
            19 -> {
                if (!activity.remoteBlocker.seriesLocked) {
                    activity.startActivity(Intent(activity, SeriesActivity::class.java))
                } else activity.remoteBlocker.prompt()
            }

            // Codes 20/25 (Kids), 21/26 (Jogos) and 22/27 (CanaisJogos) start immediately,
            // whatever remoteBlocker holds.
            20 -> {
                activity.startActivity(Intent(activity, KidsActivity::class.java))
            }

            21 -> {
                activity.startActivity(Intent(activity, JogosActivity::class.java))
            }

            22 -> {
                activity.startActivity(Intent(activity, CanaisJogosActivity::class.java))
            }

            23 -> {
                if (!activity.remoteBlocker.filmesLocked) {
                    activity.startActivity(Intent(activity, FilmesActivity::class.java))
                } else activity.remoteBlocker.prompt()
            }

            24 -> {
                if (!activity.remoteBlocker.seriesLocked) {
                    activity.startActivity(Intent(activity, SeriesActivity::class.java))
                } else activity.remoteBlocker.prompt()
            }

            25 -> {
                activity.startActivity(Intent(activity, KidsActivity::class.java))
            }

            26 -> {
                activity.startActivity(Intent(activity, JogosActivity::class.java))
            }

            27 -> {
                activity.startActivity(Intent(activity, CanaisJogosActivity::class.java))
            }

            28 -> {
                if (!activity.remoteBlocker.canaisLocked) {
                    activity.startActivity(Intent(activity, CanaisActivity::class.java))
                } else activity.remoteBlocker.prompt()
            }

            else -> {
                // Example: action 29 or -1 lands here and behaves like code 18.
                if (!activity.remoteBlocker.filmesLocked) {
                    activity.startActivity(Intent(activity, FilmesActivity::class.java))
                } else activity.remoteBlocker.prompt()
            }
        }
    }
}
