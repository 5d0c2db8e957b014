/*
 * Value object for a menu entry: title, icon resource id and target class. Equality, hash and text
 * form all use the three fields, so entries with equal fields compare equal and hash alike.
 */
package app.callbacks;

// ─────────────────────────────────────────────────────────────────────────────
// StreamingItem - item do menu de streaming: titulo, icone e classe de destino.
// ─────────────────────────────────────────────────────────────────────────────
public final class StreamingItem {
    public final String title;
    public final int iconRes;
    public final Class target;

    public StreamingItem(int iconRes, Class target, String title) {
        this.title = title;
        this.iconRes = iconRes;
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true without checking fields, and null or any other type
        // returns false.
        if (this != obj) {
            if (obj instanceof StreamingItem) {
                StreamingItem other = (StreamingItem) obj;
                String otherTitle = other.title;
                // title and target are dereferenced without null checks, so both must be non-null
                // for equals and hashCode.
                if (this.title.equals(otherTitle)) {
                    if (this.iconRes == other.iconRes) {
                        if (this.target.equals(other.target)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: title "A" (hashCode 65) with iconRes 2 gives (65 * 31 + 2) * 31 = 62527, then
        // target's hash is added. Overflow wraps as int.
        int hash = (this.title.hashCode() * 31 + this.iconRes) * 31;
        return this.target.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "StreamingItem(title=" + this.title + ", iconRes=" + this.iconRes + ", target=" + this.target + ")";
    }
}
