// Stand-in for the Baidu face liveness SDK's page (com.baidu.idl), not served by any registry.
// There is no camera here, so the page shows an empty preview and no check ever completes by
// itself; a test may call onLivenessCompletion with its own pictures.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

/**
 * Nothing in this stub ever sets mHasShownTimeoutDialog, because the page never shows a timeout
 * dialog, and mViewBg stays hidden the whole time.
 */
public class FaceLivenessActivity extends Activity {
    /**
     * Set once a check has passed.
     */
    protected boolean mIsCompletion = false;
    /**
     * Set by the page while its timeout dialog is showing.
     */
    protected boolean mHasShownTimeoutDialog = false;
    /**
     * Cover over the preview, hidden while a check runs.
     */
    protected View mViewBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mViewBg = new View(this);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    /**
     * @param base64ImageMap    the pictures of the check, keyed "type_index_score"
     * @param base64ImageEvents the pictures of the actions, keyed the same way
     */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageMap,
                                     HashMap<String, ImageInfo> base64ImageEvents, int delta) {
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }

    /**
     * Older interface: the pictures as Base64 strings, the best one under "bestImage0".
     */
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageMap) {
        if (status == FaceStatusEnum.OK) {
            mIsCompletion = true;
        }
    }
}
