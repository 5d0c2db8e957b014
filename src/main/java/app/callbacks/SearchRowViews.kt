/*
 * Inflates the search-row layout and resolves its poster, cover, twelve focus frames, text fields
 * and two lists into nullable properties during construction. All lookups read from rootView,
 * which is declared first so it exists before any lookup runs. A missing id yields null rather
 * than an error, so callers check each property before use.
 */
package app.callbacks

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.R

/**
 * Infla o layout da linha e guarda as referências das suas views.
 */
class SearchRowViews(activity: Activity) {
    /**
     * A null parent means the root's own layout params are not applied until a caller attaches
     * rootView to a container.
     */
    val rootView: View = activity.layoutInflater.inflate(R.layout.layout_search_rows, null)
    val posterImage: ImageView? = rootView.findViewById(R.id.search_poster)
    /**
     * The twelve frames are separate properties, so any code that walks them has to name each one.
     */
    val focusFrame: View? = rootView.findViewById(R.id.search_focus_1)
    val focusFrameTwo: View? = rootView.findViewById(R.id.search_focus_2)
    val focusFrameThree: View? = rootView.findViewById(R.id.search_focus_3)
    val focusFrameFour: View? = rootView.findViewById(R.id.search_focus_4)
    val focusFrameFive: View? = rootView.findViewById(R.id.search_focus_5)
    val focusFrameSix: View? = rootView.findViewById(R.id.search_focus_6)
    val focusFrameSeven: View? = rootView.findViewById(R.id.search_focus_7)
    val focusFrameEight: View? = rootView.findViewById(R.id.search_focus_8)
    val focusFrameNine: View? = rootView.findViewById(R.id.search_focus_9)
    val focusFrameTen: View? = rootView.findViewById(R.id.search_focus_10)
    val focusFrameEleven: View? = rootView.findViewById(R.id.search_focus_11)
    val focusFrameTwelve: View? = rootView.findViewById(R.id.search_focus_12)
    val coverImage: ImageView? = rootView.findViewById(R.id.search_cover)
    val titleText: TextView? = rootView.findViewById(R.id.search_title)
    val yearText: TextView? = rootView.findViewById(R.id.yearText)
    val ratingText: TextView? = rootView.findViewById(R.id.ratingText)
    val durationText: TextView? = rootView.findViewById(R.id.durationText)
    val genreText: TextView? = rootView.findViewById(R.id.genreText)
    private val unusedInfoHeader: TextView? = rootView.findViewById(R.id.infoHeader)
    val itemList: RecyclerView? = rootView.findViewById(R.id.search_list)
    val secondList: RecyclerView? = try { rootView.findViewById<RecyclerView?>(R.id.search_list_two) } catch (e: Exception) { null }
    /**
     * infoText and detailText read the row_title and row_subtitle ids, the same ids
     * ChannelRowViews reads from its own layout.
     */
    val infoText: TextView? = rootView.findViewById(R.id.row_title)
    private val unusedDetailHeader: TextView? = rootView.findViewById(R.id.row_header)
    val detailText: TextView? = rootView.findViewById(R.id.row_subtitle)
}
