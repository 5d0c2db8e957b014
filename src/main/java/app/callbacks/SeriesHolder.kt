/*
 * Holds a series poster and an optional rating label. If the rating lookup throws, rating is left
 * null, and bind code skips it through a safe call.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.unitv.R

class SeriesHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rating = try { view.findViewById<TextView>(R.id.channel_rating) } catch (e: Exception) { null }
    val poster: ImageView = view.findViewById(R.id.channel_poster)
}
