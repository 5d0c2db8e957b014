/*
 * Casts the value it is invoked with to AppInfoModel and resumes the stored coroutine continuation
 * with it, so the suspended caller continues with that model as its result. A value of any other
 * type fails the cast with ClassCastException before the continuation is touched.
 */
package app.callbacks;

import com.example.unitv.models.AppInfoModel;

import kotlinx.coroutines.CancellableContinuationImpl;

// ─────────────────────────────────────────────────────────────────────────────
// AppInfoResumer - retoma a continuacao guardada com o AppInfoModel recebido.
// ─────────────────────────────────────────────────────────────────────────────
public final class AppInfoResumer implements kotlin.jvm.functions.Function1 {
    public final CancellableContinuationImpl continuation;

    public AppInfoResumer(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object value) {
        AppInfoModel model = (AppInfoModel) value;
        continuation.resumeWith(model);
        return kotlin.Unit.INSTANCE;
    }
}
