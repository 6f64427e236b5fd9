/*
 * Builds one arithmetic question, made of display text, a correct answer and two wrong answers,
 * for a category name, a grade and a question index. createQuestion switches on the category
 * string, then on the grade from 0 to 11. In most cells it hands the index to one generator
 * singleton and returns that singleton's QuesBean unchanged. Only grades 0 and 1 of '九章算术' build
 * their questions here: each lazily creates a shared picker, fills a TwoElementsQuesBean or
 * ThreeEelementsQuesBean, and copies its text and answers into the returned QuesBean as strings. A
 * category, grade or inline index with no matching case returns a QuesBean that was created and
 * never filled.
 */
package app.quiz3;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.ThreeEelementsQuesBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.TwoElementsQuesBean;

import app.question.AddSubLargeQuestionFactory;
import app.question.AddSubQuestionFactory;
import app.question.ArithmeticQuesGenerator;
import app.question.DivisionQuesGenerator;
import app.question.FractionQuestionGenerator;
import app.question.IntegerQuestionGenerator;
import app.question.MixedOpQuestionFactory;
import app.question.MulDivQuestionFactory;
import app.question.SumDiffQuesGenerator;
import app.question.TensQuesGenerator;

import app.quiz.DecimalQuestions;
import app.quiz.DecimalProductQuestions;
import app.quiz.DecimalQuizGenerator;
import app.quiz.DivideQuestionGenerator;
import app.quiz.ExpressionQuizGenerator;
import app.quiz.FractionQuestions;
import app.quiz.MixedQuestionGenerator;
import app.quiz.MultiplyQuestionGenerator;
import app.quiz.SimpleQuestionGenerator;

import app.quiz2.ArithQuesGenerator;
import app.quiz2.ArrayQuesUtils;
import app.quiz2.DecimalQuesGenerator;
import app.quiz2.DivQuesGenerator;
import app.quiz2.DivisionQuestionFactory;
import app.quiz2.JudgmentQuesGen0;
import app.quiz2.JudgmentQuesGen9;
import app.quiz2.JudgmentQuesGen10;
import app.quiz2.JudgmentQuesGen11;
import app.quiz2.MixedQuestionFactory;
import app.quiz2.SumQuestionFactory;
import app.quiz2.TenMulDivQuesGenerator;

import quiz.ArithmeticGenerator;
import quiz.CalcHelper;
import quiz.CalcQuesGenerator;
import quiz.CalcUtils;
import quiz.DecimalQuesFactory;
import quiz.IntegerQuesFactory;
import quiz.MultiplyGenerator;
import quiz.OperatorSymbolQuesGen7;
import quiz.OperatorSymbolQuesGen10;
import quiz.PercentGenerator;
import quiz.SumDifferenceGenerator;
import quiz.VoiceQuesGenerator;

import app.calc.questions.AreaQuestionFactory;
import app.calc.questions.CubicQuestionFactory;
import app.calc.questions.MassQuestionFactory;
import app.calc.questions.MeterQuestionFactory;
import app.calc.questions.MetricQuestionFactory;
import app.calc.questions.TimeQuestionFactory;
import app.calc.questions.UnitConvertQuesGen0;
import app.calc.questions.VolumeQuestionFactory;
import app.calc.questions.WeightQuestionFactory;
import app.calc.questions.YuanJiaoQuestionFactory;

import app.quiz4.AppleQuesGenerator;
import app.quiz4.DivideQuesFactory;
import app.quiz4.FruitQuestionFactory;
import app.quiz4.MixedOperationQuestions;
import app.quiz4.MultiplyQuesFactory;
import app.quiz4.QuesGenerator;
import app.quiz4.QuesGenerator2;
import app.quiz4.SimpleFruitQuestions;

import app.puzzle.DifferenceQuesFactory;
import app.puzzle.DifferenceSeriesQuestion;
import app.puzzle.MixedSeriesQuestion;
import app.puzzle.PatternQuesFactory;
import app.puzzle.ProductQuestionGenerator;
import app.puzzle.RatioSeriesQuestion;
import app.puzzle.SequenceQuestionGenerator;
import app.puzzle.SimpleSequenceGenerator;
import app.puzzle.StepSequenceGenerator;
import app.puzzle.TermCountProductAltQuestion;
import app.puzzle.TermCountProductQuestion;
import app.puzzle.WideProductQuestionGenerator;

import calc.quiz.ArithmeticQuestionFactory;
import calc.quiz.BasicQuesGenerator;
import calc.quiz.ExcludingPicker;
import calc.quiz.QuestionFactory2;
import calc.quiz.QuestionGenerator3;
import calc.quiz.RandomPicker;
import calc.quiz.TwoElementQuestionFactory;

/**
 * createQuestion reads no fields of this object, so its output depends only on its arguments and
 * on the pickers and generator singletons it calls.
 */
public final class QuestionFactory {
    /**
     * Public static slot for a shared QuestionFactory. Because it is volatile, a reference written
     * by one thread is seen by threads that read it afterwards. createQuestion never reads this
     * slot.
     */
    public static volatile QuestionFactory instance;

    /**
     * Returns one question for the category and grade in gameConfig and for the slot number index.
     * gameConfig must not be null, and neither may its categoryName, because a Java switch on a
     * null String throws NullPointerException. Delegated cells pass index through unchanged,
     * except one that ignores it. The two inline cells use index to choose among fixed question
     * types: 0 to 3 for grade 0 and 0 to 5 for grade 1.
     */
    public QuesBean createQuestion(GameConfig gameConfig, int index) {
        // Matched literally against the eight case labels below, so any difference in spelling or
        // whitespace selects no branch and the unfilled default is returned.
        String type = gameConfig.categoryName;
        // Key of the inner switch. Every category lists grades 0 to 11 and has no default, so any
        // other value calls no generator.
        int gameScene = gameConfig.grade;
        // Default result, returned unfilled when nothing matches. The inline grades replace it
        // with another new QuesBean before filling it, so nothing leaks between branches.
        QuesBean quesBean = new QuesBean();
        // Scratch value for the inline branches. Each branch assigns it before reading it. It ends
        // as the correct answer, and both wrong answers are derived from it.
        int tempResult;
        // Every category case ends with break, so one category's generator never overwrites
        // another category's result.
        switch (type) {
            // Each grade hands index to one singleton from app.question and keeps whatever
            // QuesBean it returns.
            case "比大小":
                switch (gameScene) {
                    case 0:
                        quesBean = AddSubQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 1:
                        quesBean = AddSubLargeQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 2:
                        quesBean = MixedOpQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 3:
                        quesBean = ArithmeticQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 4:
                        quesBean = SumDiffQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 5:
                        quesBean = DivisionQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 6:
                        quesBean = TensQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 7:
                        // Named with its package because app.quiz also has a
                        // DecimalQuestionGenerator, which is used under '最大最小' grade 11. The full
                        // name keeps the two apart.
                        quesBean = app.question.DecimalQuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 8:
                        quesBean = IntegerQuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 9:
                        quesBean = FractionQuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 10:
                        quesBean = MulDivQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 11:
                        // Named with its package because calc.quiz also defines a
                        // PercentQuestionFactory, which is used under '九章算术' grade 11.
                        quesBean = app.question.PercentQuestionFactory.getInstance().createQuestion(index);
                        break;
                }
                // Ends the '比大小' case. Without it, control would fall into '九章算术' and overwrite
                // the question just built.
                break;
            // Grades 0 and 1 build questions inline from a picker. Grades 2 to 11 delegate to
            // singletons in calc.quiz.
            case "九章算术":
                switch (gameScene) {
                    case 0:
                        // Lazy creation of the shared RandomPicker. The outer check skips the lock
                        // once an instance exists. The inner check, inside the lock, stops a
                        // thread that waited on the lock from replacing an instance that another
                        // thread created meanwhile.
                        if (RandomPicker.instance == null) {
                            synchronized (RandomPicker.class) {
                                if (RandomPicker.instance == null) {
                                    RandomPicker.instance = new RandomPicker();
                                }
                            }
                        }
                        // nextInRange is called on this shared instance, while coinFlip is called
                        // statically on the RandomPicker class.
                        RandomPicker picker = RandomPicker.instance;
                        // Fresh result for this grade. An index outside 0 to 3 matches no case and
                        // returns it unfilled.
                        quesBean = new QuesBean();
                        // Index 0 gives two numbers joined by '+' or '-'; 1 gives three numbers
                        // added; 2 gives three numbers with each operator chosen by a flip; 3
                        // gives three numbers subtracted.
                        switch (index) {
                            case 0: {
                                //9以内的加减法，部分题目含0
                                TwoElementsQuesBean twoElementsQuesBean = new TwoElementsQuesBean();
                                // An upper bound of 8 keeps the addition bound 9 - element2 at 1
                                // or more, so element1 always has a range to be drawn from.
                                twoElementsQuesBean.setElement2(picker.nextInRange(1, 8));
                                int element2 = twoElementsQuesBean.getElement2();
                                // For now showStr holds only element2. The normal branches below
                                // put element1 and the operator in front of it, so this step must
                                // come first.
                                twoElementsQuesBean.setShowStr(String.valueOf(element2));
                                //随机生成符号 加 减
                                if (RandomPicker.coinFlip()) {
                                    twoElementsQuesBean.setSymbol1("+");
                                } else {
                                    twoElementsQuesBean.setSymbol1("-");
                                }
                                // The flip above chose the operator. This one chooses between a
                                // normal question, when true, and a variant where one operand
                                // becomes 0.
                                if (RandomPicker.coinFlip()) {
                                    if (twoElementsQuesBean.getSymbol1().equals("+")) {
                                        // Bounding element1 by 9 - element2 keeps the sum within
                                        // 9. For example, element2 = 3 allows element1 up to 6,
                                        // and element1 = 4 gives '4 + 3 = ?' with result 7.
                                        twoElementsQuesBean.setElement1(picker.nextInRange(1, 9 - element2));
                                        tempResult = twoElementsQuesBean.getElement1() + element2;
                                        twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " + " + twoElementsQuesBean.getShowStr() + " = ?");
                                    } else {
                                        // A lower bound of element2 keeps the difference at 0 or
                                        // more. For example, element2 = 3 and element1 = 8 give '8
                                        // - 3 = ?' with result 5.
                                        twoElementsQuesBean.setElement1(picker.nextInRange(element2, 9));
                                        tempResult = twoElementsQuesBean.getElement1() - element2;
                                        twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " - " + twoElementsQuesBean.getShowStr() + " = ?");
                                    }
                                } else if (twoElementsQuesBean.getSymbol1().equals("+")) {
                                    // Zero variant for '+': element1 is drawn as for a normal sum,
                                    // then a flip replaces element1 or element2 with 0, so the
                                    // answer equals the operand that was kept.
                                    twoElementsQuesBean.setElement1(picker.nextInRange(1, 9 - element2));
                                    //随机把其中一个数换成0
                                    if (RandomPicker.coinFlip()) {
                                        twoElementsQuesBean.setElement1(0);
                                    } else {
                                        twoElementsQuesBean.setElement2(0);
                                    }
                                    tempResult = twoElementsQuesBean.getElement1() + twoElementsQuesBean.getElement2();
                                    // Built from getElement2 rather than showStr, because element2
                                    // may now be 0 while showStr still holds its earlier value.
                                    twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " + " + twoElementsQuesBean.getElement2() + " = ?");
                                } else {
                                    // Zero variant for '-': element1 is drawn at or above
                                    // element2, then element2 is set to 0, so the question reads
                                    // 'element1 - 0' and the answer is element1.
                                    twoElementsQuesBean.setElement1(picker.nextInRange(element2, 9));
                                    twoElementsQuesBean.setElement2(0);
                                    tempResult = twoElementsQuesBean.getElement1() - twoElementsQuesBean.getElement2();
                                    twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " - " + twoElementsQuesBean.getElement2() + " = ?");
                                }
                                // Debug log of the correct answer under the tag TAG. It has no
                                // effect on the question.
                                Log.d("TAG", "createQuesGardeOne: " + tempResult);
                                // The wrong answers below use fixed offsets chosen by the size of
                                // the result, so neither equals the result and small results stay
                                // non-negative. A result of 9 gives 7 and 8, 2 gives 4 and 7, 0
                                // gives 2 and 5, and 5 gives 6 and 3.
                                twoElementsQuesBean.setResult(tempResult);
                                //生成答错的结果
                                if (tempResult >= 9) {
                                    twoElementsQuesBean.setWrongResult(tempResult - 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult <= 2) {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult + 5);
                                } else {
                                    twoElementsQuesBean.setWrongResult(tempResult + 1);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 2);
                                }
                                // Only strings leave the inline builder: the display text, the
                                // correct answer and the two wrong answers go into the returned
                                // QuesBean, and the typed element bean is then dropped.
                                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                                break;
                            }
                            case 1: {
                                //连加题型 15以内
                                ThreeEelementsQuesBean threeEelementsQuesBean = new ThreeEelementsQuesBean();
                                // In this grade, symbol2 names the operator between element1 and
                                // element2, and symbol1 names the one before element3.
                                threeEelementsQuesBean.setSymbol2("+");
                                threeEelementsQuesBean.setElement1(picker.nextInRange(1, 9));
                                // element2 is bounded by 14 - element1, so the first sum is at
                                // most 14. With element1 = 7, element2 comes from 1 to 7.
                                threeEelementsQuesBean.setElement2(picker.nextInRange(1, 14 - threeEelementsQuesBean.getElement1()));
                                tempResult = threeEelementsQuesBean.getElement1() + threeEelementsQuesBean.getElement2();
                                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " + " + threeEelementsQuesBean.getElement2());
                                // symbol1 is fixed to '+' just before the check, so this question
                                // type adds its third operand.
                                threeEelementsQuesBean.setSymbol1("+");
                                if (threeEelementsQuesBean.getSymbol1().equals("+")) {
                                    // Bounding element3 by 15 - tempResult keeps the total within
                                    // 15. Since the first sum is at most 14, the bound is at least
                                    // 1. For example, 6 + 5 = 11 allows element3 up to 4, and 3
                                    // gives '6 + 5 + 3 = ?' = 14, with wrong answers 12 and 13.
                                    threeEelementsQuesBean.setElement3(picker.nextInRange(1, 15 - tempResult));
                                    tempResult = tempResult + threeEelementsQuesBean.getElement3();
                                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " + " + threeEelementsQuesBean.getElement3() + " = ?");
                                } else {
                                    tempResult = 0;
                                }
                                threeEelementsQuesBean.setResult(tempResult);
                                //生成答错的结果
                                if (tempResult >= 9) {
                                    threeEelementsQuesBean.setWrongResult(tempResult - 2);
                                    threeEelementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult <= 2) {
                                    threeEelementsQuesBean.setWrongResult(tempResult + 2);
                                    threeEelementsQuesBean.setWrongResult2(tempResult + 5);
                                } else {
                                    threeEelementsQuesBean.setWrongResult(tempResult + 1);
                                    threeEelementsQuesBean.setWrongResult2(tempResult - 2);
                                }
                                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                                break;
                            }
                            case 2: {
                                //连加连减题型 9以内三个数
                                ThreeEelementsQuesBean threeEelementsQuesBean = new ThreeEelementsQuesBean();
                                //随机生成符号 加 减
                                if (RandomPicker.coinFlip()) {
                                    threeEelementsQuesBean.setSymbol2("+");
                                } else {
                                    threeEelementsQuesBean.setSymbol2("-");
                                }
                                // symbol2, flipped above, decides the first operator. Capping
                                // element1 at 7 keeps the bound 8 - element1 at 1 or more, and the
                                // sum drawn here stays within 8 so a third addend still fits
                                // within 9.
                                threeEelementsQuesBean.setElement1(picker.nextInRange(1, 7));
                                threeEelementsQuesBean.setElement2(picker.nextInRange(1, 8 - threeEelementsQuesBean.getElement1()));
                                tempResult = threeEelementsQuesBean.getElement1() + threeEelementsQuesBean.getElement2();
                                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " + " + threeEelementsQuesBean.getElement2());
                                if (threeEelementsQuesBean.getSymbol2().equals("-")) {
                                    // For '-', element2 is drawn again below element1 so the first
                                    // difference is at least 1. showStr is rebuilt so it matches
                                    // the new element2.
                                    threeEelementsQuesBean.setElement2(picker.nextInRange(1, threeEelementsQuesBean.getElement1() - 1));
                                    tempResult = threeEelementsQuesBean.getElement1() - threeEelementsQuesBean.getElement2();
                                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " - " + threeEelementsQuesBean.getElement2());
                                }
                                //随机生成符号 加 减
                                if (RandomPicker.coinFlip()) {
                                    threeEelementsQuesBean.setSymbol1("+");
                                } else {
                                    threeEelementsQuesBean.setSymbol1("-");
                                }
                                // symbol1, flipped just above, is the operator in front of
                                // element3.
                                if (threeEelementsQuesBean.getSymbol1().equals("+")) {
                                    // When adding, element3 is bounded by 9 - tempResult so the
                                    // total stays within 9.
                                    threeEelementsQuesBean.setElement3(picker.nextInRange(1, 9 - tempResult));
                                    tempResult = tempResult + threeEelementsQuesBean.getElement3();
                                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " + " + threeEelementsQuesBean.getElement3() + " = ?");
                                } else {
                                    // When subtracting, element3 is bounded by tempResult - 1 so
                                    // the answer stays at least 1. For example, 5 + 2 = 7 allows
                                    // element3 up to 6, and 4 gives '5 + 2 - 4 = ?' = 3, with
                                    // wrong answers 4 and 1.
                                    threeEelementsQuesBean.setElement3(picker.nextInRange(1, tempResult - 1));
                                    tempResult = tempResult - threeEelementsQuesBean.getElement3();
                                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " - " + threeEelementsQuesBean.getElement3() + " = ?");
                                }
                                // Uses the same size-based offsets as index 0. A result of 9 gives
                                // 7 and 8.
                                threeEelementsQuesBean.setResult(tempResult);
                                //生成答错的结果
                                if (tempResult >= 9) {
                                    threeEelementsQuesBean.setWrongResult(tempResult - 2);
                                    threeEelementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult <= 2) {
                                    threeEelementsQuesBean.setWrongResult(tempResult + 2);
                                    threeEelementsQuesBean.setWrongResult2(tempResult + 5);
                                } else {
                                    threeEelementsQuesBean.setWrongResult(tempResult + 1);
                                    threeEelementsQuesBean.setWrongResult2(tempResult - 2);
                                }
                                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                                break;
                            }
                            case 3: {
                                //连减题型 20以内
                                ThreeEelementsQuesBean threeEelementsQuesBean = new ThreeEelementsQuesBean();
                                // Both operators are '-' in this question type.
                                threeEelementsQuesBean.setSymbol2("-");
                                threeEelementsQuesBean.setElement1(picker.nextInRange(1, 20));
                                threeEelementsQuesBean.setElement2(picker.nextInRange(1, 20 - threeEelementsQuesBean.getElement1()));
                                // This draw replaces element2, bounding it by element1 - 1 so the
                                // first difference is positive. For example, element1 = 15 and
                                // element2 = 6 leave 9.
                                threeEelementsQuesBean.setElement2(picker.nextInRange(1, threeEelementsQuesBean.getElement1() - 1));
                                tempResult = threeEelementsQuesBean.getElement1() - threeEelementsQuesBean.getElement2();
                                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " - " + threeEelementsQuesBean.getElement2());
                                threeEelementsQuesBean.setSymbol1("-");
                                // element3 is bounded by the first difference itself, so the
                                // answer can reach 0. For example, 15 - 6 - 9 = 0 gives wrong
                                // answers 2 and 5, while 15 - 6 - 4 = 5 gives 6 and 3.
                                threeEelementsQuesBean.setElement3(picker.nextInRange(1, tempResult));
                                tempResult = tempResult - threeEelementsQuesBean.getElement3();
                                threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getShowStr() + " - " + threeEelementsQuesBean.getElement3() + " = ?");
                                threeEelementsQuesBean.setResult(tempResult);
                                //生成答错的结果
                                if (tempResult >= 9) {
                                    threeEelementsQuesBean.setWrongResult(tempResult - 2);
                                    threeEelementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult <= 2) {
                                    threeEelementsQuesBean.setWrongResult(tempResult + 2);
                                    threeEelementsQuesBean.setWrongResult2(tempResult + 5);
                                } else {
                                    threeEelementsQuesBean.setWrongResult(tempResult + 1);
                                    threeEelementsQuesBean.setWrongResult2(tempResult - 2);
                                }
                                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                                break;
                            }
                        }
                        // Ends grade 0. Without it, control would fall into grade 1 and replace
                        // this question with one built by the ExcludingPicker.
                        break;
                    case 1:
                        // Same lazy, lock-guarded creation as for RandomPicker, here for the
                        // shared ExcludingPicker.
                        if (ExcludingPicker.instance == null) {
                            synchronized (ExcludingPicker.class) {
                                if (ExcludingPicker.instance == null) {
                                    ExcludingPicker.instance = new ExcludingPicker();
                                }
                            }
                        }
                        // Unlike RandomPicker, coinFlip is called on this instance. Every draw
                        // below goes through nextExcluding. All of them pass -1 as the third
                        // argument except one, which passes tempResult.
                        ExcludingPicker excludingPicker = ExcludingPicker.instance;
                        // Fresh result for this grade. An index outside 0 to 5 returns it
                        // unfilled.
                        quesBean = new QuesBean();
                        // Index 0 mixes two- and three-number sums and differences. Index 1 adds a
                        // digit to, or takes it from, a whole ten. Index 2 combines two whole
                        // tens. Index 3 adds a digit to a two-digit number. Index 4 takes a digit
                        // from one. Index 5 builds a three-number question with brackets.
                        switch (index) {
                            case 0: {
                                //随机选择两个数或三个数的题型
                                if (excludingPicker.coinFlip()) {
                                    TwoElementsQuesBean twoElementsQuesBean = new TwoElementsQuesBean();
                                    //随机生成符号 加 减
                                    if (excludingPicker.coinFlip()) {
                                        // A second flip picks the operator for the two-operand
                                        // question. For addition, element1 is drawn from 1 to 9.
                                        twoElementsQuesBean.setElement1(excludingPicker.nextExcluding(1, 9, -1));
                                        twoElementsQuesBean.setSymbol1("+");
                                        // element2 starts at 10 - element1, so the sum is at least
                                        // 10 and crosses ten. For example, element1 = 4 lets
                                        // element2 run from 6 to 9, and 8 gives '4 + 8 = ?' = 12.
                                        twoElementsQuesBean.setElement2(excludingPicker.nextExcluding(10 - twoElementsQuesBean.getElement1(), 9, -1));
                                        tempResult = twoElementsQuesBean.getElement1() + twoElementsQuesBean.getElement2();
                                        twoElementsQuesBean.setResult(tempResult);
                                    } else {
                                        // For subtraction, element2 is the one-digit subtrahend
                                        // and is drawn first, because element1 depends on it.
                                        twoElementsQuesBean.setElement2(excludingPicker.nextExcluding(1, 9, -1));
                                        twoElementsQuesBean.setSymbol1("-");
                                        // element1 is 10 plus a ones digit below element2, so the
                                        // subtraction needs borrowing. For example, element2 = 7
                                        // lets element1 run from 10 to 16, and 13 gives '13 - 7 =
                                        // ?' = 6.
                                        twoElementsQuesBean.setElement1(excludingPicker.nextExcluding(0, twoElementsQuesBean.getElement2() - 1, -1) + 10);
                                        tempResult = twoElementsQuesBean.getElement1() - twoElementsQuesBean.getElement2();
                                        twoElementsQuesBean.setResult(tempResult);
                                    }

                                    // The display text is assembled after the branch, so it uses
                                    // whichever operator and operands were chosen.
                                    twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " " + twoElementsQuesBean.getSymbol1() + " " + twoElementsQuesBean.getElement2() + " = ?");
                                    //生成答错的结果
                                    twoElementsQuesBean.setWrongResult(excludingPicker.nextExcluding(1, 20, tempResult));
                                    // Both wrong answers end up as fixed offsets. Results above 2
                                    // get +2 and -1, so 12 gives 14 and 11. Results of 2 or less
                                    // get +2 and +4, so 1 gives 3 and 5. Neither equals the
                                    // result, and neither goes negative.
                                    if (tempResult > 2) {
                                        twoElementsQuesBean.setWrongResult(tempResult + 2);
                                        twoElementsQuesBean.setWrongResult2(tempResult - 1);
                                    } else if (tempResult >= 20) {
                                        twoElementsQuesBean.setWrongResult(tempResult - 1);
                                        twoElementsQuesBean.setWrongResult2(tempResult - 2);
                                    } else {
                                        twoElementsQuesBean.setWrongResult(tempResult + 2);
                                        twoElementsQuesBean.setWrongResult2(tempResult + 4);
                                    }

                                    quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                                    quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                                    quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                                    quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                                } else {
                                    //三个元素
                                    ThreeEelementsQuesBean threeEelementsQuesBean = new ThreeEelementsQuesBean();
                                    //第一个符号为 加
                                    if (excludingPicker.coinFlip()) {
                                        // symbol1 is the first operator here. symbol2 is chosen
                                        // later from the size of the first partial result.
                                        threeEelementsQuesBean.setSymbol1("+");
                                        //生成第一个元素
                                        threeEelementsQuesBean.setElement1(excludingPicker.nextExcluding(1, 9, -1));
                                        //生成第二个元素
                                        threeEelementsQuesBean.setElement2(excludingPicker.nextExcluding(1, 9, -1));
                                        //计算两数之和
                                        int temp = threeEelementsQuesBean.getElement1() + threeEelementsQuesBean.getElement2();
                                        // If the first two addends sum to less than 10, the third
                                        // addend is sized to carry the total past ten.
                                        if (threeEelementsQuesBean.getElement1() + threeEelementsQuesBean.getElement2() < 10) {
                                            threeEelementsQuesBean.setSymbol2("+");
                                            //生成第三个元素
                                            threeEelementsQuesBean.setElement3(excludingPicker.nextExcluding(10, temp + 10 - 1, -1) - (threeEelementsQuesBean.getElement1() + threeEelementsQuesBean.getElement2()));
                                            // A value from 10 to temp + 9 was drawn and temp
                                            // subtracted, so element3 runs from 10 - temp to 9 and
                                            // the total lands between 10 and temp + 9. For
                                            // example, 3 + 4 = 7 with a draw of 13 gives element3
                                            // = 6 and '3 + 4 + 6 = ?' = 13.
                                            tempResult = threeEelementsQuesBean.getElement1() + threeEelementsQuesBean.getElement2() + threeEelementsQuesBean.getElement3();
                                        } else {
                                            // For a sum of 10 or more, a false flip subtracts an
                                            // element3 from 1 to temp, leaving 0 or more, and a
                                            // true flip adds at most 20 - temp. For example, 8 + 5
                                            // = 13 minus 6 gives 7.
                                            if (!excludingPicker.coinFlip()) {
                                                threeEelementsQuesBean.setSymbol2("-");
                                                threeEelementsQuesBean.setElement3(excludingPicker.nextExcluding(1, temp, -1));
                                                tempResult = temp - threeEelementsQuesBean.getElement3();
                                            } else {
                                                threeEelementsQuesBean.setSymbol2("+");
                                                //生成第三个元素
                                                threeEelementsQuesBean.setElement3(excludingPicker.nextExcluding(1, 20 - threeEelementsQuesBean.getElement1() - threeEelementsQuesBean.getElement2(), -1));
                                                // Adding on this branch keeps the total within 20.
                                                // For example, 9 + 6 = 15 plus a third addend of at
                                                // most 5.
                                                tempResult = temp + threeEelementsQuesBean.getElement3();
                                            }
                                        }

                                    } else {
                                        // Here the first operator is '-'. element2 is drawn before
                                        // element1, and element1 then comes from 10 to 19.
                                        threeEelementsQuesBean.setSymbol1("-");
                                        //十几减几
                                        //被减数范围10-19
                                        //第二个元素范围1-9
                                        threeEelementsQuesBean.setElement2(excludingPicker.nextExcluding(1, 9, -1));
                                        // A minuend from 10 to 19 minus a digit from 1 to 9 leaves
                                        // temp between 1 and 18.
                                        threeEelementsQuesBean.setElement1(excludingPicker.nextExcluding(10, 19, -1));
                                        //计算结果
                                        int temp = threeEelementsQuesBean.getElement1() - threeEelementsQuesBean.getElement2();
                                        //结果如果不小于10
                                        if (temp >= 10) {
                                            // When temp is still 10 or more, a second subtraction
                                            // brings the answer down to one digit.
                                            threeEelementsQuesBean.setSymbol2("-");
                                            //生成第三个元素
                                            threeEelementsQuesBean.setElement3(temp - excludingPicker.nextExcluding(1, 9, -1));
                                            // element3 was set to temp minus a digit from 1 to 9,
                                            // so the answer equals that digit. For example, 17 - 3
                                            // = 14 with a draw of 5 gives element3 = 9 and '17 - 3
                                            // - 9 = ?' = 5.
                                            tempResult = temp - threeEelementsQuesBean.getElement3();
                                        } else {
                                            // When temp is below 10, a false flip subtracts up to
                                            // temp and a true flip adds up to 20 - temp, so the
                                            // answer stays between 0 and 20.
                                            if (!excludingPicker.coinFlip()) {
                                                threeEelementsQuesBean.setSymbol2("-");
                                                threeEelementsQuesBean.setElement3(excludingPicker.nextExcluding(1, temp, -1));
                                                tempResult = temp - threeEelementsQuesBean.getElement3();
                                            } else {
                                                threeEelementsQuesBean.setSymbol2("+");
                                                //生成第三个元素
                                                threeEelementsQuesBean.setElement3(excludingPicker.nextExcluding(1, 20 - temp, -1));
                                                tempResult = temp + threeEelementsQuesBean.getElement3();
                                            }
                                        }
                                    }
                                    // The wrong answers follow the same offset rule as the
                                    // two-operand case. 13 gives 15 and 12, and 0 gives 2 and 4.
                                    threeEelementsQuesBean.setResult(tempResult);
                                    //生成答错的结果
                                    if (tempResult > 2) {
                                        threeEelementsQuesBean.setWrongResult(tempResult + 2);
                                        threeEelementsQuesBean.setWrongResult2(tempResult - 1);
                                    } else if (tempResult >= 20) {
                                        threeEelementsQuesBean.setWrongResult(tempResult - 1);
                                        threeEelementsQuesBean.setWrongResult2(tempResult - 2);
                                    } else {
                                        threeEelementsQuesBean.setWrongResult(tempResult + 2);
                                        threeEelementsQuesBean.setWrongResult2(tempResult + 4);
                                    }
                                    // Display order is element1, symbol1, element2, symbol2,
                                    // element3. It is assembled only now because both operators
                                    // are settled inside the branches above.
                                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " " + threeEelementsQuesBean.getSymbol1() + " " + threeEelementsQuesBean.getElement2() + " " + threeEelementsQuesBean.getSymbol2() + " " + threeEelementsQuesBean.getElement3() + " = ?");
                                    quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                                    quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                                    quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                                    quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                                }
                                break;
                            }
                            case 1: {
                                //整十数加减一位数
                                TwoElementsQuesBean twoElementsQuesBean = new TwoElementsQuesBean();
                                // symbol1 starts as '+' and is switched to '-' only in the
                                // subtraction branch, so both branches can share the same display
                                // format.
                                twoElementsQuesBean.setSymbol1("+");
                                // A digit times 10 gives a whole ten from 10 to 90.
                                twoElementsQuesBean.setElement1(excludingPicker.nextExcluding(1, 9, -1) * 10);
                                // The flip below chooses add or subtract. 40 + 7 = 47 gives wrong
                                // answers 49 and 46, and 40 - 7 = 33 gives 35 and 32. 10 - 9 = 1
                                // falls into the small-result offsets and gives 3 and 5.
                                twoElementsQuesBean.setElement2(excludingPicker.nextExcluding(1, 9, -1));
                                //随机生成符号 加 减
                                if (excludingPicker.coinFlip()) {
                                    tempResult = twoElementsQuesBean.getElement1() + twoElementsQuesBean.getElement2();
                                    twoElementsQuesBean.setResult(tempResult);
                                    twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " " + twoElementsQuesBean.getSymbol1() + " " + twoElementsQuesBean.getElement2() + " = ?");
                                } else {
                                    twoElementsQuesBean.setSymbol1("-");
                                    tempResult = twoElementsQuesBean.getElement1() - twoElementsQuesBean.getElement2();
                                    twoElementsQuesBean.setResult(tempResult);
                                    twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " " + twoElementsQuesBean.getSymbol1() + " " + twoElementsQuesBean.getElement2() + " = ?");
                                }
                                //生成答错的结果
                                if (tempResult > 2) {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult >= 99) {
                                    twoElementsQuesBean.setWrongResult(tempResult - 1);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 2);
                                } else {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult + 4);
                                }

                                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                                break;
                            }
                            case 2: {
                                //整十数加减整十数
                                TwoElementsQuesBean twoElementsQuesBean = new TwoElementsQuesBean();
                                // The operands are kept as digits and scaled by 10 only for the
                                // result and the display text. The bean's element1 and element2
                                // are never set in this type.
                                int temp1, temp2;
                                if (excludingPicker.coinFlip()) {
                                    twoElementsQuesBean.setSymbol1("+");
                                    // Capping temp1 at 8 keeps the bound 9 - temp1 at 1 or more,
                                    // so the two tens sum to at most 90. For example, 3 and 5 give
                                    // '30 + 50 = ?' = 80, with wrong answers 82 and 79.
                                    temp1 = excludingPicker.nextExcluding(1, 8, -1);
                                    temp2 = excludingPicker.nextExcluding(1, 9 - temp1, -1);
                                    twoElementsQuesBean.setResult((temp1 + temp2) * 10);
                                } else {
                                    twoElementsQuesBean.setSymbol1("-");
                                    temp1 = excludingPicker.nextExcluding(1, 9, -1);
                                    // temp2 is bounded by temp1, so the difference is 0 or more.
                                    // Equal digits give 0, which takes the small-result offsets
                                    // and gives wrong answers 2 and 4.
                                    temp2 = excludingPicker.nextExcluding(1, temp1, -1);
                                    twoElementsQuesBean.setResult((temp1 - temp2) * 10);
                                }
                                // The result was stored already scaled, so the wrong answers are
                                // offsets in ones, not tens. For example, 60 gives 62 and 59.
                                tempResult = twoElementsQuesBean.getResult();
                                //生成答错的结果
                                if (tempResult > 2) {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult >= 99) {
                                    twoElementsQuesBean.setWrongResult(tempResult - 1);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 2);
                                } else {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult + 4);
                                }
                                // Built only from temp1, temp2 and symbol1, so writing it after
                                // the wrong answers does not change the output.
                                twoElementsQuesBean.setShowStr(temp1 * 10 + " " + twoElementsQuesBean.getSymbol1() + " " + temp2 * 10 + " = ?");
                                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                                break;
                            }

                            case 3: {
                                //两位数加一位数 和不超过99
                                TwoElementsQuesBean twoElementsQuesBean = new TwoElementsQuesBean();
                                // Capping element1 at 98 leaves room to add at least 1 without
                                // passing 99.
                                twoElementsQuesBean.setElement1(excludingPicker.nextExcluding(10, 98, -1));
                                int temp = excludingPicker.nextExcluding(1, 9, -1);
                                // If adding the digit would reach 100, element2 becomes 99 -
                                // element1 so the sum is exactly 99. For example, 95 with a digit
                                // of 7 gives element2 = 4 and '95 + 4 = ?' = 99, with wrong
                                // answers 101 and 98.
                                if (twoElementsQuesBean.getElement1() + temp >= 100) {
                                    twoElementsQuesBean.setElement2(99 - twoElementsQuesBean.getElement1());
                                } else {
                                    twoElementsQuesBean.setElement2(temp);
                                }
                                tempResult = twoElementsQuesBean.getElement1() + twoElementsQuesBean.getElement2();
                                twoElementsQuesBean.setResult(tempResult);
                                twoElementsQuesBean.setSymbol1("+");
                                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " + " + twoElementsQuesBean.getElement2() + " = ?");
                                //生成答错的结果
                                if (tempResult > 2) {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult >= 99) {
                                    twoElementsQuesBean.setWrongResult(tempResult - 1);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 2);
                                } else {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult + 4);
                                }

                                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                                break;
                            }
                            case 4: {
                                //两位数减一位数
                                TwoElementsQuesBean twoElementsQuesBean = new TwoElementsQuesBean();
                                // A two-digit minuend and a one-digit subtrahend, so the result
                                // stays positive. For example, 52 - 8 = 44 gives wrong answers 46
                                // and 43.
                                twoElementsQuesBean.setElement1(excludingPicker.nextExcluding(10, 99, -1));
                                twoElementsQuesBean.setElement2(excludingPicker.nextExcluding(1, 9, -1));
                                tempResult = twoElementsQuesBean.getElement1() - twoElementsQuesBean.getElement2();
                                twoElementsQuesBean.setResult(tempResult);
                                twoElementsQuesBean.setSymbol1("-");
                                twoElementsQuesBean.setShowStr(twoElementsQuesBean.getElement1() + " - " + twoElementsQuesBean.getElement2() + " = ?");
                                //生成答错的结果
                                if (tempResult > 2) {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult >= 99) {
                                    twoElementsQuesBean.setWrongResult(tempResult - 1);
                                    twoElementsQuesBean.setWrongResult2(tempResult - 2);
                                } else {
                                    twoElementsQuesBean.setWrongResult(tempResult + 2);
                                    twoElementsQuesBean.setWrongResult2(tempResult + 4);
                                }

                                quesBean.setShowStr(twoElementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(twoElementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(twoElementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(twoElementsQuesBean.getWrongResult2()));
                                break;
                            }
                            case 5: {
                                //带括号的三个数加减法 20以内
                                ThreeEelementsQuesBean threeEelementsQuesBean = new ThreeEelementsQuesBean();
                                // The bracket flag is stored as the string 'true'. Inside this
                                // type, symbol2 is the operator inside the brackets and symbol1
                                // the one between element1 and the bracket.
                                threeEelementsQuesBean.setContainsBrackets("true");
                                //随机生成符号 加 减
                                if (excludingPicker.coinFlip()) {
                                    threeEelementsQuesBean.setSymbol2("+");
                                } else {
                                    threeEelementsQuesBean.setSymbol2("-");
                                }
                                // This first pick of element2, and the flip just above, are
                                // replaced in both branches of the next flip.
                                threeEelementsQuesBean.setElement2(excludingPicker.nextExcluding(1, 20, -1));
                                // This flip settles the operator inside the brackets. Each branch
                                // assigns symbol2 and element2 again, so only these values reach
                                // the question.
                                if (excludingPicker.coinFlip()) {
                                    threeEelementsQuesBean.setSymbol2("+");
                                    // For a bracket sum, element2 is at most 18 and element3 at
                                    // most 19 - element2, which keeps the sum within 19 and leaves
                                    // room for element1.
                                    threeEelementsQuesBean.setElement2(excludingPicker.nextExcluding(1, 18, -1));
                                    threeEelementsQuesBean.setElement3(excludingPicker.nextExcluding(1, 19 - threeEelementsQuesBean.getElement2(), -1));
                                    // For now showStr holds only the bracket, padded with spaces
                                    // inside and out. The outer operand is put in front once
                                    // symbol1 is known.
                                    threeEelementsQuesBean.setShowStr(" ( " + threeEelementsQuesBean.getElement2() + " + " + threeEelementsQuesBean.getElement3() + " ) ");
                                    tempResult = threeEelementsQuesBean.getElement2() + threeEelementsQuesBean.getElement3();
                                } else {
                                    threeEelementsQuesBean.setSymbol2("-");
                                    // For a bracket difference, element2 runs from 5 to 18 and
                                    // element3 stays below element2, which keeps the difference at
                                    // least 1.
                                    threeEelementsQuesBean.setElement2(excludingPicker.nextExcluding(5, 18, -1));
                                    threeEelementsQuesBean.setElement3(excludingPicker.nextExcluding(1, threeEelementsQuesBean.getElement2() - 1, -1));
                                    threeEelementsQuesBean.setShowStr(" ( " + threeEelementsQuesBean.getElement2() + " - " + threeEelementsQuesBean.getElement3() + " ) ");
                                    tempResult = threeEelementsQuesBean.getElement2() - threeEelementsQuesBean.getElement3();
                                }
                                //随机生成符号 加 减
                                if (excludingPicker.coinFlip()) {
                                    threeEelementsQuesBean.setSymbol1("+");
                                } else {
                                    threeEelementsQuesBean.setSymbol1("-");
                                }
                                // When adding, element1 is at most 20 - bracket, so the total
                                // stays within 20. When subtracting, element1 runs from the
                                // bracket value to 20, so the answer is 0 or more.
                                if (threeEelementsQuesBean.getSymbol1().equals("+")) {
                                    threeEelementsQuesBean.setElement1(excludingPicker.nextExcluding(1, 20 - tempResult, -1));
                                    tempResult = threeEelementsQuesBean.getElement1() + tempResult;
                                    // Adding the padded bracket string gives a double space on
                                    // each side, as in '3 +  ( 9 - 4 )  = ?' with answer 8 and
                                    // wrong answers 10 and 7.
                                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " + " + threeEelementsQuesBean.getShowStr() + " = ?");
                                } else {
                                    threeEelementsQuesBean.setElement1(excludingPicker.nextExcluding(tempResult, 20, -1));
                                    tempResult = threeEelementsQuesBean.getElement1() - tempResult;
                                    // For example, a bracket of 7 + 5 = 12 and element1 = 15 give
                                    // '15 -  ( 7 + 5 )  = ?' with answer 3 and wrong answers 5 and
                                    // 2.
                                    threeEelementsQuesBean.setShowStr(threeEelementsQuesBean.getElement1() + " - " + threeEelementsQuesBean.getShowStr() + " = ?");
                                }
                                threeEelementsQuesBean.setResult(tempResult);
                                // The same offsets as the other types in this grade. 8 gives 10
                                // and 7, and 0 gives 2 and 4.
                                if (tempResult > 2) {
                                    threeEelementsQuesBean.setWrongResult(tempResult + 2);
                                    threeEelementsQuesBean.setWrongResult2(tempResult - 1);
                                } else if (tempResult >= 20) {
                                    threeEelementsQuesBean.setWrongResult(tempResult - 1);
                                    threeEelementsQuesBean.setWrongResult2(tempResult - 2);
                                } else {
                                    threeEelementsQuesBean.setWrongResult(tempResult + 2);
                                    threeEelementsQuesBean.setWrongResult2(tempResult + 4);
                                }
                                quesBean.setShowStr(threeEelementsQuesBean.getShowStr());
                                quesBean.setCorrectStr(String.valueOf(threeEelementsQuesBean.getResult()));
                                quesBean.setErrorStr(String.valueOf(threeEelementsQuesBean.getWrongResult()));
                                quesBean.setErrorStr2(String.valueOf(threeEelementsQuesBean.getWrongResult2()));
                                break;
                            }
                        }
                        // Ends grade 1. Without it, control would fall into grade 2 and replace
                        // the question with one from BasicQuesGenerator.
                        break;
                    case 2:
                        // Grades 2 to 11 delegate to calc.quiz singletons. Grades 5 and 6 call
                        // getQuestion instead of createQuestion.
                        quesBean = BasicQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 3:
                        // Named with its package because app.quiz4 also has an
                        // AdvancedQuesGenerator, which is used under '图形算数' grade 10.
                        quesBean = calc.quiz.AdvancedQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 4:
                        quesBean = QuestionFactory2.getInstance().createQuestion(index);
                        break;
                    case 5:
                        quesBean = ArithmeticQuestionFactory.getInstance().getQuestion(index);
                        break;
                    case 6:
                        quesBean = TwoElementQuestionFactory.getInstance().getQuestion(index);
                        break;
                    case 7:
                        // Named with its package because app.quiz and app.quiz4 also define a
                        // QuestionGenerator.
                        quesBean = calc.quiz.QuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 8:
                        // Named with its package because app.quiz and app.quiz4 each define a
                        // QuestionGenerator2 as well.
                        quesBean = calc.quiz.QuestionGenerator2.getInstance().createQuestion(index);
                        break;
                    case 9:
                        quesBean = QuestionGenerator3.getInstance().createQuestion(index);
                        break;
                    case 10:
                        // Must carry its package, because the simple name QuestionFactory here
                        // refers to this enclosing class.
                        quesBean = calc.quiz.QuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 11:
                        // Named with its package because app.question also has a
                        // PercentQuestionFactory, which is used under '比大小' grade 11.
                        quesBean = calc.quiz.PercentQuestionFactory.getInstance().createQuestion(index);
                        break;
                }
                // Ends '九章算术' so its question is not overwritten by the '运算符号' generators.
                break;
            // Each grade delegates to a singleton from the quiz package. Grades 8 and 9 call
            // createDecimalQues and createQuesByType instead of createQuestion.
            case "运算符号":
                switch (gameScene) {
                    case 0:
                        quesBean = ArithmeticGenerator.getInstance().createQuestion(index);
                        break;
                    case 1:
                        quesBean = SumDifferenceGenerator.getInstance().createQuestion(index);
                        break;
                    case 2:
                        quesBean = MultiplyGenerator.getInstance().createQuestion(index);
                        break;
                    case 3:
                        quesBean = CalcQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 4:
                        quesBean = CalcUtils.getInstance().createQuestion(index);
                        break;
                    case 5:
                        quesBean = CalcHelper.getInstance().createQuestion(index);
                        break;
                    case 6:
                        quesBean = VoiceQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 7:
                        quesBean = OperatorSymbolQuesGen7.getInstance().createQuestion(index);
                        break;
                    case 8:
                        quesBean = DecimalQuesFactory.getInstance().createDecimalQues(index);
                        break;
                    case 9:
                        quesBean = IntegerQuesFactory.getInstance().createQuesByType(index);
                        break;
                    case 10:
                        quesBean = OperatorSymbolQuesGen10.getInstance().createQuestion(index);
                        break;
                    case 11:
                        quesBean = PercentGenerator.getInstance().createQuestion(index);
                        break;
                }
                break;
            // Each grade delegates to a singleton from app.calc.questions through createQuestion.
            case "单位换算":
                switch (gameScene) {
                    case 0:
                        quesBean = UnitConvertQuesGen0.getInstance().createQuestion(index);
                        break;
                    case 1:
                        quesBean = YuanJiaoQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 2:
                        quesBean = MeterQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 3:
                        quesBean = MetricQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 4:
                        quesBean = TimeQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 5:
                        quesBean = AreaQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 6:
                        quesBean = MassQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 7:
                        quesBean = WeightQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 8:
                        quesBean = VolumeQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 9:
                        quesBean = CubicQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 10:
                        // Grades 10 and 11 refer to their generators by full name instead of
                        // through an import.
                        quesBean = app.calc.questions.UnitConvertQuesGen10.getInstance().createQuestion(index);
                        break;
                    case 11:
                        quesBean = app.calc.questions.UnitConvertQuesGen11.getInstance().createQuestion(index);
                        break;
                }
                break;
            // Each grade delegates to an app.quiz2 singleton. Grades 4 to 8 call createQues, and
            // the rest call createQuestion.
            case "神机判断":
                switch (gameScene) {
                    case 0:
                        quesBean = JudgmentQuesGen0.getInstance().createQuestion(index);
                        break;
                    case 1:
                        quesBean = SumQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 2:
                        quesBean = MixedQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 3:
                        quesBean = DivisionQuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 4:
                        quesBean = ArithQuesGenerator.getInstance().createQues(index);
                        break;
                    case 5:
                        quesBean = DivQuesGenerator.getInstance().createQues(index);
                        break;
                    case 6:
                        quesBean = TenMulDivQuesGenerator.getInstance().createQues(index);
                        break;
                    case 7:
                        quesBean = ArrayQuesUtils.getInstance().createQues(index);
                        break;
                    case 8:
                        quesBean = DecimalQuesGenerator.getInstance().createQues(index);
                        break;
                    case 9:
                        quesBean = JudgmentQuesGen9.getInstance().createQuestion(index);
                        break;
                    case 10:
                        quesBean = JudgmentQuesGen10.getInstance().createQuestion(index);
                        break;
                    case 11:
                        quesBean = JudgmentQuesGen11.getInstance().createQuestion(index);
                        break;
                }
                break;
            // Each grade delegates to an app.puzzle singleton. Grades 0, 10 and 11 call generate,
            // and the others call createQuestion.
            case "数字规律":
                switch (gameScene) {
                    case 0:
                        quesBean = SequenceQuestionGenerator.getInstance().generate(index);
                        break;
                    case 1:
                        quesBean = SimpleSequenceGenerator.getInstance().createQuestion(index);
                        break;
                    case 2:
                        quesBean = StepSequenceGenerator.getInstance().createQuestion(index);
                        break;
                    case 3:
                        quesBean = DifferenceQuesFactory.getInstance().createQuestion(index);
                        break;
                    case 4:
                        quesBean = PatternQuesFactory.getInstance().createQuestion(index);
                        break;
                    case 5:
                        quesBean = DifferenceSeriesQuestion.getInstance().createQuestion(index);
                        break;
                    case 6:
                        quesBean = MixedSeriesQuestion.getInstance().createQuestion(index);
                        break;
                    case 7:
                        quesBean = RatioSeriesQuestion.getInstance().createQuestion(index);
                        break;
                    case 8:
                        quesBean = TermCountProductQuestion.getInstance().createQuestion(index);
                        break;
                    case 9:
                        quesBean = TermCountProductAltQuestion.getInstance().createQuestion(index);
                        break;
                    case 10:
                        quesBean = ProductQuestionGenerator.getInstance().generate(index);
                        break;
                    case 11:
                        quesBean = WideProductQuestionGenerator.getInstance().generate(index);
                        break;
                }
                break;
            // Each grade delegates to an app.quiz4 singleton. Grades 4 and 9 call
            // generateQuestion, and the rest call createQuestion.
            case "图形算数":
                switch (gameScene) {
                    case 0:
                        quesBean = AppleQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 1:
                        quesBean = SimpleFruitQuestions.getInstance().createQuestion(index);
                        break;
                    case 2:
                        quesBean = MultiplyQuesFactory.getInstance().createQuestion(index);
                        break;
                    case 3:
                        quesBean = DivideQuesFactory.getInstance().createQuestion(index);
                        break;
                    case 4:
                        // Named with its package because calc.quiz and app.quiz also define a
                        // QuestionGenerator.
                        quesBean = app.quiz4.QuestionGenerator.getInstance().generateQuestion(index);
                        break;
                    case 5:
                        quesBean = app.quiz4.QuestionGenerator2.getInstance().createQuestion(index);
                        break;
                    case 6:
                        quesBean = QuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 7:
                        quesBean = QuesGenerator2.getInstance().createQuestion(index);
                        break;
                    case 8:
                        // Must carry its package, because the simple name QuestionFactory refers
                        // to this enclosing class.
                        quesBean = app.quiz4.QuestionFactory.getInstance().createQuestion(index);
                        break;
                    case 9:
                        quesBean = FruitQuestionFactory.getInstance().generateQuestion(index);
                        break;
                    case 10:
                        // Named with its package because calc.quiz also has an
                        // AdvancedQuesGenerator, which is used under '九章算术' grade 3.
                        quesBean = app.quiz4.AdvancedQuesGenerator.getInstance().createQuestion(index);
                        break;
                    case 11:
                        quesBean = MixedOperationQuestions.getInstance().createQuestion(index);
                        break;
                }
                break;
            // Each grade delegates to an app.quiz singleton. Grade 1 calls generateQuestion and
            // grade 10 calls generateDecimalQuestion.
            case "最大最小":
                switch (gameScene) {
                    case 0:
                        // Named with its package because calc.quiz and app.quiz4 also define a
                        // QuestionGenerator.
                        quesBean = app.quiz.QuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 1:
                        quesBean = ExpressionQuizGenerator.getInstance().generateQuestion(index);
                        break;
                    case 2:
                        quesBean = MultiplyQuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 3:
                        quesBean = DivideQuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 4:
                        quesBean = MixedQuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 5:
                        quesBean = app.quiz.QuestionGenerator2.getInstance().createQuestion(index);
                        break;
                    case 6:
                        quesBean = SimpleQuestionGenerator.getInstance().createQuestion(index);
                        break;
                    case 7:
                        quesBean = DecimalQuestions.getInstance().createQuestion(index);
                        break;
                    case 8:
                        quesBean = DecimalProductQuestions.getInstance().createQuestion(index);
                        break;
                    case 9:
                        quesBean = FractionQuestions.getInstance().createQuestion(index);
                        break;
                    case 10:
                        quesBean = DecimalQuizGenerator.getInstance().generateDecimalQuestion(index);
                        break;
                    case 11:
                        // The only call that is not given index, so the slot number has no effect
                        // on this grade's question. It is named with its package because
                        // app.question also has a DecimalQuestionGenerator.
                        quesBean = app.quiz.DecimalQuestionGenerator.getInstance().createQuestion();
                        break;
                }
                break;
        }

        // Returns the question built or delegated above. If no category, grade or inline index
        // matched, it returns the QuesBean that was created and never filled.
        return quesBean;
    }
}
