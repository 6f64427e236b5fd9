/*
 * Random helpers over one shared Random: the divisors of a number other than 1 in shuffled order,
 * a fixed list of level numbers, and trimming of zeros after a decimal point. Results are strings.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.Random;

import app.log.LogUtil;

public final class RandomUtils {

    public static volatile RandomUtils instance;

    public Random random;
    public RandomUtils() {
        random = new Random();
    }

    public static RandomUtils getInstance() {
        if (instance == null) {
            synchronized (RandomUtils.class) {
                if (instance == null) {
                    instance = new RandomUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Collects every divisor from num down to 2, so 1 is left out but num itself is kept; 12 gives
     * 12, 6, 4, 3, 2. A num below 2 yields an empty list.
     */
    public final ArrayList<String> pickRandomDivisors(int num) {
        ArrayList<String> divisors = new ArrayList<>();
        int i = num;
        while (i > 1) {
            boolean isAdd = true;
            if (num % i == 0) {
                LogUtil.logDebug("num % i = 0: num" + num + "  i:" + i);
                for (int k = 0; k < divisors.size(); k++) {
                    if (i == Integer.parseInt(divisors.get(k))) {
                        isAdd = false;
                        break;
                    }
                }

                if (isAdd) {
                    divisors.add(String.valueOf(i));
                }
            }
            i--;
        }

        // Shuffle the divisors into a new list
        ArrayList<String> divisors2 = new ArrayList<>();
        int size = divisors.size();
        for (int i2 = 0; i2 < size; i2++) {
            // Draws a random remaining element and removes it, so each divisor appears exactly
            // once, in random order.
            int index = random.nextInt(divisors.size());
            divisors2.add(divisors.get(index));
            divisors.remove(index);
        }

        return divisors2;
    }

    public final ArrayList defaultLevels() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * Acts only when a dot follows at least one character: "2.500" becomes "2.5" and "3.000"
     * becomes "3", while "100" and ".50" are left alone.
     */
    public final String stripTrailingZeros(String value) {
        if (value.indexOf(".") > 0) {
            value = value.replaceAll("0+?$", "");
            value = value.replaceAll("[.]$", "");
        }

        return value;
    }

}
