package app.callbacks

import android.view.Choreographer
import kotlinx.coroutines.CoroutineScope

/** Acao suspensa que devolve o Choreographer da thread da corrotina. */
interface ChoreographerAction {
    suspend fun invoke(scope: CoroutineScope): Choreographer
}
