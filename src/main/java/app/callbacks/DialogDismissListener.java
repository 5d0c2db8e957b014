/*
 * Click listener that dismisses the stored Dialog whenever the view it is attached to is clicked.
 * Both switch branches make the same call, so kind does not change behaviour, and the same dialog
 * is dismissed on every click.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

// ─────────────────────────────────────────────────────────────────────────────
// DialogDismissListener - fecha o dialog guardado ao clicar.
// ─────────────────────────────────────────────────────────────────────────────
public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    dialog.dismiss();
                    return;
                }
        }
    }
}
