/*
 * Hosts a single full-screen recovery fragment chosen by the "page_type_data" intent extra: 0 or a
 * missing extra shows the box list, and any other value shows the point list. It also offers phone
 * calls through BaseActivity.makeCall and map navigation through MapUtils.
 */
package sjz.cn.bill.dman.recover;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.recover.fragment.FragmentRecoverBox;
import sjz.cn.bill.dman.recover.fragment.FragmentRecoverPoint;

public class ActivityRecoverBox extends BaseActivity {
    FrameLayout frameLayout;
    Fragment fragment;
    MapUtils mMapUtils;
    int pageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //布局占满屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        //布局不受屏幕边界限制
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_recover_box);
        frameLayout = (FrameLayout) findViewById(R.id.v_content);

        // A missing extra defaults to 0, the box list.
        pageType = getIntent().getIntExtra("page_type_data", 0);
        if (pageType == 0) {
            fragment = new FragmentRecoverBox();
        } else {
            fragment = new FragmentRecoverPoint();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever already sits in v_content.
        transaction.replace(R.id.v_content, fragment);
        transaction.commit();

        // startNavi depends on this instance, so navigation can only be requested after onCreate.
        mMapUtils = new MapUtils(mBaseContext);


    }

    public void doCall(String phoneNumber) {
        super.makeCall(mBaseContext, phoneNumber);
    }

    /**
     * Forwards latitude, the `lot` coordinate and the destination label to MapUtils unchanged.
     */
    public void startNavi(double lat, double lot, String endNavi) {
        mMapUtils.startNavi(lat, lot, endNavi);
    }
}
