/*
 * Runs the operator's workbench screen: a title bar with a scan button, above a ViewPager of three
 * FragmentViewPager pages with a MagicIndicator tab strip bound to it. onViewCreated finds the
 * views, fills the title and page lists, then builds the indicator and the pager adapter, in that
 * order. The scan button starts a capture activity. Its result comes back through
 * onActivityResult, and results with any other request code are passed on to the child fragments.
 * showDialog reuses one dialog, built on first use, to show a box's code, distance and contact,
 * with call and navigation actions.
 */
package sjz.cn.bill.dman.operator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.BaseFragmentMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.recover.fragment.FragmentRecoverBox;
import sjz.cn.bill.dman.recover.model.BoxLocationBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class FrameOperatorMain_New extends BaseFragmentMain {
   /**
    * Created in setIndicator only when there is more than one page, so it stays null when the
    * indicator is hidden.
    */
   protected ConcreteCommonNaviatorAdapter concreteCommonNaviatorAdapter;
    private View mContentRootView;
   private ViewPager mViewPager;
    protected MagicIndicator mMagicIndicator;
    /**
     * Titles and pages are index-aligned: title i labels page i. Both lists are built once and
     * keep their instances when the view is recreated.
     */
    List<FragmentViewPager> mListFraments;
    List<String> mListTitles;
    private MyViewPagerAdapter myViewPagerAdapter;
   private View mRlEmpty, mProgressView;
   /**
    * 0x100 (256) tells this screen's own scan result apart from the child pages' results in
    * onActivityResult.
    */
   private final int SCAN_QR_CODE_REQUEST_OPERATOR_MAIN = 0x100;

   @Override
   public View getFrameContent() {
      // The root is kept in a field because onViewCreated looks up its child views from it.
      mContentRootView = LayoutInflater.from(mContext).inflate(R.layout.frame_main_operator_new, null);
      return mContentRootView;
   }


   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
         case SCAN_QR_CODE_REQUEST_OPERATOR_MAIN:
            String scanData = Utils.getScanData(data);
            // Only a code that passes Utils.isLegalBoxCode reaches scanInfo. Any other code shows
            // the error dialog, but only when the host is ActivityMain.
            if (Utils.isLegalBoxCode(scanData)) scanInfo(scanData);
            else if (getActivity() != null && getActivity() instanceof ActivityMain)
               Utils.showErrorQrCode(getActivity(), scanData);
            break;
         default:
            // forward other results to the child pages
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null)
               for (Fragment fragment : fragments) {
                  fragment.onActivityResult(requestCode, resultCode, data);
               }
            break;
      }
   }

   private void scanInfo(String scanData) {

   }

   @Override
   public void scanCode() {
      Intent frontQrCode = new Intent(getActivity(), ToolsCaptureActivity.class);
      frontQrCode.putExtra("scan_from_page", 1);
      // Starting the activity from the fragment sends the result back to this fragment's
      // onActivityResult under the same request code.
      startActivityForResult(frontQrCode, SCAN_QR_CODE_REQUEST_OPERATOR_MAIN);
   }


   @Override
   public void onClick(View v) {
      super.onClick(v);
   }


   @Override
   public void onStart() {
      super.onStart();
      // Runs on every onStart. A refusal shows the forced dialog, and a grant needs no action.
      if (getActivity() instanceof BaseActivity) {
         BaseActivity baseActivityPublishActivity = (BaseActivity) getActivity();
         baseActivityPublishActivity.checkPermission(baseActivityPublishActivity.permissions, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onRefuse() {
               Utils.forceNecessaryDialog(getActivity());
            }

            @Override
            public void onGrant() {
            }
         });
      }
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // initViewPager needs the views from initView and the lists from initData, so these three
      // calls must keep this order.
      initView(mContentRootView);
      initData();
      initViewPager();
   }


   private void initView(View view) {
      // These title-bar fields come from the base class. Here the text title is shown centred, the
      // message flag is hidden, and the scan button sits on the right with a 12dp margin.
      mivTitleName.setVisibility(View.GONE);
      mtvTitleStatus.setVisibility(View.VISIBLE);
      mtvTitleStatus.setText("工作台");
      mtvTitleStatus.setCompoundDrawables(null, null, null, null);
      RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) mrlTitleStatus.getLayoutParams();
      titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
      mrlMsgFlag.setVisibility(View.GONE);
      mrlScanCode.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mrlScanCode.getLayoutParams();
      layoutParams.rightMargin = Utils.dip2px(12);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      mRlEmpty = view.findViewById(R.id.rl_empty);
      mProgressView = view.findViewById(R.id.pg_list);
      mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
      mMagicIndicator = (MagicIndicator) view.findViewById(R.id.mi_indicator);
   }

   /**
    * Set by both onAttach overloads. It stays null when the host is not an ActivityMain.
    */
   ActivityMain mActivityMain;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      if (context instanceof ActivityMain) {
         mActivityMain = ((ActivityMain) context);
      }
   }

   @Override
   public void onAttach(Activity activity) {
      // The AndroidX onAttach(Context) also calls this overload, so the field may be assigned
      // twice. The assignment gives the same result either way.
      super.onAttach(activity);
      if (activity instanceof ActivityMain) {
         mActivityMain = ((ActivityMain) activity);
      }
   }

   private void initData() {
      // The null checks keep existing lists, so a title blanked by updateListTab stays blank when
      // the view is rebuilt.
      if (mListTitles == null) {
         mListTitles = new ArrayList<>();
         mListTitles.add("待回收快盆");
         mListTitles.add("异常快盆");
         mListTitles.add("告警订单");
      }
      if (mListFraments == null) {
         mListFraments = new ArrayList<>();
         mListFraments.add(new FragmentRecyclebox());
         mListFraments.add(new FragmentExceptionbox());
         mListFraments.add(new FragmentWarnbill());
      }
   }

   private void initViewPager() {
      setIndicator();
      // The child FragmentManager nests the pages under this fragment, which is also where
      // onActivityResult finds them to forward results.
      myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mListFraments);
      mViewPager.setAdapter(myViewPagerAdapter);
      mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int i, float v, int i1) {

         }

         @Override
         public void onPageSelected(int position) {
            // Every time a tab becomes current, its page is asked to query again with 0 and false,
            // so switching back to a tab queries it again.
            mListFraments.get(position).queryData(0, false);
         }

         @Override
         public void onPageScrollStateChanged(int i) {

         }
      });
      // Item 0 is already current, so this call fires no onPageSelected, and queryData is not
      // called here for the first page.
      mViewPager.setCurrentItem(0);
   }

   private void setIndicator() {
      // With a single page there is nothing to switch between, so the strip is hidden and no
      // navigator is made.
      if (mListFraments.size() > 1) {
         mMagicIndicator.setBackgroundColor(Color.WHITE);
         CommonNavigator commonNavigator = new CommonNavigator(getActivity());
         // Adjust mode spreads the titles evenly across the strip's width.
         commonNavigator.setAdjustMode(true);
         concreteCommonNaviatorAdapter = new ConcreteCommonNaviatorAdapter(getActivity(), mListTitles) {
            @Override
            public void clickTitleItem(int index) {
               // Tapping a title moves the pager. ViewPagerHelper.bind keeps the strip in step
               // when the user swipes instead.
               mViewPager.setCurrentItem(index);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
               return (SimplePagerTitleView) super.getTitleView(context, index);
            }
         };
         commonNavigator.setAdapter(concreteCommonNaviatorAdapter);
         mMagicIndicator.setNavigator(commonNavigator);
         ViewPagerHelper.bind(mMagicIndicator, mViewPager);
      } else {
         mMagicIndicator.setVisibility(View.GONE);
      }
   }


   /**
    * Returns the fragment instances held in the shared list. FragmentPagerAdapter calls getItem
    * only when its manager has no fragment yet for a position.
    */
   class MyViewPagerAdapter extends FragmentPagerAdapter {
      List<FragmentViewPager> listFragments;

      public MyViewPagerAdapter(FragmentManager fm, List<FragmentViewPager> listFragments) {
         super(fm);
         this.listFragments = listFragments;
      }

      @Override
      public Fragment getItem(int position) {
         return listFragments.get(position);
      }

      @Override
      public int getCount() {
         return listFragments.size();
      }
   }


   public void updateListTab(int position, int size) {
      // Returns early before the views exist, for an out-of-range position, or when the title is
      // already blank, so repeated calls do nothing.
      if (mListTitles == null || mMagicIndicator == null || position < 0 || position >= mListTitles.size() || TextUtils.equals("", mListTitles.get(position))) {
         return;
      }
      // For example, position 1 turns the titles into [t0, "", t2]. The navigator is then redrawn
      // and tab 1 is marked selected out of 3.
      mListTitles.set(position, "");
      mMagicIndicator.getNavigator().notifyDataSetChanged();
      ((CommonNavigator) (mMagicIndicator.getNavigator())).onSelected(position, mListTitles.size());
   }

   Dialog dialog;

   TextView tvBox, tvDistance, tvContactUser;
   View vCancel, vNavi;
   MapUtils mMapUtils;

   public void showDialog(BoxLocationBean boxLocationBean) {
      // The dialog and its child views are built once and cached in fields. Later calls only
      // refresh the texts and listeners.
      if (dialog == null) {
         dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
         View view = View.inflate(getActivity(), R.layout.dlg_scanbox_exception, null);
         tvBox = view.findViewById(R.id.tv_box);
         tvDistance = view.findViewById(R.id.tv_distance);
         tvContactUser = view.findViewById(R.id.tv_contact_user);
         vCancel = view.findViewById(R.id.rl_cancel);
         vNavi = view.findViewById(R.id.rl_rent_box);
         Utils.setDialogParams(getActivity(), dialog, view, true, true);
         View ivClose = view.findViewById(R.id.iv_close);
         ivClose.setVisibility(View.VISIBLE);
         ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
         });

      }
      // A null bean leaves the texts from the last shown box in place.
      if (boxLocationBean != null) {
         tvBox.setText(String.format("%s(%s)", boxLocationBean.lastZipCode, boxLocationBean.specsType));
         // Distance from the current GD location to the box target, with a metre suffix. For
         // example, a result of 350 shows as "350米".
         tvDistance.setText(String.format("%s米", "" + FragmentRecoverBox.calculateDistance(GDLocationClient.mGdCurLatitude, GDLocationClient.mGdCurLongitude, boxLocationBean.targetLatitude, boxLocationBean.targetLongitude)));
         tvContactUser.setText(boxLocationBean.contactName);
      }

      // When a bean is given, the listeners are set again so they act on it. vCancel phones
      // the box contact, then closes the dialog.
      if (boxLocationBean != null) {
      vCancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
         ((BaseActivity) getActivity()).makeCall(getContext(), boxLocationBean.contactPhoneNumber);
            dialog.dismiss();
         }
      });

      vNavi.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Log.d("testName", boxLocationBean.targetAddress);
            // MapUtils is created on the first navigation tap and reused afterwards.
            if (mMapUtils == null) mMapUtils = new MapUtils(getContext());
            mMapUtils.startNavi(boxLocationBean.targetLatitude, boxLocationBean.targetLongitude, boxLocationBean.targetAddress);

            dialog.dismiss();
         }
      });
      }
      // The dialog is shown on every call, including when the bean is null.
      dialog.show();

   }
}
