/*
 * Runs the signing dialog and the pickup request for one postal bill held in mBillInfoPost. In the
 * dialog the courier either types a six-character sign code or picks a reason from a list and adds
 * an optional remark. One sign button serves both modes, and its enabled state follows whichever
 * panel is showing. Pressing it posts a JSON request through TaskHttpPost, and the callback reads
 * returnCode to either close the dialog with a hint dialog whose dismissal finishes the hosting
 * Activity, or to show a toast. pickUpBox is independent of the dialog and sends a receive request
 * for the bill's first box label.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.BillInfoPost;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;

public class SignAndPickBillUtils
{
    /**
     * Attempt cap, compared with >= against the count taken at submission: attempts 1 and 2 that
     * fail only toast, and attempt 3 that fails closes the screen.
     */
    private final int       SIGN_CODE_ERROR_TIMES = 3;
    Context                 mContext;
    /**
     * Built lazily on the first showSignCodeDlg and then reused, so a chosen reason and the
     * current mode survive between shows.
     */
    Dialog                  mDlgSignCode          = null;
    /**
     * Counts code-mode submissions over the whole life of this object and is never reset. It is
     * incremented before the request goes out, so a network failure uses up an attempt as well.
     */
    int                     inputSignCodeTimes    = 0;
    BillInfoPost            mBillInfoPost;
    /**
     * The reason list shows these in array order, so the adapter's selected position indexes
     * straight into this array to get the reason text that is sent.
     */
    String[]                arrSignReasons;

    public SignAndPickBillUtils(Context context, BillInfoPost billInfoPost)
    {
        // Four reasons; a row's list position and its index here are the same number.
        arrSignReasons = new String[]{"其他人代签", "收件人不给验证码", "与收件人约定放在固定地方", "其他"};
        mContext = context;
        mBillInfoPost = billInfoPost;
    }

    public void showSignCodeDlg()
    {
        // Inflating the view and wiring listeners happen once; later calls only show the existing
        // dialog again.
        if (mDlgSignCode == null)
        {
            mDlgSignCode = new Dialog(mContext, R.style.transparentFrameWindowStyle);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_post_sign_bill_mutlitype, null);
            initDlgView(view);
            Utils.setDialogParams(mContext, mDlgSignCode, view, false, true);
        }
        mDlgSignCode.show();
    }

    private void initDlgView(View view)
    {
        View layoutMain = view.findViewById(R.id.ll_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RadioButton rbInputCode = view.findViewById(R.id.rb_signcode);
        RadioButton rbNoInputCode = view.findViewById(R.id.rb_no_signcode);
        View viewInputCode = view.findViewById(R.id.rl_signcode);
        View viewNoInputCode = view.findViewById(R.id.rl_no_signcode);
        // The dialog opens with the code-entry panel visible and the reason panel hidden.
        viewNoInputCode.setVisibility(View.GONE);
        EditText etInputCode = view.findViewById(R.id.et_input_sign_code);
        ListView listView = view.findViewById(R.id.lv_list_reason);
        // The remark field is the EditText held inside the custom remark layout, and it is read
        // only when signing without a code.
        EditText etInputRemark = ((RelativeLayoutRemark) view.findViewById(R.id.rl_input_remarks)).getEditText();
        Button btnSignCode = view.findViewById(R.id.btn_sign_bill);
        // Tapping the dialog body hides the keyboard, but only when isSoftKeyboardShowing decides
        // it is open.
        layoutMain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideSoftKoard(etInputCode);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDlgSignCode.dismiss();
            }
        });
        final MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // Picking any reason is enough to enable signing, because the remark is optional. The list
        // is visible only in no-code mode, so this listener fires only there.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
                if (!btnSignCode.isEnabled())
                {
                    btnSignCode.setEnabled(true);
                }
            }
        });
        rbInputCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The isShown check makes tapping the option that is already active do nothing.
                // Switching recomputes the button for the new mode: in code mode a five-character
                // entry leaves it disabled, and six enables it.
                if (!viewInputCode.isShown())
                {
                    viewInputCode.setVisibility(View.VISIBLE);
                    viewNoInputCode.setVisibility(View.GONE);
                    btnSignCode.setEnabled(etInputCode.length() == 6);
                    Utils.hideInputMethod(mContext, etInputRemark);
                }
            }
        });
        rbNoInputCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!viewNoInputCode.isShown())
                {
                    viewInputCode.setVisibility(View.GONE);
                    viewNoInputCode.setVisibility(View.VISIBLE);
                    // The selection is -1 until a reason is tapped, so the button stays off until
                    // then. A selection made earlier survives switching modes back and forth.
                    btnSignCode.setEnabled(adapter.getSelectedItem() >= 0);
                    Utils.hideInputMethod(mContext, etInputCode);
                }
            }
        });
        etInputCode.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Typing only changes the button while code mode is checked. Clearing the field in
                // signBox's callback also runs this watcher, which disables the button until six
                // new characters are typed.
                if (rbInputCode.isChecked())
                {
                    btnSignCode.setEnabled(s.length() == 6);
                }
            }
        });
        btnSignCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The mode is read from the radio state, not from panel visibility.
                if (rbInputCode.isChecked())
                {
                    // The count is passed to signBox by value, so the callback judges the limit by
                    // the attempt number at send time, not by later clicks.
                    inputSignCodeTimes++;
                    signBox(etInputCode, etInputCode.getText().toString(), inputSignCodeTimes);
                }
                else
                {
                    // In this mode the button is enabled only after a reason has been tapped,
                    // which is what makes the index used here at least 0.
                    signBoxWithoutCode(arrSignReasons[adapter.getSelectedItem()], etInputRemark.getText().toString());// 无签收码签收
                }
            }
        });
    }

    private void hideSoftKoard(View view)
    {
        // Hiding is skipped when the height heuristic finds no keyboard on screen.
        if (isSoftKeyboardShowing(mContext))
        {
            Utils.hideInputMethod(mContext, view);
        }
    }

    private void signBoxWithoutCode(String reason, String remark)
    {
        // A missing bill or a billId of 0 makes this return silently, with no request and no
        // message.
        if (mBillInfoPost == null || mBillInfoPost.billId == 0)
        {
            return;
        }
        // the remark is free user text, so it is quoted and escaped as a JSON string
        String requestStr = String.format(
                "{\n" +
                        "    \"interface\": \"sign_bill_without_code_post\",\n" +
                        "    \"billId\": %d,\n" +
                        "    \"signReason\": \"%s\",\n" +
                        "    \"signRemark\": %s\n" +
                        "}", mBillInfoPost.billId, reason, JSONObject.quote(remark));
        // A null response is treated as a network error. returnCode 0 (signed) and 29 (already
        // signed by another user) both close the sign dialog and open a hint dialog whose
        // dismissal finishes the Activity. Any other code keeps the dialog open so the user can
        // retry.
        new TaskHttpPost(mContext, requestStr, null, null, new PostCallBack()
        {
            @Override
            public void onSuccess(String s)
            {
                if (s == null)
                {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }
                try
                {
                    JSONObject jsonObject = new JSONObject(s);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0)
                    {
                        mDlgSignCode.dismiss();
                        showHintDlg(mContext, "签收成功，可到我的订单中查看订单详情", "我知道了", true);
                    }
                    else if (returnCode == 29)
                    {
                        mDlgSignCode.dismiss();
                        showHintDlg(mContext, "订单已被其他用户签收", "我知道了", true);
                    }
                    else
                    {
                        MyToast.showToast(mContext, "签收失败，请重试");
                    }
                }
                catch (JSONException e)
                {
                    // A body that isn't JSON or has no returnCode is only logged, and the dialog
                    // stays open with no message.
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void signBox(final EditText etInputCode, final String signCode, final int inputSignCodeTimes)
    {
        if (mBillInfoPost == null || mBillInfoPost.billId == 0)
        {
            return;
        }
        int billId = mBillInfoPost.billId;
        // Editing is blocked while the request is in flight. The callback re-enables and clears
        // the field whatever the outcome.
        etInputCode.setEnabled(false);
        String requestStr = String.format(
                "{\n" +
                        "\t\"interface\":\"sign_bill_post\",\n" +
                        "\t\"signCode\":\"%s\",\n" +
                        "\t\"billId\":%d\n" +
                        "}\n", signCode, billId);
        new TaskHttpPost(mContext, requestStr, null, null, new PostCallBack()
        {
            @Override
            public void onSuccess(String s)
            {
                // The field is cleared after every response, so each retry needs a freshly typed
                // code.
                etInputCode.setEnabled(true);
                etInputCode.setText("");
                if (s == null)
                {
                    // A network failure on attempt 3 or later also closes the dialog and finishes
                    // the Activity, without setting a result. Earlier failures only toast.
                    if (inputSignCodeTimes >= SIGN_CODE_ERROR_TIMES)
                    {
                        mDlgSignCode.dismiss();
                        if (mContext instanceof Activity)
                        {
                            ((Activity) mContext).finish();
                        }
                    }
                    else
                    {
                        MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    }
                    return;
                }
                try
                {
                    JSONObject jsonObject = new JSONObject(s);
                    int returnCode = jsonObject.getInt("returnCode");
                    // Codes 0 and 29 are handled the same way as in signBoxWithoutCode.
                    if (returnCode == 0)
                    {
                        mDlgSignCode.dismiss();
                        showHintDlg(mContext, "签收成功，可到我的订单中查看订单详情", "我知道了", true);
                    }
                    else if (returnCode == 29)
                    {
                        mDlgSignCode.dismiss();
                        showHintDlg(mContext, "订单已被其他用户签收", "我知道了", true);
                    }
                    else if (returnCode == 1018)
                    {
                        // This branch answers a rejected code. Attempts 1 and 2 toast and allow a
                        // retry, and attempt 3 closes the dialog and shows a failure notice.
                        if (inputSignCodeTimes >= SIGN_CODE_ERROR_TIMES)
                        {
                            mDlgSignCode.dismiss();
                            // Finishing the Activity waits for operationAuto's listener, so the
                            // notice is shown before the screen closes.
                            Utils.operationAuto(mContext, R.drawable.icon_failure,
                                    "签收码输入超过3次，请稍后再试", new Utils.OnResultAutoListener()
                                    {
                                        @Override
                                        public void autoRun(boolean result)
                                        {
                                            if (mContext instanceof Activity)
                                            {
                                                ((Activity) mContext).finish();
                                            }
                                        }
                                    });
                        }
                        else
                        {
                            MyToast.showToast(mContext, "签收码错误，请输入正确的签收码");
                        }
                    }
                    else
                    {
                        // Other codes keep the dialog open; the incremented counter stays as it
                        // is.
                        MyToast.showToast(mContext, "签收失败，请重试");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Only the first box's labelId is sent, so any other boxes in boxList take no part in this
     * request. This call does not need the sign dialog to exist.
     */
    public void pickUpBox()
    {
        // With no bill or an empty box list, this returns silently without a request.
        if (mBillInfoPost == null || mBillInfoPost.boxList == null || mBillInfoPost.boxList.size() < 1)
        {
            return;
        }
        String requestStr = String.format(
                "{\n" +
                        "\t\"interface\":\"receive_bill_post\",\n" +
                        "\t\"labelId\":%d\n" +
                        "}\n", mBillInfoPost.boxList.get(0).labelId);
        new TaskHttpPost(mContext, requestStr, null, null, new PostCallBack()
        {
            @Override
            public void onSuccess(String s)
            {
                // A null response means a network failure and leaves the screen open.
                if (s == null)
                {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }
                try
                {
                    JSONObject jsonObject = new JSONObject(s);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0)
                    {
                        // Success reuses the hint dialog, so dismissing it sets RESULT_OK and
                        // finishes the Activity.
                        showHintDlg(mContext, "收取成功，可到我的订单中查看订单详情", "我知道了", true);
                    }
                    else
                    {
                        MyToast.showToast(mContext, "收取失败，请重试");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Treats the keyboard as open when the visible frame ends above two-thirds of the decor view
     * height. Example: height 1800 gives a threshold of 1200, so rect.bottom 1000 means open and
     * 1800 means closed. A context that isn't an Activity always yields false.
     */
    private boolean isSoftKeyboardShowing(Context context)
    {
        boolean result = false;
        if (context != null && context instanceof Activity)
        {
            Activity activity = (Activity) context;
            View decorView = activity.getWindow().getDecorView();
            int dh = decorView.getHeight();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // Multiplying before dividing keeps integer precision: 1000 * 2 / 3 = 666, whereas
            // 1000 / 3 * 2 = 666 only by chance.
            if (((dh * 2) / 3) > rect.bottom)
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Shows a one-button notice. However it is dismissed, through rl_know or otherwise, the
     * dismiss listener finishes the Activity. RESULT_OK is set first only when isNeedSetResult is
     * true, and every caller here passes true.
     */
    private void showHintDlg(final Context context, String hint, String txtConfirm, final boolean isNeedSetResult)
    {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_post_operation, null);
        RelativeLayout rlKnow = view.findViewById(R.id.rl_know);
        rlKnow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvHint.setText(hint);
        tvConfirm.setText(txtConfirm);
        Utils.setDialogParams(context, dialog, view, true, false);
        dialog.show();
        // The listener is attached after show() but still runs on the later dismissal that closes
        // the screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (context instanceof Activity)
                {
                    if (isNeedSetResult)
                    {
                        ((Activity) context).setResult(Activity.RESULT_OK);
                    }
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Single-choice adapter over arrSignReasons. mSelectedItem is -1 for no choice and otherwise a
     * list position, which btnSignCode's handler uses as an array index.
     */
    class MyAdapter extends BaseAdapter
    {
        int mSelectedItem = -1;

        /**
         * The caller must call notifyDataSetChanged after this so the rows redraw their selected
         * state.
         */
        public void setSelectItem(int pos)
        {
            mSelectedItem = pos;
        }

        public int getSelectedItem()
        {
            return mSelectedItem;
        }

        @Override
        public int getCount()
        {
            return arrSignReasons.length;
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position, not the reason text; callers look the text up in
            // arrSignReasons.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are recycled through the tag-held ViewHolder, so findViewById runs only when a
            // row is first inflated.
            ViewHolder holder = null;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post_sign_bill_reason, null);
                holder.tvReason = convertView.findViewById(R.id.tv_text);
                holder.ivSelect = convertView.findViewById(R.id.iv_select_button);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            String reason = arrSignReasons[position];
            holder.tvReason.setText(reason);
            // Both branches set the colour and icon, because a recycled row may still carry the
            // styling of the row it last showed.
            if (mSelectedItem == position)
            {
                holder.tvReason.setTextColor(Color.BLACK);
                holder.ivSelect.setImageResource(R.drawable.icon_receivebox_exception_selected);
            }
            else
            {
                holder.tvReason.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
                holder.ivSelect.setImageResource(R.drawable.icon_receivebox_exception_no_selected);
            }
            return convertView;
        }

        /**
         * Caches the two row views so recycled rows skip the lookups.
         */
        class ViewHolder
        {
            TextView  tvReason;
            ImageView ivSelect;
        }
    }
}
