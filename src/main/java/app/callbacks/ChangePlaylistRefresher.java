/*
 * Runnable that calls fetchAndHandleAppInfo(false) on the stored ChangePlaylistActivity each time
 * it runs. Both switch branches make the same call, so the kind value does not change what
 * happens.
 */
package app.callbacks;

import com.example.unitv.activities.ChangePlaylistActivity;

// ─────────────────────────────────────────────────────────────────────────────
// ChangePlaylistRefresher - chama fetchAndHandleAppInfo(false) na activity
// guardada.
// ─────────────────────────────────────────────────────────────────────────────
public final class ChangePlaylistRefresher implements Runnable {
    public final int kind;
    public final ChangePlaylistActivity activity;

    public ChangePlaylistRefresher(ChangePlaylistActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    activity.fetchAndHandleAppInfo(false);
                    return;
                }
            default:
                {
                    activity.fetchAndHandleAppInfo(false);
                    return;
                }
        }
    }
}
