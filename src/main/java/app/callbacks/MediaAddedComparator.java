/*
 * Comparator that sorts media newest first. It compares the second argument's added time with the
 * first's, which reverses ascending order. Kind 0 reads Series through
 * MainActivity.seriesAddedEpochSeconds; any other kind parses a VodStream's added string through
 * MainActivity.parseFlexibleEpochSeconds.
 */
package app.callbacks;

import com.example.unitv.activities.MainActivity;
import com.example.unitv.models.Series;
import com.example.unitv.models.VodStream;

import java.util.Comparator;

// ─────────────────────────────────────────────────────────────────────────────
// MediaAddedComparator - ordena da adicao mais recente para a mais antiga:
// series (variante 0) ou VodStream pelo campo added (demais).
// ─────────────────────────────────────────────────────────────────────────────
public final class MediaAddedComparator implements Comparator {
    /**
     * Picks the element type: 0 expects Series, any other value expects VodStream.
     */
    public final int kind;
    public final MainActivity activity;

    public MediaAddedComparator(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    Series series = (Series) second;
                    // getClass() throws NullPointerException if activity is null, before any time
                    // is computed.
                    activity.getClass();
                    // Example: first added at 100 and second at 200 gives Long.compare(200, 100) =
                    // 1, so first sorts after the newer second.
                    return Long.compare(MainActivity.seriesAddedEpochSeconds(series), MainActivity.seriesAddedEpochSeconds((Series) first));
                }
            default:
                {
                    String added = ((VodStream) second).getAdded();
                    activity.getClass();
                    return Long.compare(MainActivity.parseFlexibleEpochSeconds(added), MainActivity.parseFlexibleEpochSeconds(((VodStream) first).getAdded()));
                }
        }
    }
}
