/*
 * Keeps one shared list of GameConfig entries and turns a request for a grade index, a category
 * name and an index into a QuesBean. Each entry pairs a grade index from 0 to 11 and its label
 * with a category name and a questionCount. Callers reach the shared object through getInstance
 * and then call getQuestion, which first calls loadQuestions so the table is filled on first use
 * and left as it is afterwards. loadQuestions sets fields on one working GameConfig, hands it to
 * QuestionHelper.cloneAndAdd with the list, and carries on with whatever object that call returns.
 * getQuestion then scans the list for the first entry with a matching grade and category, and
 * passes it with the index to a lazily created QuestionFactory.
 */
package app.quiz3;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.log.LogUtil;
import helper.QuestionHelper;

import java.util.ArrayList;

/**
 * Final, so subclasses can't change these lookup rules; the constructor is still public, though,
 * so objects other than the one from getInstance can exist, each with its own separate list.
 */
public final class QuestionBank2 {
    /**
     * Shared object handed out by getInstance; volatile means a thread that reads a non-null value
     * also sees the list the constructor assigned to it.
     */
    public static volatile QuestionBank2 instance;
    /**
     * Table filled by loadQuestions and scanned in order by getQuestion; it starts empty, and an
     * empty list is what tells loadQuestions that it still has work to do.
     */
    public ArrayList<GameConfig> questions;

    /**
     * Only creates the empty list; nothing is loaded until loadQuestions runs, and getQuestion
     * calls it on every request.
     */
    public QuestionBank2() {
        this.questions = new ArrayList<>();
    }

    /**
     * Lazy creation with a check, a class lock and a re-check, so the lock is only taken while the
     * object does not yet exist.
     */
    public static QuestionBank2 getInstance() {
        // Fast path with no locking once the object exists.
        if (instance == null) {
            synchronized (QuestionBank2.class) {
                // Checked again under the lock because another thread may have created the object
                // between the first check and taking the lock; without this re-check, two objects
                // with separate lists could be handed out.
                if (instance == null) {
                    instance = new QuestionBank2();
                }
            }
        }

        return instance;
    }

    /**
     * Builds the table in a fixed order: eight category names, and for each of them the grade
     * indices 0 to 11 in rising order, each with its own label and a questionCount between 1 and
     * 11. Every block sets all four fields it uses, so no value from one block carries into the
     * next. Any other GameConfig fields are never set here.
     */
    public final void loadQuestions() {
        // A non-empty list means the table was already built, so repeat calls from getQuestion
        // return at once; the guard checks only the size, not what the entries hold.
        if (questions.size() > 0) return;

        // First category; its questionCount values are the largest in the table, peaking at 11 for
        // grade index 4 and dropping to 1 at index 11.
        GameConfig con = new GameConfig();
        con.gradeName = "一年级上";
        con.grade = 0;
        con.categoryName = "九章算术";
        con.questionCount = 4;
        // The helper receives the list and the filled-in object, and its return value replaces
        // con. Each following block therefore writes its fields onto the returned object, not onto
        // the one just passed in.
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "一年级下";
        con.grade = 1;
        con.categoryName = "九章算术";
        con.questionCount = 6;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级上";
        con.grade = 2;
        con.categoryName = "九章算术";
        con.questionCount = 9;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级下";
        con.grade = 3;
        con.categoryName = "九章算术";
        con.questionCount = 5;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级上";
        con.grade = 4;
        con.categoryName = "九章算术";
        con.questionCount = 11;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级下";
        con.grade = 5;
        con.categoryName = "九章算术";
        con.questionCount = 6;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级上";
        con.grade = 6;
        con.categoryName = "九章算术";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级下";
        con.grade = 7;
        con.categoryName = "九章算术";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级上";
        con.grade = 8;
        con.categoryName = "九章算术";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级下";
        con.grade = 9;
        con.categoryName = "九章算术";
        con.questionCount = 6;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级上";
        con.grade = 10;
        con.categoryName = "九章算术";
        con.questionCount = 5;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级下";
        con.grade = 11;
        con.categoryName = "九章算术";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);


        // From here on, each category repeats the same twelve grade indices and labels, and only
        // categoryName and questionCount change. As a result, each pair of grade and categoryName
        // appears in exactly one block.
        con.gradeName = "一年级上";
        con.grade = 0;
        con.categoryName = "最大最小";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "一年级下";
        con.grade = 1;
        con.categoryName = "最大最小";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级上";
        con.grade = 2;
        con.categoryName = "最大最小";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级下";
        con.grade = 3;
        con.categoryName = "最大最小";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级上";
        con.grade = 4;
        con.categoryName = "最大最小";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级下";
        con.grade = 5;
        con.categoryName = "最大最小";
        con.questionCount = 7;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级上";
        con.grade = 6;
        con.categoryName = "最大最小";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级下";
        con.grade = 7;
        con.categoryName = "最大最小";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级上";
        con.grade = 8;
        con.categoryName = "最大最小";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级下";
        con.grade = 9;
        con.categoryName = "最大最小";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级上";
        con.grade = 10;
        con.categoryName = "最大最小";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级下";
        con.grade = 11;
        con.categoryName = "最大最小";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);


        // In this category, grade indices 0 and 2 both get 5, the highest count here, and index 11
        // gets 1.
        con.gradeName = "一年级上";
        con.grade = 0;
        con.categoryName = "神机判断";
        con.questionCount = 5;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "一年级下";
        con.grade = 1;
        con.categoryName = "神机判断";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级上";
        con.grade = 2;
        con.categoryName = "神机判断";
        con.questionCount = 5;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级下";
        con.grade = 3;
        con.categoryName = "神机判断";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级上";
        con.grade = 4;
        con.categoryName = "神机判断";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级下";
        con.grade = 5;
        con.categoryName = "神机判断";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级上";
        con.grade = 6;
        con.categoryName = "神机判断";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级下";
        con.grade = 7;
        con.categoryName = "神机判断";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级上";
        con.grade = 8;
        con.categoryName = "神机判断";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级下";
        con.grade = 9;
        con.categoryName = "神机判断";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级上";
        con.grade = 10;
        con.categoryName = "神机判断";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级下";
        con.grade = 11;
        con.categoryName = "神机判断";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);



        // Counts here stay between 1 and 4; indices 1, 2 and 10 get the maximum of 4.
        con.gradeName = "一年级上";
        con.grade = 0;
        con.categoryName = "运算符号";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "一年级下";
        con.grade = 1;
        con.categoryName = "运算符号";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级上";
        con.grade = 2;
        con.categoryName = "运算符号";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级下";
        con.grade = 3;
        con.categoryName = "运算符号";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级上";
        con.grade = 4;
        con.categoryName = "运算符号";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级下";
        con.grade = 5;
        con.categoryName = "运算符号";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级上";
        con.grade = 6;
        con.categoryName = "运算符号";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级下";
        con.grade = 7;
        con.categoryName = "运算符号";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级上";
        con.grade = 8;
        con.categoryName = "运算符号";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级下";
        con.grade = 9;
        con.categoryName = "运算符号";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级上";
        con.grade = 10;
        con.categoryName = "运算符号";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级下";
        con.grade = 11;
        con.categoryName = "运算符号";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);


        // In this category, questionCount is 1 for grade indices 0, 5, 8, 9, 10 and 11, and
        // reaches its highest value, 4, only at index 6.
        con.gradeName = "一年级上";
        con.grade = 0;
        con.categoryName = "数字规律";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "一年级下";
        con.grade = 1;
        con.categoryName = "数字规律";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级上";
        con.grade = 2;
        con.categoryName = "数字规律";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级下";
        con.grade = 3;
        con.categoryName = "数字规律";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级上";
        con.grade = 4;
        con.categoryName = "数字规律";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级下";
        con.grade = 5;
        con.categoryName = "数字规律";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级上";
        con.grade = 6;
        con.categoryName = "数字规律";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级下";
        con.grade = 7;
        con.categoryName = "数字规律";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级上";
        con.grade = 8;
        con.categoryName = "数字规律";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级下";
        con.grade = 9;
        con.categoryName = "数字规律";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级上";
        con.grade = 10;
        con.categoryName = "数字规律";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级下";
        con.grade = 11;
        con.categoryName = "数字规律";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);


        // Unlike most categories, grade index 11 gets 4 here rather than 1, and the peak is 5 at
        // index 4.
        con.gradeName = "一年级上";
        con.grade = 0;
        con.categoryName = "单位换算";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "一年级下";
        con.grade = 1;
        con.categoryName = "单位换算";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级上";
        con.grade = 2;
        con.categoryName = "单位换算";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级下";
        con.grade = 3;
        con.categoryName = "单位换算";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级上";
        con.grade = 4;
        con.categoryName = "单位换算";
        con.questionCount = 5;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级下";
        con.grade = 5;
        con.categoryName = "单位换算";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级上";
        con.grade = 6;
        con.categoryName = "单位换算";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级下";
        con.grade = 7;
        con.categoryName = "单位换算";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级上";
        con.grade = 8;
        con.categoryName = "单位换算";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级下";
        con.grade = 9;
        con.categoryName = "单位换算";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级上";
        con.grade = 10;
        con.categoryName = "单位换算";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级下";
        con.grade = 11;
        con.categoryName = "单位换算";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);


        // The maximum of 4 falls on indices 2, 4 and 8, and index 11 gets 1.
        con.gradeName = "一年级上";
        con.grade = 0;
        con.categoryName = "比大小";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "一年级下";
        con.grade = 1;
        con.categoryName = "比大小";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级上";
        con.grade = 2;
        con.categoryName = "比大小";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级下";
        con.grade = 3;
        con.categoryName = "比大小";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级上";
        con.grade = 4;
        con.categoryName = "比大小";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级下";
        con.grade = 5;
        con.categoryName = "比大小";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级上";
        con.grade = 6;
        con.categoryName = "比大小";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级下";
        con.grade = 7;
        con.categoryName = "比大小";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级上";
        con.grade = 8;
        con.categoryName = "比大小";
        con.questionCount = 4;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级下";
        con.grade = 9;
        con.categoryName = "比大小";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级上";
        con.grade = 10;
        con.categoryName = "比大小";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级下";
        con.grade = 11;
        con.categoryName = "比大小";
        con.questionCount = 1;
        con = QuestionHelper.cloneAndAdd(questions, con);


        // Last category: indices 0 to 3 get 3 and indices 4 to 11 all get 2, so index 11 gets 2
        // rather than 1.
        con.gradeName = "一年级上";
        con.grade = 0;
        con.categoryName = "图形算数";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "一年级下";
        con.grade = 1;
        con.categoryName = "图形算数";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级上";
        con.grade = 2;
        con.categoryName = "图形算数";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "二年级下";
        con.grade = 3;
        con.categoryName = "图形算数";
        con.questionCount = 3;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级上";
        con.grade = 4;
        con.categoryName = "图形算数";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "三年级下";
        con.grade = 5;
        con.categoryName = "图形算数";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级上";
        con.grade = 6;
        con.categoryName = "图形算数";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "四年级下";
        con.grade = 7;
        con.categoryName = "图形算数";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级上";
        con.grade = 8;
        con.categoryName = "图形算数";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "五年级下";
        con.grade = 9;
        con.categoryName = "图形算数";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级上";
        con.grade = 10;
        con.categoryName = "图形算数";
        con.questionCount = 2;
        con = QuestionHelper.cloneAndAdd(questions, con);

        con.gradeName = "六年级下";
        con.grade = 11;
        con.categoryName = "图形算数";
        con.questionCount = 2;

        // The last entry is appended with questions.add directly instead of through the helper, so
        // this object itself goes into the list. Because the method always ends with this add, the
        // list is non-empty afterwards.
        questions.add(con);
    }

    /**
     * Returns a question for the given grade index, category name and index, or a fresh empty
     * QuesBean when no entry matches. For example, getQuestion(4, "九章算术", 2) matches the grade 4
     * entry of that category and returns createQuestion(entry, 2). getQuestion(12, "九章算术", 2)
     * matches nothing, since grade indices stop at 11, so the default object comes back.
     */
    public final QuesBean getQuestion(int grade, String categoryName, int index) {
        // Runs on every call; after the first fill, the size guard returns at once, so the scan
        // below always sees the full table.
        loadQuestions();

        // Debug log of the three arguments; the message labels index as level.
        LogUtil.logDebug("传入的数据: " + "grade-" + grade + " category-" + categoryName + " level:" + index);

        // Default result, returned unchanged when no entry matches, so callers get an empty
        // QuesBean rather than null.
        QuesBean q = new QuesBean();

        // Linear scan in list order; because each pair of grade and category appears once, the
        // first match is the only one.
        for (int i = 0; i < questions.size(); i++) {
            GameConfig c = questions.get(i);
            // The stored categoryName is on the left, so a null argument simply fails to match,
            // because String.equals returns false for null, instead of throwing. Matching is
            // exact, character for character.
            if (c.grade == grade && c.categoryName.equals(categoryName)) {
                // The factory is created the first time a match is found, with the same check,
                // lock and re-check pattern as getInstance; a call that matches nothing never
                // creates it.
                if (QuestionFactory.instance == null) {
                    synchronized (QuestionFactory.class) {
                        if (QuestionFactory.instance == null) {
                            QuestionFactory.instance = new QuestionFactory();
                        }
                    }
                }
                // The entry and the caller's index go straight to the factory; how the index is
                // used, and what happens when it is out of range, is decided there.
                q = QuestionFactory.instance.createQuestion(c, index);
                // Stops at the first match, so any later entry with the same pair could never
                // override it.
                break;
            }
        }

        // Either the factory's result for the matched entry or the empty default created before
        // the scan.
        return q;
    }

}
