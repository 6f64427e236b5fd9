/*
 * Draws a random integer from min + 1 through max (min when min >= max), redrawing only when the
 * draw is -1 and returning min after six such draws; coinFlip compares a helper result with 0.
 */
package calc.quiz;

import java.util.Random;

public final class RandomPicker {
    public static volatile RandomPicker instance;
    public int retries = 0;
    public static boolean coinFlip() {
        return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
    }

    public final int nextInRange(int min, int max) {
        retries = 0;
        if (min >= max) return min;
        Random random = new Random();
        int nextValue = random.nextInt(max - min);
        int result = min + nextValue + 1;
        while (true) {
            if (result != -1) return result;
            retries++;
            if (retries > 5) return min;
            result = min + new Random().nextInt(max - min) + 1;
        }
    }
}
