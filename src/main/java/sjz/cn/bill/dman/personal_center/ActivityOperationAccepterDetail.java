/*
 * Lists the receiving objects of an operation. The list comes only from the intent extra
 * "acceptors" and is shown through AdapterOperationAccepter, with pull to refresh turned off and
 * no paged query.
 */
package sjz.cn.bill.dman.personal_center;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.personal_center.adapter.AdapterOperationAccepter;
import sjz.cn.bill.dman.personal_center.model.OperationRecord;

public class ActivityOperationAccepterDetail extends ActivityBaseList {

    AdapterOperationAccepter mAdapter;
    List<OperationRecord.OperationObj> mList;

    @Override
    protected void setData() {
        mtvTitle.setText("接收对象详情");
        Serializable serializable = getIntent().getSerializableExtra("acceptors");
        // Without the extra, no adapter is set and the list stays empty.
        if (serializable != null) {
            mList = (List<OperationRecord.OperationObj>) serializable;
            if (mList != null) {
                mAdapter = new AdapterOperationAccepter(mBaseContext, mList);
                mrcv.setAdapter(mAdapter);
            }
        }
        // Pull to refresh is off because every item comes from the intent.
        mptr.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void queryLoader(boolean isMore, int pageMax) {
    }
}
