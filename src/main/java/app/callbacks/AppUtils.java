/*
 * Static helpers that share no state. One helper runs a Media3 SubtitleParser over a byte array
 * and wraps the cues it collects as a Subtitle. The others build strings with StringBuilder,
 * combine a hash, write one string preference, or log a debug line.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.util.Log;

// ─────────────────────────────────────────────────────────────────────────────
// AppUtils - trechos pequenos compartilhados: decodificacao de bytes numa lista,
// mistura de hash, montagem de strings, verificacoes, gravacao de preferencia
// e log de depuracao.
// ─────────────────────────────────────────────────────────────────────────────
public abstract class AppUtils {
    /**
     * The parser reports each CuesWithTiming through builder::add, in the order it emits them. The
     * immutable list built from those cues becomes the returned CuesWithTimingSubtitle.
     */
    public static androidx.media3.extractor.text.Subtitle decodeBytes(androidx.media3.extractor.text.SubtitleParser source, byte[] bytes, int length) {
        com.google.common.collect.ImmutableList<androidx.media3.extractor.text.CuesWithTiming> store = com.google.common.collect.ImmutableList.of();
        com.google.common.collect.ImmutableList.Builder<androidx.media3.extractor.text.CuesWithTiming> builder = new com.google.common.collect.ImmutableList.Builder<>();
        // Parsing starts at offset 0, so length counts from the start of the array, and allCues
        // asks for every cue rather than only those after a start time.
        source.parse(
                bytes,
                0,
                length,
                androidx.media3.extractor.text.SubtitleParser.OutputOptions.allCues(),
                builder::add);
        return new androidx.media3.extractor.text.CuesWithTimingSubtitle(builder.build());
    }

    /**
     * The arithmetic is plain int math and wraps on overflow. Example: text "a" has hashCode 97,
     * so with seed 3 and factor 31 the result is (97 + 3) * 31 = 3100.
     */
    public static int hashMix(int seed, int factor, String text) {
        return (text.hashCode() + seed) * factor;
    }

    /**
     * Example: concat("id=", 5, ";") returns "id=5;".
     */
    public static String concat(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Builds the same text as concat but returns the builder, so the caller can keep appending
     * before calling toString.
     */
    public static StringBuilder concatBuilder(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder joinStrings(
            String first,
            String second,
            String third,
            String fourth,
            String fifth) {
        return new StringBuilder(first)
                .append(second)
                .append(third)
                .append(fourth)
                .append(fifth);
    }

    public static void requireAll(int first, int second, int third, int fourth, int fifth) {
        androidx.media3.common.util.Util.intToStringMaxRadix(first);
        androidx.media3.common.util.Util.intToStringMaxRadix(second);
        androidx.media3.common.util.Util.intToStringMaxRadix(third);
        androidx.media3.common.util.Util.intToStringMaxRadix(fourth);
        androidx.media3.common.util.Util.intToStringMaxRadix(fifth);
    }

    /**
     * apply() updates the in-memory preferences at once and queues the disk write without
     * reporting success, unlike commit().
     */
    public static void putPref(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The message is prefix followed by value: "count=" and 4 log "count=4" under tag.
     */
    public static void logDebug(String prefix, int value, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Mutates the caller's builder in place, appending the four strings in argument order, and
     * returns nothing.
     */
    public static void appendAll(
            StringBuilder builder,
            String first,
            String second,
            String third,
            String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
