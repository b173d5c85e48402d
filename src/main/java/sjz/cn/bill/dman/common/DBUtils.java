/*
 * Keeps the current user's plain messages and activity messages in one local SQLite database file.
 * The constructor picks the database folder, reads the user from LocalConfig, then calls init_db.
 * The database handle is static, so the first instance to open it succeeds for the whole process
 * and later instances reuse it. Every read and insert is scoped to the userId captured at
 * construction. Paged reads build their filter, sort order and limit into the SQL text, and
 * getUserMessage also marks the new rows it returns as read.
 */
package sjz.cn.bill.dman.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.model.UserActivityMessage;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.model.UserMessage;

public class DBUtils {

    /**
     * When true, the constructor puts the database under Utils.CACHE_FOLDER instead of the app's
     * data directory.
     */
    boolean isDebug = false;
    /**
     * Shared by all instances; once init_db sets it, it is never reopened.
     */
    private static SQLiteDatabase db;
    /**
     * Each constructor call overwrites this, but init_db only uses it while db is still null.
     */
    private static String db_path;
    /**
     * Every query reads mUserInfo.userId directly, so this must be non-null before any method
     * other than the constructor runs.
     */
    private UserInfo mUserInfo = null;

    public DBUtils(Context context) {

        if (isDebug) {
            db_path = Utils.CACHE_FOLDER + "database";
        } else {
            if (Build.VERSION.SDK_INT >= 4.2)
                db_path = context.getApplicationInfo().dataDir + "/databases/";
            else
                db_path = "/data/data/" + context.getPackageName()
                        + "/databases/";
        }
        // Captured once, so this instance keeps the same userId even if LocalConfig later holds a
        // different user.
        mUserInfo = LocalConfig.getUserInfo();
        init_db();
    }

    private void init_db() {
        // Returning early keeps a single open handle in the static field.
        if (db != null)
            return;

        File folder = new File(db_path);
        // The result of mkdirs is not checked; if the folder cannot be made, the open below throws
        // and is caught.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // With the non-debug path this becomes ".../databases//sjz_bill_dm.db", and the doubled
        // slash resolves to the same file.
        File file = new File(db_path + "/sjz_bill_dm.db");
        try {

            // Creates the file if it is missing. If this throws, db stays null and the next
            // constructor tries again.
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            if (db != null) {
                // UserMessage has no key: the caller supplies msgId, and isNew defaults to 1, the
                // value the "new message" checks look for.
                String sql = "create table if not exists UserMessage(msgId integer not null,userId integer not null,msgType integer not null,content text,isNew tinyint(2) default 1,creationTime datetime)";
                db.execSQL(sql);
                // Here SQLite assigns msgId, while newsId holds the caller's id; getLastNewsId
                // reads its maximum.
                sql = "create table if not exists UserActivityMessage(msgId integer PRIMARY KEY autoincrement,userId integer not null,newsId integer not null,msgType integer not null,content text,url text,isNew tinyint(2) default 1,creationTime datetime)";
                db.execSQL(sql);

                sql = "";
                db.execSQL(sql);
            }
        } catch (Exception e) {
            // Failures are only printed; the constructor still returns normally.
            e.printStackTrace();
        }
    }


    /**
     * Reports whether the query returned at least one row; a query error counts as no rows.
     */
    private boolean exists(String sql) {
        boolean isExists = false;
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isExists = true;
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isExists;

    }

    /**
     * UserMessage has no key, so inserting the same msgId twice stores two rows; this check lets a
     * caller find an existing row first.
     */
    public boolean exists(int messageId) {

        String sql = String.format("select msgId from UserMessage where msgId = %d and userId = %d", messageId, mUserInfo.userId);

        return exists(sql);
    }

    public boolean exist_new_message() {

        // "limit 0,1" stops at the first new row, since only existence matters.
        String sql = String.format("select msgId from UserMessage where isNew = 1 and userId = %d limit 0,1", mUserInfo.userId);

        return exists(sql);
    }

    /**
     * Pages one type of the user's messages. A status of 2 means any state, and any other value
     * filters on isNew. An order of 1 sorts creationTime ascending; anything else sorts
     * descending.
     */
    public List<UserMessage> getUserMessage(int msgType, int status, int startIndex, int count, int order) {

        List<UserMessage> messageList = new ArrayList<UserMessage>();
        String sql = "select msgId,content,isNew,creationTime,msgType from UserMessage where msgType = %d and userId = %d %s order by creationTime %s limit %d,%d";
        String sta = "";
        if (status != 2) {
            sta = " and isNew = " + status;
        }
        String orderstr;
        if (order == 1) {
            orderstr = "ASC";
        } else {
            orderstr = "DESC";
        }
        // Example: msgType 1, user 7, status 2, order 0, startIndex 20, count 10 gives "where
        // msgType = 1 and userId = 7 ... order by creationTime DESC limit 20,10", which skips 20
        // rows and returns up to 10.
        sql = String.format(sql, msgType, mUserInfo.userId, sta, orderstr, startIndex, count);
        try {
            Cursor cursor = db.rawQuery(sql, null);

            while (cursor != null && cursor.moveToNext()) {
                UserMessage message = new UserMessage();
                message.messageId = cursor.getInt(0);
                message.content = cursor.getString(1);
                message.isNew = cursor.getInt(2);
                message.creationTime = cursor.getString(3);
                message.msgType = cursor.getInt(4);
                messageList.add(message);
            }
            if (cursor != null) {
                cursor.close();
            }

            // Reading has a side effect: each returned row that was new is set to isNew = 0 in the
            // database. The returned objects still hold isNew 1, so the caller can still show them
            // as new.
            for (int i = 0; i < messageList.size(); i++) {
                UserMessage message = messageList.get(i);
                if (message.isNew == 1) {
                    sql = String.format("update UserMessage set isNew = 0 where msgId = %d and userId = %d", message.messageId, mUserInfo.userId);
                    db.execSQL(sql);
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and whatever rows were collected so far are returned.
            e.printStackTrace();
        }

        return messageList;
    }

    /**
     * Bound arguments carry the values, so quotes in content need no escaping. Null content is
     * stored as an empty string, and creationTime is stored as text through String.valueOf.
     */
    public void addUserMessage(UserMessage message) {

        String sql = "insert into UserMessage(msgId,userId,content,isNew,msgType,creationTime) values(?,?,?,?,?,?)";
        Object[] args = new Object[]{message.messageId, mUserInfo.userId, inputCheck(message.content),
                message.isNew, message.msgType, String.valueOf(message.creationTime)};

        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            // Insert failures are logged and swallowed; the caller is not told.
            MyLog.toLog("Execute SQL error,sql: " + sql,3);
        }
    }

    /**
     * Database errors are not caught here and reach the caller.
     */
    public void delete(int msgId) {

        // Scoped to the current user, like the userId-scoped reads.
        String sql = "delete from UserMessage where msgId = ? and userId = ?";
        db.execSQL(sql, new Object[]{msgId, mUserInfo.userId});
    }

    /**
     * isNew 1 marks a row as new for exist_new_message, and 0 clears it. Errors here are not
     * caught.
     */
    public void updateStatus(int msgId, int isNew) {

        String sql = String.format("update UserMessage set isNew = %d where msgId = %d", isNew, msgId);
        db.execSQL(sql);
    }

    /**
     * Turns null into an empty string so the insert binds text rather than null.
     */
    private String inputCheck(String text) {

        if (text == null) {
            return "";
        }
        return text;
    }

    /**
     * 所有消息转自同一个表
     *
     * @param messages
     */
    public void addUserActivityMessage(List<UserActivityMessage> messages) {
        String sql;
        if (messages.size() > 0) {
            sql = "insert into UserActivityMessage(userId,newsId,content,url,isNew,msgType,creationTime) values(?,?,?,?,?,?,?)";

            try {
                // One transaction covers the whole batch, so a throw on any item rolls back every
                // row inserted before it.
                db.beginTransaction();
                try {
                    for (int i = 0; i < messages.size(); i++) {
                        UserActivityMessage item = messages.get(i);
                        db.execSQL(sql, new Object[]{mUserInfo.userId, item.newsId, inputCheck(item.title), inputCheck(item.url),
                                item.isNew, item.msgType, String.valueOf(item.creationTime)});
                    }
                    // Only reached when every insert succeeded; without it, endTransaction rolls
                    // the batch back.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (Exception e) {
                // Only the SQL text is logged, not the item that failed.
                MyLog.toLog("Execute SQL error,sql: " + sql,3);
            }

        }

    }

    /**
     * Uses the same isNew values as updateStatus, matched on the msgId that SQLite assigned to
     * activity rows.
     */
    public void updateMessageStatus(int msgId, int isNew) {

        String sql = String.format("update UserActivityMessage set isNew = %d where msgId = %d", isNew, msgId);
        db.execSQL(sql);
    }

    public boolean exist_new_activity_message() {
        String sql = String.format("select msgId from UserActivityMessage where isNew = 1 and userId = %d limit 0,1", mUserInfo.userId);
        return exists(sql);
    }

    /**
     * max() over no rows yields NULL, so a user with no activity messages, or a failed query,
     * gives 0.
     */
    public int getLastNewsId() {
        int maxNewsId = 0;

        String sql = String.format("select max(newsId) from UserActivityMessage where userId = %d", mUserInfo.userId);
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    maxNewsId = cursor.getInt(0);
                }
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxNewsId;

    }

    /**
     * Follows the same status and order rules as getUserMessage but reads UserActivityMessage, and
     * rows stay new after reading. Only rawQuery is inside the try, so errors while stepping
     * through rows reach the caller.
     */
    public List<UserActivityMessage> getActivityMessage(int msgType, int status, int startIndex, int count, int order) {
        List<UserActivityMessage> messageList = new ArrayList<>();
        String sql = "select msgId,newsId,content,url,isNew,creationTime,msgType from UserActivityMessage where msgType = %d and userId = %d %s order by creationTime %s limit %d,%d";
        String sta = "";
        if (status != 2) {
            sta = " and isNew = " + status;
        }
        String orderStr = order == 1 ? "ASC" : "DESC";
        sql = String.format(sql, msgType, mUserInfo.userId, sta, orderStr, startIndex, count);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If rawQuery failed, cursor is null and an empty list is returned.
        while (cursor != null && cursor.moveToNext()) {

            UserActivityMessage userActivityMessage = new UserActivityMessage();
            userActivityMessage.msgId = cursor.getInt(0);
            userActivityMessage.newsId = cursor.getInt(1);
            userActivityMessage.title = cursor.getString(2);
            userActivityMessage.url = cursor.getString(3);
            userActivityMessage.isNew = cursor.getInt(4);
            userActivityMessage.creationTime = cursor.getString(5);
            userActivityMessage.msgType = cursor.getInt(6);
            messageList.add(userActivityMessage);
        }

        if (cursor != null) {
            cursor.close();
        }

        return messageList;
    }

    /**
     * Returns every row of one type for the current user, with no paging, status filter or
     * ordering.
     */
    public List<UserActivityMessage> getAllActivityMessage(int msgType) {
        List<UserActivityMessage> messageList = new ArrayList<>();
        String sql = "select msgId,newsId,content,url,isNew,creationTime,msgType from UserActivityMessage where msgType = %d and userId = %d";
        sql = String.format(sql, msgType, mUserInfo.userId);

        try {
            Cursor cursor = db.rawQuery(sql, null);

            while (cursor != null && cursor.moveToNext()) {

                UserActivityMessage userActivityMessage = new UserActivityMessage();
                userActivityMessage.msgId = cursor.getInt(0);
                userActivityMessage.newsId = cursor.getInt(1);
                userActivityMessage.title = cursor.getString(2);
                userActivityMessage.url = cursor.getString(3);
                userActivityMessage.isNew = cursor.getInt(4);
                userActivityMessage.creationTime = cursor.getString(5);
                userActivityMessage.msgType = cursor.getInt(6);

                messageList.add(userActivityMessage);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return messageList;
    }

    /**
     * newsIds is placed verbatim inside "in (...)", so it must already be a comma-separated list
     * such as "3,5,9". Rows match on newsId only. Errors are printed and logged, and the caller is
     * not told.
     */
    public void deleteMessage(String newsIds) {

        String sql = String.format("delete from UserActivityMessage where newsId in (%s)", newsIds);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.toLog("dbUtils deleteMessage error", 2);
        }

    }
}
