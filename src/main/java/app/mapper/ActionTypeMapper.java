package app.mapper;

/**
 * The app's enum-like int values run from 1: value v stands at ordinal v - 1, and values(n) holds
 * the n values of such a type. The switch tables index by these ordinals.
 */
public final class ActionTypeMapper {

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
