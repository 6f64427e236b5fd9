/*
 * Converts a listening-calculation bean into Question objects and appends them to
 * TrainingActivity's tempArrayList pool. It then removes one at random and inserts it into
 * allQuestions near the front. The activity's random, tempArrayList and allQuestions are used and
 * changed directly. Unlike the word-problem callback, this one refreshes nothing on screen, and
 * onSubjectFailed does nothing.
 */
package app.train.listener;

import app.quiz3.Question;

import com.dalvetro.phone.jimmycalc.Activity.Train.TrainingActivity;
import com.dalvetro.phone.jimmycalc.Bean.PZVoiceSubjectBean;

import app.net.VoiceSubjectListener;

import java.util.List;

/**
 * 听算题加载回调。
 * <p>
 * 解析听算题（options/answer/calc/voice）加入待选题列表；
 * 若有可用题，随机取一题插入 questionList：
 * 插入位置 selectIndex = nextInt(5)+1，若 >= questionList.size() 再取随机位置。
 */
public final class VoiceSubjectLoadCallback implements VoiceSubjectListener {

    public final TrainingActivity activity;

    public VoiceSubjectLoadCallback(TrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectLoaded(PZVoiceSubjectBean bean) {
        // 1) 解析听算题并加入 pending
        List<PZVoiceSubjectBean.CalcListDTO> tiDTOS = bean.getCalcList();
        if (tiDTOS.size() > 0) {
            for (int i = 0; i < tiDTOS.size(); i++) {
                Question question = new Question();
                PZVoiceSubjectBean.CalcListDTO calcListDTO = tiDTOS.get(i);

                question.setAnswer(String.valueOf(calcListDTO.getAnswer()));

                List<Integer> optionDTOS = calcListDTO.getOptions();
                for (int j = 0; j < optionDTOS.size(); j++) {
                    // The first option that isn't the answer becomes errorAnswer. errorAnswer2 is
                    // overwritten each time, so it ends as the last such option. For example,
                    // options [3, 5, 7] with answer 5 give errorAnswer "3" and errorAnswer2 "7".
                    if (calcListDTO.getAnswer() != optionDTOS.get(j)) {
                        if (null == question.getErrorAnswer()) {
                            question.setErrorAnswer(String.valueOf(optionDTOS.get(j)));
                        }
                        question.setErrorAnswer2(String.valueOf(optionDTOS.get(j)));
                    }
                }

                question.setCategory("听算");
                question.setQuestion(tiDTOS.get(i).getCalc());
                question.setVoice(tiDTOS.get(i).getVoice());
                activity.tempArrayList.add(question);
            }
        }

        // 2) 随机抽 pending 中的一题插入 questionList
        if (activity.tempArrayList.size() > 0) {
            int rand = activity.random.nextInt(activity.tempArrayList.size());
            Question question = activity.tempArrayList.get(rand);

            // Removed from the pool, so a later callback can't insert it again.
            activity.tempArrayList.remove(rand);

            // selectIndex starts in 1..5. If it isn't below the list size, a fresh index in
            // 0..size-1 is drawn: with size 3 and 4 drawn, the result is 0, 1 or 2. The question
            // is therefore always inserted before an existing element. An empty allQuestions makes
            // nextInt(0) throw IllegalArgumentException.
            int selectIndex = activity.random.nextInt(5) + 1;
            if (selectIndex >= activity.allQuestions.size()) {
                selectIndex = activity.random.nextInt(activity.allQuestions.size());
            }

            activity.allQuestions.add(selectIndex, question);

            app.log.LogUtil.logDebug("selectIndex:" + selectIndex);
            app.log.LogUtil.logDebug("加入的听算题:" + question.logDetail());
        }
    }

    @Override
    public void onSubjectFailed() {
        // 失败不处理
    }
}
