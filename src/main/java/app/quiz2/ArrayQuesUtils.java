/*
 * Produces true-or-false drills on multiplication and division with factors from 1 to 20, plus
 * standalone array helpers. createQues picks factors with randomUpTo and builds the statement
 * text. It then stores which of 对 and 错 is the correct answer and copies both into a QuesBean.
 * False equations shift one value with randomExcluding. The static helpers keep no state, and
 * createQues does not call them: binary search over a sorted prefix, null-tolerant equality,
 * shared empty arrays and capacity sizing.
 */
package app.quiz2;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

import helper.QuestionHelper;

public final class ArrayQuesUtils {
    /**
     * Lazily created shared instance, published through volatile double-checked locking in
     * getInstance.
     */
    public static volatile ArrayQuesUtils instance = null;

    public static ArrayQuesUtils getInstance() {
        if (instance == null) {
            synchronized (ArrayQuesUtils.class) {
                if (instance == null) {
                    instance = new ArrayQuesUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param type 生成题目，类型 0 : 20以内除法结果, 1 : 20以内乘法结果, 2 : 20以内乘法比较大小
     */
    public QuesBean createQues(int type) {
        int x = 0, y = 0, z = 0;
        QuesBean quesBean = new QuesBean();
        TwoQuesBean ques = null;

        switch (type) {
            case 0:
                ques = new TwoQuesBean();
                String answer;
                if (randomBool()) {
                    answer = "对";
                } else {
                    answer = "错";
                }
                x = randomUpTo(20);
                y = randomUpTo(20);
                z = x * y;
                // Randomly swaps the factors so the shown divisor can be either one; the product z
                // is unchanged.
                if (randomBool()) {
                    int t = x;
                    x = y;
                    y = t;
                }
                if (answer.equals("对")) {
                    ques.setResult2(answer);
                    ques.setWrongResult2("错");
                } else {
                    // False variant: the quotient becomes x - 1, x + 1 or x + 2. For 60 ÷ 5 the
                    // shown answer is 11, 13 or 14 instead of 12.
                    x = randomExcluding(x - 2, x + 2, x);
                    ques.setResult2(answer);
                    ques.setWrongResult2("对");
                }
                // Built after the swap and any shift, so z ÷ y divides exactly and only the shown
                // quotient may be off.
                ques.setShowStr(z + " ÷ " + y + " = " + x);
                quesBean.setShowStr(ques.getShowStr());
                quesBean.setCorrectStr(String.valueOf(ques.getResult2()));
                quesBean.setErrorStr(String.valueOf(ques.getWrongResult2()));
                return quesBean;
            case 1:
                ques = new TwoQuesBean();
                String answer2;
                if (randomBool()) {
                    answer2 = "对";
                } else {
                    answer2 = "错";
                }
                x = randomUpTo(20);
                y = randomUpTo(20);
                z = x * y;
                if (answer2.equals("对")) {
                    ques.setResult2(answer2);
                    ques.setWrongResult2("错");
                } else {
                    // Shifts the product to z - 1, z + 1 or z + 2. For example, 7 × 8 may show 55,
                    // 57 or 58.
                    z = randomExcluding(z - 2, z + 2, z);
                    ques.setResult2(answer2);
                    ques.setWrongResult2("对");
                }
                ques.setShowStr(x + " × " + y + " = " + z);
                quesBean.setShowStr(ques.getShowStr());
                quesBean.setCorrectStr(String.valueOf(ques.getResult2()));
                quesBean.setErrorStr(String.valueOf(ques.getWrongResult2()));
                return quesBean;
            case 2:
                ques = new TwoQuesBean();
                String answer3;
                if (randomBool()) {
                    answer3 = "对";
                } else {
                    answer3 = "错";
                }
                x = randomUpTo(20);
                y = randomUpTo(20);
                z = x * y;
                if (answer3.equals("对")) {
                    // Adding 1..9 puts the right side above z, so the < form is always true and
                    // the > form always false, as the labels state.
                    QuestionHelper.fillTwoQues(ques, x + " × " + y + " < " + (z + randomUpTo(9)), "对", "错");
                } else {
                    QuestionHelper.fillTwoQues(ques, x + " × " + y + " > " + (z + randomUpTo(9)), "错", "对");
                }
                QuestionHelper.copyToQuesBean(ques, quesBean);
                return quesBean;
        }

        // Reached only for a type other than 0, 1 or 2; the bean comes back with no fields set
        // here.
        return quesBean;
    }

    /**
     * 生成不等于某数的随机数
     */
    public int randomExcluding(int beginInclude, int endExclude, int exclude) {
        if (beginInclude >= endExclude) {
            return beginInclude;
        }

        Random random = new Random();
        int k = endExclude - beginInclude;
        // Candidates run from beginInclude + 1 through endExclude, and the loop below needs one of
        // them to differ from exclude.
        int i = random.nextInt(k) + beginInclude + 1;

        while (i == exclude) {
            i = new Random().nextInt(k) + beginInclude + 1;
        }

        return i;
    }

    /**
     * 生成随机数[1,endInclude]
     */
    public int randomUpTo(int endInclude) {
        // Any endInclude of 1 or less yields 1. Otherwise nextInt(endInclude) + 1 gives a value in
        // 1..endInclude.
        if (1 >= endInclude) {
            return 1;
        }
        return new Random().nextInt(endInclude + 1 - 1) + 1;
    }


    /**
     * 生成随机的布尔值
     */
    public boolean randomBool() {
        return new Random().nextInt(2) == 0;
    }

    /**
     * Searches the first size elements, which must be in ascending order. Returns the matching
     * index, or the negative complement of the insertion point. For {1, 3, 5}, size 3 and value 4,
     * lo moves to 2 and hi drops to 1, so ~2 = -3 is returned.
     */
    public static int binarySearchInts(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves lo + hi correctly even if the int sum overflows.
            int mid = (lo + hi) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }

    /**
     * Same search and return convention as binarySearchInts, over a long array.
     */
    public static int binarySearchLongs(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                lo = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }


    /**
     * Shared zero-length arrays; since they hold nothing, one instance can serve every caller.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static boolean equalsObjects(Object obj1, Object obj2) {
        // True for the same reference or for both null. A null obj1 with a non-null obj2 gives
        // false; otherwise obj1.equals decides.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * Rounds need * 4 bytes up to the first 2^i - 12 for i from 4, then converts back to elements.
     * For example, need 5 is 20 bytes, which 2^5 - 12 fits exactly, giving 5. Need 6 is 24 bytes,
     * rounded up to 52, giving 13.
     */
    public static int idealIntArraySize(int need) {
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }

    /**
     * Same rounding with 8-byte elements: need 3 is 24 bytes, rounded up to 52, and 52 / 8
     * truncates to 6.
     */
    public static int idealLongArraySize(int need) {
        int bytes = need * 8;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 8;
    }
}
