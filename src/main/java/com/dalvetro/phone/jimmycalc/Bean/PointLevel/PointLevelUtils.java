/*
 * Turns a JSON level table into an ordered list of Grade entries and maps a score onto that list,
 * producing a GradeDiffBean. The singleton's constructor reads the table from the PointLevelString
 * preference and parses it into gradeArrayList at once, using defString when the preference is
 * empty. Every getBreakLevel variant reduces its input to an int score and delegates to
 * getBreakLevel(int), which walks the list. The list is rebuilt only by getGradeArrayList, so a
 * new pointLevelString takes effect only after that call.
 */
package com.dalvetro.phone.jimmycalc.Bean.PointLevel;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.UserPrefs;

public class PointLevelUtils {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PointLevelUtils instance;
    /**
     * Grades sorted by ascending numeric key; each score is the size of that one level, not a
     * cumulative threshold.
     */
    public ArrayList<Grade> gradeArrayList = new ArrayList<>();
    public String pointLevelString;

    /**
     * Fallback table in which gradeInfo maps the keys grade1 to grade29 to a level size and a
     * name. The sizes add up to 90460, the score from which getBreakLevel(int) takes its
     * last-level branch.
     */
    public static String defString = "{\"code\":\"2008\",\"gradeInfo\":" +
            "{\"grade1\":{\"score\":\"60\",\"name\":\"新星3\"}," +
            "\"grade2\":{\"score\":\"60\",\"name\":\"新星2\"}," +
            "\"grade3\":{\"score\":\"60\",\"name\":\"新星1\"}," +
            "\"grade4\":{\"score\":\"80\",\"name\":\"精英5\"}," +
            "\"grade5\":{\"score\":\"80\",\"name\":\"精英4\"}," +
            "\"grade6\":{\"score\":\"80\",\"name\":\"精英3\"}," +
            "\"grade7\":{\"score\":\"160\",\"name\":\"精英2\"}," +
            "\"grade8\":{\"score\":\"160\",\"name\":\"精英1\"}," +
            "\"grade9\":{\"score\":\"160\",\"name\":\"博士5\"}," +
            "\"grade10\":{\"score\":\"160\",\"name\":\"博士4\"}," +
            "\"grade11\":{\"score\":\"320\",\"name\":\"博士3\"}," +
            "\"grade12\":{\"score\":\"320\",\"name\":\"博士2\"}," +
            "\"grade13\":{\"score\":\"320\",\"name\":\"博士1\"}," +
            "\"grade14\":{\"score\":\"640\",\"name\":\"名人5\"}," +
            "\"grade15\":{\"score\":\"640\",\"name\":\"名人4\"}," +
            "\"grade16\":{\"score\":\"640\",\"name\":\"名人3\"}," +
            "\"grade17\":{\"score\":\"1280\",\"name\":\"名人2\"}," +
            "\"grade18\":{\"score\":\"1280\",\"name\":\"名人1\"}," +
            "\"grade19\":{\"score\":\"1280\",\"name\":\"天才5\"}," +
            "\"grade20\":{\"score\":\"2560\",\"name\":\"天才4\"}," +
            "\"grade21\":{\"score\":\"2560\",\"name\":\"天才3\"}," +
            "\"grade22\":{\"score\":\"2560\",\"name\":\"天才2\"}," +
            "\"grade23\":{\"score\":\"5000\",\"name\":\"天才1\"}," +
            "\"grade24\":{\"score\":\"5000\",\"name\":\"AI5\"}," +
            "\"grade25\":{\"score\":\"5000\",\"name\":\"AI4\"}," +
            "\"grade26\":{\"score\":\"10000\",\"name\":\"AI3\"}," +
            "\"grade27\":{\"score\":\"10000\",\"name\":\"AI2\"}," +
            "\"grade28\":{\"score\":\"10000\",\"name\":\"AI1\"}," +
            "\"grade29\":{\"score\":\"30000\",\"name\":\"传奇\"}" +
            "}}";

    public PointLevelUtils() {
        pointLevelString = UserPrefs.getInstance().getPref("PointLevelString", "");
        getGradeArrayList();
    }

    public static PointLevelUtils getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (PointLevelUtils.class) {
                if (instance == null) {
                    instance = new PointLevelUtils();
                }
            }
        }
        return instance;
    }

    public GradeDiffBean getBreakLevel() {
        // A User_Score that is empty or not an integer throws inside the try and leaves score at
        // 0, which gives the level-zero result.
        if (UserPrefs.getInstance().getPref("User_ID", "") != null) {
            int score = 0;
            try {
                score = Integer.parseInt(UserPrefs.getInstance().getPref("User_Score", ""));
            } catch (Exception e) {
            }
            return getBreakLevel(score);
        } else {
            return getBreakLevel(0);
        }
    }

    public void getGradeArrayList() {
        // Both null and empty fall back to defString, so the table is never parsed from an empty
        // string.
        if (pointLevelString == null || "".equals(pointLevelString)) {
            pointLevelString = defString;
        }
        Log.d("TAG", "getGradeArrayList: " + pointLevelString);
        try {
            // A table without a gradeInfo object gives null here, which leaves grade_List empty
            // and gradeArrayList unchanged.
            JSONObject  pointLevelObject= new JSONObject(pointLevelString).optJSONObject("gradeInfo");
            JSONArray grade_array = pointLevelObject == null ? null : pointLevelObject.names();
            ArrayList<String> grade_List = new ArrayList<>();
            if (grade_array != null && grade_array.length() > 0) {
                grade_List.clear();
                for (int i = 0; i < grade_array.length(); i++) {
                    try {
                        grade_List.add(grade_array.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Sorts keys by the number after "grade", so grade10 follows grade9 instead of grade1
            // as string order would. A key not of that form makes parseInt throw
            // NumberFormatException, which the JSONException catch below does not handle.
            Collections.sort(grade_List, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return Integer.parseInt(o1.replace("grade", "")) - Integer.parseInt(o2.replace("grade", ""));
                }
            });
            Log.d("GRADELIST", "grade_List: " + grade_List.toString());

            // The old list is cleared only when new keys were found, so a table with no levels
            // keeps the previous entries.
            if (grade_List.size() > 0) {
                if (gradeArrayList != null && gradeArrayList.size() > 0) {
                    gradeArrayList.clear();
                }
                for (int i = 0; i < grade_List.size(); i++) {
                    JSONObject gradesOD = pointLevelObject.optJSONObject(grade_List.get(i));
                    Grade gra = new Grade();
                    // A missing score or name is stored as an empty string, since optString
                    // returns "" for an absent key.
                    gra.setScore(gradesOD.optString("score"));
                    gra.setName(gradesOD.optString("name"));
                    gradeArrayList.add(gra);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取自己的破级信息
     */
    public GradeDiffBean getMyBreakLevel() {

        // Same as getBreakLevel() but without the User_ID check: an unparsable User_Score counts
        // as 0.
        int score=0;
            try {
               score = Integer.parseInt(UserPrefs.getInstance().getPref("User_Score", ""));
            } catch (Exception e) {
            }
            return getBreakLevel(score);

    }

    /**
     * 获取破级信息
     *
     * @param id    uid
     * @param score 当前分数
     */
    public GradeDiffBean getBreakLevel(String id, int score) {
        // Only a null id changes the result; any non-null id, an empty one included, uses the
        // given score.
        if (id == null) {
            return getBreakLevel(0);
        }
        return getBreakLevel(score);
    }

    public GradeDiffBean getBreakLevel(String score) {
        // Null or empty returns null rather than a level; any other text goes through
        // Integer.parseInt, so non-numeric input throws NumberFormatException.
        if (score != null && !"".equals(score)) {
            return getBreakLevel(Integer.parseInt(score));
        } else {
            return null;
        }

    }

    /**
     * Adds each level's size to score_all and stops at the first level whose running total exceeds
     * score. With the default table and score 150, the totals run 60, 120, 180, so index 2 is
     * chosen with nowLevelScore = 60 - (180 - 150) = 30, nowLevelALLScore = 60 and
     * nowLevelAddScore = 180. A score equal to a total belongs to the next level with progress 0,
     * e.g. 60 gives index 1 and 0.
     */
    public GradeDiffBean getBreakLevel(int score) {
        GradeDiffBean broken = null;
        if (score != 0) {
            int score_all = 0;
            for (int i = 0; i < gradeArrayList.size(); i++) {
                int scores = Integer.parseInt(gradeArrayList.get(i).getScore());
                score_all += scores;
                if (score < score_all) {
                    String name = gradeArrayList.get(i).getName();
                    String upName = "";
                    String downName = "";
                    int nowLevelALLScore = 10;
                    if (i < gradeArrayList.size() - 1) {
                        upName = gradeArrayList.get(i + 1).getName();
                    }
                    // upName is empty at the last level, and downName is filled only for levels
                    // strictly between the first and the last.
                    if (i >= 1 && i < gradeArrayList.size() - 1) {
                        downName = gradeArrayList.get(i - 1).getName();
                    }
                    try {
                        nowLevelALLScore = Integer.parseInt(gradeArrayList.get(i).getScore());
                    } catch (Exception e) {
                    }
                    // Progress inside the level is the level size minus what is still missing to
                    // reach its end. A negative score therefore gives a negative value at index 0.
                    int nowAddScore = scores - (score_all - score);
                    Log.d("TAG", "getBreakLevel: " + nowAddScore);
                    broken = new GradeDiffBean(i, name, upName, downName, nowAddScore, nowLevelALLScore, score_all);
                    break;
                }
                // Reached with the condition true only when no level's total exceeded score, i.e.
                // score is at or above the sum of all sizes. The last level is then reported with
                // an empty nextLevelName and progress beyond its size, e.g. 90560 with the default
                // table gives 30000 - (90460 - 90560) = 30100.
                if (i == gradeArrayList.size() - 1) {
                    if (score >= score_all) {
                        String name = gradeArrayList.get(i).getName();
                        int nowLevelALLScore = 10;
                        try {
                            nowLevelALLScore = Integer.parseInt(gradeArrayList.get(i).getScore());
                        } catch (Exception e) {
                        }
                        int nowAddScore = scores - (score_all - score);
                        broken = new GradeDiffBean(i, name, "", nowAddScore, nowLevelALLScore, score_all);
                    }
                }
            }
        } else {
            // upName stays empty when the loaded table has a single level. nowLevelAddScore is
            // the first level's size, which is the running total at index 0.
            if (gradeArrayList != null && gradeArrayList.size() > 0) {
                Grade gra=gradeArrayList.get(0);
                int firstScore = Integer.parseInt(gra.getScore());
                broken = new GradeDiffBean(0, gra.getName(), gradeArrayList.size() > 1 ? gradeArrayList.get(1).getName() : "", 0, firstScore, firstScore);
            } else {
                // With no levels loaded, fixed fallback values are returned instead of walking the
                // list.
                broken = new GradeDiffBean(0, "新星3", "新星2", 0, 10, 60);
            }
        }
        // Stays null only when score is nonzero and gradeArrayList is empty, since the loop then
        // never runs.
        return broken;
    }
}
