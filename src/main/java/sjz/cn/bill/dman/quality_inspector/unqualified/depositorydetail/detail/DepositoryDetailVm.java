/*
 * Holds the bound fields, user item list and events for the depository screen. Three models send
 * requests: detail query, create or edit, and user add or delete. onLoadSuccess routes each
 * success by model class. A create or edit closes the page with a result, a detail load copies
 * mData into the fields through setData, and a user change triggers a fresh detail query. houseId
 * comes from the passed record and keys every query. It stays 0 on new pages, which never query.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.l.base.model.BaseMvvmModel;
import com.l.base.view.recyclerview.OnItemViewClick;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.baseclass.baseviewmodel.PageStates;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryDetailModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryEditModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryUserBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model.DepositoryUserModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem.DepositoryUserItemVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;

public class DepositoryDetailVm extends BaseCommonViewModel<DepositoryUserItemVm> {
    public ObservableField<String> code = new ObservableField("");//仓库编号
    public ObservableField<String> name = new ObservableField("");//仓库名称
    public ObservableField<String> remarks = new ObservableField("");//仓库备注
    public ObservableField<String> address = new ObservableField("");//仓库地址位
    public ObservableField<String> addressInput = new ObservableField("");//仓库地址输入
    public ObservableField<String> nameHint = new ObservableField("输入仓库名称，方便识别");//仓库名称
    public ObservableField<String> remarksHint = new ObservableField("输入备注信息，说明你的仓库");//仓库备注
    public ObservableField<String> addressHint = new ObservableField("输入仓库所在位置信息");//仓库地址输入
    public ObservableField<String> addressInputHint = new ObservableField("请填写详细地址信息");//仓库详细地址输入
    public ObservableInt labelCount = new ObservableInt(0);//标签数量
    public ObservableField<String> creator = new ObservableField(""); //创建者
    public ObservableField<String> creationTime = new ObservableField(""); //创建时间

    /**
     * Carries the user the activity should ask about deleting; set only from item clicks in
     * initItemListener.
     */
    public MutableLiveData<DepositoryUserBean> delUser = new MutableLiveData<>();
    /**
     * Changed only by checkChanged.
     */
    public ObservableBoolean btnEnable = new ObservableBoolean(false);
    public DepositoryBean mData;
    public AddressInfo mAddressInfo;//地址位信息
    int houseId = 0;
    /**
     * Each model gets this view model twice; onLoadSuccess tells them apart by class, not by
     * instance.
     */
    private DepositoryEditModel mEditModel = new DepositoryEditModel(this, this);
    private DepositoryDetailModel mDetailModel = new DepositoryDetailModel(this, this);
    private DepositoryUserModel mUserModel = new DepositoryUserModel(this, this);

    public DepositoryDetailVm(int pageType, DepositoryBean mData) {
        this.pageType.set(pageType);
        this.mData = mData;
        initPageType();
    }

    // 页面类型：1 详情，2 编辑，3 新建
    private void initPageType() {
        switch (pageType.get()) {
            // A new page only sets its title: no fields are filled and no query is sent.
            case 3:
                this.titleStr.set("新建质检仓库");
                break;
            case 2:
                // An edit page fills fields from the passed record at once, then also re-queries;
                // setData sets the title.
                if (mData != null && mData.getHouseId() != 0) {
                    houseId = this.mData.getHouseId();
                    setData();
                    OnRefresh();
                }

                break;
            case 1:
                titleStr.set("质检仓库");
                // The detail page clears all hints so empty read-only fields show no prompt.
                nameHint.set("");
                remarksHint.set("");
                addressHint.set("");
                addressInputHint.set("");
                if (mData != null && mData.getHouseId() != 0) {
                    houseId = this.mData.getHouseId();
                    OnRefresh();
                }
                break;
        }
    }

    @Override
    protected void initModel() {

        // mListModel is a separate DepositoryDetailModel; its successes also reach the setData
        // branch through the instanceof check.
        mListModel = new DepositoryDetailModel(this, this);
    }



    @Override
    public void onLoadSuccess(BaseMvvmModel mvvmModel, Object[] body) {
        if (mvvmModel instanceof DepositoryEditModel) {
            mPageStates.postValue(PageStates.DESTROY_RESULT_OK);
        } else if (mvvmModel instanceof DepositoryDetailModel) {
            setData();
        } else if (mvvmModel instanceof DepositoryUserModel) {
            OnRefresh();
        }
    }

    private void initItemListener() {
        // Each item gets its own listener, but it looks the item up again by the clicked position.
        // Only items with isDel set emit delUser.
        for (DepositoryUserItemVm itemVm : listItemViewModels) {
            itemVm.setListener(new OnItemViewClick() {
                @Override
                public void onClick(int position) {
                    if (listItemViewModels.get(position).isDel) {
                        delUser.setValue(listItemViewModels.get(position).data);
                    }

                }
            });
        }
        // postValue lets this signal be raised from a background callback.
        isRefreshFinished.postValue(true);
    }

    private void setData() {
        // Only detail pages turn an empty value into "无"; for example, an empty zip code shows "无"
        // on page type 1 but stays "" on an edit page.
        code.set(pageType.get() == 1 && TextUtils.isEmpty(mData.getZipCode()) ? "无" : mData.getZipCode());
        remarks.set(pageType.get() == 1 && TextUtils.isEmpty(mData.getDescription()) ? "无" : mData.getDescription());
        labelCount.set(mData.getLabelCount());
        creator.set(pageType.get() == 1 && TextUtils.isEmpty(mData.getCreator()) ? "无" : mData.getCreator());
        creationTime.set(pageType.get() == 1 && TextUtils.isEmpty(mData.getCreationTime()) ? "无" : mData.getCreationTime());
        // Shows the record's detail part and address joined with no separator.
        address.set(mData.getAddressDetail() + mData.getAddress());
        addressInput.set(pageType.get() != 1 || !TextUtils.isEmpty(mData.getAddressUserInput()) ? mData.getAddressUserInput() : "无");
        mAddressInfo = mData.getAddressInfo();

        // The list is cleared before refilling, so repeated refreshes don't duplicate users.
        listItemViewModels.clear();
        if (mData.getList() != null && mData.getList().size() > 0) {
            for (DepositoryUserBean bean : mData.getList()) {
                DepositoryUserItemVm userItemVm = new DepositoryUserItemVm(bean);
                // The delete control shows only on edit pages.
                userItemVm.isDelShow.set(pageType.get() == 2);
                listItemViewModels.add(userItemVm);
            }
        }
        // An edit page puts the name into the editable field; other pages use it as the title.
        if (pageType.get() == 2) {
            titleStr.set("编辑质检仓库");
            name.set(mData.getName());
        } else {
            titleStr.set(mData.getName());
        }
        initItemListener();
    }

    public void onAddUser(String userName, String userPhone) {
        // isShow is raised before each request, here and in the methods below.
        isShow.postValue(true);
        mUserModel.addUser(houseId, userName, userPhone);
    }

    public void onDelUser(int userId) {

        isShow.postValue(true);
        mUserModel.delUser(houseId, userId);
    }

    public void OnRefresh() {
        isShow.postValue(true);
        mDetailModel.queryDetail(houseId);
    }

    /**
     * Creates or edits the record: a missing record is created, and name and remarks are copied
     * in. Page type 2 sends an edit and any other type sends a create. mAddressInfo must already
     * be set, which checkChanged also requires before it enables the button.
     */
    public void newDepository() {
        if (mData == null)
            mData = new DepositoryBean();
        mData.setName(name.get());
        mData.setDescription(remarks.get());
        mAddressInfo.userInputAddress = addressInput.get();
        isShow.setValue(true);
        if (pageType.get() == 2)
            mEditModel.editDepository(mData, mAddressInfo);
        else mEditModel.newDepository(mData, mAddressInfo);

    }

    public void checkChanged() {
        // For example, name "A" with no address chosen gives false; once an address is picked, the
        // same name gives true.
        btnEnable.set(!TextUtils.isEmpty(name.get()) &&
                mAddressInfo != null);
    }
}
