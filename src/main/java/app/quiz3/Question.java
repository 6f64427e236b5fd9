/*
 * Holds one quiz item: the shown prompt, its correct answer, up to two wrong answers, plus
 * category, type and a voice string. QuestionBank fills it through the setters and hands out lists
 * of it, and because it is Serializable it can be written as a byte stream.
 */
package app.quiz3;

import java.io.Serializable;

public final class Question implements Serializable {
    public String category;//分类名
    public String question;
    public String answer;
    /**
     * Stays null until set; the listening-question builder relies on that null to tell whether the
     * first wrong answer is still unfilled.
     */
    public String errorAnswer;
    public String errorAnswer2;
    /**
     * Starts as an empty string, so getVoice is non-null unless setVoice is given null; listening
     * questions overwrite it.
     */
    public String voice="";
    public String type;

    public String logDetail(){
        return "category:"+category+"  question:"+question+" answer:"+answer+" errorAnswer:"+errorAnswer;
    }
    public String getAnswer() {
        return answer;
    }

    public String getCategory() {
        return category;
    }

    public String getErrorAnswer() {
        return errorAnswer;
    }

    public String getErrorAnswer2() {
        return errorAnswer2;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setErrorAnswer(String errorAnswer) {
        this.errorAnswer = errorAnswer;
    }

    public void setErrorAnswer2(String errorAnswer2) {
        this.errorAnswer2 = errorAnswer2;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice() {
        return voice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
