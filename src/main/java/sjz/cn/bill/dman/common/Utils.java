/*
 * Static helpers shared across the courier app: text formatting for money, distance, weight and
 * dates, checks for scanned codes, ID numbers and phone numbers, permission and settings dialogs,
 * session and role switching, and image display with Glide. The session flow runs reLogin into
 * goto_login; goto_login hands agent users to go_out_proxy, which re-logs the original account and
 * then routes through changeRoleToPost, activeRole and queryNewRoleInfo. Several static fields
 * carry state across calls: CACHE_FOLDER, lastClickTime, gSessionDlg, the goods-type cache
 * mHasHMapGoods and the cached screen width. initCacheFolder should run before getPhotoPath or
 * generate_temp_uri. The first getGoodsTypeStrByList call only starts loading the cache and
 * returns an empty string.
 */
package sjz.cn.bill.dman.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.FileProvider;

import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.example.scanzbar_library.zbar.utils.CodeUtils;
import com.google.gson.Gson;
import com.umeng.socialize.utils.ContextUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.ActivityWebview;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.FrameMain;
import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.activity.ActivityCancelBill;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.ccamera.PermissionUtils;
import sjz.cn.bill.dman.encrypt.MD5;
import sjz.cn.bill.dman.heartbeat_msg.TaskHeartBeat;
import sjz.cn.bill.dman.jpush.TagAliasOperatorHelper;
import sjz.cn.bill.dman.jpush.websocket.WebSocketUtils;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.GoodsImage;
import sjz.cn.bill.dman.model.GoodsType;
import sjz.cn.bill.dman.model.SysConfigInfo;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.model.UserRoleListResult;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;
import sjz.cn.bill.dman.settings.ActivityChooseRole;

/**
 * Almost every member is static and needs no instance; checkPhoneReg is the one instance method,
 * so calling it needs a Utils object.
 */
public class Utils {
    public Utils() {
    }

    /**
     * The uid only decides between an empty string for null and a path; the path is CACHE_FOLDER
     * plus the current time in milliseconds, with no extension. It uses whatever CACHE_FOLDER
     * holds, so initCacheFolder should already have run.
     */
    public static String getPhotoPath(String uid) {
        if (uid == null) {
            return "";
        }
        return CACHE_FOLDER + System.currentTimeMillis();
    }

    /**
     * Uses the app-specific external cache directory when external storage is mounted, otherwise
     * the internal cache, and stores it in CACHE_FOLDER with a trailing separator so callers can
     * append a file name directly.
     */
    public static void initCacheFolder(Context context) {
        String state = android.os.Environment.getExternalStorageState();
        if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
            CACHE_FOLDER = context.getExternalCacheDir().getAbsolutePath() + File.separator;
        } else {
            CACHE_FOLDER = context.getCacheDir().getAbsolutePath() + File.separator;
        }
        // A missing directory is created, but the mkdirs result is only logged. A failure shows up
        // later, for example as the IOException that makes generate_temp_uri return null.
        File cache_folder = new File(CACHE_FOLDER);
        if (!cache_folder.exists()) {
            boolean mkdirs = cache_folder.mkdirs();//创建文件夹;
            Log.i(TAG, "getPhotoPath: mkdirs " + mkdirs);
        } else {
            Log.i(TAG, "getPhotoPath: exist ");
        }
    }

    /**
     * Appends a fixed run of sixteen '0' characters to the secure ANDROID_ID. Because this is
     * string concatenation, a null setting still gives a non-null string that begins with "null".
     */
    public static String getAndroidId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID) + "0000000000000000";
    }

    /**
     * Returns the JSON object text with shared request fields added: clientType is always 2, and
     * location is added when a fix exists. A logged-in user also gets userId, sessionId, the
     * current roleId and, while acting as agent, agentId. Any parse or lookup failure is caught
     * and returns null instead of text, so callers must handle null.
     */
    public static String newJson(String mJson) {
        String strJson = "";
        try {
            UserInfo userInfo = LocalConfig.getUserInfo();
            JSONObject json = new JSONObject(mJson);
            json.put("clientType", 2);
            // Location goes in before the login check so that anonymous requests carry it too; the
            // branch below writes the same key again.
            if (GDLocationClient.mCurrentAmapLocation != null) {
                json.put("location", GDLocationClient.getGdCurrentLocation());
            }

            // goto_login stores a logged-out user with userId 0 and an empty sessionId. That user
            // fails this test and gets only clientType and location.
            if (userInfo.userId >= 1 && !TextUtils.isEmpty(userInfo.sessionId)) {
                if (GDLocationClient.mCurrentAmapLocation != null) {
                    json.put("location", GDLocationClient.getGdCurrentLocation());
                }
                if (LocalConfig.getUserInfo().isAgent()) {
                    json.put("agentId", LocalConfig.getUserInfo().agentId);
                }
                json.put("userId", userInfo.userId);
                json.put("sessionId", userInfo.sessionId);
                // A null current role throws here, and the catch then makes the method return
                // null.
                json.put("roleId", userInfo.getCurRole().roleId);
                Log.d("doi_newJson", json.toString());
                strJson = json.toString();
            } else {
                strJson = json.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            strJson = null;
        }
        return strJson;
    }

    /**
     * Rounds to one decimal place through the shared "0.0" DecimalFormat and parses the text back
     * to a double, so 2.46 becomes 2.5. Distance helpers use it to show kilometres with one
     * decimal.
     */
    public static double formatDouble(double money) {
        return Double.parseDouble(dft.format(money));
    }

    /**
     * Treats the input as cents and divides by 100, so 1234 gives "12.34" and 5 gives "0.05".
     */
    public static String formatMoney(double money) {
        if (money == 0)
            return "0.00";
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(money / 100);
    }

    /**
     * Zero prints as "0" without a decimal point; other values always keep one decimal, so 3 gives
     * "3.0" and 2.46 gives "2.5".
     */
    public static String formatDecimal(double number) {
        if (number == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(number);
    }

    /**
     * Accepts an optional sign, digits, and an optional fraction that has digits after the dot.
     * For example "-12.5" passes, while ".5" and "12." fail. A null argument throws from the
     * matcher.
     */
    public static boolean isNumber(String string) {
        return pattern.matcher(string).matches();
    }

    /**
     * Writes to the private "kp_service" preferences file. commit writes synchronously and blocks
     * the calling thread until the disk write finishes.
     */
    public static void save(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("kp_service", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads from the same "kp_service" file as save and returns null for a key that was never
     * saved.
     */
    public static String load(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("kp_service", Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    /**
     * Default path, used until initCacheFolder replaces it. It ends with a separator because
     * getPhotoPath and generate_temp_uri append names directly.
     */
    public static String CACHE_FOLDER = "/sdcard/sjz.bill.dman.cache/";
    private static final String TAG = "Utils";
    /**
     * Height-to-width ratio used by showBigImage(GoodsImage) to size the preview from the window
     * width.
     */
    public static float mwhRatio = 0.7506667f;

    /**
     * Parses two hex digits per byte, so "0aff" gives {10, -1}. Integer.valueOf gives 255 for
     * "ff", and byteValue wraps it to -1. An odd trailing digit is dropped because len rounds
     * down, and a non-hex pair or a null input makes the catch return null.
     */
    public static byte[] toByte(String hexString) {
        try {
            int len = hexString.length() / 2;
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++)
                result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                        16).byteValue();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Values below 1000 print as whole metres. From 1000 up they become kilometres rounded to one
     * decimal by formatDouble, so 1234 gives "1.2km" and 1000 gives "1.0km".
     */
    public static String valueOfDistance2(int m) {
        if (m >= 1000) {
            return formatDouble(m / 1000.d) + "km";
        } else {
            return m + "m";
        }
    }

    /**
     * Converts grams to kilograms with no unit. Exact multiples of 1000 print as integers (2000
     * gives "2"); other values use float text (1500 gives "1.5").
     */
    public static String valueOfWeight(int g) {
        if (g % 1000 == 0) {
            return String.valueOf(g / 1000);
        } else {
            return String.valueOf(g / 1000.0f);
        }
    }


    /**
     * Each byte becomes two lowercase hex digits through appendHex, so {10, -1} gives "0aff". A
     * null array gives an empty string, and the buffer is presized to twice the byte count.
     */
    public static String toHex(byte[] bts) {
        try {
            if (bts == null) {
                return "";
            }
            StringBuffer sb = new StringBuffer(bts.length * 2);
            for (int i = 0; i < bts.length; i++) {
                appendHex(sb, bts[i]);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Masking with 0x0f after the shift keeps the sign bits of a negative byte out of the index.
     * For example, -1 yields 15 for both the high and the low nibble, giving "ff".
     */
    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789abcdef";
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * Picks num characters uniformly from 62 ASCII letters and digits using java.util.Random. A
     * zero or negative num gives an empty string.
     */
    public static String generate_random_string(int num) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random rd = new Random();
        StringBuffer s = new StringBuffer();
        int i = 0;
        while (i < num) {
            int r = rd.nextInt(chars.length());
            s.append(chars.charAt(r));
            i++;
        }
        return s.toString();
    }

    /**
     * Default debounce window in milliseconds for the no-argument isFastClick.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * One timestamp is shared by every caller of isFastClick, so a tap on one view can make a tap
     * on another view count as fast.
     */
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    /**
     * 防止快速点击
     *
     * @return
     */
    public static boolean isFastClick(long MIN_CLICK_DELAY_TIME) {
        // Returns true when called within the window since the last accepted click. Only accepted
        // clicks update lastClickTime, so fast taps are measured from the last accepted one. With
        // 500 ms, taps at 0, 300 and 600 ms give false, true and false; the boundary is inclusive,
        // so exactly 500 ms still counts as fast.
        boolean flag = false;
        if ((System.currentTimeMillis() - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return flag;
    }

    /**
     * Creates an empty jpg in CACHE_FOLDER named with the current time, deleting any file of the
     * same name first. Returns a Uri for it, or null when the file cannot be created.
     */
    public static Uri generate_temp_uri() {
        String n = "idc_" + System.currentTimeMillis() + ".jpg";
        File d = new File(CACHE_FOLDER, n);
        try {
            if (d.exists())
                d.delete();
            d.createNewFile();

            // generate_compatible_uri always returns Uri.fromFile, a file-scheme Uri, not a
            // FileProvider content Uri like the one install uses.
            return Utils.generate_compatible_uri(d);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the system ActivityManager to kill the background processes of the named package. This
     * needs the KILL_BACKGROUND_PROCESSES permission.
     */
    public static void killProcess(Context context, String pageName) {
        android.app.ActivityManager activityManger = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManger.killBackgroundProcesses(pageName);
    }

    /**
     * 得到目录的大小
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Measures only the internal cache directory, not the external one that initCacheFolder
        // may select, and formats the byte total through getFormatSize.
        long cacheSize = getFolderSize(context.getCacheDir());
        return getFormatSize(cacheSize);
    }

    /**
     * Adds up file lengths recursively. If listFiles returns null for an unreadable or
     * non-directory path, the exception is caught in that call, and the sum reached so far is
     * returned and added into the parent's total.
     */
    public static long getFolderSize(File folder) throws Exception {
        long folderSize = 0;
        try {
            File[] files = folder.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    folderSize += getFolderSize(files[i]);
                } else {
                    folderSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderSize;
    }

    /**
     * Replaces the current primary clip with the text as plain ClipData labelled "Label".
     */
    @SuppressWarnings("deprecation")
    public static void setClipboard(Context context, String text) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    /**
     * 按指定返回值大小的字符串
     *
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        // Below 1024 bytes the result is "0K". Otherwise the size is divided by 1024 step by step,
        // and the first unit that stays below 1024 is printed with two decimals rounded half up.
        // For example, 1536 bytes gives "1.50KB" and 3 * 1024 * 1024 gives "3.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString uses the short decimal text instead of
            // the exact binary value, so rounding follows the printed digits.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
        return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB";
    }

    /**
     * 清空目录
     *
     * @param file
     */
    public static void deleteFile(File file) {
        // Deletes children before the directory itself, because File.delete only removes empty
        // directories. A path that does not exist is ignored. For a plain file the final delete is
        // a second attempt on a file that is already gone, and it simply returns false.
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File files[] = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete();
        }
    }

    /**
     * 获取应用详情页面intent（如果找不到要跳转的界面，也可以先把用户引导到系统设置页面）
     *
     * @return
     */
    public static void getAppDetailSettingIntent(Context context) {
        // Starts the system app-details screen for this package directly, despite the name.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the APPLICATION_DETAILS_SETTINGS action with a package Uri. Older
        // releases target the settings app's InstalledAppDetails component and pass the package
        // name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            Log.i("", "getAppDetailSettingIntent: " + context.getPackageName());
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            Log.i("", "getAppDetailSettingIntent: " + context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    /**
     * Cancellable prompt shown after location permission is refused. The negative button only
     * closes it; the positive button opens this app's permission settings page through
     * AndPermission, passing -1 as the request code.
     */
    public static void openLocationDialog(@NonNull Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true).setTitle("位置权限被拒绝").
                setMessage("您需要在系统权限设置中允许位置功能").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndPermission.with(context).runtime().setting().start(-1);
            }
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }

    /**
     * Same prompt and buttons as openLocationDialog, worded for the storage permission.
     * checkStoragePms calls it when storage was refused permanently.
     */
    public static void openStorageDialog(@NonNull Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true).setTitle("存储权限被拒绝").
                setMessage("您需要在系统权限设置中允许存储功能").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndPermission.with(context).runtime().setting().start(-1);
            }
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }

    /**
     * Same prompt and buttons as openLocationDialog, worded for the camera permission, with
     * lambdas instead of anonymous listeners.
     */
    public static void openCameraDialog(@NonNull Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true).setTitle("拍照权限被拒绝").
                setMessage("您需要在系统权限设置中允许拍照功能").setNegativeButton("取消", (dialog, which) -> {

        }).setPositiveButton("去设置", (dialog, which) -> {
            AndPermission.with(context).runtime().setting().start(-1);
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }

    /**
     * Same prompt and buttons as openLocationDialog, for a refusal of camera or storage
     * permission.
     */
    public static void openCameraAndStroageDialog(@NonNull Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true).setTitle("拍照权限或存储权限被拒绝").
                setMessage("您需要在系统权限设置中允许拍照功能和存储功能").setNegativeButton("取消", (dialog, which) -> {

        }).setPositiveButton("去设置", (dialog, which) -> {
            AndPermission.with(context).runtime().setting().start(-1);
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }

    /**
     * Same prompt and buttons as openLocationDialog, for a refusal of camera or location
     * permission.
     */
    public static void openCameraAndLocationDialog(@NonNull Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true).setTitle("拍照权限或位置权限被拒绝").
                setMessage("您需要在系统权限设置中允许拍照功能和位置功能").setNegativeButton("取消", (dialog, which) -> {

        }).setPositiveButton("去设置", (dialog, which) -> {
            AndPermission.with(context).runtime().setting().start(-1);
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }



    /**
     * Same prompt and buttons as openLocationDialog, for the phone-call permission.
     */
    public static void openCallDialog(@NonNull Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true).setTitle("拨打电话权限被拒绝").
                setMessage("您需要在系统权限设置中允许拨打电话").setNegativeButton("取消", (dialog, which) -> {

        }).setPositiveButton("去设置", (dialog, which) -> {
            AndPermission.with(context).runtime().setting().start(-1);
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }

    /**
     * Same prompt and buttons as openLocationDialog, for reading contacts.
     */
    public static void openContactDialog(@NonNull Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true).setTitle("读取通讯录权限被拒绝").
                setMessage("您需要在系统权限设置中允许读取通讯录").setNegativeButton("取消", (dialog, which) -> {

        }).setPositiveButton("去设置", (dialog, which) -> {
            AndPermission.with(context).runtime().setting().start(-1);
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }


    /**
     * The exit button casts the context to Activity and finishes it, then finishes every activity
     * tracked by ActivityManager; the cast throws if the context is not an Activity. The dialog is
     * cancellable, so the back key closes it without running either action.
     */
    public static void forceNecessaryDialog(@NonNull Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setCancelable(true).setTitle("手机缺少定位、存储、获取电话状态权限").
                setMessage("您需要在系统权限设置中打开").setNegativeButton("退出", (dialog, which) -> {
            ((Activity)context).finish();
            ActivityManager.getInstance().finishAllActivity();
        }).setPositiveButton("去设置", (dialog, which) -> {
            dialog.dismiss();
            AndPermission.with(context).runtime().setting().start(-1);
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }

    /**
     * One-button dialog showing the message, or an empty hint for null. setDialogParams(..., true,
     * true) makes it full width and lets an outside touch close it.
     */
    public static void showErrorQrCode(Context context, String message) {
        final Dialog dialog = new Dialog(context, R.style.NotitleDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dlg_scan_errorcode, null);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_know);
        tv_hint.setText(message != null ? message : "");
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setDialogParams(context, dialog, view, true, true);
        dialog.show();
    }

    /**
     * Null size and specs show as empty text, while a null status shows a fixed no-permission
     * label instead.
     */
    public static void showErrorBoxInfo(Context context, String size, String specs, String status) {
        final Dialog dialog = new Dialog(context, R.style.NotitleDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dlg_scan_box_status, null);
        TextView tv_box_size_vaule = view.findViewById(R.id.tv_box_size_vaule);
        TextView tv_box_specs_vaule = view.findViewById(R.id.tv_box_specs_vaule);
        TextView tv_box_status_vaule = view.findViewById(R.id.tv_box_status_vaule);
        tv_box_size_vaule.setText(size != null ? size : "");
        tv_box_specs_vaule.setText(specs != null ? specs : "");
        tv_box_status_vaule.setText(status != null ? status : "无权操作");
        Button btn_cancel = (Button) view.findViewById(R.id.btn_know);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setDialogParams(context, dialog, view, true, true);
        dialog.show();
    }

    /**
     * Reads the global developer setting that destroys activities as soon as they leave the
     * foreground; the call is made only on API 17 and later. When the value is 1, a prompt offers
     * the developer settings; otherwise, including on older releases where the value stays 0,
     * nothing is shown.
     */
    public static void checkSettingIsCloseActivity(final Context context) {
        int isCloseActivities = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            isCloseActivities = Settings.Global.getInt(context.getContentResolver(), "always_finish_activities", 0);//0:活动保留；1：关闭活动
        }
        if (isCloseActivities == 1) {
            AlertDialog.Builder build = new AlertDialog.Builder(context);
            build.setTitle("不保留活动需关闭").setMessage("由于您在开发者选项中开启了\"不保留活动\"功能,建议关闭此功能.")
                    .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("去设置", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The intent names the settings app's development component explicitly, so the
                    // component, not the action string, decides which screen opens.
                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                    Intent i = new Intent();
                    i.setComponent(cn);
                    i.setAction("android.intent.action.View");
                    context.startActivity(i);
                }
            });
            AlertDialog dlg = build.create();
            dlg.show();
        }
    }


    /**
     * Plain alert with a single confirm button that only dismisses it.
     */
    public static void showBox(Context context, String title, String msg) {
        AlertDialog dlg = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dlg.show();
    }

    /**
     * Holds the one session-expired dialog that reLogin reuses, so repeated session failures on
     * the same screen show a single dialog. Its dismiss listener sets it back to null.
     */
    private static Dialog gSessionDlg = null;

    /**
     * A null context falls back to the current activity from ActivityManager. A dialog built for a
     * different context is dismissed and replaced with one for this context; one for the same
     * context is only shown again if it is hidden.
     */
    public static void reLogin(Context context) {
        if (context == null) {
            context = ActivityManager.getInstance().currentActivity();
        }
        if (gSessionDlg == null || gSessionDlg.getContext() != context) {
            if (gSessionDlg != null) {
                gSessionDlg.dismiss();
                gSessionDlg = null;
                System.gc();
            }

            final Context contextfinal = context;
            gSessionDlg = new AlertDialog.Builder(context)
                    .setMessage("您的身份已失效请重新登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // When the dialog is dismissed, goto_login runs with the context the
                            // dialog was built for, and the field is cleared so the next reLogin
                            // builds a fresh dialog.
                            Utils.goto_login(contextfinal);
                            gSessionDlg = null;
                            System.gc();
                        }
                    }).setCancelable(false).create();
        }

        if (gSessionDlg.isShowing() == false) {
            gSessionDlg.show();
        }
    }

    /**
     * 回到登录页面
     *
     * @param context
     */
    public static void goto_login(Context context) {
        // Tears down the push and realtime session first: it deletes the push alias, unsubscribes
        // the websocket channel and resets the main frame's first-open flag. A user acting as
        // agent is passed to go_out_proxy instead, which switches back to the original account and
        // comes back here only if that fails.
        TagAliasOperatorHelper.getInstance().deleteAlias(context);
        WebSocketUtils.getInstance(context).disSubscribeChanel();
        FrameMain.resetFirstOpenSuccess();

        if (LocalConfig.getUserInfo().isAgent()) {//进入代理状态，直接退出到官方
            go_out_proxy(context);
            return;
        }
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. After 100 ms it replaces the stored user with a logged-out
        // one (userId 0, empty sessionId) and resets the first-login preference flags.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                UserInfo info = new UserInfo();
                info.userId = 0;
                info.sessionId = "";
                LocalConfig.setUserInfo(info);
                handler.removeCallbacks(this);
                PrefUtils.setInt("isFirstRealNameTips", 0);
                PrefUtils.setBoolean("isFirstLogin", true);
                PrefUtils.setBoolean("isFirstLoginPost", true);//用于完善信息提示
            }
        };
        handler.postDelayed(runnable, 100);
        ActivityLogin.clearStaticNumber();
        // A null or finishing context stops here. The delayed reset is already scheduled, so the
        // stored user is still cleared, but no login screen opens and the heartbeat is not
        // stopped.
        if (null == context) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        // Opens the login screen, then finishes every activity tracked by ActivityManager and
        // stops the heartbeat task.
        context.startActivity(new Intent(context, ActivityLogin.class));
        ActivityManager.getInstance().finishAllActivity();
        TaskHeartBeat.heartBeatStop();
    }

    /**
     * Bottom-style contact dialog. The call row dials the phone_server string resource only when
     * the context is a BaseActivity; otherwise it just closes the dialog.
     */
    public static void relativeServer(Context context) {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);//dialog的style属性
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_relative_server, null);
        RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
        RelativeLayout rl_call = (RelativeLayout) view.findViewById(R.id.rl_call_server);
        rl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).makeCall(context, context.getString(R.string.phone_server));
                }
            }
        });
        setDialogParams(context, dialog, view, true, false);
        dialog.show();
    }

    /**
     * Prompt about an assigned order. The handle button closes every activity except ActivityMain,
     * then, if ActivityMain is still tracked, switches its pager to page 1 and closes its menu.
     */
    public static void pushHasRecBill(Context context) {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);//dialog的style属性
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_has_assign_bill, null);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        RelativeLayout rl_deal_with = (RelativeLayout) view.findViewById(R.id.rl_deal_with);
        rl_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_deal_with.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityManager.getInstance().finishAllActivityExceptOne(ActivityMain.class);
                Activity activity = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
                if (null != activity) {
                    ((ActivityMain) activity).setViewPageSelectedPager(1);
                    ((ActivityMain) activity).closeMenu();
                }
            }
        });
        setDialogParams(context, dialog, view, true, false);
        dialog.show();
    }

    /**
     * Reads billCode from the JSON tag and appends it, plus a closing phrase, to the hint text
     * preset in the layout. Malformed JSON or a missing key leaves the number empty but still
     * shows the dialog. The shown dialog is returned so the caller can dismiss it later.
     */
    public static Dialog cancelBillNotify(Context context, String tag) {
        String monumber = "";
        try {
            JSONObject jsonObject = new JSONObject(tag);
            monumber = jsonObject.getString("billCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);//dialog的style属性
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_error_hint_notify, null);
        RelativeLayout rl_know = (RelativeLayout) view.findViewById(R.id.rl_know);
        rl_know.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        String info = tv_hint.getText().toString();
        info = info + monumber + ",请知晓。";
        tv_hint.setText(info);
        setDialogParams(context, dialog, view, true, false);
        dialog.show();
        return dialog;
    }


    /**
     * However the dialog closes, its dismiss listener asks ActivityManager to finish
     * ActivityCancelBill and ActivityPickUpFinish. Outside touches do not close it, so in practice
     * the user leaves through the confirm button.
     */
    public static void operateFailByBillHasCanceled(Context context, String info) {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);//dialog的style属性
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_cancel_bill_failure_error_status, null);
        RelativeLayout rl_confirm = (RelativeLayout) view.findViewById(R.id.rl_know);
        rl_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ActivityManager.getInstance().finishActivity(ActivityCancelBill.class);
                ActivityManager.getInstance().finishActivity(ActivityPickUpFinish.class);
            }
        });
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_hint.setText(info);
        setDialogParams(context, dialog, view, true, false);
        dialog.show();
    }

    /**
     * Same layout and button actions as pushHasRecBill, but the hint is replaced with an
     * unfinished-order message.
     */
    public static void hasUnFinishBill(Context context) {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);//dialog的style属性
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_has_assign_bill, null);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_hint.setText("您有未完成订单，请立即处理");
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        RelativeLayout rl_deal_with = (RelativeLayout) view.findViewById(R.id.rl_deal_with);
        rl_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_deal_with.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityManager.getInstance().finishAllActivityExceptOne(ActivityMain.class);
                Activity activity = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
                if (null != activity) {
                    ((ActivityMain) activity).setViewPageSelectedPager(1);
                    ((ActivityMain) activity).closeMenu();
                }
            }
        });
        setDialogParams(context, dialog, view, true, false);
        dialog.show();
    }

    /**
     * Notice that closes automatically after three seconds and has no follow-up.
     */
    public static void operationAuto(Context context, int imgRes, String info) {
        operationAuto(context, imgRes, info, 3000, null);
    }

    /**
     * Adapts a no-argument CallBack to CallBackUtil; a null callBack is allowed and simply
     * skipped.
     */
    public static void operationAuto(Context context, int imgRes, String info, CallBack callBack) {
        operationAuto(context, imgRes, info, 3000, statusCode -> {
            if (callBack != null) {
                callBack.onCallback();
            }
        });
    }

    /**
     * 自动消失弹出框关闭后的回调
     */
    public static abstract class OnResultAutoListener implements CallBackUtil {
        /**
         * onCallback ignores the status code and always calls autoRun(true). operationAuto reports
         * status 0, so a listener of this type always sees true.
         */
        public abstract void autoRun(boolean result);

        @Override
        public void onCallback(int statusCode) {
            autoRun(true);
        }
    }

    /**
     * Three-second default duration, with the given CallBackUtil.
     */
    public static void operationAuto(Context context, int imgRes, String info, CallBackUtil callBackUtil) {
        operationAuto(context, imgRes, info, 3000, callBackUtil);
    }

    /**
     * 自动消失弹出框
     *
     * @param context
     * @param imgRes
     * @param info
     * @param autoDismissMils
     * @param callBackUtil
     */
    public static void operationAuto(Context context, int imgRes, String info, long autoDismissMils, CallBackUtil callBackUtil) {
        // Builds a DialogUtils of type 0 with no countdown text and passes autoDismissMils to it
        // as the auto-dismiss time. Its no-choice callback dismisses the dialog first and then
        // reports status 0 to callBackUtil, if one is given.
        DialogUtils dlgUtil = new DialogUtils(context, 0);
        dlgUtil.setDialogParams(true, false)
                .setAutoDismissMills(autoDismissMils).setShowCountDown(false)
                .setImageType(imgRes).setHint(info)
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        dlgUtil.dismiss();
                        if (callBackUtil != null) {
                            callBackUtil.onCallback(0);
                        }
                    }
                }).show();
    }

    /**
     * 用户禁用提示
     *
     * @param context
     */
    public static void dlg_user_forbidden(Context context, String phoneNumber, boolean isLogin) {
        // An empty phoneNumber falls back to the stored service number, which is appended to the
        // preset hint when present. On the login page (isLogin) the quit button reads cancel and
        // only closes the dialog; elsewhere it also logs out through goto_login. The call button
        // works only for a BaseActivity context and passes the possibly empty number.
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);//dialog的style属性
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_user_forbidden, null);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = LocalConfig.getUserInfo().servicePhoneNumber;
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            tv_hint.setText(tv_hint.getText() + phoneNumber);
        }

        final String sphoneNumber = phoneNumber;
        View rl_quit = view.findViewById(R.id.rl_quit);
        TextView tv_quit = (TextView) view.findViewById(R.id.tv_quit);
        if (isLogin) {//登录页面
            tv_quit.setText("取消");
        }
        rl_quit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!isLogin) {
                    Utils.goto_login(context);
                }
            }
        });

        View rl_call = view.findViewById(R.id.rl_call_server);
        rl_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).makeCall(context, sphoneNumber);
                }
            }
        });
        setDialogParams(context, dialog, view, true, false);
        dialog.show();
    }

    /**
     * Reads the int versionCode field of this package and returns 0 when the lookup fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * From API 24, sharing a file-scheme Uri with another app throws. The APK is therefore passed
     * through the FileProvider authority with read and write grants, and that authority must match
     * the provider declared in the manifest. Earlier releases get a plain file Uri.
     */
    public static void install(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(context, "sjz.cn.bill.dman.fileprovider", new File(fileName));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Converts cents to yuan text with one trailing zero removed. For example, 1200 gives "12",
     * 1250 gives "12.5", 1205 gives "12.05" and -1250 gives "-12.5". Whole amounts take the first
     * branch and never reach the regex.
     */
    public static String changeF2Y(int fen) {
        boolean minus = false;
        if (fen < 0) {
            minus = true;
            fen = Math.abs(fen);
        }

        int cent = fen % 100;
        int yuan = fen / 100;

        if (cent == 0)
            return (minus ? "-" : "") + String.format("%d", yuan);
        else
            return (minus ? "-" : "") + String.format("%d.%02d", yuan, cent).replaceAll("0$", "");
    }

    /**
     * 将分为单位的转换为元（保留两位小数）
     */
    public static String changeF2YWithDecimal(int fen) {
        // Always prints two decimals, so 5 gives "0.05" and -1250 gives "-12.50"; the sign is
        // handled separately and added back in front.
        boolean minus = false;
        if (fen < 0) {
            minus = true;
            fen = Math.abs(fen);
        }
        int cent = fen % 100;
        int yuan = fen / 100;
        return (minus ? "-" : "") + String.format("%d.%02d", yuan, cent);
    }

    /**
     * Same threshold and one-decimal kilometre rounding as valueOfDistance2, with Chinese unit
     * words instead of km and m.
     */
    public static String getShowDistance(int meters) {
        if (meters >= 1000) {
            return formatDouble(meters / 1000.0d) + "公里";
        } else {
            return meters + "米";
        }
    }

    /**
     * Same output as valueOfDistance2; 999 gives "999m" and 1500 gives "1.5km".
     */
    public static String getShowDistanceKM(int meters) {
        if (meters >= 1000) {
            return formatDouble(meters / 1000.0d) + "km";
        } else {
            return meters + "m";
        }
    }

    /**
     * Number part only. It uses the same 1000 m threshold as getShowDistanceUnitMainPage so that
     * the number and unit shown side by side agree.
     */
    public static String getShowDistanceMainPage(int meters) {
        return "" + (meters >= 1000 ? String.valueOf(formatDouble(meters / 1000.0d)) : String.valueOf(meters));
    }

    public static String getShowDistanceUnitMainPage(int meters) {
        return "" + (meters >= 1000 ? "km" : "m");
    }

    /**
     * Splits on single spaces and returns true as soon as one 18-character token has a last
     * character equal to getIdCheckChar's result; tokens of other lengths are skipped. A lowercase
     * 'x' as the final character never matches, because the computed character is uppercase X.
     */
    public static boolean is_valid_id(String ids) {
        boolean is_valid_id = false;
        String[] id = ids.split(" ");
        for (int i = 0; i < id.length; i++) {
            String idv = id[i].trim();

            if (idv.length() != 18)
                continue;

            char c1 = idv.charAt(17);
            char c2 = getIdCheckChar(idv);

            if (c1 == c2) {
                is_valid_id = true;
                break;
            }
        }
        return is_valid_id;
    }

    /**
     * Pattern behind isNumber.
     */
    private static Pattern pattern = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$");

    public static int CODE_LENGTH_15 = 15;
    public static int CODE_LENGTH_20 = 20;//单包包裹条形码长度20
    public static int CODE_LENGTH_21 = 21;
    /**
     * Exactly 20 digits; used by isLegal20Number.
     */
    private static Pattern patternNumber = Pattern.compile("^[0-9]{20}$");//多包包裹条形码长度20
    private static Pattern patternNumber24 = Pattern.compile("^[0-9]{24}$");//多包包裹条形码长度24

    /**
     * Public pattern accepting 20 or 21 digits.
     */
    public static Pattern patternNumber20_21 = Pattern.compile("^[0-9]{20,21}$");//用于箱子、快盆、笼车编号

    /**
     * 是否为合法的箱子编号
     *
     * @param text
     * @return
     */
    public static boolean isLegalBoxCode(String text) {
        // A 21-character code that passes checkIsGpsNumber is accepted as it is. Any code of 20 or
        // more characters is cut to its last 20, so every such length passes; below 20 only length
        // 15 passes. Digits are not checked, so a 25-character scan of any characters is accepted.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        //sjz包裹
        if (text.length() == CODE_LENGTH_21 && checkIsGpsNumber(text)) {
            return true;
        }
        if (text.length() >= 20) {
            text = text.substring(text.length() - 20);
        }
        return text.length() == CODE_LENGTH_20 || text.length() == CODE_LENGTH_15;
    }



    /**
     * 是否为20位数字
     */
    public static boolean isLegal20Number(String text) {
        // Exactly 20 ASCII digits; null gives false.
        return text != null && patternNumber.matcher(text).matches();
    }

    /**
     * Scans longer than 20 characters become their last 20, except a 21-character code that passes
     * checkIsGpsNumber, which is returned whole. Shorter codes and null come back unchanged; a
     * 24-digit scan, for example, returns its final 20 digits.
     */
    public static String getSjzScanCode(String scanCode) {
        String code = scanCode;
        if (scanCode != null && scanCode.length() > 20) {
            if (scanCode.length() == CODE_LENGTH_21 && checkIsGpsNumber(scanCode)) {//sjz包裹
                return code;
            }
            code = scanCode.substring(scanCode.length() - 20);
        }
        return code;
    }

    /**
     * Checks only for length 11 and a leading "1"; the other characters need not be digits, unlike
     * regPhoneNumber.
     */
    public static boolean isLegalPhoneNumber(String text) {
        return !(text == null || text.length() != 11 || !text.startsWith("1"));
    }

    /**
     * True when the last six characters equal the six before them, as in a code ending
     * "123456123456". Null or fewer than 12 characters gives false.
     */
    public static boolean checkIsGpsNumber(String text) {
        if (text == null || text.length() < 12) {
            return false;
        }
        String seconde = text.substring(text.length() - 6);
        String third = text.substring(text.length() - 12, text.length() - 6);
        return TextUtils.equals(seconde, third);
    }


    /**
     * Shared formatter behind getCurTime; it uses the device's default time zone and locale.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * One-decimal pattern used by formatDouble and the distance helpers built on it.
     */
    private static DecimalFormat dft = new DecimalFormat("0.0");

    /**
     * Divides by the application context's screen density, so at density 2.0, 30 px gives 15 dp.
     */
    public static float px2dip(float pxValue) {
        final float scale = MApplication.getAppContext().getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * plus 0.5 gives 28 px.
     */
    public static int dip2px(float dpValue) {
        final float scale = MApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (scale * dpValue + 0.5);
    }

    public static boolean isEmoji(String str) {
        if (null == str) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            int type = Character.getType(str.charAt(i));
            if (type == Character.SURROGATE
                    || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Current local time as yyyy-MM-dd HH:mm:ss, using the shared formatter.
     */
    public static String getCurTime() {
        return sdf.format(new Date());
    }

    /**
     * Every run of 11 digits keeps its first three and last four digits, with four asterisks in
     * between. Text without such a run is returned unchanged.
     */
    public static String setPhoneSecret(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String regExp = "(\\d{3})\\d{4}(\\d{4})";
        return phone.replaceAll(regExp, "$1****$2");
    }

    /**
     * Keeps the first two characters, adds four asterisks, then everything from the first '@'
     * onward. Text without '@' comes back unchanged. When '@' is at index 0 or 1, the kept prefix
     * and the tail overlap.
     */
    public static String setEmailSecret(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        if (email.length() >= 2 && email.contains("@")) {
            String emailTail = email.substring(email.indexOf("@"));
            StringBuilder sb = new StringBuilder();
            sb.append(email.substring(0, 2)).append("****").append(emailTail);
            return sb.toString();
        }
        return email;
    }

    /**
     * Keeps only the first character and appends a single asterisk, whatever the length; null or
     * empty gives an empty string.
     */
    public static String setNameSecret(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (name.length() > 0) {
            return sb.append(name.substring(0, 1)).append("*").toString();
        }
        return "";
    }

    /**
     * @return java.lang.String
     * @Description: 名字密码 第一个字后两位使用**
     * @Param: [name]
     * 例如 王小小----》王**
     */
    public static String setNameSecret2(String name) {
        // Two or more characters become the first character plus two asterisks, a single character
        // is returned as it is, and null or empty becomes an anonymous-user label.
        if (TextUtils.isEmpty(name)) {
            return "匿名用户";
        }
        StringBuilder sb = new StringBuilder();
        if (name.length() >= 2) {
            sb.append(name.substring(0, 1)).append("**");
            return sb.toString();
        }
        return name;
    }


    /**
     * Accepts text made only of digits with at least 8 characters.
     */
    public boolean checkPhoneReg(String reg) {
        if (TextUtils.isEmpty(reg)) {
            return false;
        }
        boolean isDigits = TextUtils.isDigitsOnly(reg);//是否全部为数字
        if (!isDigits) {
            return false;
        }
        if (reg.length() < 8) {
            return false;
        }
        return true;
    }

    /**
     * 拨打电话
     */
    public static void doCall(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the trimmed number filled in but does not place the
        // call, so no call permission is needed. An empty number shows a toast instead.
        if (TextUtils.isEmpty(phone)) {
            MyToast.showToast(context, "对不起，电话不能为空");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
            context.startActivity(intent);
        }
    }

    /**
     * Listed lowest bit first, so getCurrentState returns the lowest listed flag present in a
     * mask. 4096 is not in the list and is never returned.
     */
    static int[] bill_status = new int[]{
            4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 8192, 16384, 32768
    };

    /**
     * Scanned from the end by getCurBoxState, so the highest listed flag present in a mask wins.
     */
    static int[] box_status = new int[]{
            1,// 当前状态为：未付款
            2,// 当前状态为：审核中
            4,// 当前状态为：审核通过
            8,// 当前状态为：审核不通过（不通过原因：**）
            16,// 当前状态为：已发放
            32,// 当前状态为：待撤销（未付款的快盆发起撤销申请）
            64,// 当前状态为：已撤销
    };

    /**
     * Returns the first array entry whose bit appears in all_status, or 0 if none does. For
     * example, 8 | 64 = 72 returns 8, because 8 comes before 64.
     */
    public static int getCurrentState(int all_status) {
        int i = 0;
        while (i < bill_status.length) {
            if ((bill_status[i] & all_status) > 0) {
                return bill_status[i];
            }
            i++;
        }
        return 0;
    }

    /**
     * The parameter box_status hides the static array of the same name inside this method and
     * holds a bill status mask. The lowest listed flag picks the label. Flag 64 reads as
     * go-deliver for direct or bee-delivery packs, and 128, 256 and 512 get transit wording for
     * transit packs. Masks with no labelled flag, such as one holding only 1, 2 or 4096, give an
     * empty string.
     */
    public static String getCurrentStateDescribe(int box_status, int packType) {
        String ret = "";
        int state = getCurrentState(box_status);
        switch (state) {
            case 4:
                ret = "已取消";
                break;
            case 8:
                ret = "已下单";
                break;
            case 32:
                ret = "继续取件";
                break;
            case 64:
                ret = "待送集散点";
                //直达包裹，蜂鸟配送包裹
                if (isDirectPack(packType) || isBeeDeliveryPack(packType)) {
                    ret = "去派送";
                }
                break;
            case 1024:
                ret = "继续派送";
                break;
            case 16:
                ret = "去取件";
                break;
            case 128:
                ret = "运输中";
                if (Utils.isTransitPack(packType)) {
                    ret = "中转中";
                }
                break;
            case 256:
            case 512:
                ret = "运输完成";
                if (Utils.isTransitPack(packType)) {
                    ret = "已中转";
                }
                break;
            case 16384:
            case 32768:
                ret = "异常";
                break;
            case 2048:
            case 8192:
                ret = "派送完成";
                break;
            default:
                ret = "";
                break;
        }
        return ret;
    }


    /**
     * 蜂巢订单（businessType 非同城、非优品）的状态描述
     */
    public static String getPackStatusDes(int billstatus) {
        // Forwards to BillUtils with business type 0.
        return BillUtils.getPackStatusDes(0, billstatus);
    }

    /**
     * 蜂巢订单列表的按钮文字
     */
    public static String getBillListBtnString(int billstatus) {
        // Forwards to BillUtils with business type 0 and true as the third argument.
        return BillUtils.getBillListBtnString(0, billstatus, true);
    }

    /**
     * 列表中的配送类型标签（1：同城，其它：普通）
     */
    public static String getDeliveryTypeTag(int deliveryType) {
        return BillUtils.getBusinessTypeTag(deliveryType);
    }

    /**
     * 判断是否为取件完成之前的订单.
     * 运输中、运输完成、异常等都叫取件完成
     *
     * @param box_status
     * @return
     */
    public static boolean isBeforePickupFinish(int box_status) {
        // Compares the lowest listed flag with 64. A mask whose lowest listed flag is 4, 8, 16 or
        // 32 counts as before pickup, and so does a mask with none of the listed bits, because
        // getCurrentState then returns 0.
        return getCurrentState(box_status) < 64;
    }

    // 获取快盆最后一个状态
    public static int getCurBoxState(int all_status) {
        // Walks from the highest entry down, so 1 | 16 = 17 returns 16.
        for (int i = box_status.length - 1; i >= 0; i--) {
            if ((box_status[i] & all_status) > 0) {
                return box_status[i];
            }
        }
        return 0;
    }

    public static String getCurBoxStateDescribe(int box_status) {
        String ret = "";
        int state = getCurBoxState(box_status);
        switch (state) {
            case 1:
                // Flag 1 reads as awaiting review when bit 0x80 (isBoxHasPayment) is also set,
                // otherwise as unpaid. 0x80 is not in box_status, so it never wins in
                // getCurBoxState.
                ret = isBoxHasPayment(box_status) ? "待审核" : "未付款";
                break;
            case 2:
                ret = "审核中";
                break;
            case 4:
                ret = "审核通过";
                break;
            case 8:
                ret = "审核失败";
                break;
            case 16:
                ret = "已发放";
                break;
            case 32:
                ret = "待撤销";
                break;
            case 64:
                ret = "已撤销";
                break;
            default:
                break;
        }
        return ret;
    }


    /**
     * 通过经纬度计算预计时间
     *
     * @return
     */
    public static String getRequireDeliveryTime(String sCenterLat, String sCenterLng,
                                                String sEndLat, String sEndLng) {
        // Parses four coordinate strings, measures the distance with GDLocationClient.getDistance
        // and turns it into a minutes text; any unparsable input is caught and returns an empty
        // string.
        String time = "";
        try {
            Double cLat = Double.valueOf(sCenterLat);
            Double cLng = Double.valueOf(sCenterLng);
            Double eLat = Double.valueOf(sEndLat);
            Double eLng = Double.valueOf(sEndLng);
            float distance = GDLocationClient.getDistance(cLat, cLng, eLat, eLng);
            int distancei = (int) distance;
            // Above 1 km the distance is rounded to the nearest 100 m through formatDouble: 4460 m
            // becomes 4.46 km, then 4.5, then 4500 m.
            if (distancei > 1000) {//不足1km不计入公里信息
                distancei = (int) (Utils.formatDouble(distancei * 1.0d / 1000) * 1000);
            }
            // Starts from 15 minutes. Up to 5 km it adds 5 minutes for every started 500 m after
            // the first, so 4500 m gives (4500 + 499) / 500 = 9, minus 1 is 8, and 15 + 40 = 55.
            // Beyond 5 km it uses 60 plus 30 for every started 5 km after the first, so 7000 m
            // gives (7000 + 4999) / 5000 = 2 and 60 + 30 = 90. A distance of 0 keeps 15.
            int time1 = 15;
            if (distancei != 0) {
                if (distancei <= 5000) {//以5km为阈值
                    int distance2 = (distancei + 499) / 500;
                    distance2 -= 1;
                    time1 = time1 + distance2 * 5;
                } else if (distancei > 5000) {
                    distancei = distancei + 4999;
                    time1 = 60 + (distancei / 5000 - 1) * 30;//以5km阈值起算
                }
            }
            time = time1 + "分钟内送达";
        } catch (Exception e) {
            time = "";
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns minutes as plain digits, after the same 100 m rounding above 1 km. Up to 3 km gives
     * 45, from above 3 km to 5 km gives 60, and beyond 5 km gives 60 plus 30 for every started 5
     * km past 5 km. For example, 7000 m gives 2000 / 5000 = 0.4, ceil 1, so 90.
     */
    public static String getRequireDeliveryTime(int distance) {
        String ret = "";
        int distancei = distance;
        if (distancei > 1000) {//不足1km不计入公里信息
            distancei = (int) (Utils.formatDouble(distancei * 1.0d / 1000) * 1000);
        }
        int time = 60;
        if (distancei > 3000) {
            if (distancei > 5000) {
                if (distancei > 5000) {
                    float r = (((distancei - 5000) * 1.0f) / 5000);
                    r = (int) Math.ceil(r);
                    time = 60 + ((int) r) * 30;
                } else {
                    time = 45;
                }
            }
        } else {
            time = 45;
        }
        ret = time + "";
        return ret;
    }

    public static void load_web_page(Context context, String title, String link, String post) {
        Intent intent = new Intent(context, ActivityWebview.class);


        SysConfigInfo info = new SysConfigInfo();
        info.title = title;
        if (link.contains("https") || link.contains("http")) {
            info.link = link;
        } else if (link.contains("www.")) {
            info.link = "http://" + link;
        } else {
            info.link = LocalConfig.getHTTPAddress() + "/web/dman/" + link;
        }

        if (info.link != null && !TextUtils.isEmpty(post)) {
            info.link += "?" + post;
        }

        intent.putExtra("info", info);

        context.startActivity(intent);
    }

    // uid : 用户ID
    // rid : 角色ID
    // utype : 用户类型，2：快递员，1：用户
    // sid : 用户Token
    public static String getWebParams() {
        // Builds uid, rid (current role), utype fixed at 2 and sid from the stored user, in that
        // order, joined with '&'. The result is meant to follow "?" as load_web_page's post
        // argument does.
        UserInfo u = LocalConfig.getUserInfo();

        return new StringBuffer().append("uid=" + u.userId).append("&").append("rid=" + u.getCurRole().roleId).
                append("&").append("utype=" + 2).
                append("&").append("sid=" + LocalConfig.getUserInfo().sessionId).toString();
    }

    /**
     * Maps the weighted sum modulo 11 to the expected last character: remainder 0 gives '1', 1
     * gives '0', 2 gives 'X', and r from 3 to 10 gives the digit 12 - r, so 3 gives '9' and 10
     * gives '2'.
     */
    private static char getIdCheckChar(String id) {
        char res = 0;

        int n = cal(id);
        int a = n % 11;

        if (a == 0)
            res = '1';
        else if (a == 1)
            res = '0';
        else if (a == 2)
            res = 'X';
        else
            res = (char) ('0' + (12 - a));
        return res;
    }

    /**
     * Multiplies each of the first 17 characters' digit values by its fixed weight and sums them.
     * Only is_valid_id calls this, after it has checked that the length is 18.
     */
    private static int cal(String id) {
        int sum = 0;
        sum += (id.charAt(0) - '0') * 7;
        sum += (id.charAt(1) - '0') * 9;
        sum += (id.charAt(2) - '0') * 10;
        sum += (id.charAt(3) - '0') * 5;
        sum += (id.charAt(4) - '0') * 8;
        sum += (id.charAt(5) - '0') * 4;
        sum += (id.charAt(6) - '0') * 2;
        sum += (id.charAt(7) - '0') * 1;
        sum += (id.charAt(8) - '0') * 6;
        sum += (id.charAt(9) - '0') * 3;
        sum += (id.charAt(10) - '0') * 7;
        sum += (id.charAt(11) - '0') * 9;
        sum += (id.charAt(12) - '0') * 10;
        sum += (id.charAt(13) - '0') * 5;
        sum += (id.charAt(14) - '0') * 8;
        sum += (id.charAt(15) - '0') * 4;
        sum += (id.charAt(16) - '0') * 2;
        return sum;
    }

    /**
     * Returns Monday 00:00:00 of the current Monday-to-Sunday week as text. Calendar numbers
     * Sunday 1, below Monday's 2, so a Sunday is first moved back one day; without that step the
     * adjustment below would jump forward to the next Monday.
     */
    public static String getThisWeekMonday() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 如果是星期天，把日子日历调整为上一周的日子（第二天就变这星期的日子了）
        if (Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 日历一周从周一开始，以下日历调整到周一（把日子调整到周一）
        cal.setFirstDayOfWeek(Calendar.MONDAY);

        // 得到日期是周几， 和周一比较， 调整日期。
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Moves back by dayWeek - 2 days, so a Wednesday (4) goes back two days and a Saturday (7)
        // goes back five.
        cal.add(Calendar.DAY_OF_MONTH, cal.getFirstDayOfWeek() - dayWeek);

        // 以下是日期转换成字符串。
        String week = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        return week + " 00:00:00";
    }

    /**
     * Date text at 00:00:00 for today shifted by pastAndFuture days: -1 is yesterday and 1 is
     * tomorrow.
     */
    public static String getDate(int pastAndFuture) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, pastAndFuture);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(calendar.getTime());
        return date + " 00:00:00";

    }

    /**
     * Formats the date to a date-only string and parses it back, which gives local midnight of
     * that day; callers use it to compare calendar days.
     */
    public static Date getWeeHours(Date d) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(d);
        Date date = getStrToDate(time, "yyyy-MM-dd");//去除当前日期时分秒后日期
        return date;
    }

    /**
     * 将string类型的2017-01-01 12:00:00转换成 --今天12:00
     *
     * @param source
     * @return
     */
    public static String getHourTime(String source) {
        // Same as the two-argument version with no offset.
        return getHourTime(source, 0);
    }

    /**
     * 根据seconds获得当前时间的date，然后转换成上面格式的时间
     *
     * @param seconds
     * @return
     */
    public static String getHourTime(int seconds) {
        // Labels a moment that is seconds from now. Today, yesterday, tomorrow and the day after
        // get a word prefix plus hours and minutes in the 点/分 style; any other day, or a parse
        // failure, falls back to yyyy-MM-dd HH:mm.
        Date dateCur = new Date(System.currentTimeMillis());
        // seconds * 1000 is computed in int, so offsets beyond 2147483 seconds wrap around before
        // they are added.
        dateCur.setTime(dateCur.getTime() + seconds * 1000);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("HH点mm分");
        String result = format.format(dateCur);
        try {
            Date d1 = getWeeHours(dateCur);
            Date d2 = getWeeHours(new Date(System.currentTimeMillis()));
            long a = d1.getTime();
            long b = d2.getTime();
            // The difference between the two local midnights, divided by one day in milliseconds,
            // gives whole days and is positive for past dates: 1 means yesterday, -1 tomorrow and
            // -2 the day after.
            long daInterval = (b - a) / (1000 * 3600 * 24);//天数间隔
            if (daInterval == 0) {
                result = "今天" + format2.format(dateCur);
            } else if (daInterval == 1) {
                result = "昨天 " + format2.format(dateCur);
            } else if (daInterval == -1) {
                result = "明天" + format2.format(dateCur);
            } else if (daInterval == -2) {
                result = "后天" + format2.format(dateCur);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将string类型的2017-01-01 12:00:00转换成 --今天12:00
     *
     * @param source
     * @param second 可用于设置提前问题，结果时间间隔时间
     * @return
     */
    public static String getHourTime(String source, int second) {
        // Parses source as yyyy-MM-dd HH:mm:ss, shifts it by second seconds and labels it with the
        // same day words as the int overload. Empty input returns an empty string, and a parse
        // failure returns source unchanged. The second * 1000 multiplication is int arithmetic
        // here too.
        if (TextUtils.isEmpty(source)) return "";
        try {
            Date date = getStrToDate(source, "yyyy-MM-dd HH:mm:ss");
            date.setTime(date.getTime() + second * 1000);
            Date dateCur = new Date(System.currentTimeMillis());
            Date d1 = getWeeHours(date);
            Date d2 = getWeeHours(dateCur);
            long a = d1.getTime();
            long b = d2.getTime();
            long daInterval = (b - a) / (1000 * 3600 * 24);//天数间隔
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat format2 = new SimpleDateFormat("HH点mm分");
            String result = format.format(date);
            if (daInterval == 0) {
                result = "今天" + format2.format(date);
            } else if (daInterval == 1) {
                result = "昨天 " + format2.format(date);
            } else if (daInterval == -1) {
                result = "明天" + format2.format(date);
            } else if (daInterval == -2) {
                result = "后天" + format2.format(date);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * Parses in the default time zone. SimpleDateFormat is lenient by default, so out-of-range
     * fields such as month 13 roll over instead of failing.
     */
    public static Date getStrToDate(String strDate, String pattern) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = format.parse(strDate);
        return date;
    }

    /**
     * Converts a leading yyyy-MM-dd into yyyy/MM/dd. DateFormat.parse reads only the prefix it
     * needs, so trailing time text is dropped; on failure the input is returned unchanged.
     */
    public static String getDateFormat(String strDate) {
        String pattern1 = "yyyy-MM-dd";
        String pattern2 = "yyyy/MM/dd";
        try {
            Date date = getStrToDate(strDate, pattern1);
            return new SimpleDateFormat(pattern2).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * A null date gives an empty string.
     */
    public static String getDateFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Turns yyyy-MM month text into its first day at midnight in yyyy-MM-dd 00:00:00 form; the
     * input is returned unchanged if it does not parse.
     */
    public static String getMonthFirstDay(String month) {
        String pattern1 = "yyyy-MM";
        String pattern2 = "yyyy-MM-dd 00:00:00";
        try {
            Date date = getStrToDate(month, pattern1);
            return new SimpleDateFormat(pattern2).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * 获取下一个月的第一天
     *
     * @return
     */
    public static String getNextMonthFirstDay(String month) {
        // Parsing gives the first day of the month, and adding one month rolls December over into
        // January of the following year.
        String pattern1 = "yyyy-MM";
        String pattern2 = "yyyy-MM-dd 00:00:00";
        try {
            Date date = getStrToDate(month, pattern1);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DATE, 1);
            cal.add(Calendar.MONTH, 1);
            return new SimpleDateFormat(pattern2).format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * 将date转格式为指定 MM-dd HH:mm
     *
     * @param time
     * @return
     */
    public static String transDate2DelSecond(String time) {
        // Drops the year and seconds, turning yyyy-MM-dd HH:mm:ss into MM-dd HH:mm; unparsable
        // text is returned unchanged.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String pattern1 = "yyyy-MM-dd HH:mm:ss";
        String pattern2 = "MM-dd HH:mm";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern1);
            Date date = sdf.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat(pattern2);
            time = sdf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Parses and formats with the same pattern, which normalises lenient input such as
     * single-digit fields. On failure the input is returned unchanged.
     */
    public static String transDate2PointFormat(String time, String pattern1) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern1);
            time = sdf.format(sdf.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * A null date gives an empty string.
     */
    public static String transDate2PointFormat(Date date, String pattern1) {
        if (date == null) {
            return "";
        }
        String time = "";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern1);
        time = sdf.format(date);
        return time;
    }

    /**
     * 时间格式转换
     *
     * @param timeStr     时间字符串
     * @param fromPattern 将要转换的时间格式 pattern
     * @param toPattern   转换为的时间格式 pattern
     * @return
     */
    public static String transTime(String timeStr, String fromPattern, String toPattern) {
        // On a parse failure the original text is returned, not an empty string.
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        String time = timeStr;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fromPattern);
            Date date = sdf.parse(timeStr);
            sdf = new SimpleDateFormat(toPattern);
            time = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Converts compact yyyyMMdd, as found in ID numbers, to yyyy-MM-dd; text that does not parse
     * is returned unchanged.
     */
    public static String transIDCardBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        String pattern1 = "yyyyMMdd";
        String pattern2 = "yyyy-MM-dd";
        try {
            Date date = getStrToDate(birthday, pattern1);
            return new SimpleDateFormat(pattern2).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return birthday;
    }

    /**
     * Today's local date followed by a fixed 00:00:00; only the date part of the calendar reaches
     * the output.
     */
    public static String getTodayTime() {
        Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String str = f.format(calendar.getTime());
        return str += " 00:00:00";
    }

    /**
     * Today's local date followed by 23:59:59, the last whole second of the day.
     */
    public static String getTodayLastestTime() {
        Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String str = f.format(calendar.getTime());
        return str += " 23:59:59";
    }

    /**
     * @param time 2018-01-01 16:00:00
     * @return 01-01 16:00
     */
    public static String transDateTime2CharDes(String time) {
        // Starts from the MM-dd HH:mm form from transDate2DelSecond. For times from yesterday
        // through the day after tomorrow it replaces that with a day word plus HH点mm分; other days
        // and any parse failure keep the MM-dd HH:mm form.
        String ret = "";
        ret = transDate2DelSecond(time);

        String sBaseTime = getTodayTime();
        try {
            String pattern1 = "yyyy-MM-dd";
            // Parsing today's midnight text with a date-only pattern gives local midnight of
            // today, the base for the day gaps.
            Date datePattern = getStrToDate(sBaseTime, pattern1);

            Date date = getStrToDate(time, "yyyy-MM-dd HH:mm");
            long timeLong1 = datePattern.getTime();
            long timeLong2 = date.getTime();
            String datePre = "";
            long gap = 0;
            // For times at or after today's midnight, whole days since that midnight pick today
            // (0), tomorrow (1) or the day after (2). For earlier times only a gap under one day,
            // meaning yesterday, gets a word.
            if (timeLong2 >= timeLong1) {
                gap = (timeLong2 - timeLong1) / (1000 * 60 * 60 * 24);
                if (gap == 0) {
                    datePre = "今天";
                } else if (gap == 1) {
                    datePre = "明天";
                } else if (gap == 2) {
                    datePre = "后天";
                } else {
                    return ret;
                }
            } else {
                gap = (timeLong1 - timeLong2) / (1000 * 60 * 60 * 24);
                if (gap == 0) {
                    datePre = "昨天";
                } else {
                    return ret;
                }
            }
            // Hour and minute are read in the fixed GMT+08:00 zone and padded to two digits.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            c.setTime(date);
            String time2 = "";
            int hour = c.get(Calendar.HOUR_OF_DAY);
            time2 += (hour < 10) ? "0" + hour : String.valueOf(hour);
            int minute = c.get(Calendar.MINUTE);
            String mimute2 = (minute < 10) ? "0" + minute : String.valueOf(minute);
            ret = datePre;
            ret += time2 + "点";
            ret += mimute2 + "分";
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 2018-01-01 16:00:00转成（今天09:00-10:00）
     *
     * @param time
     * @return
     */
    public static String transPickupTime(String time, boolean isRange) {
        // Uses the same day-word rules as transDateTime2CharDes. With isRange the text shows the
        // hour before the given time, a dash, then the time, for example today 09:00-10:00;
        // otherwise it shows the day word and HH:mm.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        final String timeRaw = time;
        String ret = "";
        ret = transDate2DelSecond(time);

        String sBaseTime = getTodayTime();
        try {
            String pattern1 = "yyyy-MM-dd";
            Date datePattern = getStrToDate(sBaseTime, pattern1);

            Date date = getStrToDate(time, "yyyy-MM-dd HH:mm");

            long timeLong1 = datePattern.getTime();
            long timeLong2 = date.getTime();
            String datePre = "";
            long gap = 0;
            if (timeLong2 >= timeLong1) {
                gap = (timeLong2 - timeLong1) / (1000 * 60 * 60 * 24);
                if (gap == 0) {
                    datePre = "今天";
                } else if (gap == 1) {
                    datePre = "明天";
                } else if (gap == 2) {
                    datePre = "后天";
                } else {
                    return ret;
                }
            } else {
                gap = (timeLong1 - timeLong2) / (1000 * 60 * 60 * 24);
                if (gap == 0) {
                    datePre = "昨天";
                } else {
                    return ret;
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // The time is read again from the raw text with the seconds pattern. Text without
            // seconds throws here, so ret keeps what transDate2DelSecond produced.
            String time2 = sdf.format(getStrToDate(timeRaw, "yyyy-MM-dd HH:mm:ss"));
            if (isRange) {
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
                c.setTime(date);
                // Subtracting one hour crosses midnight when needed, so 00:30 gives a range
                // starting at 23:30.
                c.add(Calendar.HOUR, -1);
                String timeB1 = sdf.format(c.getTime());
                ret = datePre + timeB1 + "-" + time2;
            } else {
                ret = datePre + time2;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Times from January 1 of the current year onward drop the year (MM-dd HH:mm); older ones keep
     * yyyy-MM-dd HH:mm. Unparsable text gives an empty string.
     */
    public static String getMyboxUpdateTime(String stime) {
        String ret = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat df2 = new SimpleDateFormat("MM-dd HH:mm");
        try {
            long timeTmp = df.parse(stime).getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(java.util.Calendar.SECOND, 0);
            calendar.set(java.util.Calendar.MINUTE, 0);
            calendar.set(java.util.Calendar.MILLISECOND, 0);
            long timeCur = calendar.getTimeInMillis();
            Log.d("testtime", df.format(timeCur));
            if (timeTmp >= timeCur) {//今年之内
                ret = df2.format(timeTmp);
            } else {
                ret = df.format(timeTmp);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }



    /**
     * 检查GPS状态开关
     */
    public static void checkLocServerEnabled(Context context) {
        // Shows the location-service prompt only when both the GPS and the network providers are
        // off; either one being on is enough.
        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);  //gps定位
        boolean network = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //wifi定位
        if (!gps && !network) {
            showLocServiceDialog(context);
        }
    }

    /**
     * The positive button opens location-source settings in a new task, falls back to the main
     * settings screen when no activity handles that action, and only logs a failure of the
     * fallback.
     */
    public static void showLocServiceDialog(final Context context) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setTitle("手机未开启位置服务")
                .setMessage("请在 设置-位置信息 (将位置服务打开)")
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });
        AlertDialog dlg = build.create();
        dlg.show();
    }

    // 小米权限管理跳转方法
    public static void gotoMiuiPermission(Context context) {
        // Tries a vendor permission-editor component, then a second component name in the same
        // package, and finally the standard app-details page; each step runs only if the previous
        // start throws.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(localIntent);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception e2) {
                // 否则跳转到应用详情
                Utils.getAppDetailSettingIntent(context);
            }
        }
    }

    /**
     * 魅族权限管理跳转方法
     */
    public static void gotoMeizuPermission(Context context) {
        // Starts a vendor security action for a package name written as a literal rather than
        // taken from context.getPackageName(). Any failure falls back to the app-details page.
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "sjz.cn.bill.dman");
            context.startActivity(intent);
        } catch (Exception localException) {
            localException.printStackTrace();
            // 否则跳转到应用详情
            Utils.getAppDetailSettingIntent(context);
        }
    }

    /**
     * 华为权限管理跳转方法
     */
    public static void gotoHuaweiPermission(Context context) {
        // Opens a vendor permission-manager component in a new task and falls back to the
        // app-details page on any failure.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 否则跳转到应用详情
            Utils.getAppDetailSettingIntent(context);
        }
    }

    /**
     * 检查定位权限是否开启
     * @param context
     */
    public static void checkLocPermissionIsGranted(Context context) {
        //拒绝后返回1，允许后返回0
        int fineLoc2 = Utils.checkOp(context, 2, AppOpsManager.OPSTR_FINE_LOCATION);
        // Location is treated as refused when either op code, 2 or 1, reports MODE_IGNORED through
        // checkOp. Results of -1, meaning the mode could not be read, do not trigger the prompt.
        int fineLoc1 = Utils.checkOp(context, 1, AppOpsManager.OPSTR_FINE_LOCATION);
        boolean ignoreLoc = (AppOpsManager.MODE_IGNORED == fineLoc2) || (AppOpsManager.MODE_IGNORED == fineLoc1);
        if (ignoreLoc) {
            showLocIgnoredDialog( context);
        }
    }

    /**
     * The positive button sends the user to the app-details screen, where the permission can be
     * changed.
     */
    public static void showLocIgnoredDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("手机已关闭位置权限");
        builder.setMessage("请在 设置-应用权限 (将位置权限打开)");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.getAppDetailSettingIntent(context);
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        AlertDialog ignoreLocDlg = builder.create();
        ignoreLocDlg.show();
    }

    /**
     * Calls the non-public AppOpsManager.checkOp(int, int, String) by reflection with the numeric
     * op, the calling uid and this package, and returns the mode it gives. If reflection fails on
     * API 23 or later, it uses AppOpsManagerCompat.noteOp with the string op and the app's own
     * uid; noteOp also records the access. Otherwise, and below API 19, it returns -1.
     */
    public static int checkOp(Context context, int op, String mStrOp) {
        int ret = -1;
        if (Build.VERSION.SDK_INT >= 19) {
            Object appOps = context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = appOps.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            try {
                Method method = clazz.getDeclaredMethod("checkOp", arrayOfClass);
                // Outside an incoming binder call, Binder.getCallingUid returns this process's own
                // uid.
                Object[] aobj = {op, Binder.getCallingUid(), context.getPackageName()};
                int i = ((Integer) method.invoke(appOps, aobj)).intValue();
                ret = i;
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= 23) {
                    int noteOp = AppOpsManagerCompat.noteOp(context, mStrOp, context.getApplicationInfo().uid, context.getPackageName());
                    ret = noteOp;
                } else {
                    ret = -1;
                }
            }
            return ret;
        } else {
            ret = -1;
        }
        return ret;
    }


    /**
     * True only when the active network is connected and of WIFI type; no active network gives
     * false.
     */
    public static boolean is_wifi_connect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetInfo != null
                && activeNetInfo.isConnected()
                && (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Same test as is_wifi_connect, for the MOBILE type.
     */
    public static boolean is_mobile_connect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetInfo != null
                && activeNetInfo.isConnected()
                && (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * isAvailable says a connection is possible, not that one is established, so this can be true
     * while both is_wifi_connect and is_mobile_connect are false.
     */
    public static boolean is_network_enabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetInfo != null
                && activeNetInfo.isAvailable();
    }


    /**
     * Always returns a file-scheme Uri; install shows the FileProvider route used when a file is
     * handed to another app on API 24 and later.
     */
    public static Uri generate_compatible_uri(File d) {
        return Uri.fromFile(d);
    }

    /**
     * Looks up the framework status_bar_height dimen by name. If it is not found, the id is 0 and
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * //去到代理角色
     */
    public static void go_to_proxy(Context context, ScanUserBean mScanUserBean) {
        // Switches the stored session to the scanned user, keeps the caller's own userId,
        // sessionId and phone in the agent fields, saves it, and sends user_login as the new
        // identity. On success the reply is stored, and the first role that is both selected and
        // enabled, or the only enabled role, decides the next step.
        ScanUserBean bean = new ScanUserBean();
        final UserInfo mCurUserInfo = LocalConfig.getUserInfo();
        bean.userId = mCurUserInfo.userId;
        bean.sessionId = mCurUserInfo.sessionId;
        bean.phoneNumber = mCurUserInfo.phoneNumber;

        mCurUserInfo.userId = mScanUserBean.userId;
        mCurUserInfo.sessionId = mScanUserBean.sessionId;
        mCurUserInfo.phoneNumber = mScanUserBean.phoneNumber;
        // The agent fields keep the original account so that go_out_proxy can copy it back.
        mCurUserInfo.agentId = bean.userId;
        mCurUserInfo.sessionIdAgent = bean.sessionId;
        mCurUserInfo.phoneNumberAgent = bean.phoneNumber;
        LocalConfig.setUserInfo(mCurUserInfo);
        String postData = String.format("{\n" +
                "\t\"interface\":\"user_login\"\n" +
                "}\n");
        TaskHttpPost task = new TaskHttpPost(context, postData, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // An empty reply is replaced with returnCode -2, which ends in the generic failure
                // toast.
                String mStrResult = TextUtils.isEmpty(result) ? "{\"returnCode\": -2}" : result;
                try {
                    JSONObject object = new JSONObject(mStrResult);
                    int returnCode = object.getInt("returnCode");
                    if (returnCode == 0) {
                        LocalConfig.saveUserInfo(null, object);
                        UserInfo.setIsShowDlgQInspectorCheckBox(true);
                        PrefUtils.setBoolean("isFirstBindCustomsLock", true);
                        Gson gson = new Gson();
                        JSONArray roles_json = object.getJSONArray("roles");
                        boolean has_found = false;
                        for (int i = 0; i < roles_json.length(); i++) {
                            UserInfo.UserRole r = gson.fromJson(roles_json.getJSONObject(i).toString(),
                                    UserInfo.UserRole.class);
                            // The loop stops at the first matching role. A selected role goes to
                            // the main screen unless it is a post role without a current company.
                            // An unselected sole role, a post role without a company, or no match
                            // at all leaves has_found false, and changeRoleToPost(-1) then
                            // activates the plain role.
                            if ((r.selected == 1 && r.enabled == 1)
                                    || (r.enabled == 1 && roles_json.length() == 1)) {
                                if (r.selected == 1) {
                                    if (r.isPost()) {
                                        if (r.getCurCompany() != null) {
                                            goto_main(context,"正在进入代理...");
                                            has_found = true;
                                        }
                                    } else {
                                        goto_main(context,"正在进入代理...");
                                        has_found = true;
                                    }
                                }
                                break;
                            }
                        }
                        //没有找到上次登录后选择的角色，自动选择下一个可用的角色
                        if (has_found == false) {
                            changeRoleToPost(context, -1,"正在进入代理...");
                        }
                    } else if (isCodeInvaildSession(returnCode)) {
                        MyToast.showToast(context, "信息已过期，请重新扫描");
                    } else {
                        MyToast.showToast(context, "进入代理操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "sjz_user_api");
        task.execute(new String[0]);
    }

    /**
     * @param context
     */
    public static void go_out_proxy(Context context) {
        // Users who are not acting as agent go straight to goto_login. Otherwise the agent fields
        // are copied back into the main identity and cleared, and user_login re-authenticates the
        // original account. The reply is handled with the same role selection as go_to_proxy,
        // while session errors and other failures both end in goto_login.
        final UserInfo mCurUserInfo = LocalConfig.getUserInfo();
        if (!mCurUserInfo.isAgent()) {
            goto_login(context);
            return;
        }

        mCurUserInfo.userId = mCurUserInfo.agentId;
        mCurUserInfo.sessionId = mCurUserInfo.sessionIdAgent;
        mCurUserInfo.phoneNumber = mCurUserInfo.phoneNumberAgent;
        mCurUserInfo.agentId = -1;
        mCurUserInfo.sessionIdAgent = "";
        mCurUserInfo.phoneNumberAgent = "";
        LocalConfig.setUserInfo(mCurUserInfo);
        String postData = String.format("{\n" +
                "\t\"interface\":\"user_login\"\n" +
                "}\n");
        TaskHttpPost task = new TaskHttpPost(context, postData, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                String mStrResult = TextUtils.isEmpty(result) ? "{\"returnCode\": -2}" : result;
                try {
                    JSONObject object = new JSONObject(mStrResult);
                    int returnCode = object.getInt("returnCode");
                    if (returnCode == 0) {
                        LocalConfig.saveUserInfo(null, object);
                        UserInfo.setIsShowDlgQInspectorCheckBox(true);
                        PrefUtils.setBoolean("isFirstBindCustomsLock", true);
                        Gson gson = new Gson();
                        JSONArray roles_json = object.getJSONArray("roles");
                        boolean has_found = false;
                        for (int i = 0; i < roles_json.length(); i++) {
                            UserInfo.UserRole r = gson.fromJson(roles_json.getJSONObject(i).toString(),
                                    UserInfo.UserRole.class);
                            if ((r.selected == 1 && r.enabled == 1) ||
                                    (r.enabled == 1 && roles_json.length() == 1)) {
                                if (r.selected == 1) {
                                    if (r.isPost()) {
                                        if (r.getCurCompany() != null) {
                                            goto_main(context,"正在退出代理...");
                                            has_found = true;
                                        }
                                    } else {
                                        goto_main(context,"正在退出代理...");
                                        has_found = true;
                                    }
                                }
                                break;
                            }
                        }
                        //没有找到上次登录后选择的角色，自动选择下一个可用的角色
                        if (has_found == false) {
                            changeRoleToPost(context, -1,"正在进入代理...");
                        }
                    } else if (isCodeInvaildSession(returnCode)) {
                        MyToast.showToast(context, "身份信息已失效");
                        goto_login(context);
                    } else {
                        MyToast.showToast(context, "操作失败，重新登录");
                        goto_login(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "sjz_user_api");
        task.execute(new String[0]);
    }

    /**
     * Shows a success notice with the given text for the default 3 seconds. When it closes,
     * ActivityMain, if tracked, gets changeRole(), and every other activity is finished.
     */
    private static void goto_main(Context context1,String info) {
        operationAuto(context1, R.drawable.icon_finish_dlg, info, new CallBackUtil() {
            @Override
            public void onCallback(int ret) {
                Activity main = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
                if(main instanceof ActivityMain){
                    ((ActivityMain)main).changeRole();
                }
                ActivityManager.getInstance().finishAllActivityExceptOne(ActivityMain.class);
            }
        });
    }

    /**
     * 按标签类型统计包裹数量
     */
    public static String getPackStatistics(List<LabelTypeBean> list) {
        // Groups counts by the label text from PackItemBean.getLabelType, so label types that map
        // to the same text are added together. Each group becomes label, count and the 个 unit
        // word, joined with spaces. HashMap order is unspecified, so the order of groups can vary;
        // a null or empty list gives an empty string.
        HashMap<String, Integer> map = new HashMap<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LabelTypeBean bean = list.get(i);
                String labelType = PackItemBean.getLabelType(bean.labelType);
                map.put(labelType, (map.containsKey(labelType) ? map.get(labelType) : 0) + bean.count);
            }
        }
        String ret = "";
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(ret)) {
                ret += " ";
            }
            ret += entry.getKey() + entry.getValue() + "个";
        }
        return ret;
    }


    /**
     * True only for exactly 33.
     */
    public static boolean isDirectDeliveryPack(int packType) {
        return packType == 33;
    }

    /**
     * Tests bit 0x1, so any odd packType, including 33, counts as direct.
     */
    public static boolean isDirectPack(int packType) {
        return (packType & 1) > 0;
    }

    /**
     * Tests bit 0x10, which is set in 18 (isBeeTransitPack) and in any other value that contains
     * 16.
     */
    public static boolean isTransitPack(int packType) {
        return (packType & 0x10) > 0;
    }

    /**
     * Tests bit 0x4.
     */
    public static boolean isAutoPack(int packType) {
        return (packType & 4) > 0;
    }

    /**
     * Tests the same bit 0x4 as isAutoPack, so the two always give the same answer for a value.
     */
    public static boolean isHasCanceled(int packType) {
        //        CANCEL_BILL 取消原订单
        return (packType & 4) > 0;
    }

    /**
     * True only for exactly 34.
     */
    public static boolean isBeeDeliveryPack(int packType) {
        return packType == 34;
    }

    /**
     * True only for exactly 10.
     */
    public static boolean isBeeDoorPack(int packType) {
        return packType == 10;
    }

    /**
     * True only for exactly 18.
     */
    public static boolean isBeeTransitPack(int packType) {
        return packType == 18;
    }

    /**
     * 是否中转系列
     * @param packType
     * @return
     */
    public static boolean isLegalPackType(int packType) {
        // Accepts exactly 33, 10, 18, 34 and 6; it compares whole values, so combinations with
        // extra bits fail.
        return packType == 33 || isBeeDoorPack(packType) || isBeeTransitPack(packType)
                || isBeeDeliveryPack(packType) || packType == 6;
    }

    /**
     * go_to_proxy and go_out_proxy use it to tell session failures apart from other error codes.
     */
    public static boolean isCodeInvaildSession(int returnCode) {
        return returnCode == 8 ||
                returnCode == 1003;
    }

    /**
     * Bit 0x80 is 128, outside the box_status array, so it never changes what getCurBoxState
     * returns and only adjusts the label for flag 1.
     */
    public static boolean isBoxHasPayment(int state) {
        return (state & 0x80) > 0;
    }

    /**
     * 0x4000 and 0x8000 are 16384 and 32768, the two flags getCurrentStateDescribe labels as
     * exceptions.
     */
    public static boolean isExceptionPack(int state) {
        return (state & 0x4000) > 0 ||
                (state & 0x8000) > 0;
    }
    /**
     * Compares whole values against 212, 211 and 229, not bits.
     */
    public static boolean isCanceled(int state) {
        return (state == 212 ||
                state == 211 ||
                state == 229);
    }

    /**
     * 0x800 and 0x2000 are 2048 and 8192, the flags getCurrentStateDescribe labels as delivered.
     */
    public static boolean isHasSigned(int state) {
        return (state & 0x800) > 0 || (state & 0x2000) > 0 ;
    }

    /**
     * Goods types keyed by goodsTypeId. The asynchronous load in getGoodsTypeStrByList fills it,
     * and nothing in this class clears it.
     */
    public static Map<Integer, GoodsType> mHasHMapGoods = new HashMap<>();

    public static String getGoodsTypeStrByList(Context context, List<Integer> ids) {
        // Same lookup with no replacement name for the catch-all type.
        return getGoodsTypeStrByList(context,ids,"");
    }

    /**
     * 获取物品分类名称，通过物品ID
     * @param context
     * @param ids
     * @param otherName  修改物品分类为其他时调用
     * @return  物品分类名称，比如 日用品，其他
     */
    public static String getGoodsTypeStrByList(Context context, List<Integer> ids,String otherName) {
        // While the cache is empty, this starts a query_goods_type request and returns an empty
        // string at once, even when ids are given. Later calls, after the reply has filled the
        // cache, build comma-separated names, and ids missing from the cache are skipped.
        String goodsName = "";
        if (mHasHMapGoods.size() == 0) {//数据为空的时候
            // 加载
            String param = String.format("{\"interface\":\"query_goods_type\"}");
            TaskHttpPost task = new TaskHttpPost(context, param, null, null, new PostCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (result == null) {
                        return;
                    }

                    try {
                        JSONObject object = new JSONObject(result);
                        Gson gson = new Gson();
                        int returnCode = object.getInt("returnCode");
                        if (returnCode == 0) {
                            JSONArray ary = object.getJSONArray("list");
                            for (int i = 0; i < ary.length(); i++) {
                                Object o = ary.get(i);
                                GoodsType v = gson.fromJson(o.toString(), GoodsType.class);
                                // The last entry of the reply is marked as the catch-all type,
                                // whose name is replaced by otherName when one is given.
                                if(i == ary.length()-1){
                                    v.isOtherType = true;
                                }
                                // Runs in the request callback. Several first calls made before a
                                // reply each start a load, and later replies write over the same
                                // keys.
                                mHasHMapGoods.put(v.goodsTypeId, v);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        } else if (ids == null) {
            return goodsName;
        } else {
            for (int i = 0; i < ids.size(); i++) {
                int id = ids.get(i);
                if (mHasHMapGoods.containsKey(id)) {
                    if (!TextUtils.isEmpty(goodsName)) {
                        goodsName += ",";
                    }
                    GoodsType type = mHasHMapGoods.get(id);
                    if(type.isOtherType && !TextUtils.isEmpty(otherName)){
                        goodsName += otherName;
                    }else{
                        goodsName += type.goodsName;
                    }
                }
            }
        }
        return goodsName;
    }

    /**
     * Defaults to bottom placement with the slide animation, and an outside touch closes the
     * dialog.
     */
    public static void setDialogParams(Context mContext, final Dialog dialog, View view) {
        setDialogParams(mContext, dialog, view, false, true);
    }

    /**
     * Sets the content at full width and wrapped height and dims the background to 0.38. When
     * horMatch is false, the y offset is set to the full screen height and the bottom animation
     * style is applied; when it is true, the dialog style alone decides the position.
     */
    public static void setDialogParams(Context mContext, final Dialog dialog, View view, boolean horMatch, boolean isTouMis) {
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        if (!horMatch) {
            lp.x = 0;// 新位置X坐标
            lp.y = getWindowHeight(mContext);// 新位置Y坐标
            win.setWindowAnimations(R.style.bottom_animstyle);
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        lp.dimAmount = 0.38f;
        // Pushes the modified lp to the window so that the width, height, dim and offset take
        // effect.
        dialog.onWindowAttributesChanged(lp);// 让lp生效
        dialog.setCanceledOnTouchOutside(isTouMis);// 设置点击Dialog外部任意区域关闭Dialog
    }

    /**
     * 手机
     * 型号
     * 版本名
     * 系统版本
     */
    public static void getAndroidInfo(Context context) {
        // Logs the device model, the app version name and the OS release through MyLog. The
        // package name comes from ContextUtil.getPackageName().
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(ContextUtil.getPackageName(), 0);
            String versionName = pi.versionName;
            String releaseName = android.os.Build.VERSION.RELEASE;
            String phoneModel = android.os.Build.MODEL;
            StringBuffer openInfo = new StringBuffer();
            openInfo.append("手机型号").append(phoneModel).append("版本名称").append(versionName).append("系统版本").append(releaseName);
            MyLog.toLog(openInfo.toString(), 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查包是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Lists every installed package and checks for the name. From API 30, package visibility
        // limits that list, so packages not declared as visible to this app are reported as
        // absent.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Pixel width of the default display.
     */
    public static int getWindowWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outDisplayMetrics = new DisplayMetrics();
        display.getMetrics(outDisplayMetrics);
        return outDisplayMetrics.widthPixels;
    }

    /**
     * Pixel height of the default display; setDialogParams uses it as the y offset for bottom
     * dialogs.
     */
    public static int getWindowHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outDisplayMetrics = new DisplayMetrics();
        display.getMetrics(outDisplayMetrics);
        return outDisplayMetrics.heightPixels;
    }

    /**
     * 获取高宽比
     */
    public static float getRateOfHW(Context context) {
        // Height divided by width in pixels, so 2340 by 1080 gives about 2.17.
        return ((float) getWindowHeight(context)) / getWindowWidth(context);
    }

    /**
     * Cached by getScreenWidthPixel on first use; later rotation or display changes are not picked
     * up.
     */
    private static int displayMetricsWidth = 0;

    /**
     * 获取屏幕宽度像素
     */
    public static int getScreenWidthPixel() {
        if (displayMetricsWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) MApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            displayMetricsWidth = displayMetrics.widthPixels;
        }
        return displayMetricsWidth;
    }

    /**
     * Stricter than isLegalPhoneNumber: all 11 characters must be digits, and the first must be 1.
     */
    public static String regPhoneNumber = "^1\\d{10}$";
    /**
     * Requires at least one dot-separated label after the part following '@'.
     */
    public static String regEmail = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";

    /**
     * Action codes without a case fall back to the number itself as text.
     */
    public static String getActionDes(int i) {
        String des = "" +i;
        switch (i) {
            case 1:
                des = "下单";
                break;
            case 2:
                des = "抢单";
                break;
            case 4:
                des = "开始取件";
                break;
            case 5:
                des = "取件完成";
                break;
            case 9:
                des = "开始派送";
                break;
            default:
                break;
        }
        return des;
    }

    /**
     * True when the text contains a double quote, backslash, slash, newline or carriage return;
     * null or empty gives false.
     */
    public static boolean isSpecialChar(String text) {
        if (TextUtils.isEmpty(text)) return false;
        String reg = "\"";
        if (text.contains(reg)) {
            return true;
        }
        reg = "\\";
        if (text.contains(reg)) {
            return true;
        }
        reg = "/";
        if (text.contains(reg)) {
            return true;
        }
        reg = "\n";
        if (text.contains(reg)) {
            return true;
        }
        reg = "\r";
        if (text.contains(reg)) {
            return true;
        }
        return false;
    }

    /**
     * With both anchors, find checks the whole string: at least one character, all ASCII letters
     * or digits. Null throws.
     */
    public static boolean isNumberOrChar(String text) {
        return Pattern.compile("^[a-zA-Z0-9]+$").matcher(text).find();
    }

    /**
     * Inside the character class, \s and * mean any whitespace and a literal asterisk. The whole
     * string must consist of letters, digits, hyphen, underscore, space, whitespace or '*'.
     */
    public static boolean isLegalExpressCode(String text) {
        return Pattern.compile("^[a-zA-Z0-9-_ \\s*]+$").matcher(text.toString()).find();
    }

    /**
     * 字符串操作是否有误
     *
     * @param codeStr
     * @return
     */
    public static boolean isILLegalCode(String codeStr) {
        // True, meaning illegal, for empty text, more than 32 characters, any isSpecialChar
        // character, any isEmoji hit, or a character outside isLegalExpressCode's set. Because the
        // checks run in that order, null stops at the first test before reaching the ones that
        // would throw.
        return TextUtils.isEmpty(codeStr)
                || codeStr.length() > 32
                || isSpecialChar(codeStr)
                || isEmoji(codeStr)
                || !isLegalExpressCode(codeStr);
    }

    /**
     * Only the first character is checked against a to z and A to Z; an empty string throws.
     */
    public static boolean isLetter(String text) {
        String reg = "abcdefghijklmnopqrstuvwxyz";
        char start = reg.charAt(0);
        char end = reg.charAt(reg.length() - 1);
        char letter = text.charAt(0);
        return (letter >= start && letter <= end)
                || (letter >= 'A' && letter <= 'Z');
    }

    /**
     * True only for a JSON object; a JSON array or a bare value gives false.
     */
    public static boolean isJson(String jsonStr) {
        boolean ret = true;
        try {
            JSONObject obj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Returns the parsed object, or null when the text is not a JSON object, so callers can test
     * and use the result in one step.
     */
    public static JSONObject isJsonString(String jsonStr) {
        JSONObject retJson = null;
        try {
            retJson = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retJson;
    }

    /**
     * Reads the scan extras. A result_type of 1 yields result_string normalised by getSjzScanCode,
     * and a type-1 result without a string returns null. Missing data, missing extras or any other
     * type are logged through a thrown Throwable and give an empty string.
     */
    public static String getScanData(Intent data) {
        String scanData = "";
        try {
            if (data == null) {
                throw new Throwable("data == null");
            }
            if (data.getExtras() == null) {
                throw new Throwable("data.getExtras() == null");
            }
            Bundle bundle = data.getExtras();
            int scanType = bundle.getInt("result_type");
            if (scanType == 1) {
                String boxCode = bundle.getString("result_string");//result of Qrcode
                scanData = Utils.getSjzScanCode(boxCode);
            } else {
                throw new Throwable("qrcode resolve fail");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return scanData;
    }

    /**
     * The default is the no-box label. When boxCount is 0 or a read/write code is present, the box
     * name is used instead: an empty name becomes the no-box label, and a name without the box
     * word gets it appended. A non-empty readWriteCode follows after a space. A positive count
     * with no code keeps the default.
     */
    public static String getUseBoxInfo(int boxCount, String boxName,String readWriteCode){
        String useBoxInfo = "无需快盆";
        if(boxCount == 0 || !TextUtils.isEmpty(readWriteCode)){
            if(TextUtils.isEmpty(boxName)){
                boxName = "无需快盆";
            }else if(!boxName.contains("快盆")){
                boxName += "快盆";
            }
            useBoxInfo = boxName;
            if(!TextUtils.isEmpty(readWriteCode)){
                useBoxInfo += " " + readWriteCode;
            }
        }
        return useBoxInfo;
    }

    public static String getUseBoxInfo(int boxCount, String boxName){
        // No read/write code, so only boxCount and boxName decide the text.
        return getUseBoxInfo(boxCount, boxName, null);
    }

    public static String getUseBoxInfo(String boxName){
       // Count 0, so the box name, or the no-box label for an empty name, is always used.
       return getUseBoxInfo(0,boxName,null);
    }

    public static String get_local_version(Context context) {
        return get_local_version(context, true);
    }

    /**
     * Returns the version name, and when show_build is true, a dot and the version code after it.
     */
    public static String get_local_version(Context context, boolean show_build) {
        String ver = Utils.getVersionName(context);
        if (show_build)
            ver += "." + Utils.getVersionCode(context);
        return ver;
    }

    /**
     * 合并两个byte数组
     *
     * @param first  头
     * @param second 尾
     * @return 头和尾混合长度
     */
    public static byte[] mergeByteArr(byte[] first, byte[] second) {
        // Copies first and then second into a new array of their combined length; a null argument
        // throws.
        byte[] result = new byte[first.length + second.length];
        for (int i = 0; i < result.length; i++) {
            if (i < first.length) {
                result[i] = first[i];
            } else {
                result[i] = second[i - first.length];
            }
        }
        return result;
    }

    /**
     * 将文件转为byte数组
     *
     * @param file 文件
     * @return 文件byte数组
     */
    public static byte[] getFileToByte(File file) {
        // Reads the file in 2 KB chunks into memory. If reading fails, the blank array sized to
        // file.length() is returned instead of partial data.
        byte[] by = new byte[(int) file.length()];
        try {
            InputStream is = new FileInputStream(file);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            byte[] bb = new byte[2048];
            int ch;
            ch = is.read(bb);
            while (ch != -1) {
                bytestream.write(bb, 0, ch);
                ch = is.read(bb);
            }
            by = bytestream.toByteArray();
            bytestream.close();
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return by;
    }

    /**
     * 获取图片的绝对路径
     */
    public static String getAbsoluteURL(String url) {
        // Null or empty gives null, and text containing "://" after its first character counts as
        // absolute and is returned. Anything else is joined to the file-server host, with a slash
        // added when the path lacks one; if the host lookup throws, an empty string is returned.
        String ret = "";
        if (url == null)
            return null;

        if (url.length() == 0)
            return null;

        if (url.indexOf("://") > 0)
            return url;

        String root = "";
        if (url.startsWith("/") == false)
            root = "/";

        try {
            ret = LocalConfig.getApiFileServerHost() + root + url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds a short local name: the first 8 characters of MD5.enc32 of the URL, plus everything
     * from the last dot onward. With no dot, or a dot only at index 0, there is no suffix. A URL
     * whose last dot is in the host keeps path text in the suffix.
     */
    public static String getName(String remote_url) {
        String postfix = "";
        int last_dot = remote_url.lastIndexOf('.');
        if (last_dot > 0)
            postfix = remote_url.substring(last_dot);
        char[] temp = MD5.enc32(remote_url).toCharArray();
        return String.copyValueOf(temp, 0, 8) + postfix;
    }

    /**
     * Null or empty url shows def and returns false. Otherwise it returns true at once while Glide
     * loads asynchronously, from the local file if that path exists, else from getAbsoluteURL,
     * showing def on error. True means a load was started, not that it succeeded.
     */
    public static boolean showImage(ImageView view, String url, int def) {
        boolean ret = true;
        if (url == null || (url != null && url.isEmpty())) {
            view.setImageResource(def);
            ret = false;
        } else {
            File f = new File(url);
            if (f.exists()) {
                Glide.with(view.getContext()).load(f).error(def).into(view);
            } else {
                url = Utils.getAbsoluteURL(url);
                Glide.with(view.getContext()).load(url).error(def).into(view);
            }
        }
        return ret;
    }

    /**
     * Resolves the url first and shows def when nothing resolves; otherwise the two-argument
     * version loads it without the disk cache.
     */
    public static void showImageWithoutCache(ImageView view, String url, int def) {
        url = Utils.getAbsoluteURL(url);
        if (url == null || (url != null && url.isEmpty())) {
            view.setImageResource(def);
        } else {
            showImageWithoutCache(view, url);
        }
    }

    /**
     * DiskCacheStrategy.NONE makes Glide fetch the image again each time instead of reusing a disk
     * copy, while the memory cache stays on.
     */
    public static void showImageWithoutCache(ImageView view, String url) {
        url = Utils.getAbsoluteURL(url);
        if (url == null || url.isEmpty()) {
            view.setImageResource(R.drawable.icon_default_image);
        }
        Glide.with(view.getContext()).load(url).error(R.drawable.icon_default_image_with_bg).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }



    /**
     * Hides the keyboard attached to the view's window.
     */
    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Checks only the GPS provider, unlike checkLocServerEnabled, which also accepts network
     * location.
     */
    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Encodes in UTF-8 form encoding, so spaces become '+'; null, empty or an encoding failure
     * gives an empty string. The bytes-to-String step reads the default-charset bytes back as
     * UTF-8, which leaves the text unchanged on Android, where the default charset is UTF-8.
     */
    public static String toURLEncoded(String unencoded) {
        if (unencoded == null || unencoded.equals("")) {
            return "";
        } else {
            try {
                String encoded = URLEncoder.encode(
                        new String(unencoded.getBytes(), "UTF-8"), "UTF-8");
                return encoded;
            } catch (Exception localException) {
            }
            return "";
        }
    }

    /**
     * The first item gets a 10 dp top margin and the others 4 dp. The view must carry
     * RelativeLayout.LayoutParams, or the cast throws.
     */
    public static void setItemShadowTopMargin(View view, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = dip2px(10);
        } else {
            layoutParams.topMargin = dip2px(4);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Prefixes the last count characters with a tail-number label. A null number or a count larger
     * than the length is caught and gives an empty string.
     */
    public static String getPhoneLast(String phoneNumber, int count) {
        try {
            return "尾号" + phoneNumber.substring(phoneNumber.length() - count);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null or empty describe becomes an empty prefix; otherwise it behaves like getPhoneLast,
     * including the empty result on failure.
     */
    public static String getPhoneLastWithDes(String describe, String phoneNumber, int count) {
        String ret = "";
        if (TextUtils.isEmpty(describe)) {
            ret = "";
        } else {
            ret = describe;
        }
        try {
            return ret + phoneNumber.substring(phoneNumber.length() - count);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Requests the storage permission group for the image's context. When granted, it goes on to
     * the save prompt; when refused, the settings prompt appears only if the refusal is permanent.
     */
    private static void checkStoragePms(ImageView imageView) {
        PermissionUtils.applicationPermissions(imageView.getContext(), new PermissionUtils.PermissionListener() {
            @Override
            public void onSuccess(Context context) {
                saveImageFromImageView(context, imageView);
            }

            @Override
            public void onFailed(Context context) {
                if (AndPermission.hasAlwaysDeniedPermission(context, Permission.Group.STORAGE)) {
                    Utils.openStorageDialog(context);
                }
            }
        }, Permission.Group.STORAGE);
    }

    /**
     * Asks for confirmation first. Choosing yes saves the bitmap through BitmapUtils.saveBitmap.
     * The view must hold a BitmapDrawable or the cast throws; a null drawable shows the failure
     * toast.
     */
    private static void saveImageFromImageView(Context context, ImageView imageView) {
        DialogUtils dlgSaveBitmap = new DialogUtils(context, 2);
        dlgSaveBitmap.setDialogParams().setHint(String.format("是否下载此物品图片？"))
                        .setBtnLeftText("否").setBtnRightText("是").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
                        if (bd != null) {
                            Bitmap bm = bd.getBitmap();
                            BitmapUtils.saveBitmap(context,bm);
                            MyToast.showToast(context,"保存成功!");
                        }else{
                            MyToast.showToast(context,"保存失败!");
                        }
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    /**
     * Preview dialog for one image URL: the image starts at a height of two-thirds of the window
     * width, and tapping the background or the image closes it. A long press starts the save flow.
     * A null url returns without showing anything.
     */
    public static void showBigImage(Context context1, String url) {
        if (url == null) {
            return;
        }
        final Dialog builder = new Dialog(context1, R.style.notitleDialogStyle);
        final LayoutInflater inflater = LayoutInflater.from(context1);
        final View view = inflater.inflate(R.layout.layout_dialog_send_back_photo_large, null);
        view.findViewById(R.id.rl_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        final ImageView iv = ((ImageView) view.findViewById(R.id.iv_photo_large));

        final ViewGroup.LayoutParams params = iv.getLayoutParams();
        WindowManager windowManager = (WindowManager) context1.getSystemService(Context.WINDOW_SERVICE);
        final int winWidth = windowManager.getDefaultDisplay().getWidth();
        int winHeight = windowManager.getDefaultDisplay().getHeight();

        params.height = winWidth * 2/3;
        iv.setLayoutParams(params);
        Glide.with(context1).load(Utils.getAbsoluteURL(url)).error(R.drawable.icon_default_image_with_bg)
                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                    // Runs when the image arrives. A landscape image takes the full width, with
                    // height scaled by h / w, so 1200 by 800 in a 1080 px window gives 720 px. A
                    // portrait or square image gets the full window width and height. Returning
                    // false lets Glide set the drawable itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int w = resource.getIntrinsicWidth();
                        int h = resource.getIntrinsicHeight();

                        if(w>h){
                            params.width = winWidth;
                            params.height = (int) (params.width*(h/(float)w));
                        }else{
                            params.height = winHeight;
                            params.width = winWidth;
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(iv);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        iv.setOnLongClickListener(v -> {
            checkStoragePms(iv);
            return true;
        });
        setDialogParams(context1, builder, view, true, false);
        builder.show();
    }

    /**
     * Sizes the view to the window width and a height of width times mwhRatio, so 1080 gives 810
     * px. If the image has a location, it is reverse-geocoded first so that its text exists before
     * the overlay is drawn; otherwise drawing starts at once.
     */
    public static void showBigImage(Context mContext, final GoodsImage goodsImage) {
        if(goodsImage == null){
            return;
        }
        final Dialog builder = new Dialog(mContext, R.style.notitleDialogStyle);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final View view = inflater.inflate(R.layout.layout_dialog_send_back_photo_large, null);
        view.findViewById(R.id.rl_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        final ImageView iv = (ImageView) view.findViewById(R.id.iv_photo_large);
        // 设置固定尺寸
        final ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = getWindowWidth(mContext);
        params.height = (int) (params.width * mwhRatio);
        iv.setLayoutParams(params);

        if (!TextUtils.isEmpty(goodsImage.goodsImageLocation)) {
            MapUtils mapUtils = new MapUtils(mContext);
            mapUtils.getGeocode(goodsImage.goodsImageLocation, new MapUtils.CallbackGeocode() {
                @Override
                public void onGeocode(String des, RegeocodeResult result) {
                    goodsImage.goodsImageLocationDes = des;
                    getGoodsImageBitmap(mContext, goodsImage, iv);
                }
            });
        } else {
            getGoodsImageBitmap(mContext, goodsImage, iv);
        }

        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        iv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                checkStoragePms(iv);
                return true;
            }
        });

        setDialogParams(mContext, builder, view, true, false);
        builder.show();
    }
    /**
     * Loads the image as a Bitmap. Images narrower than 600 px are scaled up evenly to 600 wide
     * before drawing, so 300 by 400 becomes 600 by 800; wider ones are drawn as they are.
     */
    private static void getGoodsImageBitmap(Context context,final GoodsImage goodsImage, final ImageView iv) {
        Glide.with(context).asBitmap().load(Utils.getAbsoluteURL(goodsImage.goodsImageURL))
                .error(R.drawable.icon_default_image_with_bg).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                int width = bitmap.getWidth();
                if (width < 600) {//如果尺寸不足600，px
                    Matrix matrix = new Matrix();
                    int normalWidth = 600;
                    float scaleWidth = (float) normalWidth / width;
                    matrix.postScale(scaleWidth, scaleWidth);
                    // createBitmap with a scaling matrix returns a new bitmap of the scaled size,
                    // and filtering is on for smoother scaling.
                    Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    setImage(context, newbm, goodsImage, iv);
                }else{
                    setImage(context, bitmap, goodsImage, iv);
                }
            }
        });
    }

    /**
     * Draws straight onto the bitmap. The pixels CodeUtils.getPixel builds for billQRcode, with
     * the app logo, go into a 52 dp square at the bottom left. Gray 25 px text goes to its right:
     * the zip code on the top line, the wrapped location description below it, and the creation
     * time on the bottom line. The result is then shown.
     */
    private static void setImage(Context context, Bitmap bitmap, GoodsImage goodsImage, ImageView iv) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int codeWH = Utils.dip2px(52);//二维码w h
        int codeX = codeWH + 10;// 文字起始X坐标
        int codeY = h - codeWH;
        int descY = codeY + 23;
        int startY = descY;
        int textSize = 25;
        int downLocY = h - 2 + 0;
        int topLocY = startY;
        Canvas canvas = new Canvas(bitmap);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
        if (!TextUtils.isEmpty(goodsImage.billQRcode)) {
            // setPixels needs a mutable bitmap at least codeWH wide and tall; otherwise it throws.
            int[] pixels = CodeUtils.getPixel(goodsImage.billQRcode, codeWH, codeWH, icon);
            bitmap.setPixels(pixels, 0, codeWH, 0, codeY, codeWH, codeWH);
        }
        Paint textPaint = new Paint();// 绘制文字
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        if (!TextUtils.isEmpty(goodsImage.billLastZipCode)) {
            canvas.drawText(goodsImage.billLastZipCode, codeX, startY, textPaint);
        }
        if (!TextUtils.isEmpty(goodsImage.goodsImageLocationDes)) {
            // Width passed to BitmapUtils.drawText: the bitmap width minus the code column and a
            // 35 px margin.
            int rightMargin = w - codeX - 35;
            BitmapUtils.drawText(canvas, textPaint, goodsImage.goodsImageLocationDes, rightMargin, 0, codeX, topLocY+textSize+15);
        }
        if (!TextUtils.isEmpty(goodsImage.creationTime)) {
            canvas.drawText(goodsImage.creationTime, codeX, downLocY, textPaint);
        }
        iv.setImageBitmap(bitmap);
    }

    /**
     * Message-only tip of type 1 that closes on an outside touch.
     */
    public static void showTips(Context context, String info) {
        DialogUtils dialogUtils = new DialogUtils(context, 1);
        dialogUtils.setDialogParams(true,true).setHint(info).show();
    }


    /**
     * No-argument callback that the three-argument showTips adapts to CallBackUtil.
     */
    public interface CallBackUtils {
        void onBack();
    }

    /**
     * 提示框，点击按钮后回调
     */
    public static void showTips(Context context, String info, final CallBackUtils listener) {
        // The lambda calls listener.onBack() when the tip's button fires, so listener must not be
        // null.
        showTips(context, info, statusCode -> listener.onBack());
    }

    /**
     * The button callback reports status 0 to listener; a null listener throws at that moment,
     * unlike showTipsOnListerDismiss.
     */
    public static void showTips(final Context context, String info,final CallBackUtil listener) {
        DialogUtils dlg = new DialogUtils(context, 1);
        dlg.setDialogParams(true, true)
                .setHint(info)
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        listener.onCallback(0);
                    }
                })
                .show();
    }

    /**
     * The callback fires on any dismissal, including outside touches when touchOutDismiss is true;
     * a null listener is skipped.
     */
    public static void showTipsOnListerDismiss(final Context context, String info, boolean touchOutDismiss,
                                               final CallBackUtil listener) {
        DialogUtils dlg = new DialogUtils(context, 1);
        dlg.setDialogParams(true, touchOutDismiss)
                .setHint(info)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(null != listener) {
                            listener.onCallback(0);
                        }
                    }
                })
                .show();
    }

    /**
     * A postId of -1 requests role id 2; any other postId requests role id 13, and activeRole adds
     * the postId when UserInfo.isPostRole accepts that role id.
     */
    public static void changeRoleToPost(Context context,int postId,String info, final CallBackUtil2 callBackUtil2){
        if (postId == -1) {//普通身份
            activeRole(context, 2, postId,info,callBackUtil2);
        } else {//岗位身份
            activeRole(context, 13, postId,info,callBackUtil2);
        }
    }

    /**
     * Same role switch, with no callback after the page refresh.
     */
    public static void changeRoleToPost(Context context,int postId,String info){
        changeRoleToPost(context,postId,info,null);
    }
    /**
     * 获取服务器信息状态，切换角色
     *
     * @param newRoleId
     * @param postId
     */
    private static void activeRole(Context context, int newRoleId, final int postId, final String info, final CallBackUtil2 callBackUtil2) {
        // Posts active_user_role. On returnCode 0, queryNewRoleInfo reloads the role list. A null
        // reply or any other code shows a tip to switch from the personal page instead, and
        // malformed JSON is only logged.
        RequestBody body = new RequestBody();
        RequestBody requestBody = body.addParams("interface", "active_user_role").addParams("newRoleId", newRoleId);
        if(UserInfo.isPostRole(newRoleId)){
            requestBody.addParams("postId", postId);
        }
        String data = body.getDataString();
        TaskHttpPost task = new TaskHttpPost(context, data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Utils.showTips(context, "切换失败，请进入我的页面切换");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int returnCode = object.getInt("returnCode");
                    if (returnCode == 0) {
                        queryNewRoleInfo(context, info, callBackUtil2);
                    } else {
                        Utils.showTips(context, "切换失败，请进入我的页面切换");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute(new String[0]);
    }

    /**
     * 身份切换，重新获取新的用户信息，刷新页面
     */
    private static void queryNewRoleInfo(Context context, String info, CallBackUtil2 callBackUtil2) {
        // On success, stores the new role list in the saved user and shows a 2 second notice. When
        // the notice closes, ActivityMain gets changeRole(), callBackUtil2 runs with an empty
        // string, and every other activity is finished. On failure, a dialog offers logout or
        // retry; a retry passes a null callback, so callBackUtil2 never runs after one.
        CommonHttpLoader commonHttpLoader = new CommonHttpLoader(context, null);
        commonHttpLoader.queryUserRole(false, new BaseHttpLoader.CallBack2<UserRoleListResult>() {
            @Override
            public void onSuccess(UserRoleListResult data) {
                UserInfo userInfo = LocalConfig.getUserInfo();
                userInfo.roles = data.roles;
                LocalConfig.setUserInfo(userInfo);
                String hint = TextUtils.isEmpty(info) ? "正在切换页面..." : info;
                Utils.operationAuto(context, R.drawable.icon_finish_dlg, hint, 2000, new CallBackUtil() {
                    @Override
                    public void onCallback(int result) {
                        Activity activity = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
                        if (null != activity && activity instanceof ActivityMain) {
                            ((ActivityMain) activity).changeRole();
                        }
                        if(callBackUtil2 != null){
                            callBackUtil2.onCallback("");
                        }
                        ActivityManager.getInstance().finishAllActivityExceptOne(ActivityMain.class);
                    }
                });
            }

            @Override
            public void onFailed(UserRoleListResult err) {
                DialogUtils dialogUtils = new DialogUtils(context, 2,"切换失败，请检查您的网络");
                dialogUtils.setDialogParams(true, false)
                        .setCloseBtnVisible(false)
                        .setBtnLeftText("退出")
                        .setBtnRightText("重试")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickLeft() {
                                Utils.goto_login(context);
                            }

                            @Override
                            public void onClickRight() {
                                queryNewRoleInfo(context, info, null);
                            }
                }).show();
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Starts the role chooser with type 0, then finishes every activity except ActivityChooseRole.
     */
    public static void toChooseRolePage(Context context) {
        Intent it = new Intent(context, ActivityChooseRole.class);
        it.putExtra("type", 0);//跳入类型，登录界面跳入，或者已经登录情况下跳入
        context.startActivity(it);
        ActivityManager.getInstance().finishAllActivityExceptOne(ActivityChooseRole.class);
    }

    /**
     * Decodes the content behind the Uri into a Bitmap. decodeStream gives null for undecodable
     * data, and any exception also leads to null.
     */
    private static Bitmap uri2Bitmap(Context context, Uri mumberImage) {
        Bitmap bitmap;
        try {
            InputStream input = context.getContentResolver().openInputStream(mumberImage);
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

}
