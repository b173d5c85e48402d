/*
 * Runs as a single background thread that wakes every 8 seconds and posts a "send_heart_beat"
 * request carrying the current location string and, when known, the province, city and district. A
 * request is sent only when the position has moved more than 3 metres from the last one sent, or
 * when the wait counter has reached 60 seconds, whichever comes first. Each pass also compares the
 * time since the previous pass with the user's logoff timeout and may post an EventBus event. The
 * thread is created through getInstance and started or stopped only through heartBeatStart and
 * heartBeatStop.
 */
package sjz.cn.bill.dman.heartbeat_msg;

import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.HttpUtil;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyLog;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.network.BaseRequestBody;

public class TaskHeartBeat extends Thread {
    final int TIME_INTERVAL_SEND_HEARTBEAT = 8 * 1000;// 每8秒
    final int MIN_UPLOAD_DISTANCE = 3;

    /**
     * Holds the one running instance. heartBeatStop clears it, so a later heartBeatStart builds a
     * new thread instead of calling start() again on a finished one.
     */
    private static TaskHeartBeat gHeartBeat;

    /**
     * Starts as the point 0,0, so the first real location is normally far enough from it to
     * trigger a send on the first pass.
     */
    String mLastLocation = "0,0";
    long mWaitTime = 0;
    private static int TIMEOUT_SEND_HEARTBEAT = 60 * 1000;// 每分钟
    boolean need_send_heartbeat = false;

    private TaskHeartBeat() {
    }

    public static TaskHeartBeat getInstance() {
        if (gHeartBeat == null) {
            synchronized (TaskHeartBeat.class) {
                if (gHeartBeat == null) {
                    gHeartBeat = new TaskHeartBeat();
                }
            }
        }

        return gHeartBeat;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            // Seconds since the previous pass. The preference is rewritten on every pass, and it
            // defaults to now, which gives 0 on first use. For example, a stored value of 1000000
            // ms and a current time of 1090000 ms give 90.
            long session = (System.currentTimeMillis() - PrefUtils.getLong("last_time_heart",System.currentTimeMillis())) / 1000;
            if (session > LocalConfig.getUserInfo().postUserLogoffTimeout  //当最后一次发送心跳时间与当前时间差大于x秒
                    && LocalConfig.getUserInfo().isPost()
                    && LocalConfig.getUserInfo().getCurRole().getCurCompany() != null
                    && LocalConfig.getUserInfo().getCurRole().getCurCompany().enterpriseType == 0){
                // Posts a MessageEvent with code 17 to the default EventBus only when the gap
                // exceeds the user's logoff timeout and all the role and company conditions hold.
                MessageEvent messageEvent = new MessageEvent(17, true);
                EventBus.getDefault().post(messageEvent);
                Log.d("testChangedRole","  已发");
            }
            PrefUtils.setLong("last_time_heart",System.currentTimeMillis());

            String _location = LocalConfig.get_location();
            LatLng newLocation = transToLatLng(_location);
            LatLng oldLocation = transToLatLng(mLastLocation);

            // If either string fails to parse into two parts, no distance check is made, and only
            // the timer can force a send.
            if (newLocation != null && oldLocation != null) {
                if (AMapUtils.calculateLineDistance(newLocation, oldLocation) > MIN_UPLOAD_DISTANCE) {
                    need_send_heartbeat = true;
                }
            }

            // Counts elapsed time in 8000 ms steps. After 8 passes without a send it reaches
            // 64000, which is at least 60000, so the next check forces a send.
            mWaitTime = mWaitTime + TIME_INTERVAL_SEND_HEARTBEAT;
            if (mWaitTime >= TIMEOUT_SEND_HEARTBEAT) {
                need_send_heartbeat = true;
            }

            String postString = getHeartbeatMsg(_location);
            // If the message could not be built, the flag stays set and the send is retried on the
            // next pass.
            if (need_send_heartbeat && null != postString) {
                need_send_heartbeat = false;
                // Resets the distance baseline and the timer only after a send, so both are
                // measured from the last location actually sent.
                mLastLocation = _location;
                mWaitTime = 0;

                HttpUtil.httpPost(postString, false);
                MyLog.toLog(_location, 1, "send_heartbeat");
            }

            try {
                Thread.sleep(TIME_INTERVAL_SEND_HEARTBEAT);
            } catch (InterruptedException e) {
                MyLog.toLog("Exception triggered when sleep,error message: " + e.getMessage(), 3);
                // 恢复中断标志，使循环退出
                interrupt();
            }
        }
    }

    /**
     * Starts a thread only when none is held. A second call while the thread is running does
     * nothing.
     */
    public static void heartBeatStart() {
        if (gHeartBeat == null) {
            getInstance().start();
        }
    }

    /**
     * Interrupting ends the loop at its next check or during its sleep. The field is cleared at
     * once, without waiting for the thread to finish.
     */
    public static void heartBeatStop() {
        if (gHeartBeat != null) {
            gHeartBeat.interrupt();
            gHeartBeat = null;
        }
    }

    private String getHeartbeatMsg(String location) {
        BaseRequestBody reSendBody = new BaseRequestBody()
                .addParams("interface", "send_heart_beat")
                .addParams("location", location);
        // The province, city and district fields are added only when a current map location
        // exists. Otherwise only the location string is sent.
        if (GDLocationClient.mCurrentAmapLocation != null) {
            reSendBody.addParams("province", GDLocationClient.mCurrentAmapLocation.getProvince())
                    .addParams("city", GDLocationClient.mCurrentAmapLocation.getCity())
                    .addParams("area", GDLocationClient.mCurrentAmapLocation.getDistrict());
        }
        return reSendBody.addBaseInfo();
    }

    // "经度,纬度" 字符串转为 LatLng
    private LatLng transToLatLng(String newLocation) {
        if (newLocation != null) {
            String[] strs = newLocation.split(",");
            // The string is longitude first, so part 1 is the latitude. Any count of parts other
            // than two gives null, and a part that is not a number makes Double.valueOf throw.
            if (strs != null && strs.length == 2) {
                double latitude = Double.valueOf(strs[1]);
                double longitude = Double.valueOf(strs[0]);
                LatLng latLng = new LatLng(latitude, longitude);
                return latLng;
            }
        }
        return null;
    }
}
