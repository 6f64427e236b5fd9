package app.format;

/**
 * Joins a number and an operator text into a question expression.
 */
public final class ExpressionFormatter {

    /** a + text, as a builder that the caller goes on appending to. */
    public static StringBuilder concat(int a, String text) {
        return new StringBuilder().append(a).append(text);
    }

    public static String join(int a, String text) {
        return a + text;
    }

    public static String join(int a, String text, int b) {
        return a + text + b;
    }
}
