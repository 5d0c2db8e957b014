package app.callbacks

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Infla o layout da linha e guarda as referências das suas views.
 */
class ChannelRowViews(activity: Activity) {
    /**
     * Inflated with a null parent, so the root's XML layout params are not applied until it is
     * attached to a container.
     */
    val rootView: View = activity.layoutInflater.inflate(2131558436, null)
    val imageOne: ImageView? = rootView.findViewById(2131362202)
    val imageTwo: ImageView? = rootView.findViewById(2131362201)
    val imageThree: ImageView? = rootView.findViewById(2131362203)
    /**
     * Only this lookup is wrapped. A failure here leaves imageFour null instead of aborting
     * construction.
     */
    val imageFour: ImageView? = try { rootView.findViewById<ImageView?>(2131362200) } catch (e: Exception) { null }
    val focusFrame: View? = rootView.findViewById(2131362392)
    val focusFrameTwo: View? = rootView.findViewById(2131362482)
    val focusFrameThree: View? = rootView.findViewById(2131362483)
    val focusFrameFour: View? = rootView.findViewById(2131362484)
    val focusFrameFive: View? = rootView.findViewById(2131362485)
    val itemList: RecyclerView? = rootView.findViewById(2131362442)
    val titleText: TextView? = rootView.findViewById(2131362663)
    private val unusedSubtitleHeader: TextView? = rootView.findViewById(2131362677)
    val subtitleText: TextView? = rootView.findViewById(2131362603)
}
