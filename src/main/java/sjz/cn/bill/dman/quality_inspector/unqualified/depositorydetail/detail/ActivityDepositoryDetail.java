/*
 * Drives one screen that shows, edits or creates a depository record. The record and a page type
 * come in through the launching intent and go into a DepositoryDetailVm, which holds all the
 * screen's state. The screen observes the view model's LiveData to redraw the user list, to
 * confirm user deletion and to close the page. The public View handlers open an address picker, a
 * linked list screen, a popup and an add-user dialog. Results from the picker and the list screen
 * are fed back into the view model.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baseviewmodel.PageStates;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common_address.ActivityFillAddressDetail;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.databinding.DepositoryDetailBinding;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.LocationBean;
import sjz.cn.bill.dman.postal_service.util.PopupWindowPoster;
import sjz.cn.bill.dman.postal_service.util.PostAddUserDialog;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.ActivityUnqualifiedList;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryUserBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem.DepositoryUserAdapter;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;

public class ActivityDepositoryDetail extends BaseActivity<DepositoryDetailBinding, DepositoryDetailVm> {

    DepositoryUserAdapter mAdapter;
    PopupWindowPoster popupWindowPoster;
    private City mcurrentCity = new City();
    /**
     * Request code for the address picker, matched again in onActivityResult.
     */
    private static final int RESULT_GET_ADDRESS = 456;


    @Override
    protected int getLayoutId() {
        return R.layout.depository_detail;
    }

    @Override
    protected void setViewModel() {
        Intent intent = getIntent();
        // The page type defaults to 1 when the extra is missing; the view model reads 1 as detail,
        // 2 as edit and 3 as new.
        int pageType = intent.getIntExtra("page_type_data", 1);
        DepositoryBean data = (DepositoryBean) intent.getSerializableExtra("page_data");
        mActivityViewModel = new DepositoryDetailVm(pageType, data);
        this.mActivityDataBinding.setVm(mActivityViewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityDataBinding.rcvUser.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mAdapter = new DepositoryUserAdapter();
        // The adapter is handed the view model's item list; setData refills that list and then
        // signals isRefreshFinished, which the observer below turns into a redraw.
        mAdapter.setList(mActivityViewModel.listItemViewModels);
        mActivityDataBinding.rcvUser.setAdapter(mAdapter);
        mActivityViewModel.isRefreshFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value redraws; false is ignored.
                if (aBoolean)
                    mAdapter.notifyDataSetChanged();

            }
        });
        mActivityDataBinding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs checkChanged, so the confirm button follows the typed name
                // without waiting for focus changes.
                mActivityViewModel.checkChanged();
            }
        });
        // delUser fires when a deletable user item is clicked; the deletion is confirmed first,
        // the right button deletes and the left button does nothing.
        mActivityViewModel.delUser.observe(this, new Observer<DepositoryUserBean>() {
            @Override
            public void onChanged(DepositoryUserBean depositoryUserBean) {
                new DialogUtils(mBaseContext, 2).setDialogParams()
                        .setHint(String.format("删除用户后，用户将无法登录查看仓库信息，确定删除？"))
                        .setBtnLeftText("暂不删除")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                // Deletion is keyed by user id; on success the view model
                                // re-queries the detail, which rebuilds the list.
                                mActivityViewModel.onDelUser(depositoryUserBean.getUserId());
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        }).show();
            }
        });
    }
    /**
     * Puts the page type and record under the same keys that setViewModel reads back.
     */
    public static void startActivityForResult(Activity activity, int requestCode, int pageType, DepositoryBean mData) {

        Intent intent = new Intent(activity, ActivityDepositoryDetail.class);
        intent.putExtra("page_type_data", pageType);
        intent.putExtra("page_data", mData);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void OnPageStatesChanged(PageStates pageStates) {
        // Only these two states close the page; other states are ignored here.
        switch (pageStates) {
            case DESTROY:

                // Closes without setting a result.
                finish();
                break;
            case DESTROY_RESULT_OK:

                // The caller gets the depository name back under "page_data".
                setResult(RESULT_OK, new Intent().putExtra("page_data", mActivityViewModel.name.get()));
                finish();
                break;
        }
    }

    public void onBack(View v) {
        finish();
    }

    public void OnClickAddressDetail(View v) {
        Intent intent = new Intent(this, ActivityFillAddressDetail.class);
        // mcurrentCity is overwritten after each pick, so the next pick starts from the last
        // chosen city.
        intent.putExtra("current_city_data", mcurrentCity);
        intent.putExtra("address_type", 2);
        startActivityForResult(intent, RESULT_GET_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, so a cancelled picker or list screen leaves the state
        // as it was.
        if (requestCode == RESULT_GET_ADDRESS && resultCode == RESULT_OK) {
            LocationBean locationBean = (LocationBean) data.getSerializableExtra("address_detail_data");
            if (mcurrentCity == null)
                mcurrentCity = new City();
            mcurrentCity.name = locationBean.getCity();
            mcurrentCity.centerLatitude = locationBean.getLatitude();
            mcurrentCity.centerLongitude = locationBean.getLongitude();

            mActivityViewModel.address.set(locationBean.getLocationTitle());
            // Setting mAddressInfo here is what lets checkChanged enable the button; newDepository
            // also relies on it.
            mActivityViewModel.mAddressInfo = new AddressInfo(locationBean);
            mActivityViewModel.checkChanged();
        } else if (requestCode == 555 && resultCode == RESULT_OK) {
            mActivityViewModel.OnRefresh();
        }
    }

    public void OnClickBlank(View v) {

        // Hides the keyboard from whichever of the three inputs holds it.
        Utils.hideInputMethod(mBaseContext, mActivityDataBinding.etAddressInput);
        Utils.hideInputMethod(mBaseContext, mActivityDataBinding.etName);
        Utils.hideInputMethod(mBaseContext, mActivityDataBinding.etRemarks);
    }


    public void OnClickRight(View v) {
        // The popup is created once and reused, but it gets the current record again before each
        // show.
        if (popupWindowPoster == null)
            popupWindowPoster = new PopupWindowPoster(mBaseContext);
        popupWindowPoster.setDepositoryCode(mActivityViewModel.mData);
        popupWindowPoster.showAtLocation(mActivityDataBinding.btnConfirm, Gravity.NO_GRAVITY, 0, 10, 1);

    }

    public void OnClickAddUser(View v) {
        PostAddUserDialog dialog = new PostAddUserDialog(mBaseContext, 2);
        dialog.setCallBack(new PostAddUserDialog.OnCallBack() {
            @Override
            public void onClickRight(String userName, String userPhone) {
                // The view model sends the add request and refreshes the detail on success.
                mActivityViewModel.onAddUser(userName, userPhone);
            }

        });
        dialog.show();
    }

    public void OnClickList(View v) {


        // The 555 request code must match the branch in onActivityResult for the refresh to
        // happen.
        ActivityUnqualifiedList.startActivityForResult(this, 555, mActivityViewModel.mData);
    }

}
