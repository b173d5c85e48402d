/*
 * Shows the user's messages as a paged list and handles a tap on one. Unread messages are marked
 * read on the server, pending requests open a confirm dialog, link messages open a web page and
 * all others show their text. queryLoader fills mList for both refresh and load-more, keeping
 * startPos equal to the number of rows loaded. OnRefresh reloads from the first page after a
 * request has been handled.
 */
package sjz.cn.bill.dman.message;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.message.adapter.MessageListAdapter;
import sjz.cn.bill.dman.message.model.MessageListBean;
import sjz.cn.bill.dman.message.util.MessageLoader;
import sjz.cn.bill.dman.model.UserActivityMessage;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;

// 消息列表
public class ActivityMessageList extends ActivityBaseList {
    // 需要用户处理的消息（action）：帮申请岗位、授权请求、代填资料请求
    static final int ACTION_POST_REQUEST = 910;
    static final int ACTION_REQUEST_AUTH = 1010;
    /**
     * Takes its value from MessageLoader's DEAL_MSG_ACTION_REQUEST_PROXY rather than from a
     * separate number.
     */
    static final int ACTION_REQUEST_PROXY = MessageLoader.DEAL_MSG_ACTION_REQUEST_PROXY;

    MessageListAdapter mAdapter;
    List<MessageListBean.ListBean> mList = new ArrayList<>();
    MessageLoader mLoader;

    @Override
    protected void setData() {
        mtvTitle.setText("消息");
        mrlRight.setVisibility(View.GONE);
        mAdapter = new MessageListAdapter(mBaseContext, mList);
        mAdapter.setListener(new MessageListAdapter.OnClickItem() {
            @Override
            public void OnCallBack(int position) {
                onClickMessage(position);
            }
        });
        mrcv.setAdapter(mAdapter);
        mLoader = new MessageLoader(mBaseContext, mvPg);
        // 返回时由打开者刷新未读标记
        setResult(RESULT_OK);
        // The first query is a refresh (type 0), which clears the list before filling it.
        query_list(0, true);
    }

    @Override
    protected void queryLoader(boolean isLoading, final int type) {
        mLoader.queryMessage(startPos, maxCount, isLoading, new BaseHttpLoader.CallBack2<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean bean) {
                // Type 0 is a refresh: old rows are dropped and the refresh time is recorded. Any
                // other type appends the next page.
                if (type == 0) {
                    mLastRefreshTime = System.currentTimeMillis();
                    mList.clear();
                }
                if (bean.list != null)
                    mList.addAll(bean.list);
                // The next page starts after the rows already held; for example, 20 loaded rows
                // give startPos 20.
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(MessageListBean bean) {
                // 1004 为没有数据
                if (bean != null && bean.returnCode == 1004) {
                    // On a refresh, an empty result clears the list; on load-more it only means
                    // the end has been reached.
                    if (type == 0) {
                        mList.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mBaseContext, "没有更多了");
                    }
                } else {
                    MyToast.showToast(mBaseContext, "请求失败");
                }
            }

            @Override
            public void onFinished() {
                mptr.onRefreshComplete();
                // The empty view depends only on mList, so it shows whenever the list ends up
                // empty, whatever the outcome of the request.
                mvResult.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    // 处理请求成功后由 BaseActivity 调用，重新查询以显示处理结果
    @Override
    protected void OnRefresh() {
        query_list(0, false, true);
    }

    /**
     * 未读的先标记为已读；待处理的请求弹出同意/拒绝，链接消息打开网页，其余显示内容
     */
    private void onClickMessage(int position) {
        final MessageListBean.ListBean bean = mList.get(position);
        // Marking read runs in the background alongside the dialog or page opened below. The row
        // flips to read only when the server confirms, and a failure leaves it unread.
        if (bean.read == 0) {
            mLoader.dealMessage(bean.msgId, MessageLoader.DEAL_MSG_ACTION_READ, false, new BaseHttpLoader.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    bean.read = 1;
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(BaseResponse data) {
                }
            });
        }
        UserActivityMessage msg = new UserActivityMessage();
        msg.msgId = bean.msgId;
        msg.title = bean.title;
        msg.content = bean.content;
        // Pending requests (processStatus 0) are checked first, so a request message opens its
        // dialog even if it also carries a detail link.
        if (bean.processStatus == 0 && bean.action == ACTION_POST_REQUEST) {
            showDialgPostRequest(msg);
        } else if (bean.processStatus == 0 && bean.action == ACTION_REQUEST_AUTH) {
            showDialgRequestAuth(msg);
        } else if (bean.processStatus == 0 && bean.action == ACTION_REQUEST_PROXY) {
            showDialogRequestProxy(msg);
        } else if (bean.msgType == 1 && !TextUtils.isEmpty(bean.detail)) {
            Utils.load_web_page(mBaseContext, bean.title, bean.detail, null);
        } else {
            // Falls back to content when there is no detail text.
            Utils.showTips(mBaseContext, TextUtils.isEmpty(bean.detail) ? bean.content : bean.detail);
        }
    }
}
