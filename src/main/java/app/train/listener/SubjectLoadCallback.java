/*
 * Turns a downloaded word-problem bean into Question objects, adds them to the activity's
 * tempArrayList pool, then draws one at random from that pool into allQuestions. All state lives
 * on the TrainingActivity passed in: tempArrayList, allQuestions and random are read and changed
 * directly. When tv_countdown is still null, the callback also builds the screen and advances to
 * the first question. onNoSubject does nothing.
 */
package app.train.listener;

import app.quiz3.Question;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainingActivity;
import com.dalvetro.phone.jimmycalc.Bean.PZSubjectBean;

import app.net.SubjectListener;

import java.util.List;

/**
 * 应用题加载回调。
 * <p>
 * 解析应用题加入待选题列表，随机取一题加入 questionList，然后刷新界面。
 */
public final class SubjectLoadCallback implements SubjectListener {

    public final TrainingActivity activity;

    /**
     * @param activity 当前训练页面 Activity，用于访问 questionList/pendingQuestions 等
     */
    public SubjectLoadCallback(TrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectReceived(PZSubjectBean bean) {
        // 1) 解析题目并加入 pending 列表
        List<PZSubjectBean.TiDTO> tiDTOS = bean.getTi();
        if (tiDTOS.size() > 0) {
            for (int i = 0; i < tiDTOS.size(); i++) {
                Question question = new Question();
                PZSubjectBean.TiDTO tiDTO = tiDTOS.get(i);

                // options is a "-"-separated list. Answers A to C need at least three parts and D
                // needs four; otherwise the indexing below throws ArrayIndexOutOfBoundsException.
                String[] options = tiDTO.getOptions().split("-");

                // The letter picks the correct option, and the two wrong answers are the first
                // remaining options in order. For example, "12-15-18" with answer B gives answer
                // 15 and wrong answers 12 and 18. Any other letter leaves the answer fields unset.
                switch (tiDTO.getAnswer()) {
                    case "A":
                        question.setAnswer(options[0]);
                        question.setErrorAnswer(options[1]);
                        question.setErrorAnswer2(options[2]);
                        break;
                    case "B":
                        question.setAnswer(options[1]);
                        question.setErrorAnswer(options[0]);
                        question.setErrorAnswer2(options[2]);
                        break;
                    case "C":
                        question.setAnswer(options[2]);
                        question.setErrorAnswer(options[0]);
                        question.setErrorAnswer2(options[1]);
                        break;
                    case "D":
                        question.setAnswer(options[3]);
                        question.setErrorAnswer(options[0]);
                        question.setErrorAnswer2(options[1]);
                        break;
                }

                question.setCategory("应用题");
                question.setQuestion(tiDTOS.get(i).getContent());
                question.setVoice(tiDTOS.get(i).getAudio());
                // Questions accumulate in the pool across callbacks, since this method never
                // clears it.
                activity.tempArrayList.add(question);
            }
        }

        // 2) 从 pending 里随机抽 1 个加入 questionList
        if (activity.tempArrayList.size() > 0) {
            int rand = activity.random.nextInt(activity.tempArrayList.size());
            Question question = activity.tempArrayList.get(rand);

            // The drawn question is removed from the pool, so a later callback can't draw it
            // again.
            activity.tempArrayList.remove(rand);

            // 按 pending 剩余数量重复加入
            for (int i = 0; i < activity.tempArrayList.size(); i++) {
                activity.allQuestions.add(question);
            }

            app.log.LogUtil.logDebug("加入的应用题:" + question.logDetail());
        }

        // 3) 刷新界面、进度并禁用作答
        if (activity.tv_countdown == null) {
            // A null tv_countdown is taken to mean the screen isn't set up yet; ConsumeBeanIfNeed,
            // initViews and nextQuestion(false) then run in that order.
            activity.ConsumeBeanIfNeed();
            activity.initViews();
            activity.nextQuestion(false);
        }
    }

    @Override
    public void onNoSubject() {
        // 不处理
    }
}
