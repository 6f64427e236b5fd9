/*
 * Builds shuffled question lists for a grade. Ordinary quizzes come from the grade and category
 * configs held by QuestionBank2, turning each generated QuesBean into a Question. The "game9" key
 * instead builds listening questions from a JSON list cached in preferences, then requests a fresh
 * list that SaveVoiceCallback writes back to the same cache. The singleton shares its Random and
 * its voice fields across callers, and each game9 call overwrites those fields.
 */
package app.quiz3;

import com.google.gson.Gson;
import com.dalvetro.phone.jimmycalc.Bean.PZVoiceSubjectBean;
import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import app.net.MathApi;
import app.net.params.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public final class QuestionBank {

    /**
     * volatile lets double-checked locking publish a fully built instance to threads that skip the
     * lock.
     */
    public static volatile QuestionBank instance;
    public Random random = new Random();

    // 分类名称
    public String[] categoryNames = {
            "九章算术",
            "最大最小",
            "神机判断",
            "运算符号",
            "数字规律",
            "图形算数",
            "单位换算",
            "比大小",
            "应用题",
            "听算"

    };
    /**
     * Rebuilt on each game9 call and emptied by the shuffle that fills voiceSelected.
     */
    public ArrayList<Question> voicePool;//听算题题库
    /**
     * The pool size taken before shuffling; it fixes how many random picks are made.
     */
    public int voiceCount;
    /**
     * Despite the name, it ends up holding the last random pick, not a position in the list.
     */
    public int voiceIndex;
    public ArrayList<Question> voiceSelected;


    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating one.
     */
    public static QuestionBank getInstance() {
        if (instance == null) {
            synchronized (QuestionBank.class) {
                if (instance == null) {
                    instance = new QuestionBank();
                }
            }
        }
        return instance;
    }


    /**
     * Twelve term labels, the first and second term of grades one to six, in order.
     */
    public String[]grades ={"一年级上","一年级下","二年级上","二年级下","三年级上","三年级下","四年级上","四年级下","五年级上","五年级下","六年级上","六年级下"};

    /**
     * Walks categoryNames in order and uses the first config matching both grade and category,
     * calling getQuestion with k from 0 to questionCount-1. It then shuffles the whole set.
     * Categories with no config for the grade add nothing, and if none match the result is empty.
     */
    public ArrayList<Question> createGradeQuiz(int grade) {
        ArrayList<Question> questions = new ArrayList<>();
        ArrayList<Question> selectedQuestions = new ArrayList<>();
        QuestionBank2 questionBank2 = QuestionBank2.getInstance();
        // Loads lazily, so loading is retried on every call while the config list stays empty.
        if (questionBank2.questions.size() <= 0) {
            questionBank2.loadQuestions();
        }
        ArrayList<GameConfig> games = questionBank2.questions;
        for (int i = 0; i < this.categoryNames.length ; i++) {
            for (int j = 0; j < games.size(); j++) {
                if (grade == games.get(j).grade) {
                    if (this.categoryNames[i].equals(games.get(j).categoryName)) {
                        GameConfig gameConfig = games.get(j);
                        for (int k = 0; k < gameConfig.questionCount; k++) {
                            QuesBean bean = QuestionBank2.getInstance().getQuestion(grade, categoryNames[i] , k);
                            Question question = new Question();
                            question.setCategory(categoryNames[i]);
                            question.setAnswer(bean.getCorrectStr());
                            question.setErrorAnswer(bean.getErrorStr());
                            question.setQuestion(bean.getShowStr());
                            question.setErrorAnswer2(bean.getErrorStr2());
                            // Type is copied only on this path; createGameQuiz leaves it null.
                            question.setType(bean.getType());
                            questions.add(question);
                        }
                        // Stops at the first matching config, so a duplicate entry for the same
                        // grade and category is ignored.
                        break;
                    }

                }
            }
        }
        // The size is fixed before the loop, and each pass draws from the items still left and
        // removes the one it picked, giving a random permutation. With 3 items the draws are
        // nextInt(3), then nextInt(2), then nextInt(1), which is always 0.
        for (int i = 0, size = questions.size(); i < size; i++) {
            int index = random.nextInt(questions.size());
            selectedQuestions.add(questions.get(index));
            questions.remove(index);
        }
        return selectedQuestions;
    }

    //game1~game8 对应分类0~7，game9 为听算，其余按分类0处理
    public ArrayList<Question> createGameQuiz(int grade, String game) {
        // Fails fast with NullPointerException, since a String switch cannot branch on null.
        Objects.requireNonNull(game);
        String category = "";
        switch (game) {
            case "game1":
                category = categoryNames[0];
                break;
            case "game2":
                category = categoryNames[1];
                break;
            case "game3":
                category = categoryNames[2];
                break;
            case "game4":
                category = categoryNames[3];
                break;
            case "game5":
                category = categoryNames[4];
                break;
            case "game6":
                category = categoryNames[5];
                break;
            case "game7":
                category = categoryNames[6];
                break;
            case "game8":
                category = categoryNames[7];
                break;
            case "game9":
                // Listening questions use the last label rather than index 8.
                category = categoryNames[9];
                voicePool = new ArrayList<>();
                Gson gson= new Gson();
                List<PZVoiceSubjectBean.CalcListDTO> calcList =new ArrayList<>();
                // When nothing is cached yet this is null and the list stays empty, so a first
                // game9 call can return no questions.
                String voiceSubjectList = PrefsUtil.getPrefs().getString("voice_subject_list",null);
                if (voiceSubjectList!=null){
                    calcList =  gson.fromJson(voiceSubjectList,new CalcListTypeToken().type);
                }
                for (int i = 0; i < calcList.size(); i++) {
                    Question question = new Question();
                    PZVoiceSubjectBean.CalcListDTO dto = calcList.get(i);
                    // The first option that differs from the answer becomes errorAnswer and the
                    // last becomes errorAnswer2. For example, answer 7 with options [5,7,9,11]
                    // gives "5" and "11". With one distractor both hold the same value, and with
                    // none both stay null.
                    List<Integer> option = dto.getOptions();
                    question.setAnswer(String.valueOf(dto.getAnswer()));
                    for (int j = 0; j < option.size(); j++) {
                        if (dto.getAnswer()==option.get(j).intValue()){
                            continue;
                        }
                        if (question.getErrorAnswer() ==null){
                            question.setErrorAnswer(String.valueOf(option.get(j)));
                        }
                        question.setErrorAnswer2(String.valueOf(option.get(j)));
                    }
                    question.setCategory(category);
                    question.setQuestion(calcList.get(i).getCalc());
                    question.setVoice(calcList.get(i).getVoice());
                    voicePool.add(question);

                }

                //随机打乱听算题的顺序
                voiceSelected = new ArrayList<>();
                // Captured before the loop because the pool shrinks as items are removed.
                voiceCount = voicePool.size();
                voiceIndex = 0;
                int rand;
                for (int i = 0; i < voiceCount; i++) {
                    rand = voiceIndex = random.nextInt(voicePool.size());
                    voiceSelected.add(voicePool.get(rand));
                    voicePool.remove(voiceIndex);
                }
                // The response is stored by SaveVoiceCallback under the key read above, so it
                // feeds later game9 calls and never the list being returned.
                MathApi.getInstance().getVoiceSubjectList(new SaveVoiceCallback());
                return voiceSelected;

            default:
                // Any unlisted key, such as "game0", falls back to the first category.
                category = categoryNames[0];
                break;
        }
        ArrayList<Question> questions = new ArrayList<>();
        ArrayList<Question> selectedQuestions = new ArrayList<>();
        QuestionBank2 questionBank2 = QuestionBank2.getInstance();
        if (questionBank2.questions.size() <= 0) {
            questionBank2.loadQuestions();
        }
        ArrayList<GameConfig> games = questionBank2.questions;

        // Each pass appends the category's full set again and stops once at least 10 are gathered,
        // checked before adding. With questionCount 4 the totals go 4, 8, 12, so 12 are returned.
        // With no match, or a count of 0, ten empty passes yield an empty list.
        for (int i = 0; i < 10; i++) {
            if (questions.size() >= 10) {
                break;
            }
            for (int j = 0; j < games.size(); j++) {
                if (grade == games.get(j).grade) {
                    if (category.equals(games.get(j).categoryName)) {
                        GameConfig gameConfig = games.get(j);
                        for (int k = 0; k < gameConfig.questionCount; k++) {
                            // Repeat passes call getQuestion again with the same indices k.
                            QuesBean bean = QuestionBank2.getInstance().getQuestion(grade, category, k);
                            Question question = new Question();
                            question.setCategory(category);
                            question.setAnswer(bean.getCorrectStr());
                            question.setErrorAnswer(bean.getErrorStr());
                            question.setQuestion(bean.getShowStr());
                            question.setErrorAnswer2(bean.getErrorStr2());
                            questions.add(question);
                        }
                        break;
                    }

                }
            }
        }
        for (int i = 0, size = questions.size(); i < size; i++) {
            int index = random.nextInt(questions.size());
            selectedQuestions.add(questions.get(index));
            questions.remove(index);
        }
        return selectedQuestions;
    }



}
