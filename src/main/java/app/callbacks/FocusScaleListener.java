/*
 * Gives focus feedback for D-pad navigation. Kind picks one style, and each call gives the view
 * either its focused or its unfocused look, animated through ViewPropertyAnimator or set directly.
 * The listener keeps no state apart from kind, so one instance can serve many views.
 */
package app.callbacks;

import android.view.View;

import com.example.unitv.R;

// ─────────────────────────────────────────────────────────────────────────────
// FocusScaleListener - animacoes de foco: escala 1.1/1.0 (variante 0),
// opacidade 0.65/1.0 e escala 1.08/1.0 (variante 1), escala 1.2/1.0 com fundo
// focus_highlight ou transparente (variantes 2 e 3) e escala 1.1/1.0 em 150 ms
// (variante 4). As demais nao alteram a view.
// ─────────────────────────────────────────────────────────────────────────────
public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int kind;

    public FocusScaleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // These defaults are used by case 1 (unscaled) and case 4 (scale). Case 4 lowers scale to
        // 1.0 when focus is lost.
        float scale = 1.1F;
        float unscaled = 1.0F;
        switch (kind) {
            case 0:
                {
                    if (hasFocus) {
                        // Starting a new animation on the same properties replaces one that is
                        // still running, so quick focus changes do not stack scales.
                        view.animate().scaleX(1.1F).scaleY(1.1F).setDuration(200L).start();
                    } else {
                        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
                    }
                    return;
                }
            case 1:
                {
                    // Case 1 changes the view at once, with no animation: an unfocused item is
                    // dimmed to 0.65 alpha at normal size.
                    view.setAlpha(hasFocus ? 1.0F : 0.65F);
                    view.setScaleX(hasFocus ? 1.08F : 1.0F);
                    view.setScaleY(hasFocus ? 1.08F : unscaled);
                    return;
                }
            case 2:
                {
                    if (hasFocus) {
                        view.animate().scaleX(1.2F).scaleY(1.2F).setDuration(200L).start();
                        // The highlight appears immediately, while the scale grows over 200 ms.
                        view.setBackgroundResource(R.drawable.focus_highlight);
                    } else {
                        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
                        // The transparent colour replaces whatever background the view had,
                        // including any background it had before it was first focused.
                        view.setBackgroundResource(android.R.color.transparent);
                    }
                    return;
                }
            case 3:
                {
                    if (hasFocus) {
                        view.animate().scaleX(1.2F).scaleY(1.2F).setDuration(200L).start();
                        view.setBackgroundResource(R.drawable.focus_highlight);
                    } else {
                        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
                        view.setBackgroundResource(android.R.color.transparent);
                    }
                    return;
                }
            case 4:
                // Example: gaining focus animates to 1.1 over 150 ms, and losing focus animates
                // back to 1.0.
                if (!hasFocus) {
                    scale = 1.0F;
                }
                view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
                return;
            // Kind 5 and any unlisted kind leave the view untouched.
            case 5:
                {
                    return;
                }
            default:
                {
                    return;
                }
        }
    }
}
