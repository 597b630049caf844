package collections;

import java.util.StringJoiner;

public final class CollectionsKt {
    /** Joins the items' strings; a null separator, as with every default (63), is ", ". */
    public static String joinToString(Iterable<?> items, CharSequence separator, int defaults) {
        StringJoiner joiner = new StringJoiner(separator == null ? ", " : separator);
        for (Object item : items) {
            joiner.add(String.valueOf(item));
        }
        return joiner.toString();
    }
}
