/*
 * Shows a share promotion popup whose only outcomes are dismissal or opening ActivityShareAward.
 * initView inflates the layout and finds the views that initListener later wires, so initView has
 * to run first.
 */
package sjz.cn.bill.dman.shareaward;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

/**
 * 首次登录时在主页弹出的分享推广广告：“去分享”打开分享推广页，点关闭或空白处关闭
 */
public class PopupWindowShareAds extends BasePopupWindow {
    View mrlContent;
    View mbtnShare;
    View mtvClose;

    public PopupWindowShareAds(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_share_ads, null);
        mrlContent = mContentView.findViewById(R.id.rl_content);
        mbtnShare = mContentView.findViewById(R.id.btn_share);
        mtvClose = mContentView.findViewById(R.id.tv_close);
    }

    /**
     * Nothing to load; the popup's content comes entirely from the layout.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // A tap on the root, outside the content area, dismisses the popup.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        // 内容区域自己消费点击，不关闭
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mtvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        mbtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then starts the share page from the popup's context.
                mPopupwindow.dismiss();
                mContext.startActivity(new Intent(mContext, ActivityShareAward.class));
            }
        });
    }
}
