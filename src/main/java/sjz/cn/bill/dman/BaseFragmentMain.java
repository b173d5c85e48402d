package sjz.cn.bill.dman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PermissionsChecker;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.message.ActivityMessageList;
import sjz.cn.bill.dman.message.model.MessageListBean;
import sjz.cn.bill.dman.message.util.MessageLoader;
import sjz.cn.bill.dman.model.SysConfigInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.FramePostMain;
import sjz.cn.bill.dman.ui.ImageCycleView;
import sjz.cn.bill.dman.ui.MyViewPagerTransform;
import sjz.cn.bill.dman.ui.RoundImageView;

/**
 * Base for the main screens. Each subclass supplies its body through getFrameContent() and its
 * scan action through scanCode(). This class adds the shared title bar, the message badge and the
 * advertisement banner.
 */
public abstract class BaseFragmentMain extends Fragment implements View.OnClickListener {
    private static final String TAG = "BaseFragmentMain";
    protected Context mContext;
    protected View mRootView;
    protected View mbtnFinishWork;
    protected RelativeLayout mrlLeftMenu;
    protected RelativeLayout mrlScanCode;
    protected RelativeLayout mrlMsgFlag;
    protected ImageView mivMsgFlag;
    protected RelativeLayout mrlSwitch;
    protected Switch msbtnOpen;
    protected TextView mtvOpenStatus;

    protected View mrlTitleStatus;
    protected TextView mtvTitleStatus;
    protected ImageView mivTitleName;

    protected TextView mtvProxy; //邮政分销标志
    protected PermissionsChecker mPermissionsChecker;
    /**
     * Kept for subclasses.
     */
    public final float mBannerRadio = 0.28490028F;
    protected Gson mGson = new Gson();
    /**
     * dealWithResult matches on this value. The local constant in query_and_load_adv must stay
     * equal to it.
     */
    private final int QUERY_ADV = 16;
    final int OPEN_MESSAGE = 101;
    List<SysConfigInfo> mAdvs = new ArrayList<>();

    //轮播广告图片
    List<ImageCycleView.ImageInfo> mImageList = new ArrayList<>();
    private final String JumpUrlShared = "$shared$";
    private final String JumpUrlCooperation = "$cooperation$";
    private final String JumpUrlMidAutumn = "$midAutumn$";

    public abstract View getFrameContent();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mPermissionsChecker = new PermissionsChecker(context);
    }

    /**
     * Both attach overloads set the same two fields, so whichever one the framework calls leaves
     * mContext and mPermissionsChecker ready.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        mPermissionsChecker = new PermissionsChecker(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches it.
        mRootView = inflater.inflate(R.layout.frame_main_base, container, false);
        // init() must run before initListener(), because it looks up the views that initListener()
        // uses. getFrameContent() is called in here, so a subclass must be able to build its body
        // during onCreateView.
        init(inflater, mRootView);
        initListener();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //首先判断是否是邮政分销
        mtvProxy.setVisibility(LocalConfig.getUserInfo().isAgent() ? View.VISIBLE : View.GONE);

        //网点自动退出后提示扫码操作框
        if (PrefUtils.getBoolean("tips_1", false)) {
            // The flag is cleared before the dialog is shown, so the prompt appears only once per
            // flag set.
            PrefUtils.setBoolean("tips_1", false);
            new DialogUtils(getActivity(), 2)
                    .setDialogParams(true, true)
                    .setCloseBtnVisible(true)
                    .setHint("业务操作超时，您已退出网点。请扫描网点二维码继续操作业务，是否现在去扫描？")
                    .setBtnLeftText("稍后去")
                    .setBtnRightText("去扫描")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {

                        }

                        @Override
                        public void onClickRight() {
                            checkCameraAndLocationPermission();
                        }
                    })
                    .show();
        }
    }

    private void init(LayoutInflater inflater, View rootView) {
        //加入BODY内容
        FrameLayout fl_frame_content = (FrameLayout) rootView.findViewById(R.id.fl_frame_content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl_frame_content.addView(getFrameContent(), lp);
        //找界面共享控件
        mrlLeftMenu = (RelativeLayout) rootView.findViewById(R.id.rl_show_left_menu);
        mbtnFinishWork = rootView.findViewById(R.id.rl_finish_work2);
        mrlScanCode = (RelativeLayout) rootView.findViewById(R.id.rl_scan_code);
        mrlMsgFlag = (RelativeLayout) rootView.findViewById(R.id.rl_message);
        mivMsgFlag = (ImageView) rootView.findViewById(R.id.iv_msg_flag);
        mrlSwitch = (RelativeLayout) rootView.findViewById(R.id.rl_switch);
        msbtnOpen = (Switch) rootView.findViewById(R.id.swbtn_open);
        mtvOpenStatus = (TextView) rootView.findViewById(R.id.tv_open_status);
        mrlTitleStatus = rootView.findViewById(R.id.rl_main_title_status);
        mtvTitleStatus = (TextView) rootView.findViewById(R.id.tv_main_title_status);
        mivTitleName = (ImageView) rootView.findViewById(R.id.tv_main_title_name);
        mtvProxy = (TextView) rootView.findViewById(R.id.tv_proxy_status);

        if (this instanceof FrameMain) {
            Log.i(TAG, "init: FrameMain");
        } else if (this instanceof FramePostMain) {
            Log.i(TAG, "init: FramePostMain");
        } else {
            Log.i(TAG, "init: BaseFg");
        }
    }

    private void initListener() {
        mrlLeftMenu.setOnClickListener(this);
        mbtnFinishWork.setOnClickListener(this);
        mrlScanCode.setOnClickListener(this);
        mrlMsgFlag.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps in quick succession are ignored, which keeps a screen from being opened twice.
        if (Utils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.rl_show_left_menu:
                //显示导航菜单
                onShowLeftMenu(v);
                break;
            case R.id.rl_message:
                //打开消息
                onMsgFlag(v);
                break;
            case R.id.rl_scan_code:
                //扫一扫
                onScanCode(v);
                break;
            case R.id.rl_finish_work2:
                onFinishWork2(v);
                break;

        }
    }

    private void onShowLeftMenu(View v) {
        if (mContext instanceof ActivityMain) {
            ((ActivityMain) mContext).showMenu(v);
        }
    }

    private void onMsgFlag(View view) {
        Intent intent = new Intent(getActivity(), ActivityMessageList.class);
        // The result comes back in onActivityResult under OPEN_MESSAGE, where the unread badge is
        // refreshed.
        startActivityForResult(intent, OPEN_MESSAGE);
    }

    protected void onFinishWork2(View v) {

    }

    protected void onScanCode(View v) {
        //检查相机和位置权限
        checkCameraAndLocationPermission();
    }

    /**
     * 检查相机和位置权限
     */
    protected void checkCameraAndLocationPermission() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            final BaseActivity instance = (BaseActivity) activity;
            instance.checkCameraPermission(new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    //只有成功获取CAMERA权限后，才能打开SCAN
                    scanCode();
                }

                @Override
                public void onRefuse() {
                    //拒绝授权，提示无权限
                    Utils.openCameraAndLocationDialog(getActivity());
                }
            },"1.相机权限：需要您的同意才能使用相机权限，用于打开扫描二维码功能. \r\n" +
                            "\n 2.存储权限：需要那您的同意才能访问您的相册，可用于识别本地二维码图片");
        }
    }

    public abstract void scanCode();

    protected void checkLocationPermission(BaseActivity.CallbackPermissionCheck callback) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            final BaseActivity instance = (BaseActivity) activity;
            instance.checkLocationPermission(callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The badge is re-queried for any result code, including a cancelled one.
        if (requestCode == OPEN_MESSAGE) {
            //打开消息页面之后，应查询一下是否有读过的消息
            check_message();
        }
    }

    private void check_message() {
        //处理消息未读标示
        MessageLoader loader = new MessageLoader(mContext, null);
        // Only unreadMsgCount from the reply is used. If the query fails, the badge icon keeps its
        // current state.
        loader.queryMessage(0, 1, false, new BaseHttpLoader.CallBack2<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean msgBean) {
                if (msgBean.unreadMsgCount > 0) {
                    //有消息未读，头像要显示标记
                    mivMsgFlag.setImageResource(R.drawable.message_with_news_selector);
                } else {
                    //无消息未读，头像不用显示标记
                    mivMsgFlag.setImageResource(R.drawable.message_no_news_selector);
                }
            }

            @Override
            public void onFailed(MessageListBean msgBean) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void showTopAdvs(Object obj) {
        if (mAdvs == null) mAdvs = new ArrayList<>();
        // Without an ImageCycleView nothing is configured and no data is loaded.
        if (obj == null || !(obj instanceof ImageCycleView)) return;
        ImageCycleView advs = (ImageCycleView) obj;
        //初始化配置
        advs.setIndicationStyle(ImageCycleView.IndicationStyle.DRAWABLE, R.drawable.shape_oval_white_trans64,
                R.drawable.shape_white_soild_radius_2, 0.5F, Gravity.CENTER,
                new LinearLayout.LayoutParams(Utils.dip2px(10), Utils.dip2px(4)),
                new MyViewPagerTransform());
        advs.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                // Clicks are matched back to an ad by image path. If no path matches, index stays
                // 0 and the first ad is used. Default entries have a null path, so they are only
                // reached this way.
                int index = 0;
                for (int i = 0; i < mAdvs.size(); ++i) {
                    if (mAdvs.get(i).path != null && mAdvs.get(i).path.compareTo(imageInfo.image.toString()) == 0) {
                        index = i;
                        break;
                    }
                }
                SysConfigInfo adv = mAdvs.get(index);

                // The first matching branch wins, so the shared-reward marker is checked before
                // the page names. Links containing the cooperation or mid-autumn markers do
                // nothing on click.
                if (adv.link != null && adv.link.contains(JumpUrlShared)) {//分享有奖
                    Utils.load_web_page(getActivity(), "", "recommend_reward.html", Utils.getWebParams());
                } else if (adv.link != null && adv.link.contains("box_comfirm_reward.html")) {//有奖入箱
                    Utils.load_web_page(getActivity(), "", adv.link, Utils.getWebParams());
                } else if (adv.link != null && adv.link.contains("order_grabbing_reward.html")) {//派单竞抢
                    Utils.load_web_page(getActivity(), "", adv.link, Utils.getWebParams());
                } else if (adv.link != null && (adv.link.contains(JumpUrlCooperation) || adv.link.contains(JumpUrlMidAutumn))) {
                    //协作、中秋活动链接不做跳转
                } else {
                    //在此可处理跳转逻辑
                    Utils.load_web_page(mContext, adv.title, adv.link, null);
                }
            }
        });
        //解析缓存中的广告配置，并显示在界面上
        try {
            // "config" holds the raw response saved by dealWithResult after the last successful
            // advertisement query.
            String params = Utils.load(getActivity(), "config");
            if (params != null) {
                JSONObject jo = new JSONObject(params);
                JSONArray ja_advs = jo.getJSONArray("list");
                if (ja_advs != null) {
                    for (int i = 0; i < ja_advs.length(); i++) {
                        JSONObject jo_adv = ja_advs.getJSONObject(i);
                        // If an entry lacks a key, the JSONException leaves the ads parsed so far
                        // in place. It also skips the default ad and the cycle settings below.
                        // loadData still runs afterwards.
                        add_adv_info(jo_adv.getString("imageURL"), jo_adv.getString("jumpURL"));
                    }
                }
            }

            //如果没有配置信息，设置缺省图、网址
            if (mImageList.size() == 0) {
                advs.setAutoCycle(false);
                add_adv_info(null, LocalConfig.ADV_DEFAULT_LINK);
            }

            //当前图片设置为循环滚动状态
            if (LocalConfig.getUserInfo().isPost()) {
                //若本地保存用户信息是邮政用户进行单独处理
                advs.setCurrentItem(500 - (mImageList.size() == 0 ? 0 : 500 % mImageList.size()));//修改首页邮政广告加载开始位置
            }

            //如果只有一张图片，不滚动
            if (mImageList.size() == 1) {
                advs.setAutoCycle(false);
            } else {
                advs.setAutoCycle(true);
                advs.setCycleDelayed(5000);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        advs.loadData(mImageList, new ImageCycleView.LoadImageCallBack() {
            @Override
            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                ImageView imageView = new RoundImageView(getActivity());
                ((RoundImageView) imageView).setRadius(Utils.dip2px(8));
                //图片地址含"."时按地址加载，否则显示缺省图
                if (imageInfo.image.toString().contains("."))
                    Utils.showImage(imageView, imageInfo.image.toString(), R.drawable.adv_default);
                else
                    imageView.setImageResource(R.drawable.adv_default);
                return imageView;
            }
        });
    }//end showTopAdvs

    /**
     * Adds to mAdvs and mImageList together, so an index into one matches the other. A null path
     * gets the default drawable.
     */
    private void add_adv_info(String imgPath, String link) {
        SysConfigInfo info = new SysConfigInfo();
        info.path = imgPath;
        info.link = link;
        mAdvs.add(info);
        if (imgPath == null)
            mImageList.add(new ImageCycleView.ImageInfo(R.drawable.adv_default, null, null));
        else
            mImageList.add(new ImageCycleView.ImageInfo(info.path, null, null));
    }

    protected void query_message() {
        //查询消息内容，处理消息未读标示
        check_message();
    }

    protected void query_and_load_adv(ImageCycleView mCycleView) {
        // Shadows the field and must keep the same value. Otherwise dealWithResult will not
        // recognise the reply.
        final int QUERY_ADV = 16;
        //请求广告内容，并动态更新广告
        TaskHttpPost post = new TaskHttpPost(getActivity(),
                "{\"interface\":\"query_advertisement\"}", null, null,
                new PostCallBackImpl(QUERY_ADV, mCycleView));
        post.execute();
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates it. onSuccess
     * stores the reply and posts the tag, so dealWithResult runs on that thread.
     */
    public class PostCallBackImpl extends Handler implements PostCallBack {
        String response = null;
        int tag = -1;
        Object obj = null;

        public PostCallBackImpl(int tag) {
            this.tag = tag;
        }

        public PostCallBackImpl(int tag, Object obj) {
            this.tag = tag;
            this.obj = obj;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dealWithResult(msg.what, response, obj);
        }

        @Override
        public void onSuccess(String result) {
            response = result;
            sendEmptyMessage(tag);
        }
    }//end PostCallBackImpl

    protected void dealWithResult(int tag, String response, Object obj) {
        // Once the fragment is detached, there is no activity for toasts or string lookups, so the
        // result is dropped.
        if (getActivity() == null)
            return;

        // A null reply, or the tag left at -1, is reported as a network error.
        if (tag == -1 || response == null) {
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONObject jo = new JSONObject(response);
                // A reply without returnCode throws, is caught below, and shows nothing.
                int returnCode = jo.getInt("returnCode");
                switch (tag) {
                    case QUERY_ADV:
                        if (returnCode == 0) {
                            // The full reply is cached as "config" before the banner is rebuilt,
                            // because showTopAdvs reads its ads back from that cache.
                            Utils.save(getActivity(), "config", response);
                            showTopAdvs(obj);
                        } else
                            Toast.makeText(getActivity(), "错误的网络配置信息", Toast.LENGTH_LONG).show();
                        break;
                }//end switch(tag)

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}//end BaseFragmentMain
