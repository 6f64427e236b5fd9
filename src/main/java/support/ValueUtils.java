package support;

/**
 * Null-coalescing pick used by LogUtil's file log.
 */
public final class ValueUtils {

    public static Object select(Object value, Object fallback) {
        return value != null ? value : fallback;
    }
}
