/*
 * Produces a six-term series of n*(n-1) values for consecutive n, blanks one term at random, and
 * fills a QuesBean with the answer and two nearby distractors through QuestionHelper. The bean is
 * kept in lastQuestion for index 0, and any other index returns null. The generation and
 * distractor rules are the same as in TermCountProductAltQuestion.
 */
package app.puzzle;

import com.dalvetro.phone.jimmycalc.Utils.CALC.QuesBean.QuesBean;

import java.util.ArrayList;
import java.util.Random;

import helper.QuestionHelper;

public final class TermCountProductQuestion {
	public static volatile TermCountProductQuestion instance;
	public static TermCountProductQuestion getInstance() {
		if (instance == null) {
			synchronized (TermCountProductQuestion.class) {
				if (instance == null) {
					instance = new TermCountProductQuestion();
				}
			}
		}
		return instance;
	}
	public QuesBean lastQuestion;

	public QuesBean createQuestion(int index) {
		switch (index) {
			case 0:
				Random rand = new Random();
				ArrayList<Object> result = new ArrayList<>();
				// The start is 1..4 and each term multiplies for1 by the value just below it.
				// Start 3 gives 6, 12, 20, 30, 42, 56, while start 1 begins with 0.
				int for1 = new Random().nextInt(4) + 1;
				for (int i = 0; i < 6; i++) {
					int for2 = (for1 - 1) * for1;
					for1 ++ ;
					result.add(for2);
				}
				int pos = rand.nextInt(result.size()) ;
				String s = result.get(pos).toString();
				result.set(pos,"()") ;
				QuesBean quesBean1 = new QuesBean() ;
				StringBuilder stringBuilder = new StringBuilder();
				// A blanked leading 0 cannot take a negative offset, because 0-1 and 0-2 fail the
				// positive check, so its distractors come out as 1 and 2.
				if(QuestionHelper.fillQuestion(quesBean1,QuestionHelper.buildQuestionText(result,1,result.toString(),1,stringBuilder,"括号中应填入下面哪个数字"),s, rand,2)==0){
					QuestionHelper.setErrorWithOffset(s,1,quesBean1) ;
				}else {
					//减去之后是0或负数
					if (Integer.parseInt(s) - 1 <= 0) {
						QuestionHelper.setErrorWithOffset(s,1,quesBean1) ;
					} else {
						QuestionHelper.setErrorWithOffset(s,-1,quesBean1) ;
					}
				}
				//第二个干扰项
				if (rand.nextInt(2) == 0) {
					QuestionHelper.setError2WithOffset(s,2,quesBean1) ;
				} else {
					//减去之后是0或负数
					if (Integer.parseInt(s) - 2 <= 0) {
						QuestionHelper.setError2WithOffset(s,2,quesBean1) ;
					} else {
						QuestionHelper.setError2WithOffset(s,-2,quesBean1) ;
					}
				}
				lastQuestion = quesBean1;
				lastQuestion.setType("项数x（项数+1）");
				return lastQuestion;
			default:
				return null;
		}
	}
}
