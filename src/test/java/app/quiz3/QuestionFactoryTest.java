/*
 * Draws questions for every level of every row in QuestionBank2's level table. It checks that each
 * question is complete, that symbol and offset options are distinct and in range, that generation
 * still works under a comma-decimal default locale, and that remainder and bound answers solve
 * their questions. forEverySlot is the shared driver: it loads the bank, walks rows and levels,
 * draws DRAWS questions per slot and hands each one to a Check lambda. The lambdas append messages
 * to a shared fault list, and one assertion at the end reports them all.
 */
package app.quiz3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every configured (category, grade, level) slot of the level table, through QuestionBank2 and the
 * dispatcher as the screens reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFactoryTest {
    /**
     * Generators are random, so each slot is drawn 30 times. A slot stops drawing at its first
     * fault, so it adds at most one message.
     */
    private static final int DRAWS = 30;
    private static final List<String> SYMBOLS = Arrays.asList("+", "-", "×", "÷", "<", ">", "=");

    /**
     * An implementation reports a broken question by adding a line to faults; any addition marks
     * the slot as broken.
     */
    private interface Check {
        void check(GameConfig row, int level, QuesBean q, List<String> faults);
    }

    /** Runs check on DRAWS questions of every slot; fails listing every slot that broke it. */
    private static int forEverySlot(String onlyCategory, Check check) {
        QuestionBank2 bank = QuestionBank2.getInstance();
        bank.loadQuestions();
        List<String> faults = new ArrayList<>();
        int slots = 0;
        for (GameConfig row : bank.questions) {
            // onlyCategory is matched with contains, so a space-separated string such as "运算符号
            // 比大小" keeps rows of either category.
            if (onlyCategory != null && !onlyCategory.contains(row.categoryName)) continue;
            // Levels run from 0 to questionCount - 1, and each level counts as one slot.
            for (int level = 0; level < row.questionCount; level++) {
                slots++;
                for (int n = 0; n < DRAWS; n++) {
                    QuesBean q = bank.getQuestion(row.grade, row.categoryName, level);
                    if (q == null) {
                        faults.add(row.categoryName + " " + row.gradeName + " level " + level + ": null");
                        // A null question is reported once and ends that slot's draws.
                        break;
                    }
                    int before = faults.size();
                    check.check(row, level, q, faults);
                    // Comparing the fault count before and after the check shows whether this draw
                    // added a fault.
                    if (faults.size() > before) break;
                }
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
        // The slot count is returned so a caller can pin the size of the table.
        return slots;
    }

    private static boolean set(String s) {
        // Null, blank text and the literal text "null" all count as missing.
        return s != null && !s.trim().isEmpty() && !s.equals("null");
    }

    /**
     * One fault line: the slot, then the question, the answer and both wrong options, separated by
     * " | ".
     */
    private static String show(GameConfig row, int level, QuesBean q) {
        return row.categoryName + " " + row.gradeName + " level " + level + ": " + q.getShowStr() + " | "
                + q.getCorrectStr() + " | " + q.getErrorStr() + " | " + q.getErrorStr2();
    }

    @Test
    public void everySlotGivesACompleteQuestion() {
        int slots = forEverySlot(null, (row, level, q, faults) -> {
            boolean complete = set(q.getShowStr()) && set(q.getCorrectStr());
            if (row.categoryName.equals("神机判断")) {
                // Two buttons, 对 and 错: the answer is one and the wrong option the other.
                complete &= q.getCorrectStr().equals("对") && q.getErrorStr().equals("错")
                        || q.getCorrectStr().equals("错") && q.getErrorStr().equals("对");
            } else {
                complete &= set(q.getErrorStr()) && set(q.getErrorStr2());
            }
            if (!complete) faults.add(show(row, level, q));
        });
        // The total number of levels across all loaded rows; adding or removing a level in the
        // table changes this number.
        assertEquals(279, slots);
    }

    @Test
    public void operatorAndComparisonOptionsAreThreeDistinctSymbols() {
        forEverySlot("运算符号 比大小", (row, level, q, faults) -> {
            List<String> options = Arrays.asList(q.getCorrectStr(), q.getErrorStr(), q.getErrorStr2());
            // Options of "<", ">", "=" pass. Options of "+", "+", "-" fail because only two are
            // distinct, and any option outside SYMBOLS fails too.
            if (!SYMBOLS.containsAll(options) || new HashSet<>(options).size() != 3) faults.add(show(row, level, q));
        });
    }

    @Test
    public void offsetOptionsDifferFromTheAnswerAndStayAboveZero() {
        // The picture and sequence generators set their wrong options through the shared offset
        // rules: the answer moved up or down, never onto it, and up instead when down reaches 0.
        forEverySlot("图形算数 数字规律", (row, level, q, faults) -> {
            List<String> options = Arrays.asList(q.getCorrectStr(), q.getErrorStr(), q.getErrorStr2());
            boolean ok = new HashSet<>(options).size() == 3;
            // subList(1, 3) takes only the two wrong options, at indices 1 and 2.
            for (String wrong : options.subList(1, 3)) {
                // A wrong option that isn't a plain integer passes this part. An integer one must
                // be at least 1, so 0 or -3 is reported.
                ok &= !wrong.matches("-?\\d+") || Integer.parseInt(wrong) > 0;
            }
            if (!ok) faults.add(show(row, level, q));
        });
    }

    @Test
    public void everySlotBuildsUnderACommaLocale() {
        // The default locale is JVM-wide, so it is saved here and restored in finally for later
        // tests.
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, for example 0,5.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The decimal generators make their formats when first asked for, so they start again.
            calc.quiz.QuestionGenerator.instance = null;
            app.quiz.DecimalQuestions.instance = null;
            app.question.DecimalQuestionGenerator.instance = null;
            app.question.IntegerQuestionGenerator.instance = null;
            app.quiz.DecimalQuestionGenerator.instance = null;
            app.quiz.DecimalProductQuestions.instance = null;
            app.quiz.DecimalQuizGenerator.instance = null;
            // The empty check only requires that every slot yields a non-null question. A
            // generator that throws fails the test through forEverySlot.
            forEverySlot(null, (row, level, q, faults) -> { });
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void remainderAndBoundAnswersSolveTheirQuestions() {
        // Level 2 questions have the form "dividend op divisor", split on spaces. The answer must
        // be "quotient余remainder", so 17 ÷ 5 expects "3余2".
        for (int n = 0; n < 20000; n++) {
            QuesBean q = calc.quiz.ArithmeticQuestionFactory.getInstance().getQuestion(2);
            String[] parts = q.getShowStr().split(" ");
            int dividend = Integer.parseInt(parts[0]), divisor = Integer.parseInt(parts[2]);
            assertEquals(q.getShowStr(), dividend / divisor + "余" + dividend % divisor, q.getCorrectStr());
        }
        // "c ÷ ( ) < k" asks for the smallest whole number, "c ÷ ( ) > k" for the largest.
        Pattern bound = Pattern.compile("(\\d+) ÷ \\( \\) ([<>]) (\\d+)");
        // Each pair is {grade, level} for the 最大最小 category.
        int[][] slots = {{5, 3}, {6, 1}, {3, 0}};
        for (int[] slot : slots) {
            for (int n = 0; n < 200; n++) {
                QuesBean q = QuestionBank2.getInstance().getQuestion(slot[0], "最大最小", slot[1]);
                Matcher m = bound.matcher(q.getShowStr());
                assertTrue(q.getShowStr(), m.find());
                int c = Integer.parseInt(m.group(1)), k = Integer.parseInt(m.group(3));
                int x = Integer.parseInt(q.getCorrectStr());
                // For "<", x must satisfy c < k*x while x - 1 must not: in 20 ÷ ( ) < 3 the answer
                // is 7, since 21 > 20 and 18 ≤ 20. For ">", x must satisfy c > k*x while x + 1
                // must not: in 20 ÷ ( ) > 3 the answer is 6, since 18 < 20 and 21 ≥ 20.
                assertTrue(q.getShowStr() + " " + x, m.group(2).equals("<")
                        ? c < k * x && c >= k * (x - 1) : c > k * x && c <= k * (x + 1));
            }
        }
    }
}
