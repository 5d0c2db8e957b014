/*
 * Inflates the channel-row layout once per instance and resolves its images, focus frames, list
 * and text views into nullable properties as the object is built. Every lookup reads from
 * rootView, which is declared first so it exists before any lookup runs. An id missing from the
 * layout yields null, so callers check each property before use.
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
class ChannelRowViews(activity: Activity) {
    /**
     * With a null parent, the root's own layout params are not applied until a caller attaches
     * rootView to a container.
     */
    val rootView: View = activity.layoutInflater.inflate(R.layout.layout_channel_rows, null)
    val imageOne: ImageView? = rootView.findViewById(R.id.channel_image_1)
    val imageTwo: ImageView? = rootView.findViewById(R.id.channel_image_2)
    val imageThree: ImageView? = rootView.findViewById(R.id.channel_image_3)
    val imageFour: ImageView? = try { rootView.findViewById<ImageView?>(R.id.channel_image_4) } catch (e: Exception) { null }
    val focusFrame: View? = rootView.findViewById(R.id.channel_focus_1)
    val focusFrameTwo: View? = rootView.findViewById(R.id.channel_focus_2)
    val focusFrameThree: View? = rootView.findViewById(R.id.channel_focus_3)
    val focusFrameFour: View? = rootView.findViewById(R.id.channel_focus_4)
    val focusFrameFive: View? = rootView.findViewById(R.id.channel_focus_5)
    val itemList: RecyclerView? = rootView.findViewById(R.id.channel_list)
    val titleText: TextView? = rootView.findViewById(R.id.row_title)
    private val unusedSubtitleHeader: TextView? = rootView.findViewById(R.id.row_header)
    val subtitleText: TextView? = rootView.findViewById(R.id.row_subtitle)
}
