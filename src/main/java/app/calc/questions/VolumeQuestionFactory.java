/*
 * Generates volume-unit conversion questions as QuesBean objects through a lazily created shared
 * factory. createQuestion maps indexes 0 to 3 onto four generators: m³ to dm³, dm³ to cm³, cm³ to
 * mm³, and litres to millilitres. Each takes one number from randomNumber and stores the question
 * text. It sets the number times 1000 as the correct string and the number times 10 and 100 as the
 * two wrong strings.
 */
package app.calc.questions;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

/**
 * DESC: 容积题目生成器
 */
public final class VolumeQuestionFactory {
    /**
     * volatile lets the unlocked read in getInstance see only a fully constructed factory.
     */
    public static volatile VolumeQuestionFactory sInstance;

    /**
     * The null check is repeated under the class lock so that racing first callers create just one
     * instance.
     */
    public static VolumeQuestionFactory getInstance() {
        if (sInstance == null) {
            synchronized (VolumeQuestionFactory.class) {
                if (sInstance == null) {
                    sInstance = new VolumeQuestionFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Any other index returns an empty QuesBean with nothing set.
     */
    public final QuesBean createQuestion(int index) {
        return switch (index) {
            default -> new QuesBean();
            case 0 -> generateVolumeQuestion();
            case 1 -> generateVolumeConvertQuestion();
            case 2 -> generateVolumeConvertQuestion2();
            case 3 -> generateVolumeConvertQuestion3();
        };
    }

    /**
     * 生成立方米换算题目
     */
    private QuesBean generateVolumeQuestion() {
        QuesBean question = new QuesBean();
        int number = randomNumber(); // 生成随机数字

        String showStr = number + " 立方米 = ？立方分米";
        question.setShowStr(showStr);
        // Example: number 3 gives 3000 as correct, with 30 and 300 as the wrong answers. The other
        // generators use the same factors in a different order.
        question.setCorrectStr(String.valueOf(number*1000));
        question.setErrorStr(String.valueOf(number*10));
        question.setErrorStr2(String.valueOf(number*100));

        return question;
    }

    /**
     * 生成立方分米换算题目
     */
    private QuesBean generateVolumeConvertQuestion() {
        QuesBean question = new QuesBean();
        int number = randomNumber(); // 生成随机数字

        String showStr = number + " 立方分米 = ？立方厘米";
        question.setShowStr(showStr);
        question.setCorrectStr(String.valueOf(number*1000));
        question.setErrorStr(String.valueOf(number*100));
        question.setErrorStr2(String.valueOf(number*10));

        return question;
    }

    /**
     * 生成立方厘米换算题目
     */
    private QuesBean generateVolumeConvertQuestion2() {
        QuesBean question = new QuesBean();
        int number = randomNumber(); // 生成随机数字

        String showStr = number + " 立方厘米 = ？立方毫米";
        question.setShowStr(showStr);
        question.setCorrectStr(String.valueOf(number*1000));
        question.setErrorStr(String.valueOf(number*100));
        question.setErrorStr2(String.valueOf(number*10));

        return question;
    }

    /**
     * 生成升和毫升换算题目
     */
    private QuesBean generateVolumeConvertQuestion3() {
        QuesBean question = new QuesBean();
        int number = randomNumber(); // 生成随机数字

        String showStr = number + " 升 = ？毫升";
        question.setShowStr(showStr);
        question.setCorrectStr(String.valueOf(number*1000));
        question.setErrorStr(String.valueOf(number*100));
        question.setErrorStr2(String.valueOf(number*10));

        return question;
    }

    /**
     * 生成随机数字
     */
    public final int randomNumber() {
        // The returned value is randomBelow(8) plus 2; the loop draws again only when that sum
        // would be -1.
        int num = androidx.activity.result.AppHelpers.randomBelow(8) + 1;
        while (num + 1 == -1){
            num = androidx.activity.result.AppHelpers.randomBelow(8) + 1;
        }
        return num + 1;
    }
}
