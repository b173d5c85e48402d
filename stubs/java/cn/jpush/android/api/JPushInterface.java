// Stand-in for the JPush SDK (cn.jpush.android.api), a push service that is not rebuilt here.
// It keeps the alias, tags and mobile number set on this device and answers callback-style calls
// at once with success; no push message ever arrives. Sequence-style calls report to a JPush
// message receiver, which the app does not have, so they only change the kept state.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static String sAlias = "";
    private static final Set<String> sTags = new LinkedHashSet<>();
    private static String sMobileNumber;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias == null ? "" : alias;
        if (callback != null) {
            callback.gotResult(0, sAlias, new LinkedHashSet<>(sTags));
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias == null ? "" : alias;
    }

    public static void getAlias(Context context, int sequence) {
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = "";
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        sTags.clear();
        if (tags != null) {
            sTags.addAll(tags);
        }
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            sTags.addAll(tags);
        }
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        if (tags != null) {
            sTags.removeAll(tags);
        }
    }

    public static void cleanTags(Context context, int sequence) {
        sTags.clear();
    }

    public static void getAllTags(Context context, int sequence) {
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        sMobileNumber = mobileNumber;
    }

    /**
     * Push is never stopped here, so there is nothing to resume.
     */
    public static void resumePush(Context context) {
    }

    /**
     * No push notification is ever shown here.
     */
    public static void clearAllNotifications(Context context) {
    }
}
