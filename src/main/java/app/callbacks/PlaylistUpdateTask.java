package app.callbacks;

import com.example.unitv.activities.ChangePlaylistActivity;
import com.example.unitv.models.AppInfoModel;

// ─────────────────────────────────────────────────────────────────────────────
// PlaylistUpdateTask - aplica o AppInfoModel na activity e, se pedido, chama
// fetchAndHandleAppInfo(false) de novo.
// ─────────────────────────────────────────────────────────────────────────────
public final class PlaylistUpdateTask implements Runnable {
    public final ChangePlaylistActivity activity;
    public final AppInfoModel model;
    public final boolean refresh;

    public PlaylistUpdateTask(ChangePlaylistActivity activity, AppInfoModel model,
            boolean refresh) {
        this.activity = activity;
        this.model = model;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        // Order matters: the received model is applied first, then a new fetch starts only if
        // refresh was requested.
        // Applied on every run, even when no refresh follows.
        activity.applyAppInfo(model);
        if (refresh) {
            activity.fetchAndHandleAppInfo(false);
        }
    }
}
