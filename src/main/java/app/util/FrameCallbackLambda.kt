package app.util

import android.view.Choreographer
import app.callbacks.ChoreographerAction
import kotlinx.coroutines.CoroutineScope

// Obtém o Choreographer da thread em que a corrotina é executada.
class FrameCallbackLambda : ChoreographerAction {

    /**
     * Choreographer.getInstance is per thread and throws if the calling thread has no Looper.
     */
    override suspend fun invoke(scope: CoroutineScope): Choreographer {
        return Choreographer.getInstance()
    }
}
