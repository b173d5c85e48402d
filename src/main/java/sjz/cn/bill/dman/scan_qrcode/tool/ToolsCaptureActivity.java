/*
 * Runs a camera scanning screen that reads QR, bar, DataMatrix and PDF417 codes through MPScanner,
 * and can also decode a picture picked from the gallery on an RxJava IO thread with a 2000 ms
 * limit. Camera permission gates the first startScan. onPause stops the camera, and onResume
 * restarts it once the first stop has happened, unless a picture decode is in progress. Decoded
 * text from the camera or from a picture goes through onScanSuccess, which stops the camera and
 * hands the text to ScanHelper. ScanHelper drives the screen back through a callback that
 * configures views, sets hints and labels, restarts scanning or finishes with a result, and
 * click_back packs ScanHelper data into the result chosen by the "scan_from_page" extra.
 */
package sjz.cn.bill.dman.scan_qrcode.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.alipay.android.phone.scancode.export.adapter.MPRecognizeType;
import com.alipay.android.phone.scancode.export.adapter.MPScanError;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.android.phone.scancode.export.adapter.MPScanner;
import com.alipay.android.phone.scancode.export.listener.MPScanListener;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanAddListBean;
import sjz.cn.bill.dman.scan_qrcode.PickLabelAdapter;
import sjz.cn.bill.dman.scan_qrcode.util.BaseUtil;
import sjz.cn.bill.dman.scan_qrcode.util.LoadIntoNewBoxUtil;
import sjz.cn.bill.dman.scan_qrcode.util.ScanConfig;
import sjz.cn.bill.dman.scan_qrcode.util.ScanUtils;
import sjz.cn.bill.dman.scan_qrcode.widget.APTextureView;
import sjz.cn.bill.dman.scan_qrcode.widget.ma.ToolScanTopView;

/**
 * 完美扫码 <BR>
 */
public class ToolsCaptureActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = ToolsCaptureActivity.class.getSimpleName();

    // 扫码结果
    MPScanResult mpScanResult;
    // 扫码库
    private MPScanner mpScanner;
    // 预览控件
    private APTextureView mTextureView;
    // 扫码界面
    private ToolScanTopView mScanView;

    // 蒙版，点击后会重新开启扫码
    private View coverView;

    //===========================================================
    // 顶部布局
    private View mrlBack;
    private TextView mtvTitle, mtvLeft;
    private View mrlRight, mrlSubTitleHint;
    private GridView mgvPickup;
    // 扫码状态，权限，生命周期
    private boolean isScanning, isPermissionGranted, isPaused;

    /**
     * Matched in onRequestPermissionsResult; only this code is handled there.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * Gallery pick request; its result goes to scanFromUri from onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 2;

    /**
     * Built in initData from the launch intent; receives every decoded text and calls back into
     * this activity.
     */
    ScanHelper mScanHelper;
    /**
     * Stays null until the first onStart callback, then is reused, so the preview transform below
     * is applied once per activity instance.
     */
    private Rect scanRect;
    /**
     * Created only when ScanHelper calls setLabelAdapter, so it can stay null; updateAdapter
     * checks for that.
     */
    PickLabelAdapter mAdapterPickup;

    /**
     * Read from the "scan_from_page" extra, -1 when absent; it selects what click_back returns and
     * the extra check on the right button.
     */
    int pageStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initViews();
        // The scanner must exist before the permission check, because an already granted
        // permission calls startScan right away.
        initMPScanner();

        // With permission already held, scanning starts synchronously here; otherwise it waits for
        // onRequestPermissionsResult.
        checkCameraPermission();

        // Runs after initViews because ScanHelper callbacks such as onScanConfig write to the
        // views found there.
        initData();
    }

    private void initViews() {
        mTextureView = (APTextureView) findViewById(R.id.surfaceView);
        mScanView = (ToolScanTopView) findViewById(R.id.top_view);
        coverView = findViewById(R.id.cover);
        coverView.setOnClickListener(this);

        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mtvLeft = (TextView) findViewById(R.id.tv_left);
        mrlBack = findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        mrlRight = findViewById(R.id.rl_right);
        mrlRight.setOnClickListener(this);
        mrlSubTitleHint = findViewById(R.id.rl_title_sub_hint);
        mgvPickup = (GridView) findViewById(R.id.gv_list);

        // Routes the overlay's torch and local picture buttons to switchTorch and
        // pickImageFromGallery.
        mScanView.setTopViewCallback(topViewCallback);
    }


    private void initMPScanner() {
        // Released in onDestroy.
        mpScanner = new MPScanner(ToolsCaptureActivity.this);
        mpScanner.setRecognizeType(MPRecognizeType.QR_CODE, MPRecognizeType.BAR_CODE, MPRecognizeType.DM_CODE, MPRecognizeType.PDF417_CODE);
        // The listener must be in place before openCameraAndStartScan, since its onConfiguration
        // attaches the preview view.
        mpScanner.setMPScanListener(mMpscanLiser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the listener's onStart and onError ignore callbacks that arrive after the pause.
        isPaused = true;
        // Opening the gallery pauses the activity, so the flag is cleared here; a new decode sets
        // it again in onSubscribe.
        isResolvingLocalPic = false;

        if (isScanning) {
            // stopScan also clears isFirstStart, which lets later onResume calls restart the
            // camera.
            stopScan();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "startScanFunction onResume: " + sdf.format(new Date()));
        isPaused = false;

        // On the first resume after onCreate the permission path has already started scanning, so
        // isFirstStart blocks a second start. onActivityResult runs before onResume, so a picture
        // decode begun there has already set isResolvingLocalPic and keeps the camera off.
        if (!isFirstStart && isPermissionGranted && !isResolvingLocalPic) {
            Log.i(TAG, "isFirstStart isPermissionGranted isResolvingLocalPic:  startScan ");
            restartScan();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends a pending picture decode so its callbacks do not run against a destroyed activity.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mpScanner.release();
    }

    // 检查相机权限
    private void checkCameraPermission() {
        if (PermissionChecker.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
            // Asynchronous; the answer arrives in onRequestPermissionsResult with code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
        } else {
            onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Uses the shorter of the two arrays; both are empty when the request is
                // interrupted, and then nothing happens.
                int length = Math.min(permissions.length, grantResults.length);
                for (int i = 0; i < length; i++) {
                    String permission = permissions[i];
                    if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                        // A denial only shows a toast and leaves isPermissionGranted false, so
                        // onResume never restarts the camera.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            showToastRunOnUi(getString(R.string.camera_no_permission));
                            // Exits the for loop only; the outer break then leaves the switch.
                            break;
                        }

                        onPermissionGranted();
                        break;
                    }
                }
                break;
        }
    }

    private void onPermissionGranted() {
        // Set before startScan so later onResume calls may restart the camera.
        isPermissionGranted = true;

        startScan();
        Log.i(TAG, "onPermissionGranted:  startScan " + isPermissionGranted);
    }

    // ----------------------------------------图片处理----------------------------------
    // 从本地图片扫码
    private void scanFromUri(Intent data, int resultCode) {
        try {
            // A cancelled pick usually returns null data, which takes the same failure path as an
            // unreadable image.
            if (data == null) {
                throw new Exception("\u8bfb\u53d6\u6587\u4ef6\u5931\u8d25");
            }
            Uri uri = data.getData();
            // Resolves a content URI to a file path and back to a URI before decoding the bitmap.
            Uri pathReal = getRealPathFromURI(uri);
            Bitmap bmp = ScanUtils.uri2Bitmap(this, pathReal);
            if (bmp == null) {
                throw new Exception("\u8bfb\u53d6\u6587\u4ef6\u5931\u8d25");
            }
            resolveQrcode(bmp);
        } catch (Exception e) {
            // Any failure, including one from getRealPathFromURI, shows the exception message and
            // reopens the camera so the preview does not stay stopped.
            showToastRunOnUi(e.getMessage());
            restartScan();
            e.printStackTrace();
        }
    }

    // 处理扫码结果
    Disposable mDisposable;

    /**
     * True from subscription until the decode ends; cleared by doFinally, by the timeout fallback
     * and by onPause.
     */
    private boolean isResolvingLocalPic = false;

    /**
     * Decodes a bitmap off the main thread and reports on the main thread: onNext forwards a hit,
     * onError toasts and restarts, and the 2000 ms timeout restarts the camera when nothing was
     * found.
     */
    private void resolveQrcode(final Bitmap bitmap) {

        // Cleared so onComplete can tell whether this run recorded a result.
        mpScanResult = null;
        // The source emits at most one item, and only when scanFromBitmap returns non-null. It
        // completes after that item, so the timeout fallback below ends only runs that found
        // nothing.
        Observable.create(new ObservableOnSubscribe<MPScanResult>() {
            @Override
            public void subscribe(ObservableEmitter<MPScanResult> emitter) throws Exception {
                // Runs on an IO thread because of subscribeOn, so the blocking decode stays off
                // the main thread.
                mpScanResult = mpScanner.scanFromBitmap(bitmap);

                if (mpScanResult != null) {
                    emitter.onNext(mpScanResult);
                    emitter.onComplete();
                }
            }
        })

                .timeout(2000, TimeUnit.MILLISECONDS, new ObservableSource<MPScanResult>() {

                    @Override
                    public void subscribe(Observer<? super MPScanResult> observer) {

                        // The timeout fires off the main thread, so the cleanup is moved to the
                        // main thread before touching views or the camera.
                        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The fallback never signals the observer, so disposing the stored
                                // subscription is what ends the chain; the disposal also runs
                                // doFinally.
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }

                                isResolvingLocalPic = false;

                                // A restart happens here when no result arrived within 2000 ms.
                                restartScan();

                                // Re-enables the picture button that onSubscribe disabled.
                                setLocalImageEnabled(true);

                                Log.i(TAG, "accept : timeout \u8d85\u65f6");

                            }
                        });

                    }


                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                        // Runs after onComplete or onError and also on disposal, so every path
                        // resets the flag and the button.
                        isResolvingLocalPic = false;

                        setLocalImageEnabled(true);

                        Log.i(TAG, "run: doFinally");
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<MPScanResult>() {
                    // Called synchronously on the subscribing thread before the decode starts, so
                    // the flag and button are set before onResume can check them.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so the timeout fallback and onDestroy can end the decode.
                        mDisposable = disposable;
                        isResolvingLocalPic = true;

                        // Blocks a second gallery pick while this one is decoding.
                        setLocalImageEnabled(false);
                        Log.i(TAG, "onSubscribe: \u8ba2\u9605");
                    }

                    @Override
                    public void onNext(MPScanResult s) {

                        // onScanSuccess stops the camera and passes the text to ScanHelper.
                        onScanSuccess(s);

                        Log.i(TAG, "onNext: \u6210\u529f");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when scanFromBitmap throws; the toast text is shown as is and
                        // the camera is reopened.
                        showToastRunOnUi("\u672a\u8bc6\u522b\u56fe\u7247\u4e2d\u4e8c\u7ef4\u7801");

                        restartScan();

                        Log.i(TAG, "onError: \u5931\u8d25" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onCompleted: \u7ed3\u675f");

                        // A recorded result has already been forwarded by onNext, so a restart
                        // happens only when none was recorded.
                        if (mpScanResult == null)
                            restartScan();
                    }
                });
    }

    private void setLocalImageEnabled(boolean isEnable) {
        // The overlay may not provide a picture button; then nothing is toggled.
        if (mScanView.getMivPic() != null)
            mScanView.getMivPic().setEnabled(isEnable);

    }

    // 扫码成功，停止扫码
    private void onScanSuccess(final MPScanResult result) {
        // Moves the work to the main thread; runOnUiThread runs it at once when already there and
        // posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 暂停扫码
                if (isScanning) {
                    // Stops the camera before ScanHelper gets the text, so no second code is
                    // decoded meanwhile.
                    stopScan();
                }

                // A null result passes null text to ScanHelper.
                if (result == null) {
                    activityResult(null);
                } else {
                    activityResult(result.getText());
                }
            }
        });
    }

    /**
     * Used only to timestamp log lines as hours, minutes and seconds.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

    // 开启扫码
    private void startScan() {
        Log.i(TAG, "startScanFunction: " + sdf.format(new Date()));
        try {
            // On failure isScanning stays false, so restartScan skips stopScan and the next
            // restart tries to open the camera again.
            mpScanner.openCameraAndStartScan();
            isScanning = true;
        } catch (Exception e) {
            isScanning = false;
            LoggerFactory.getTraceLogger().error(TAG, "startScan: Exception " + e.getMessage());
        }
    }

    // 停止扫码
    private void stopScan() {
        mpScanner.closeCameraAndStopScan();

        // Lets the overlay update its own state for a stopped scan.
        mScanView.onStopScan();

        isScanning = false;

        // The first stop ends the startup phase that onResume checks.
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    /**
     * True until the first stopScan.
     */
    private boolean isFirstStart = true;

    /**
     * Called from the listener's onStart on the main thread, once the camera is running.
     */
    private void initScanRect() {
        // 限定扫码区域
        if (scanRect == null) {
            // Computed from the camera and the preview view size, so it needs the camera opened by
            // startScan.
            scanRect = mScanView.getScanRect(mpScanner.getCamera(), mTextureView.getWidth(), mTextureView.getHeight());

            // 根据裁剪宽度缩放预览画面

            float cropWidth = mScanView.getCropWidth();
            LoggerFactory.getTraceLogger().debug(TAG, "cropWidth: " + cropWidth);

            // The preview is zoomed so the crop box fills more of the screen: deviceWidth 1080 and
            // cropWidth 720 give 1.5; cropWidth 600 gives 1.8, clamped to 1.5; cropWidth 1200
            // gives 0.9, raised to 1. A crop width of zero or less skips scaling and the division.
            if (cropWidth > 0) {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                float deviceWidth = wm.getDefaultDisplay().getWidth();
                float deviceHeight = wm.getDefaultDisplay().getHeight();

                // 预览缩放系数
                float previewScale = deviceWidth / cropWidth;

                // 缩放系数限制在 1 到 1.5 之间
                if (previewScale < 1) {
                    previewScale = 1;
                }

                if (previewScale > 1.5f) {
                    previewScale = 1.5f;
                }


                LoggerFactory.getTraceLogger().debug(TAG, "previewScale: " + previewScale);

                Matrix matrix = new Matrix();
                // Scales about the screen centre, using display sizes rather than the preview view
                // size.
                matrix.setScale(previewScale, previewScale, deviceWidth / 2, deviceHeight / 2);
                mTextureView.setTransform(matrix);

            }
        }
        // Applied on every onStart, even when the rectangle is cached, so each camera restart
        // keeps the same region.
        mpScanner.setScanRegion(scanRect);

    }


    /**
     * Does nothing before the scanner exists; stops first only when a scan is running, then opens
     * the camera again.
     */
    private void restartScan() {
        if (mpScanner != null) {
            if (isScanning) {
                stopScan();
            }
            Log.i(TAG, "restartScan: ");
            startScan();
        }
    }

    //-------------------------------------------MPScanner 扫码回调--------------------------------------------------

    MPScanListener mMpscanLiser = new MPScanListener() {

        @Override
        public void onConfiguration() {
            // Attaches the preview view during the scanner's configuration step.
            mpScanner.setDisplayView(mTextureView);
        }

        @Override
        public void onStart() {
            if (isPaused) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips scan region setup and overlay start when the activity is already
                    // finishing.
                    if (!isFinishing()) {
                        initScanRect();

                        mScanView.onStartScan();

                    }
                }
            });
        }

        @Override
        public void onSuccess(MPScanResult result) {
            // Beeps, then follows the same success path as a picture decode.
            mpScanner.beep();
            onScanSuccess(result);
        }

        @Override
        public void onError(MPScanError error) {
            if (isPaused) {
                return;
            }

            // Errors after a pause are ignored above; any other error shows only a toast.
            showToastRunOnUi(getString(R.string.camera_open_error));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                scanFromUri(data, resultCode);
                break;
            // Result of a screen started with request code 588 that edits the bean held by
            // ScanHelper; the camera is reopened afterwards in every case.
            case 588:
                ScanAddListBean cacheBean = mScanHelper.getAddedBean();

                if (resultCode == Activity.RESULT_OK && cacheBean != null) {
                    // With RESULT_OK the returned intent is expected to carry "page_data".
                    ScanAddListBean modifyBean = (ScanAddListBean) data.getSerializableExtra("page_data");

                    // Items whose getParentRoot differs from modifyBean.packId are put back at
                    // index 0 one by one, which reverses them, and the edited list goes in front.
                    // Example: cache [A(p1), B(p2), C(p3)], packId p1, edited [X, Y] gives [X, Y,
                    // C, B].
                    List<PackItemBean> list = new ArrayList<>();
                    list.addAll(cacheBean.list);
                    cacheBean.list.clear();

                    for (PackItemBean tbean : list) {
                        if (tbean.getParentRoot() != modifyBean.packId) {
                            cacheBean.list.add(0, tbean);
                        }
                    }
                    cacheBean.list.addAll(0, modifyBean.list);

                    showToastRunOnUi("\u4fee\u6539\u6210\u529f");
                    // Role and user are copied from the edited bean only while the cached
                    // currentRoleId is -1.
                    if (cacheBean.currentRoleId == -1) {
                        cacheBean.currentRoleId = modifyBean.currentRoleId;
                        cacheBean.currentUserInfo = modifyBean.currentUserInfo;
                    }

                    // Refreshes the displayed box status after the merge.
                    mScanHelper.displayBoxStsInfo();
                }
                restartScan();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cover) {
            // The cover is hidden once tapped and the camera is reopened.
            v.setVisibility(View.GONE);
            restartScan();
        } else if (v.getId() == R.id.rl_back) {
            click_back(v);
        } else if (v.getId() == R.id.rl_right) {
            // With pageStatus 8 the right button leaves only once at least one label was scanned;
            // otherwise a tip is shown and scanning resumes when it is dismissed.
            if (pageStatus == 8) {
                if (mScanHelper.getBoxTkLabels() == null || mScanHelper.getBoxTkLabels().size() == 0) {
                    showErrorAfterRescan("\u60a8\u6ca1\u6709\u626b\u63cf\u5feb\u76c6/\u5feb\u4ef6");
                } else {
                    click_back(v);
                }
            } else {
                click_back(v);
            }
        }
    }

    //--------------------------------------菜单事件处理-----------------------------------------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // click_back finishes the activity; the key is still passed on to the superclass,
            // whose result is returned.
            click_back(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    // ------------------------------------------------------------------------------------------------
    private void initData() {
        Intent intent = getIntent();
        // -1 when the extra is absent, which matches no branch in click_back.
        pageStatus = intent.getIntExtra("scan_from_page", -1);

        // ScanHelper reads its own settings from the same launch intent.
        mScanHelper = new ScanHelper(ToolsCaptureActivity.this, intent);
        mScanHelper.setScanCallback(new ScanHelper.ScanCallback() {
            @Override
            public void onScanConfig(ScanConfig config) {
                initViewDisplay(config);
            }

            @Override
            public void setResultFinish(int i, Intent intent) {
                // Sets the result and closes the screen in one step.
                setResult(i, intent);
                finish();
            }

            @Override
            public void restartScan() {
                ToolsCaptureActivity.this.restartScan();
            }

            @Override
            public void setHint(CharSequence hint) {
                ToolsCaptureActivity.this.setHint(hint);
            }

            @Override
            public void setLabelAdapter(List<Label> listPickup, BaseUtil baseUtil) {
                // Read from the launch intent, defaulting to true, and passed on to the adapter.
                boolean labelAddSuc = intent.getBooleanExtra("page_data_3", true);

                mAdapterPickup = new PickLabelAdapter(mBaseContext, listPickup, labelAddSuc, new PickLabelAdapter.OnDelListener() {
                    @Override
                    public void onDelItem(String label) {
                        // Deletes are forwarded only when the helper is a LoadIntoNewBoxUtil; for
                        // other helpers the adapter's delete does nothing here.
                        if (baseUtil instanceof LoadIntoNewBoxUtil) {
                            ((LoadIntoNewBoxUtil) baseUtil).delete(label);
                        }
                    }
                });

                mgvPickup.setAdapter(mAdapterPickup);
            }

            @Override
            public void updateAdapter() {
                if (mAdapterPickup != null)
                    mAdapterPickup.notifyDataSetChanged();
            }
        });

        // Started after the callback is set, so config and hint callbacks reach the views.
        mScanHelper.start();
    }

    private void initViewDisplay(ScanConfig ConfigScan) {
        // A null config leaves the layout as inflated.
        if (ConfigScan == null) {
            return;
        }

        mtvTitle.setText(ConfigScan.getTitleText());
        setHint(ConfigScan.getScanHintText());

        mScanView.setLocalPicVisible(ConfigScan.isCanScanFromLocal());

        mrlRight.setVisibility(ConfigScan.isShowRightText() ? View.VISIBLE : View.GONE);
        mrlSubTitleHint.setVisibility(ConfigScan.isShowSubTitleHint() ? View.VISIBLE : View.GONE);
        mtvLeft.setVisibility(ConfigScan.isShowLeftText() ? View.VISIBLE : View.GONE);
    }

    // 返回键
    public void click_back(View view) {
        // For 13 and 14 a result is set only when the list is non-null. Statuses 6 and 8 return
        // the label list, 8 with the recommended labels too, 15 returns the added bean, and 106
        // and 606 return OK without data. Every other status finishes with no result set here.
        if (pageStatus == 13 || pageStatus == 14) {
            if (mScanHelper.getmListAdd() != null) {
                Intent intent = new Intent();
                intent.putExtra("page_data", mScanHelper.getmListAdd());
                setResult(RESULT_OK, intent);
            }
        } else if (pageStatus == 15) {
            Intent intent = new Intent();
            intent.putExtra("page_data", mScanHelper.getAddedBean());
            setResult(RESULT_OK, intent);
        } else if (pageStatus == 6) {
            Intent intent = new Intent();
            intent.putExtra("page_data", (Serializable) mScanHelper.getBoxTkLabels());
            setResult(RESULT_OK, intent);
        } else if (pageStatus == 8) {
            Intent intent = new Intent();
            intent.putExtra("page_data", (Serializable) mScanHelper.getBoxTkLabels());
            //加载计划推荐的所有标签
            intent.putExtra("loadBoxForRecommendTK", (Serializable) mScanHelper.getListRecommend());
            setResult(RESULT_OK, intent);
        } else if (pageStatus == 106) {
            setResult(RESULT_OK);
        } else if (pageStatus == 606) {
            setResult(RESULT_OK);
        }

        finish();
    }


    private void pickImageFromGallery(View v) {
        if (mpScanner != null && isScanning) {
            // Stops decoding without closing the camera; onPause closes it once the picker covers
            // the screen.
            mpScanner.stopScan();
        }

        // The picker opens only from onGrant; onRefuse shows the storage dialog and scanning stays
        // stopped.
        checkStoragePermission(new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent innerIntent = new Intent(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                startActivityForResult(innerIntent, REQUEST_CODE_PHOTO);
            }

            @Override
            public void onRefuse() {
                Utils.openStorageDialog(ToolsCaptureActivity.this);
            }
        });
    }

    private ToolScanTopView.TopViewCallback topViewCallback = new ToolScanTopView.TopViewCallback() {
        @Override
        public boolean turnTorch() {
            return switchTorch();
        }

        @Override
        public void getLocalPic(View view) {
            pickImageFromGallery(view);
        }
    };


    /**
     * Returns whatever MPScanner reports so the overlay can show the torch state.
     */
    private boolean switchTorch() {
        return mpScanner.switchTorch();
    }

    /**
     * Shows the tip on the main thread and reopens the camera when the tip is dismissed, whatever
     * state the callback reports.
     */
    private void showErrorAfterRescan(final String hintString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showTipsOnListerDismiss(ToolsCaptureActivity.this, hintString, false, new CallBackUtil() {
                    @Override
                    public void onCallback(int state) {
                        restartScan();
                    }
                });
            }
        });
    }

    public void setHint(CharSequence msg) {
        // Null becomes an empty hint; posting to the main thread lets ScanHelper call this from
        // any thread.
        final CharSequence msgFinal = (msg == null ? "" : msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mScanView.setHint(msgFinal);
            }
        });

    }


    public void setTitleText(CharSequence msg) {
        // Same null handling and thread hop as setHint, for the title.
        final CharSequence msgFinal = (msg == null ? "" : msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mtvTitle.setText(msgFinal);
            }
        });
    }

    /**
     * Exposes the title view to callers outside this activity.
     */
    public TextView getTvTitle() {
        return mtvTitle;
    }

    private void showToastRunOnUi(final String toastTxt) {
        // Posting through a view queues the toast on the main thread, so the error paths on the
        // scanner and timeout threads can call this.
        mtvTitle.post(new Runnable() {
            @Override
            public void run() {
                MyToast.showToast(toastTxt);
            }
        });
    }


    @Nullable
    private Uri getRealPathFromURI(Uri contentUri) {
        // Returns a URI built from a file path: the DATA column of the first query row, or the
        // URI's own path when the query fails or yields no cursor.
        String result = "";
        Cursor cursor = null;
        try {
            // Query failures are only printed and end with a null cursor, which takes the getPath
            // fallback.
            cursor = getContentResolver().query(contentUri, null, null, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            // Only the first row is read and the cursor is closed afterwards.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return Utils.generate_compatible_uri(new File(result));
    }


    private void activityResult(String result) {
        // Every decoded text, null included, ends up in ScanHelper through this call.
        mScanHelper.scanSuccessResult(result);
    }


}
