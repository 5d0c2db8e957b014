/*
 * Runnable that moves focus to the first item of the stored RecyclerView. Positions are looked up
 * when it runs, so if position 0 has no bound holder or laid-out view yet, nothing changes and
 * nothing retries. Kind 1 focuses the item's rank_poster child, while the default focuses the
 * whole item view.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.R;

// ─────────────────────────────────────────────────────────────────────────────
// RecyclerFocusTask - tarefas de foco sobre o RecyclerView guardado. Variante 0
// apenas procura a view rank_poster do primeiro item, variante 1 tambem pede o
// foco para ela e a padrao foca a primeira view do layout manager.
// ─────────────────────────────────────────────────────────────────────────────
public final class RecyclerFocusTask implements Runnable {
    public final int kind;
    public final RecyclerView view;

    public RecyclerFocusTask(RecyclerView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.view;
        switch (kind) {
            case 0:
                {
                    // Returns null while position 0 is not bound and laid out, and then the task
                    // ends without effect.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.findViewById(R.id.rank_poster);
                        }
                    }
                    return;
                }
            case 1:
                {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            // If the item layout has no rank_poster view, target is null and focus
                            // stays where it was.
                            View target = itemView.findViewById(R.id.rank_poster);
                            if (target != null) {
                                target.requestFocus();
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View target;
                    if (layoutManager != null) {
                        // Returns the view only if adapter position 0 is currently laid out.
                        target = layoutManager.findViewByPosition(0);
                    } else {
                        // Without a layout manager no view can be found, so focus is left alone.
                        target = null;
                    }
                    if (target != null) {
                        target.requestFocus();
                    }
                    return;
                }
        }
    }
}
