/*
 * Wraps JPush alias, tag and mobile-number calls in a lazily created singleton that caches each
 * request in a SparseArray keyed by a sequence number, so get can return the request sent under a
 * given sequence. handleAction picks the JPush call from the bean's action code and from whether
 * the bean targets the alias or the tags. delaySendHandler replays a cached bean or mobile number
 * under a fresh sequence. The static setAlias and deleteAlias share aliasGeneration and the
 * handler queue: each one clears pending messages and bumps the generation, so a retry chain
 * started by an earlier setAlias stops.
 */
package sjz.cn.bill.dman.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.model.UserInfo;

public class TagAliasOperatorHelper {
    /**
     * Application context stored by init; the delay handler logs an error and skips the replay
     * while it is still null.
     */
    private Context context;
    private static TagAliasOperatorHelper mInstance;
    
    /**
     * Action codes read from TagAliasBean.action. The same code maps to a different JPush call
     * depending on isAliasAction; for example ACTION_GET means getAlias for an alias bean and
     * getAllTags for a tag bean.
     */
    public final static int ACTION_ADD = 1;
    public final static int ACTION_SET = 2;
    public final static int ACTION_DELETE = 3;
    public final static int ACTION_CLEAN = 4;
    public final static int ACTION_GET = 5;
    public final static int ACTION_CHECK = 6;


    /**
     * Holds either a TagAliasBean or a mobile-number String under each sequence, so a caller of
     * get must check the type before casting.
     */
    private SparseArray<Object> setActionCache = new SparseArray<Object>();
    private static final String TAG = "JIGUANG-TagAliasHelper";

    /**
     * Message codes for delaySendHandler. DELAY_SEND_ACTION expects a TagAliasBean in msg.obj, and
     * DELAY_SET_MOBILE_NUMBER_ACTION expects a String.
     */
    public final static int DELAY_SEND_ACTION = 1;
    public final static int DELAY_SET_MOBILE_NUMBER_ACTION = 2;
	/**
	 * Shared static counter that the handler, setAlias and deleteAlias all increment. The
	 * parameter named sequence in get, put and handleAction hides it.
	 */
	public static int sequence = 1;

	/**
	 * Each setAlias and deleteAlias call increments this value. A setAlias callback schedules a
	 * retry only while its captured value still matches, and volatile makes a write from one
	 * thread visible to a read on another.
	 */
	private static volatile int aliasGeneration = 0;

    private TagAliasOperatorHelper() {
    }

    /**
     * Double-checked locking, so concurrent first calls still create only one instance.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps the application context, so the singleton does not hold on to an Activity. A null
     * argument leaves the earlier context in place.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }

    }


    /**
     * Returns null when nothing was cached under this sequence.
     */
    public Object get(int sequence) {
        Object obj = setActionCache.get(sequence);
        return obj;
    }

    public Object remove(int sequence) {
        Object obj = setActionCache.get(sequence);
        return obj;
    }

    /**
     * Replaces any entry already cached under the same sequence.
     */
    public void put(int sequence, Object tagAliastObj) {
        setActionCache.put(sequence, tagAliastObj);
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so the
     * first getInstance call must run on a thread that has a Looper, such as the main thread.
     */
    public Handler delaySendHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if (msg.obj != null && msg.obj instanceof TagAliasBean) {
                        Logger.i(TAG, "on delay time");
                        // Advances the counter so the replay gets a new sequence; for example,
                        // with the counter at 5 the retry is cached and sent under 6.
                        sequence++;
                        TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                        setActionCache.put(sequence, tagAliasBean);
                        if (TagAliasOperatorHelper.this.context != null) {
                            // Passes a null listener, so an alias ACTION_SET replay goes through
                            // the sequence-based setAlias overload.
                            handleAction(TagAliasOperatorHelper.this.context, sequence, tagAliasBean, null);
                        } else {
                            Logger.e(TAG, "#unexcepted - context was null");
                        }
                    } else {
                        Logger.w(TAG, "#unexcepted - msg obj was incorrect");
                    }
                    break;
                case DELAY_SET_MOBILE_NUMBER_ACTION:
                    if (msg.obj != null && msg.obj instanceof String) {
                        Logger.i(TAG, "retry set mobile number");
                        // Mirrors the bean case. handleAction then puts the same number again
                        // under the same key, which simply overwrites the entry.
                        sequence++;
                        String mobileNumber = (String) msg.obj;
                        setActionCache.put(sequence, mobileNumber);
                        if (TagAliasOperatorHelper.this.context != null) {
                            handleAction(TagAliasOperatorHelper.this.context, sequence, mobileNumber);
                        } else {
                            Logger.e(TAG, "#unexcepted - context was null");
                        }
                    } else {
                        Logger.w(TAG, "#unexcepted - msg obj was incorrect");
                    }
                    break;
            }
        }
    };


    /**
     * Does not call init, so a later mobile-number replay depends on some earlier handleAction
     * call having set the context.
     */
    public void handleAction(Context context, int sequence, String mobileNumber) {
        put(sequence, mobileNumber);
        Logger.d(TAG, "sequence:" + sequence + ",mobileNumber:" + mobileNumber);
        JPushInterface.setMobileNumber(context, sequence, mobileNumber);
    }

    /**
     * Calls init first so the delay handler has a context for later replays. A null bean returns
     * before anything is cached. Unsupported action codes are logged and return after the bean has
     * already been cached.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean,TagAliasCallback listener) {
        init(context);
		
        if (tagAliasBean == null) {
            Logger.w(TAG, "tagAliasBean was null");
            return;
        }
        put(sequence, tagAliasBean);
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_SET:
				{
					// With a listener, the result goes to that listener and JPush never receives
					// the sequence. Without one, the sequence-based overload is used.
					if(listener!=null)
						JPushInterface.setAlias(context, tagAliasBean.alias, listener);
					else
						JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
				}

                    break;

                default:
                    Logger.w(TAG, "unsupport alias action type");
                    return;
            }
            // Returns so an alias bean never falls through into the tag switch.
            return;
        }

        switch (tagAliasBean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                break;

            case ACTION_SET:
                JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                break;

            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                break;

            // Checks only the first element of tags. An empty set throws
            // ArrayIndexOutOfBoundsException, and for an unordered Set which element comes first
            // is not fixed.
            case ACTION_CHECK:
                //只检查第一个tag
                JPushInterface.checkTagBindState(context, sequence, (String) tagAliasBean.tags.toArray()[0]);
                break;

            case ACTION_GET:
                JPushInterface.getAllTags(context, sequence);
                break;

            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;

            default:
                Logger.w(TAG, "unsupport tag action type");
                return;
        }
    }

    /**
     * Maps an action code to a short label; any code without a case gets the fallback text.
     */
    private String getActionStr(int actionType) {
        switch (actionType) {
            case ACTION_ADD:
                return "add";
            case ACTION_SET:
                return "set";
            case ACTION_DELETE:
                return "delete";


            case ACTION_GET:
                return "get";
            case ACTION_CLEAN:
                return "clean";

            case ACTION_CHECK:
                return "check";
            default:
                return "unkonw operation";
        }
    }

    /**
     * Fields are package-private and set directly. tags is read only when isAliasAction is false,
     * and alias only when it is true.
     */
    public static class TagAliasBean {
        int action;
        Set<String> tags;
        String alias;
        boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }

    /**
     * Builds the alias as serverEnv, an underscore and userId; for example, serverEnv "test" and
     * userId 42 give "test_42". The call uses the callback overload of setAlias, so the result
     * never passes through the sequence cache.
     */
    public static void setAlias(Context context) {
        TagAliasOperatorHelper tagAliasOperatorHelper = TagAliasOperatorHelper.getInstance();
        // Drops every queued message and runnable, including a retry posted by an earlier call, so
        // only this call's retry chain survives.
        tagAliasOperatorHelper.delaySendHandler.removeCallbacksAndMessages(null);
        UserInfo userInfo = LocalConfig.getUserInfo();
        // An action of 2 equals ACTION_SET.
        TagAliasBean tagAliasBean = new TagAliasBean();
        //设置为JPush设置类型: 设置别名
        tagAliasBean.action = 2;
        tagAliasBean.isAliasAction = true;
        
        tagAliasBean.alias = userInfo.serverEnv + "_" + userInfo.userId;
        sequence++;
        // Captures a new generation. If deleteAlias or another setAlias runs before this callback
        // fires, the values no longer match and no retry is scheduled.
        final int generation = ++aliasGeneration;
        Log.i(TAG, "doi setAlias: " + tagAliasBean.alias);
        // 调用 JPush 接口来设置别名。
        JPushInterface.setAlias(context, tagAliasBean.alias, new TagAliasCallback() {
            @Override
            public void gotResult(final int i, final String s, final Set<String> set) {
                Log.i(TAG, "gotResult: setAlias(设置) returnCode = " + i + " message = " + s);
                // Retries only for the listed codes and only while no later call has changed the
                // generation. Any other code, including success, ends the chain.
                if (generation == aliasGeneration && (i == 6002 || i == 6009 || i == 6011 || i == 6012 || i == 6014
                        || i == 6019 || i == 6020 || i == 6022 || i == 6024)) {
                    //15秒后重新设置别名。
                    TagAliasOperatorHelper.getInstance().delaySendHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // For 6012, resumePush runs before the retry.
                            if (i == 6012) {
                                JPushInterface.resumePush(context);
                            }
                            // Re-entering setAlias re-reads the user info and clears the queue
                            // again, so each retry starts with its own generation.
                            setAlias(context);
                        }
                    }, 15000);
                }
            }
        });
    }

    /**
     * Clears queued retries and bumps the generation before anything else, so setAlias callbacks
     * still in flight cannot schedule another retry. It then clears notifications and calls
     * setAlias with an empty string.
     */
    public static void deleteAlias(Context context) {
        TagAliasOperatorHelper.getInstance().delaySendHandler.removeCallbacksAndMessages(null);
        aliasGeneration++;
        JPushInterface.clearAllNotifications(context);
        UserInfo userInfo = LocalConfig.getUserInfo();
        TagAliasBean tagAliasBean = new TagAliasBean();
        //设置为JPush设置类型: 删除别名
        tagAliasBean.action = 3;
        tagAliasBean.isAliasAction = true;
        tagAliasBean.alias = String.valueOf(userInfo.userId);
        sequence++;
        // 调用 JPush 接口来清空别名。
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.i(TAG, "gotResult: deleteAlias(删除) returnCode = " + i + " message = " + s);
                // On result 0, the alias is set again only if an ActivityMain instance is still
                // tracked and the current role has isWorking equal to 1.
                if (i == 0) {
                    if (ActivityManager.getInstance().getClsActivity(ActivityMain.class) != null) {
                        /*说明接单*/
                        UserInfo userInfo = LocalConfig.getUserInfo();
                        if (userInfo.getCurRole().isWorking == 1) {
                            setAlias(context);
                        }
                    }
                } else if (i == 6002 || i == 6009 || i == 6011 || i == 6012 || i == 6014
                        || i == 6019 || i == 6020 || i == 6022 || i == 6024) {
                    // For the listed failure codes, deleteAlias only calls resumePush on 6012 and
                    // schedules no retry.
                    if (i == 6012) {
                        JPushInterface.resumePush(context);
                    }
                }
            }
        });
    }

}
