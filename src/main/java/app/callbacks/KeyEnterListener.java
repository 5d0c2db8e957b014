package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.example.unitv.models.Series;
import com.example.unitv.models.VodStream;

// ─────────────────────────────────────────────────────────────────────────────
// KeyEnterListener - trata o ENTER / DPAD_CENTER (keyCode 66 / 23) ao pressionar.
// Variantes 0 e 1 chamam onItemClick do VodSeriesAdapter, 2 e 3 chamam o
// listener do app.callbacks.ContentAdapter e a padrao seleciona a categoria no ContentAdapter.
// ─────────────────────────────────────────────────────────────────────────────
public final class KeyEnterListener implements View.OnKeyListener {
    /**
     * Selects owner and item types: 0 and 1 expect a VodSeriesAdapter, 2 and 3 an
     * app.callbacks.ContentAdapter, other values a ContentAdapter with a CategoryViewHolder item.
     */
    public final int kind;
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;
    public final Object item;

    public KeyEnterListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                {
                    boolean handled;
                    // Only ACTION_DOWN counts, so holding or releasing the key fires once per
                    // press; other keys return false and keep their default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        ((StreamActionHandler) ((VodSeriesAdapter) adapter).onItemClick).invoke((VodStream) item);
                        // Returning true consumes the event so the default click handling does not
                        // run a second time.
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 1:
                {
                    boolean handled;
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        ((StreamActionHandler) ((VodSeriesAdapter) adapter).onItemClick).invoke((Series) item);
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 2:
                {
                    boolean handled;
                    // Variant 2 passes a StreamingItem to an ItemActionHandler; variant 3 passes a
                    // VodStream to a StreamActionHandler.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        ((ItemActionHandler) ((ContentAdapter) adapter).listener).invoke((StreamingItem) item);
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 3:
                {
                    boolean handled;
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        ((StreamActionHandler) ((ContentAdapter) adapter).listener).invoke((VodStream) item);
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                {
                    boolean handled;
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // The holder's getBindingAdapterPosition() is read at key time, not at bind
                        // time, so it reflects the holder's current position.
                        app.ui.adapters.ContentAdapter.select(((app.ui.adapters.CategoryViewHolder) item).getBindingAdapterPosition(), (app.ui.adapters.ContentAdapter) adapter);
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
        }
    }
}
