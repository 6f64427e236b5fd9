/*
 * Builds true-or-false arithmetic drills. Each method picks random operands, writes a statement
 * such as "a + b = c", and records which of the labels 对 and 错 is the correct answer and which is
 * the wrong one. createQues dispatches on a type code: it reuses createTwoQues for two-digit
 * addition and subtraction, builds the larger-sum, comparison and multiplication items inline, and
 * then copies the result into a QuesBean. Each item flips a coin with randomBool to decide whether
 * its statement is true, and false equations get a near-miss value from randomExcluding. The class
 * also acts as a Gson ObjectConstructor that yields an empty concurrent sorted map.
 */
package app.quiz2;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.util.Random;
import java.util.concurrent.ConcurrentSkipListMap;

import helper.QuestionHelper;

public final class ArithQuesGenerator implements com.google.gson.internal.ObjectConstructor {
    /**
     * Lazily created shared instance. It is volatile so the double-checked locking in getInstance
     * publishes a fully built object to other threads.
     */
    public static volatile ArithQuesGenerator instance = null;

    public static ArithQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (ArithQuesGenerator.class) {
                if (instance == null) {
                    instance = new ArithQuesGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so callers can still create instances apart from the shared one.
     */
    public ArithQuesGenerator() {
    }


    /**
     * 生成基础两数字运算题目
     *
     * @param type 1 : 加法, 其他 : 减法
     */
    public TwoQuesBean createTwoQues(int type) {
        TwoQuesBean quesBean = new TwoQuesBean();

        String oper;
        switch (type) {
            case 1:
                oper = " + ";
                break;
            default:
                oper = " - ";
                break;
        }
        String answer;
        // Coin flip: 对 makes the shown equation correct, and 错 makes it carry a wrong result.
        if (randomBool()) {
            answer = "对";
        } else {
            answer = "错";
        }
        int a = 0, b = 0, c = 0;
        if (oper.equals(" + ")) {
            // Keeps the sum within 99: a is 10..98 and b is 1..99-a. For example, a = 98 forces b
            // = 1 through randomInt's begin >= end fallback.
            a = randomInt(10, 98);
            b = randomInt(1, 99 - a);
            c = a + b;
            quesBean.setShowStr(a + oper + b + " = " + c);
        } else {
            a = randomInt(10, 99);
            // b is at most a - 1, so the difference c is at least 1.
            b = randomInt(1, a - 1);
            c = a - b;
            quesBean.setShowStr(a + oper + b + " = " + c);
        }
        if (answer.equals("对")) {
            quesBean.setResult2(answer);
            quesBean.setWrongResult2("错");
        } else {
            // randomExcluding draws from c - 1 to c + 2 and rejects c, so the wrong result is c -
            // 1, c + 1 or c + 2. For c = 40 the shown value is 39, 41 or 42.
            int rand = randomExcluding(c - 2, c + 2, c);
            QuestionHelper.fillTwoQues(quesBean, a + oper + b + " = " + rand, answer, "对");
        }

        return quesBean;
    }

    /**
     * @param type 生成题目，类型 0 : 两位数加法, 1 : 两位数减法, 2 : 1000以内加法, 3 : 三位数乘一位数比较大小, 4 : 乘法
     */
    public QuesBean createQues(int type) {
        int x = 0, y = 0, z = 0;
        TwoQuesBean ques = null;
        QuesBean Qsttion = new QuesBean();
        switch (type) {
            case 0:
                // Type 0 passes 1 to get addition. Type 1 passes 2, and any value other than 1
                // gives subtraction.
                QuestionHelper.copyToQuesBean(createTwoQues(1), Qsttion);
                break;
            case 1:
                QuestionHelper.copyToQuesBean(createTwoQues(2), Qsttion);
                break;

            case 2:
                ques = new TwoQuesBean();
                String answer2;
                if (randomBool()) {
                    answer2 = "对";
                } else {
                    answer2 = "错";
                }
                x = randomInt(1, 1000);
                // y is 1..1000-x; when x is 1000, randomInt(1, 0) falls back to 1.
                y = randomInt(1, 1000 - x);
                z = x + y;
                ques.setShowStr(x + " + " + y + " = " + z);
                if (answer2.equals("对")) {
                    ques.setResult2(answer2);
                    ques.setWrongResult2("错");
                } else {
                    int rand = randomExcluding(z - 2, z + 2, z);
                    QuestionHelper.fillTwoQues(ques, x + " + " + y + " = " + rand, answer2, "对");
                }
                QuestionHelper.copyToQuesBean(ques, Qsttion);
                break;

            case 3:
                ques = new TwoQuesBean();
                String answer3;
                if (randomBool()) {
                    answer3 = "对";
                } else {
                    answer3 = "错";
                }
                // The right side is x*y plus 1..9, so the < statement is always true and the >
                // statement always false, matching the labels each branch passes.
                x = randomInt(100, 200);
                y = randomInt(1, 9);
                if (answer3.equals("对")) {
                    QuestionHelper.fillTwoQues(ques, x + " × " + y + " < " + (x * y + randomInt(1, 9)), "对", "错");
                } else {
                    QuestionHelper.fillTwoQues(ques, x + " × " + y + " > " + (x * y + randomInt(1, 9)), answer3, "对");
                }
                QuestionHelper.copyToQuesBean(ques, Qsttion);

                break;

            case 4:
                ques = new TwoQuesBean();
                String answer4;
                if (randomBool()) {
                    answer4 = "对";
                } else {
                    answer4 = "错";
                }
                x = randomInt(1, 20);
                y = randomInt(1, 9);
                z = x * y;
                if (answer4.equals("对")) {
                    ques.setResult2(answer4);
                    ques.setWrongResult2("错");
                } else {
                    int rand = randomExcluding(z - 2, z + 2, z);
                    ques.setResult2(answer4);
                    ques.setWrongResult2("对");
                    // Overwrites z before the display string below is built, so the shown product
                    // is off by -1, +1 or +2.
                    z = rand;
                }
                ques.setShowStr(x + " × " + y + " = " + z);
                Qsttion.setShowStr(ques.getShowStr());
                Qsttion.setCorrectStr(String.valueOf(ques.getResult2()));
                Qsttion.setErrorStr(String.valueOf(ques.getWrongResult2()));
                break;
        }

        // An unlisted type skips every case and returns the new QuesBean with none of its fields
        // set here.
        return Qsttion;
    }

    /**
     * 生成不等于某数的随机数
     */
    public int randomExcluding(int beginInclude, int endExclude, int exclude) {
        // An empty or inverted range returns beginInclude unchanged, even when it equals exclude.
        if (beginInclude >= endExclude) {
            return beginInclude;
        }

        Random random = new Random();
        int k = endExclude - beginInclude;
        // Draws from beginInclude + 1 through endExclude. For example, (5, 9, 7) yields 6, 8 or 9.
        int i = random.nextInt(k) + beginInclude + 1;

        // Stops only once the range holds a value other than exclude and that value is drawn.
        while (i == exclude) {
            i = new Random().nextInt(k) + beginInclude + 1;
        }

        return i;
    }

    /**
     * 生成随机数[begin,endInclude]
     */
    public int randomInt(int begin, int endInclude) {
        // Returns begin when the range has one value or none; otherwise the draw is uniform over
        // begin..endInclude.
        if (begin >= endInclude) {
            return begin;
        }
        return new Random().nextInt(endInclude + 1 - begin) + begin;
    }

    /**
     * 生成随机的布尔值
     */
    public boolean randomBool() {
        return new Random().nextInt(2) == 0;
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap<>();
    }
}
