/*
 * Writes debug messages to the Android log and, when fileLogEnabled is set, also appends them to a
 * text file for each day under the app's files directory. logDebug forwards to logWithTag with
 * defaultTag. logWithTag returns at once unless CALCApplication.isDebuggable and debugEnabled are
 * both true; it then picks the logcat call from defaultLevel and hands the same text to
 * logAsToFile. The public static flags and date formats are shared mutable state, read on every
 * call.
 */
package app.log;

import android.util.Log;

import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import support.ValueUtils;

public final class LogUtil {

    // 日志目录（应用的 files 目录下）与文件名前缀
    private static final String DIR = "log";
    private static final String FILENAME_PREFIX = "log-";
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static Boolean debugEnabled = Boolean.TRUE;
    /**
     * Checked inside the debugEnabled branch, so file output also needs debugEnabled and a
     * debuggable build.
     */
    public static Boolean fileLogEnabled = Boolean.FALSE;
    public static String defaultTag = "TAG";
    public static char defaultLevel = 'v';

    /**
     * 将log写到控制台
     */

    public static void logDebug(Object device) {
        if (!CALCApplication.isDebuggable) {
            return;
        }
        logWithTag(defaultTag, device);
    }

    public static void logWithTag(String tag, Object device) {
        if (!CALCApplication.isDebuggable) {
            return;
        }
        if (CALCApplication.isDebuggable) {
            // device must be non-null, because toString is called on it without a check.
            String msg = device.toString();
            if (debugEnabled) {
                // Log.d is chosen for 'd' and 'v'; any other defaultLevel character falls through
                // to Log.v.
                if ('d' == defaultLevel || 'v' == defaultLevel) {
                    Log.d(tag, msg, null);
                } else {
                    Log.v(tag, msg, null);
                }
                if (fileLogEnabled) {
                    // File entries always carry level "d", whatever call defaultLevel selected for
                    // logcat.
                    logAsToFile(String.valueOf('d'), tag, msg);
                }
            }
        }
    }

    /**
     * 文件形式记录日志
     */
    private static synchronized void logAsToFile(
            String level,
            String tag,
            String text
    ) {
        String throwable = ValueUtils.select(text, null) == null ? "" : "\n" + Log.getStackTraceString(null);

        // 获取存储目录，并在需要则创建
        File dir = new File(CALCApplication.appContext.getFilesDir(), DIR);
        // The mkdirs result is ignored; if the directory can't be made, the FileWriter below fails
        // and its IOException is caught.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 记录日志时间并计算当前日志所在的存储文件
        Date now = new Date();
        // The method is synchronized, so concurrent calls take turns using the shared static
        // SimpleDateFormat instances and appending to the day's file.
        String today = DATE_FORMAT.format(now);
        String time = TIME_FORMAT.format(now);
        // There is one file per day, named with the prefix plus the yyyy-MM-dd date, so entries
        // from the same day accumulate in one file and a new date starts a new file.
        File logFile = new File(dir, FILENAME_PREFIX + today);
        // Entry layout is time:level:tag:text, so a message "hi" with tag TAG is written as
        // "<time>:d:TAG:hi".
        String msg = time + ":" + level + ":" + tag + ":" + text + throwable;
        try {
            // 存入到存储路径下
            FileWriter fw = new FileWriter(logFile, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(msg);
            bw.newLine();

            // Closing the BufferedWriter flushes the buffered line into the file; without it the
            // entry could be lost.
            bw.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
