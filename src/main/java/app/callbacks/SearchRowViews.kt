package app.callbacks

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Infla o layout da linha e guarda as referências das suas views.
 */
class SearchRowViews(activity: Activity) {
    /**
     * Inflated with a null parent, so the root's XML layout params are not applied until it is
     * attached.
     */
    val rootView: View = activity.layoutInflater.inflate(2131558437, null)
    /**
     * Every reference is nullable because an id absent from this layout yields null. Callers must
     * check each one.
     */
    val posterImage: ImageView? = rootView.findViewById(2131362195)
    val focusFrame: View? = rootView.findViewById(2131362238)
    val focusFrameTwo: View? = rootView.findViewById(2131362235)
    val focusFrameThree: View? = rootView.findViewById(2131362236)
    val focusFrameFour: View? = rootView.findViewById(2131362239)
    val focusFrameFive: View? = rootView.findViewById(2131362234)
    val focusFrameSix: View? = rootView.findViewById(2131362231)
    val focusFrameSeven: View? = rootView.findViewById(2131362232)
    val focusFrameEight: View? = rootView.findViewById(2131362237)
    val focusFrameNine: View? = rootView.findViewById(2131362229)
    val focusFrameTen: View? = rootView.findViewById(2131362230)
    val focusFrameEleven: View? = rootView.findViewById(2131362228)
    val focusFrameTwelve: View? = rootView.findViewById(2131362233)
    val coverImage: ImageView? = rootView.findViewById(2131362173)
    val titleText: TextView? = rootView.findViewById(2131362678)
    val yearText: TextView? = rootView.findViewById(2131362638)
    val ratingText: TextView? = rootView.findViewById(2131362648)
    val durationText: TextView? = rootView.findViewById(2131362634)
    val genreText: TextView? = rootView.findViewById(2131362641)
    private val unusedInfoHeader: TextView? = rootView.findViewById(2131362636)
    val itemList: RecyclerView? = rootView.findViewById(2131362457)
    /**
     * Only this lookup is wrapped. A failure leaves secondList null instead of aborting
     * construction.
     */
    val secondList: RecyclerView? = try { rootView.findViewById<RecyclerView?>(2131362458) } catch (e: Exception) { null }
    /**
     * These last three lookups use the same ids as titleText, the unused header and subtitleText
     * in ChannelRowViews.
     */
    val infoText: TextView? = rootView.findViewById(2131362663)
    private val unusedDetailHeader: TextView? = rootView.findViewById(2131362677)
    val detailText: TextView? = rootView.findViewById(2131362603)
}
