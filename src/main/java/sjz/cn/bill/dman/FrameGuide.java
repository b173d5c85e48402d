/*
 * Shows a first-run guide as a fragment, in which a ViewPager pages through three guide images
 * while a red marker slides along a row of gray dots. onCreateView inflates the layout, initView
 * finds the widgets, and initData builds the pages and dots, attaches the adapter and registers
 * the listeners. These steps must run in that order, because each later step reads fields the
 * earlier one set. The start button is visible only on the last page; tapping it clears a stored
 * flag and calls into the hosting activity. pointDistance is shared between a one-shot layout
 * listener that measures it and the scroll callback that reads it.
 */
package sjz.cn.bill.dman;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.common.PrefUtils;

/**
 * 引导页
 */
public class FrameGuide extends Fragment {
	
	ViewPager mViewPager;
	Button btn_start;//开始按钮
	RelativeLayout rl_layout = null;
	LinearLayout ll_layout = null;
	/**
	 * Three entries give three pages and three dots. Measuring the dot spacing needs at least two
	 * dots.
	 */
	int[] guideImageId = {//引导图片的资源
	        R.drawable.guide_one,
	        R.drawable.guide_two, 
	        R.drawable.guide_three
	    };	
	/**
	 * Holds one page view per guide image, created by initList and reused by the adapter. Each
	 * view gets its bitmap only when its page is instantiated.
	 */
	List<ImageView> listImage;
	ImageView RedPoint;
	/**
	 * Pixel gap between the left edges of the first two dots. It stays 0 until the first layout
	 * pass measures it, so the marker does not move on scrolls that happen before then.
	 */
	int pointDistance = 0;
	 
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View v = inflater.inflate(R.layout.frame_guide, container, false);
		// initView must run first, because initData uses every widget it assigns.
		initView(v);
		initData();
		return v;
	}
	
	/**
	 * 初始化界面元件
	 */
	private void initView(View v)
	{
		mViewPager = (ViewPager) v.findViewById(R.id.vp);
		btn_start = (Button) v.findViewById(R.id.btn_start);
		rl_layout = (RelativeLayout) v.findViewById(R.id.rl_layout);
		ll_layout = (LinearLayout) v.findViewById(R.id.ll_layout);
		RedPoint = (ImageView) v.findViewById(R.id.redPoint);
	}
	
	/**
	 * 初始化数据
	 */
	@SuppressWarnings("deprecation")
	private void initData()
	{
		// Fills listImage and the dot row before the adapter is attached, since the adapter's
		// getCount reads listImage.size().
		initList();
		final MyPagerAdapter adapter = new MyPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// With three images, only position 2 shows the button. INVISIBLE keeps the
				// button's space in the layout, unlike GONE.
				if(position == (listImage.size()-1))
				{
					btn_start.setVisibility(View.VISIBLE);
				}else{
					btn_start.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The marker moves in proportion to the scroll progress. For example, with
				// pointDistance 40, position 1 and positionOffset 0.5, len is (int)(40 * 1.5) =
				// 60, so the marker sits halfway between the second and third dots.
				int len = (int)(pointDistance * (position + positionOffset));
				// This cast requires the red point's parent to be a RelativeLayout; any other
				// parent type would throw ClassCastException.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) RedPoint.getLayoutParams();  
		        params.leftMargin = len;  
		        RedPoint.setLayoutParams(params);  
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
        btn_start.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				// The flag is stored before the activity call, so it is already saved when control
  				// passes to the activity.
  				sjz.cn.bill.dman.common.PrefUtils.setBoolean("is_first_start", false);  
  				((InitializeActivity)FrameGuide.this.getActivity()).query_app_info(v, true);
  			}
  		});
        RedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
    		@SuppressWarnings("deprecation")
    		@Override
    		public void onGlobalLayout() {
    			// The listener is removed on its first call so the measurement runs once. isAlive
    			// is checked first because removing a listener from a dead observer throws
    			// IllegalStateException.
    			if (RedPoint.getViewTreeObserver().isAlive()) {
    				RedPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    			}
    			// Reads the first two dots added by initList, so their 20-pixel left margin is
    			// part of this gap.
    			pointDistance = ll_layout.getChildAt(1).getLeft() - ll_layout.getChildAt(0).getLeft();
    		}
    	});
	}
	
	/**
     * 初始化图片组件
     */
    public void initList() {
        listImage = new ArrayList<ImageView>();
        int len = guideImageId.length;
        for(int i=0;i<len;i++)
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // This is the page view, not a dot. It stays blank until instantiateItem sets its
            // bitmap.
            ImageView image = new ImageView(getActivity());
            listImage.add(image);
            if(i > 0)
            {
                // Every dot after the first gets a 20-pixel left margin, which sets the spacing
                // that pointDistance later measures.
                params.leftMargin = 20;
            }
            ImageView view = new ImageView(getActivity());  
            view.setImageResource(R.drawable.image_oval_gray);  
            ll_layout.addView(view,params);  
        }
 
    }
	
	/**
	 * Decodes guide image index from its raw resource each time a page is instantiated. RGB_565
	 * stores 2 bytes per pixel, half of ARGB_8888, and keeps no alpha.
	 */
	private Bitmap createBitmap(int index) {  
        BitmapFactory.Options option = new BitmapFactory.Options();  
  
        // 要创建一个原始图像内容的副本(拷贝)，请使用Bitmap.Config.ARGB_8888  
        option.inPreferredConfig = Bitmap.Config.RGB_565;  
  
        // 系统可以清除的内存以便为其他应用程序使用  
        option.inPurgeable = true;  
  
        // 如果inPurgeable设为True的话表示使用BitmapFactory创建的Bitmap  
        // 用于存储Pixel的内存空间在系统内存不足时可以被回收  
        option.inInputShareable = true;  
  
        InputStream is = this.getResources().openRawResource(guideImageId[index]);  
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, option);  
        return bitmap;  
    } 
	
	public class MyPagerAdapter extends PagerAdapter
	{

        @Override
        public int getCount() {
            // The page count follows listImage, which matches the number of guide images.
            return listImage.size();
        }
 
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = listImage.get(position);
            // A new bitmap is decoded every time this position is instantiated, including when a
            // page comes back after being destroyed.
            view.setImageBitmap(createBitmap(position));
            container.addView(view);
            return view;
        }
 
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager. The view stays in listImage and is reused
            // when its position is instantiated again.
            container.removeView((View) object);
        }
 
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }
		
	}
}
