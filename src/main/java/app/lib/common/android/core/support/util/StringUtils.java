package app.lib.common.android.core.support.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True for null and for text of white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
