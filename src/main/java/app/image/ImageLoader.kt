package app.image

import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/** Carregador de imagens do app: monta o pedido e repassa ao Picasso. */
class ImageLoader private constructor() {
    fun load(url: String) = Request(url)

    class Request(private val url: String) {
        private var placeholderId = 0
        private var errorId = 0
        private var creator: RequestCreator? = null
        var fadeIn = true

        fun placeholder(id: Int) = apply { placeholderId = id }

        fun error(id: Int) = apply { errorId = id }

        /** Builds the Picasso request from the options set so far; an empty url throws IllegalArgumentException. */
        fun commit() = apply {
            val request = Picasso.get().load(url)
            if (placeholderId != 0) request.placeholder(placeholderId)
            if (errorId != 0) request.error(errorId)
            if (!fadeIn) request.noFade()
            creator = request
        }

        fun into(view: ImageView) = (creator ?: commit().creator!!).into(view)
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}
