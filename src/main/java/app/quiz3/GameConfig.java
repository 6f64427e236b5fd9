/*
 * One grade-and-category entry; QuestionBank generates questionCount questions when grade and
 * categoryName both match.
 */
package app.quiz3;

public final class GameConfig {
    public int grade = 0;//第几学期
    public String gradeName = "一年级上";
    public String categoryName = "九章运算";
    public int questionCount = 0;
}
