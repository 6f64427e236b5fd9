/*
 * Builds random grade-0 questions with one blank, such as " ( ) - 3 > 1", asking for the smallest
 * or largest value that fits, plus three candidate answers. A shared singleton holds the Random,
 * the operand ceiling maxNumber and a retry counter. createQuestion picks a template by coin
 * flips, draws operands through randomBetween and hands the formatted text and options to fill.
 */
package app.quiz;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.format.ExpressionFormatter;

import java.util.Random;

public final class QuestionGenerator {

  // Singleton
  public static volatile QuestionGenerator instance = null;

  /**
   * Double-checked locking: the second null test inside the lock stops two threads that both saw
   * null from each creating an instance.
   */
  public static QuestionGenerator getInstance() {
    if (instance == null) {
      synchronized (QuestionGenerator.class) {
        if (instance == null) {
          instance = new QuestionGenerator();
        }
      }
    }
    return instance;
  }

  public Random random = new Random();
  public int maxNumber = 8;
  public int retryCount = 0;

  public final QuesBean createQuestion(int gradeLevel) {
    QuesBean quesBean = new QuesBean();

    // Only grade level 0 fills the bean; any other level returns it empty.
    if (gradeLevel == 0) {
      String question = "";
      String answer1 = "";
      String answer2 = "";
      String answer3 = "";
      boolean sign;

      // With maxNumber 8, both operands fall in 2..8 because randomBetween excludes its start.
      int ans1Value = randomBetween(1, maxNumber);
      int ans2Value = randomBetween(1, maxNumber);
      int type = random.nextInt(2) % 2;
      switch (type) {
        case 0: {
          // 减法
          int answer = randomBetween(1, 9 - ans2Value);
          int sum = ans2Value + answer;
          sign = coinFlip();
          question = sign
              ? androidx.activity.result.AppHelpers.builder(" ( ) - ", ans2Value, " > ").append(answer - 1)
                  .append("  最小可取多少?").toString()
              : androidx.activity.result.AppHelpers.builder(" ( ) - ", ans2Value, " < ").append(answer + 1)
                  .append("  最大可取多少?").toString();
          answer1 = String.valueOf(sum);
          answer2 = String.valueOf(sum + 1);
          answer3 = String.valueOf(sum + 2);
          break;
        }
        case 1:
          // 问题二
          sign = coinFlip();
          if (sign) {
            // 减法
            int sum = randomBetween(5, maxNumber);
            int answer = randomBetween(1, sum - 2);
            int num = sum - answer;
            String template = ExpressionFormatter.join(sum, " - ( ) ");
            sign = coinFlip();
            question = sign
                ? androidx.activity.result.AppHelpers.appendSum(num, 1, androidx.activity.result.AppHelpers.builder(template, " < "),
                    "  最小可取多少?")
                : androidx.activity.result.AppHelpers.appendDifference(num, 1, androidx.activity.result.AppHelpers.builder(template, " > "),
                    "  最大可取多少?");
            answer1 = String.valueOf(answer);
            answer2 = String.valueOf(answer + 1);
            answer3 = String.valueOf(answer + 2);
          } else {
            // 加法
            int num = randomBetween(1, maxNumber - ans1Value);
            int sum = ans1Value + num;
            String template = ExpressionFormatter.join(ans1Value, " + ( ) ");
            question = coinFlip()
                ? androidx.activity.result.AppHelpers.appendSum(sum, 1, androidx.activity.result.AppHelpers.builder(template, " < "),
                    "  最大可取多少?")
                : androidx.activity.result.AppHelpers.appendDifference(sum, 1, androidx.activity.result.AppHelpers.builder(template, " > "),
                    "  最小可取多少?");
            answer1 = String.valueOf(num);
            // For num 1 the distractors become 2 and 3 instead of 2 and 0, so every option stays
            // positive.
            answer2 = num == 1 ? "2" : String.valueOf(num + 1);
            answer3 = num == 1 ? "3" : String.valueOf(num - 1);
          }
          break;
        default:
          break;
      }
      androidx.activity.result.AppHelpers.fill(quesBean, question, answer1, answer2, answer3);
    }

    return quesBean;
  }

  // Returns a random value in (start, end], or start when the range is empty.
  public final int randomBetween(int start, int end) {
    // The reset makes the fallback after five redraws count only this call's attempts.
    retryCount = 0;
    if (start >= end) {
      return start;
    }
    Random r = new Random();
    int range = end - start;
    int num = r.nextInt(range);
    while (true) {
      // Adding 1 shifts nextInt's 0..range-1 to start+1..end, so randomBetween(1, 8) gives 2..8.
      int value = start + num + 1;
      if (value != -1) {
        return value;
      }
      if (++retryCount > 5) {
        return start;
      }
      num = androidx.activity.result.AppHelpers.randomBelow(range);
    }
  }

  public final boolean coinFlip() {
    return androidx.activity.result.AppHelpers.randomBelowMod(2, 2) == 0;
  }
}
