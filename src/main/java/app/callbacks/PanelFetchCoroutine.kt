@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.content.Context
import com.example.unitv.models.AppInfoModel
import com.example.unitv.network.PanelClient
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspende ate o painel responder com o AppInfo deste aparelho (ou null). */
class PanelFetchCoroutine(private val context: Context) {
    suspend fun run(): AppInfoModel? = suspendCancellableCoroutine { cont ->
        PanelClient.fetchAppInfo(context, AppInfoResumer(cont as CancellableContinuationImpl<AppInfoModel?>))
    }
}
