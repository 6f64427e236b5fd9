/*
 * Builds single-digit fill-in quiz items: createQuestion draws small numbers, writes an equation
 * with ○ where the operator is missing, and records the correct symbol plus two wrong ones. Each
 * branch first fills a TwoQuesBean, then copies its display string and symbols into the returned
 * QuesBean. Number draws go through randomInRange or randomExcluding, while the shared random
 * field picks the type 1 shape and its wrong-symbol pair. getInstance lazily creates one shared
 * generator and then returns it.
 */
package quiz;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;

public final class ArithmeticGenerator {
    /**
     * Shared generator that picks the type 1 shape and the wrong-symbol pair; randomExcluding
     * makes a new Random on every draw instead.
     */
    public Random random = new Random();

    /**
     * Volatile so that a thread seeing a non-null reference in the unlocked first check also sees
     * a fully built object.
     */
    public static volatile ArithmeticGenerator instance;
    public static ArithmeticGenerator getInstance() {
        if (instance == null) {
            synchronized (ArithmeticGenerator.class) {
                // Second check under the lock stops two threads that both passed the outer test
                // from each constructing an instance.
                if (instance == null) {
                    instance = new ArithmeticGenerator();
                }
            }
        }
        return instance;
    }

    // ==============================================
    // 核心工具方法
    // ==============================================

    // 带边界检查的随机数
    public final int randomInRange(int min, int max) {
        // A collapsed or inverted range returns min without drawing; for example randomInRange(1,
        // 8 - 7) yields 1, which callers below rely on at the edges of their ranges.
        if (min >= max) return min;
        return androidx.activity.result.AppHelpers.randomFrom(max, min, new Random(), min, 1);
    }

    // 带边界检查的随机数，范围 [2, max]，跳过 excluded
    public final int randomExcluding(int max, int excluded) {
        if (max <= 1) return 1;

        // nextInt(max - 1) yields 0..max-2, so adding 2 gives 2..max; with max 5 the draws are 2,
        // 3, 4 or 5.
        int tempNum = new Random().nextInt(max-1) + 1 + 1;
        int count = 0;
        // Redraws until the value differs from excluded; callers pass -1 to turn the check off
        // because 2..max never contains it, while max 5 with excluded 2 leaves 3..5.
        while(tempNum == excluded){
            // Logs each rejected value and the retry count under the tag json.
            Log.d("json","tempNum"+tempNum+ "unexpectedNum"+excluded+"第"+count+"次");
            tempNum = new Random().nextInt(max-1) + 1 + 1;
            count++;
        }
        return tempNum;
    }

    // 生成题目
    public final QuesBean createQuestion(int questionType) {
        // Types outside 0..2 match no case, so the QuesBean comes back with none of its setters
        // called.
        QuesBean quesBean = new QuesBean();
        TwoQuesBean twoQuesBean;
        switch (questionType) {
            case 0:
                twoQuesBean = new TwoQuesBean();
                // Type 0 puts one operator between two digits; the coin decides + or -, and × plus
                // the opposite sign become the wrong answers.
                String symbol = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "+" : "-";
                if (symbol.equals("+")) {
                    int left = randomInRange(3, 7);
                    // Upper bound 8 - left keeps the sum small; at left 7 the range (1, 1)
                    // collapses, right is 1 and the item is 7 ○ 1 = 8.
                    int right = randomInRange(1, 8 - left);

                    twoQuesBean.setShowStr(left+" ○ "+right+" = "+(left + right));
                    twoQuesBean.setResult2(symbol);
                    twoQuesBean.setWrongResult("×");
                    twoQuesBean.setWrongResult2("-");
                } else {
                    int left = randomInRange(3, 9);
                    // Right is bounded by left - 1; a typical item is 6 ○ 2 = 4 with answer -.
                    int right = randomInRange(1, left - 1);

                    twoQuesBean.setShowStr(left+" ○ "+right+" = "+(left - right));
                    twoQuesBean.setResult2(symbol);
                    twoQuesBean.setWrongResult("×");
                    twoQuesBean.setWrongResult2("+");
                }
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                // result2 becomes the correct string, wrongResult2 becomes errorStr and
                // wrongResult becomes errorStr2, the same mapping used by every type here.
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
            case 1:
                // nextInt(3) gives 0, 1 or 2; 0 has no label and lands in default, so each of the
                // three three-number shapes can occur.
                switch (random.nextInt(3)) {
                    default:
                        twoQuesBean = new TwoQuesBean();
                        // 生成第一个数字
                        int tempNum0 = randomExcluding(5, -1);

                        // 生成第二、三个数字，跳过 2
                        int tempNum1 = randomExcluding(5, 2);
                        int tempNum2 = randomExcluding(5, 2);
                        // Default shape a + b ○ c with answer +: a is 2..5 and b and c are 3..5,
                        // for example 2 + 3 ○ 4 = 9.
                        twoQuesBean.setShowStr(tempNum0 +" + " +tempNum1+" ○ "+tempNum2+" = "+(tempNum0 + tempNum1 + tempNum2));
                        twoQuesBean.setResult2("+");
                        // 生成一个随机数，并对3取余
                        int randomSign = random.nextInt(3);
                        // Chooses one of three wrong-symbol pairs built from -, × and ÷, so the
                        // offered options vary between items.
                        switch (randomSign) {
                            case 0:
                                twoQuesBean.setWrongResult("-");
                                twoQuesBean.setWrongResult2("×");
                                break;
                            case 1:
                                twoQuesBean.setWrongResult("-");
                                twoQuesBean.setWrongResult2("÷");
                                break;
                            case 2:
                                twoQuesBean.setWrongResult("÷");
                                twoQuesBean.setWrongResult2("×");
                                break;
                        }
                        break;
                    case 1:
                        twoQuesBean = new TwoQuesBean();
                        // 生成减数
                        int tempNumB = randomExcluding(5, -1);
                        // 生成被减数，保证大于减数
                        int tempNumA = randomExcluding(4, -1) + tempNumB;
                        // tempNumB is 2..5 and tempNumA adds a 2..4 draw to it, so A - B is 2..4
                        // and A is at most 9; B 3 with a draw of 2 gives A 5, and C 4 gives 5 - 3
                        // ○ 4 = 6.
                        int tempNumC = randomExcluding(5, 2);

                        // The answer is + even though the visible operator is -, because the total
                        // shown is A - B + C.
                        twoQuesBean.setShowStr(tempNumA+" - "+tempNumB+" ○ "+tempNumC+" = "+(tempNumA-tempNumB+tempNumC));
                        twoQuesBean.setResult2("+");
                        // 生成一个随机数，并对3取余
                        int randomNum = random.nextInt(3);
                        switch (randomNum) {
                            case 0:
                                twoQuesBean.setWrongResult("-");
                                twoQuesBean.setWrongResult2("×");
                                break;
                            case 1:
                                twoQuesBean.setWrongResult("-");
                                twoQuesBean.setWrongResult2("÷");
                                break;
                            case 2:
                                twoQuesBean.setWrongResult("÷");
                                twoQuesBean.setWrongResult2("×");
                                break;
                        }
                        break;
                    case 2:
                        twoQuesBean = new TwoQuesBean();

                        // 生成第三个数字，跳过 2
                        int tempNum00 = randomExcluding(5, 2);
                        // 生成第二个数字，保证大于第三个数字
                        int tempNum01 = randomExcluding(4, -1) + tempNum00;
                        int tempNum02 = randomExcluding(5, -1);
                        // tempNum00 is 3..5, tempNum01 adds 2..4 to it (5..9), and tempNum02 is
                        // 2..5; the item reads 02 + 01 ○ 00 with answer -, for example 4 + 5 ○ 3 =
                        // 6.
                        twoQuesBean.setShowStr(tempNum02+" + "+tempNum01+" ○ "+tempNum00 + " = "+(tempNum02 + tempNum01 - tempNum00));
                        twoQuesBean.setResult2("-");
                        // 生成一个随机数，并对3取余
                        int randomIndex = random.nextInt(3);
                        switch (randomIndex) {
                            case 0:
                                twoQuesBean.setWrongResult("+");
                                twoQuesBean.setWrongResult2("×");
                                break;
                            case 1:
                                twoQuesBean.setWrongResult("+");
                                twoQuesBean.setWrongResult2("÷");
                                break;
                            case 2:
                                twoQuesBean.setWrongResult("÷");
                                twoQuesBean.setWrongResult2("×");
                                break;
                        }
                        break;
                }
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBean.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBean.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBean.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBean.getWrongResult()));
                break;
            case 2:
                // 一位数比较大小
                TwoQuesBean twoQuesBeanC = new TwoQuesBean();
                // Type 2 compares two digits; both branches offer = as a wrong option.
                String  symbolC = androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0 ? "<" : ">";
                if (symbolC.equals("<")) {
                    int right = randomInRange(1, 8);
                    // The second draw uses right + 1 as its lower bound; at right 8 the range (9,
                    // 9) collapses and left is 9, showing 8 ○ 9 with answer <.
                    int left = randomInRange(right + 1, 9);

                    twoQuesBeanC.setShowStr(right+" ○ "+left);
                    twoQuesBeanC.setResult2(symbolC);
                    twoQuesBeanC.setWrongResult("=");
                    twoQuesBeanC.setWrongResult2(">");
                } else {
                    int left = randomInRange(1, 8);
                    // Mirrors the < branch with the roles swapped: right, bounded below by left +
                    // 1, is printed first, for example 9 ○ 8 with answer >.
                    int right = randomInRange(left + 1, 9);

                    twoQuesBeanC.setShowStr(right+" ○ "+left);
                    twoQuesBeanC.setResult2(symbolC);
                    twoQuesBeanC.setWrongResult("=");
                    twoQuesBeanC.setWrongResult2("<");
                }
                // 转换为最终结果
                quesBean.setShowStr(twoQuesBeanC.getShowStr());
                quesBean.setCorrectStr(String.valueOf(twoQuesBeanC.getResult2()));
                quesBean.setErrorStr(String.valueOf(twoQuesBeanC.getWrongResult2()));
                quesBean.setErrorStr2(String.valueOf(twoQuesBeanC.getWrongResult()));
                break;
        }
        return quesBean;
    }

}
