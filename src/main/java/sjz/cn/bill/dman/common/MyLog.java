/*
 * Appends log lines to daily files under the app's cache folder. The toLog overloads build a
 * folder path and hand off to writeLog. writeLog drops every entry whose level is not CRASH,
 * stamps the rest with date, time and level, and appends them through a synchronized write to a
 * file named after the current day.
 */
package sjz.cn.bill.dman.common;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class MyLog {

    static public final boolean ENABLE_LOG = false; //开启Log
    static public final int DEBUG = 1;
    static public final int ERROR = 2;
    static public final int SERIOUS_ERROR = 3;
    static public final int CRASH = 4;

    public static void toLog(String str, int levelName){
        String logFolderName = Utils.CACHE_FOLDER + "log";
        writeLog(str, levelName, logFolderName);
    }

    public static void toLog(String str, int levelName, String folder){
        String logFolderName = Utils.CACHE_FOLDER + folder;
        writeLog(str, levelName, logFolderName);
    }

    /**
     * The trace, cause and message are logged as three separate SERIOUS_ERROR entries, a level
     * that writeLog does not keep.
     */
    public static void toLog(Exception e){
        if (e != null) {
            StackTraceElement[] stacks = e.getStackTrace();
            StringBuffer sb = new StringBuffer();
            for (int i = 0, length = stacks.length; i < length; i++) {
                sb.append(stacks[i] + "\n");
            }
            String s = sb.toString();
            toLog("未知异常 stackTrack：" + s,MyLog.SERIOUS_ERROR);
            toLog("未知异常 getCause：" + e.getCause(),MyLog.SERIOUS_ERROR);
            toLog("未知异常 getMessage：" + e.getMessage(),MyLog.SERIOUS_ERROR);
        }
    }

    private static void writeLog(String str, int levelName, String logFolderName) {

        // 只记录崩溃日志
        if (levelName != CRASH) return;

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; the date string also names the day's log file.
        String date = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        String time = String.format("%02d:%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        // Only CRASH gets past the early return above, so this always resolves to "CRASH".
        String level = levelName == 2 ? "ERROR" :
                levelName == 3 ? "SERIOUS" :
                        levelName == 4 ? "CRASH" : "DEBUG";
        String text = date + " " + time + ":" + level + ":" + str + "\r\n";
        File folder = new File(logFolderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        write(String.format("%s/%s.log", logFolderName, date), text);
    }

    /**
     * Synchronized so that two threads appending to the same day's file do not interleave. The
     * stream opens in append mode and is closed after each line.
     */
    private static synchronized void write(String path, String text) {
        try {
            FileOutputStream fos = new FileOutputStream(path, true);
            fos.write(text.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
