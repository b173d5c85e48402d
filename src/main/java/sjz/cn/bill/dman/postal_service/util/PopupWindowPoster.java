/*
 * Shows one or two images in a swipeable pager inside a popup and lets the user save the visible
 * one to storage. Each public set method posts work to a Handler on the calling thread's looper.
 * That work builds the bitmap through BitmapUtils, replaces listImage and installs a fresh
 * MyPagerAdapter over it, so initView must already have found the views. The save button goes
 * through BaseActivity's storage permission check; on grant, save() reads the pager's current
 * index and posts a write of the matching bitmap on the same handler. handler and listImage are
 * the state these steps share.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.BitmapUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;

public class PopupWindowPoster extends BasePopupWindow {


    public ViewPager mvp;
    View mbtnBack;
    TextView mbtnSave;
    TextView mtvTitle;
    Handler handler;
    /**
     * Backing list for MyPagerAdapter. Each set method replaces it with a new list rather than
     * changing it, which is why each one also creates a new adapter.
     */
    List<Bitmap> listImage;

    public PopupWindowPoster(Context context) {
        super(context);
    }

    /**
     * Builds a two-page poster. Index 0 is drawn from the code and the warehouse name and address,
     * and index 1 is a fixed back image. The title is left to the page-change listener.
     */
    public void setCode(final String code, final String warHouseName, final String warHouseAddress) {
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.getPointPost(mContext, code, warHouseName,warHouseAddress);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false decodes the drawable at its stored pixel size, with no scaling
                // for screen density.
                options.inScaled = false;
                Bitmap back = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_point_post_back, options);
                // copy returns a mutable RGB_565 bitmap, which has no alpha channel and uses two
                // bytes per pixel.
                back = back.copy(Bitmap.Config.RGB_565, true);

                listImage = new ArrayList<>();
                listImage.add(bitmap);
                listImage.add(back);

                MyPagerAdapter adapter = new MyPagerAdapter();
                mvp.setAdapter(adapter);
                mvp.setCurrentItem(0);
            }
        });


    }

    /**
     * Single-page variant: the list holds just the depository bitmap, and the title is set here
     * directly instead of by the page listener.
     */
    public void setDepositoryCode(final DepositoryBean data) {
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.getDepositoryQrCode(mContext, data);

                listImage = new ArrayList<>();
                listImage.add(bitmap);

                MyPagerAdapter adapter = new MyPagerAdapter();
                mvp.setAdapter(adapter);
                mvp.setCurrentItem(0);
                mtvTitle.setText("仓库二维码");
            }
        });
    }

    /**
     * Same flow as setDepositoryCode, but the bitmap comes from the unqualified-item detail and
     * the title text differs.
     */
    public void setUnqualifiedCode(final UnqualifiedDetailBean data) {
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.getUnqualifiedCode(mContext, data);

                listImage = new ArrayList<>();
                listImage.add(bitmap);

                MyPagerAdapter adapter = new MyPagerAdapter();
                mvp.setAdapter(adapter);
                mvp.setCurrentItem(0);
                mtvTitle.setText("不合格品二维码");
            }
        });
    }


    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.layout_poster, null);
        mvp = mContentView.findViewById(R.id.vp_pager);
        mbtnBack = mContentView.findViewById(R.id.rl_back);
        mtvTitle = mContentView.findViewById(R.id.tv_page_title);
        mbtnSave = mContentView.findViewById(R.id.btn_save);

        mbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });

        // The cast requires mContext to be a BaseActivity, or a ClassCastException is thrown. A
        // refusal is handed to Utils.openStorageDialog and nothing is saved.
        mbtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) mContext).checkStoragePermission(new BaseActivity.CallbackPermissionCheck() {
                    @Override
                    public void onGrant() {
                        save();
                    }

                    @Override
                    public void onRefuse() {
                        sjz.cn.bill.dman.common.Utils.openStorageDialog(mContext);
                    }
                });
            }
        });

        mvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only index 0 and any other index are told apart, which matches the at most two
                // pages built by setCode.
                if (position == 0) {
                    mtvTitle.setText("第一页");
                } else {
                    mtvTitle.setText("第二页");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        // A tap anywhere on the root content view closes the popup.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
    }

    private void save() {
        // The position is taken before posting, so the page visible at tap time is the one saved
        // even if the user swipes before the runnable runs.
        final int position = mvp.getCurrentItem();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = listImage.get(position);
                BitmapUtils.saveBitmap(mContext, bitmap);
                MyToast.showToast(mContext, "保存成功!");
            }
        });

    }


    /**
     * Each page is one inflated image layout. instantiateItem adds the view to the container and
     * returns the view itself as the page key, so isViewFromObject compares by identity and
     * destroyItem casts the key back to remove it.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public int getCount() {
            return listImage.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_poster_adapter, null);
            ImageView imageView = view.findViewById(R.id.iv_pic);
            listImage.get(position);
            imageView.setImageBitmap(listImage.get(position));
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

}
