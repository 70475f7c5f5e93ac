package enums;

/**
 * The content kinds as plain ints, as LTVApp.dataVersion holds them: 1 live, 2 movies, 3 series.
 * A kind's ordinal is its value minus one.
 */
public final class EnumUnboxing {

    /** The kinds below {@code end}: values(4) is {1, 2, 3}. */
    public static int[] values(int end) {
        int[] values = new int[end - 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
