/*
 * Focus listener whose kind fixes the classes of owner and item. Kinds 0 and 1 pass the focused
 * VodStream or Series to the VodSeriesAdapter's onItemFocus handler. Kinds 2 and 3 store the
 * holder's adapter position as the ContentAdapter's selectedPosition and copy focus into the
 * view's selected state. Any other kind treats owner as a HeaderViewHolder and item as an
 * ItemClickListener.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.unitv.models.Series;
import com.example.unitv.models.VodStream;

import app.ui.adapters.ChannelViewHolder;
import app.ui.adapters.ContentAdapter;
import app.ui.adapters.FocusPostTask;
import app.ui.adapters.HeaderViewHolder;
import app.ui.adapters.StreamViewHolder;

// ─────────────────────────────────────────────────────────────────────────────
// FocusSelectListener - reage ao foco de um item. Variantes 0 e 1 avisam
// onItemFocus do VodSeriesAdapter com o stream/serie; 2 e 3 guardam a posicao
// selecionada no ContentAdapter; a padrao marca a selecao do HeaderViewHolder
// e adia a atualizacao com post quando necessario.
// ─────────────────────────────────────────────────────────────────────────────
public final class FocusSelectListener implements View.OnFocusChangeListener {
    /**
     * Must match the real classes of owner and item, or the casts in onFocusChange throw
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    public FocusSelectListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                // Only gaining focus notifies the handler, once per gain; losing focus does
                // nothing in kinds 0 and 1.
                if (hasFocus) {
                    ((StreamActionHandler) ((VodSeriesAdapter) this.owner).onItemFocus).invoke((VodStream) item);
                }
                return;
            case 1:
                if (hasFocus) {
                    ((StreamActionHandler) ((VodSeriesAdapter) this.owner).onItemFocus).invoke((Series) item);
                }
                return;
            case 2:
                {
                    if (hasFocus) {
                        // The position is read when focus arrives. It can be
                        // RecyclerView.NO_POSITION (-1) if the holder has no adapter position, and
                        // that value is stored as is.
                        int position = ((ChannelViewHolder) item).getBindingAdapterPosition();
                        ((ContentAdapter) this.owner).selectedPosition = position;
                        view.setSelected(true);
                    } else {
                        // Losing focus clears only the selected state. selectedPosition keeps the
                        // last focused position.
                        view.setSelected(false);
                    }
                    return;
                }
            case 3:
                {
                    if (hasFocus) {
                        int position = ((StreamViewHolder) item).getBindingAdapterPosition();
                        ((ContentAdapter) this.owner).selectedPosition = position;
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                    return;
                }
            default:
                {
                    HeaderViewHolder header = (HeaderViewHolder) this.owner;
                    int headerPosition = header.getBindingAdapterPosition();
                    handlers.ItemClickListener listener = (handlers.ItemClickListener) item;
                    // A header stays selected without focus if it is the listener's selected one.
                    // Example: a header at position 2 with selectedPosition 2 stays selected when
                    // focus moves on, while a header at 3 does not.
                    view.setSelected(hasFocus || headerPosition == listener.selectedPosition);
                    RecyclerView recyclerView = listener.recyclerView;
                    // A null recyclerView counts as not computing layout.
                    boolean computingLayout = recyclerView != null && recyclerView.isComputingLayout();
                    boolean attachedToWindow = view.isAttachedToWindow();
                    // Deferred with post while the list computes its layout or the view is
                    // off-window; otherwise no further update happens here.
                    if (computingLayout || !attachedToWindow) {
                        // The task gets this view, focus flag, header and listener, so the
                        // deferred work uses the values captured at this moment.
                        view.post(new FocusPostTask(view, hasFocus, header, listener));
                    }
                    return;
                }
        }
    }
}
