/*
 * Creates true-or-false drills on division and on comparing a product with a bound. Each case
 * flips a coin for whether its statement holds and builds the text from random operands. It
 * records the correct and wrong labels (对, 错) in a TwoQuesBean, which is then copied into the
 * returned QuesBean. Division items start from a product z = x × y, so the dividend always divides
 * exactly, and false items show a quotient shifted by randomExcluding. A separate static helper
 * writes a Gson JsonElement to a JsonWriter and shares nothing with the question code.
 */
package app.quiz2;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonWriter;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoQuesBean;

import java.io.IOException;
import java.util.Random;

import helper.QuestionHelper;

/**
 * 除法口算题目
 */
public final class DivQuesGenerator {
    /**
     * Lazily created shared instance, published through volatile double-checked locking in
     * getInstance.
     */
    public static volatile DivQuesGenerator instance = null;

    public static DivQuesGenerator getInstance() {
        if (instance == null) {
            synchronized (DivQuesGenerator.class) {
                if (instance == null) {
                    instance = new DivQuesGenerator();
                }
            }
        }
        return instance;
    }

    public DivQuesGenerator() {

    }

    /**
     * Type 0 divides a product of two factors from 1 to 20. Type 1 has a quotient of 90..120 and a
     * divisor of 1..9. Type 2 compares x × y with a larger or smaller bound. Other types return
     * the bean with no fields set here.
     */
    public QuesBean createQues(int type) {
        int x = 0, y = 0, z = 0;
        QuesBean bean = new QuesBean();

        switch (type) {
            case 0:

                TwoQuesBean ques = new TwoQuesBean();
                String answer2;
                if (randomBool()) {
                    answer2 = "对";
                } else {
                    answer2 = "错";
                }
                x = randomInt(1, 20);
                y = randomInt(1, 20);
                z = x * y;
                // Randomly swaps the factors so either one can be the divisor; z stays the same.
                if (randomBool()) {
                    int temp = x;
                    x = y;
                    y = temp;
                }
                if (answer2.equals("对")) {
                    ques.setResult2(answer2);
                    ques.setWrongResult2("错");
                } else {
                    // False variant: the quotient becomes x - 1, x + 1 or x + 2, so with x = 1 it
                    // can be 0.
                    int rand = randomExcluding(x - 2, x + 2, x);
                    ques.setResult2(answer2);
                    ques.setWrongResult2("对");
                    x = rand;
                }
                ques.setShowStr(z + " ÷ " + y + " = " + x);
                bean.setShowStr(ques.getShowStr());
                bean.setCorrectStr(String.valueOf(ques.getResult2()));
                bean.setErrorStr(String.valueOf(ques.getWrongResult2()));
                return bean;
            case 1:
                TwoQuesBean ques1 = new TwoQuesBean();
                String answer5;
                if (randomBool()) {
                    answer5 = "对";
                } else {
                    answer5 = "错";
                }
                // No swap in this case, so the divisor is always the one-digit y, and 5 × 100
                // gives 500 ÷ 5 = 100.
                x = randomInt(90, 120);
                y = randomInt(1, 9);
                z = x * y;
                if (answer5.equals("对")) {
                    ques1.setResult2(answer5);
                    ques1.setWrongResult2("错");
                } else {
                    int rand = randomExcluding(x - 2, x + 2, x);
                    ques1.setResult2(answer5);
                    ques1.setWrongResult2("对");
                    x = rand;
                }
                ques1.setShowStr(z + " ÷ " + y + " = " + x);
                bean.setShowStr(ques1.getShowStr());
                bean.setCorrectStr(String.valueOf(ques1.getResult2()));
                bean.setErrorStr(String.valueOf(ques1.getWrongResult2()));
                return bean;
            case 2:
                TwoQuesBean ques2 = new TwoQuesBean();
                String answer3;
                if (randomBool()) {
                    answer3 = "对";
                } else {
                    answer3 = "错";
                }
                x = randomInt(1, 30);
                y = randomInt(1, 9);
                if (answer3.equals("对")) {
                    // The bound is x*y plus 1..9, so < is always true and > always false, matching
                    // the labels passed.
                    QuestionHelper.fillTwoQues(ques2, x + " × " + y + " < " + (x * y + randomInt(1, 9)), "对", "错");
                } else {
                    QuestionHelper.fillTwoQues(ques2, x + " × " + y + " > " + (x * y + randomInt(1, 9)), answer3, "对");
                }
                QuestionHelper.copyToQuesBean(ques2, bean);
                return bean;
        }

        return bean;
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
        // Draws from beginInclude + 1 through endExclude, and repeats until it differs from
        // exclude.
        int i = random.nextInt(k) + beginInclude + 1;

        while (i == exclude) {
            i = new Random().nextInt(k) + beginInclude + 1;
        }

        return i;
    }

    /**
     * 生成随机数[begin,endInclude]
     */
    public int randomInt(int begin, int endInclude) {
        if (begin >= endInclude) {
            return begin;
        }
        // Returns begin for a range of one value or none; otherwise the draw is uniform over
        // begin..endInclude.
        return new Random().nextInt(endInclude + 1 - begin) + begin;
    }

    /**
     * 生成随机的布尔值
     */
    public boolean randomBool() {
        return new Random().nextInt(2) == 0;
    }

    /**
     * 将 JSON 元素写入 writer
     */
    public static void write(JsonElement element, JsonWriter writer) throws IOException {
        // Delegates to Gson's built-in JsonElement adapter, which writes the element tree to
        // writer. An IOException from the writer propagates to the caller.
        TypeAdapters.JSON_ELEMENT.write(writer, element);
    }

}
