/*
 * Leaves the splash screen for ChangePlaylistActivity (kind 0) or MainActivity (any other kind).
 * It starts the target with NEW_TASK and CLEAR_TASK, which clears the activities in the existing
 * task, and then finishes the splash activity.
 */
package app.callbacks;

import android.content.Intent;

import com.example.unitv.activities.ChangePlaylistActivity;
import com.example.unitv.activities.MainActivity;
import com.example.unitv.activities.SplashActivity;

// ─────────────────────────────────────────────────────────────────────────────
// SplashNavigator - abre ChangePlaylistActivity (variante 0) ou MainActivity
// (demais) com as flags de nova tarefa limpa e encerra a SplashActivity.
// ─────────────────────────────────────────────────────────────────────────────
public final class SplashNavigator implements Runnable {
    public final int kind;
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    Intent intent = new Intent(activity, ChangePlaylistActivity.class);
                    // The target becomes the root of a fresh task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // finish() comes after startActivity, so the splash closes only once the
                    // launch has been requested.
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            default:
                {
                    Intent intent = new Intent(activity, MainActivity.class);
                    // Because the task is cleared, pressing back in MainActivity does not return
                    // to the splash screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
        }
    }
}
