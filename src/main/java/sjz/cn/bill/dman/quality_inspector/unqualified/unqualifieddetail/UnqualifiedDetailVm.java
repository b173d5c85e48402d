/*
 * Holds the state of the defective-item detail page in three modes chosen by pageType: 1 views a
 * record, 2 edits it, and 3 creates a new one. initPage and setData fill the observable fields and
 * the picture list (at most three pictures plus an add cell) from the record. Item listeners turn
 * clicks into LiveData events that the activity acts on. Confirming first uploads new local photos
 * through UpLoadFileModel. Once every upload slot is filled, addUnqualified joins the picture URLs
 * with '|' and saves through UnqualifiedEditModel. Detail queries and saves report back through
 * onLoadSuccess.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.l.base.model.BaseMvvmModel;
import com.l.base.view.recyclerview.OnItemViewClick;
import com.l.base.view.recyclerview.OnItemViewLongClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.baseclass.basemodel.UpLoadFileModel;
import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.baseclass.baseviewmodel.PageStates;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedEditModel;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemVm;

public class UnqualifiedDetailVm extends BaseCommonViewModel<PicItemVm> {
    /**
     * 1 is view, 2 is edit, 3 is new, as switched on in initPage. Other values leave the page
     * unfilled.
     */
    public ObservableInt pageType = new ObservableInt(1);
    public ObservableField<String> codeFromScanning = new ObservableField("");
    public ObservableField<String> name = new ObservableField("");
    public ObservableField<String> time = new ObservableField("");
    public ObservableField<String> lastZipCode = new ObservableField("");
    public ObservableField<String> creator = new ObservableField("");
    public ObservableField<String> creationTime = new ObservableField("");
    public ObservableField<String> userAdd = new ObservableField("");
    public ObservableField<String> codeHint = new ObservableField("扫描标识，标识会显示在主页中");
    public ObservableField<String> nameHint = new ObservableField("输入管理的对象名称，20个字符以内");
    public ObservableBoolean btnEnabled = new ObservableBoolean(false);
    /**
     * etRemarks pushes text into the remarks view. tvRemarks holds what the user typed and is what
     * gets saved.
     */
    public MutableLiveData<String> etRemarks = new MutableLiveData<>();
    public ObservableField<String> tvRemarks = new ObservableField<>("");
    public ObservableBoolean isClearVisible = new ObservableBoolean(false);
    public ObservableBoolean isPicEmpty = new ObservableBoolean(false);
    /**
     * One-shot events for the activity: preview a URL, open the camera, or start dragging the
     * picture at a position.
     */
    public MutableLiveData<String> showBigImage = new MutableLiveData<>();
    public MutableLiveData<Boolean> takePic = new MutableLiveData<>();
    public MutableLiveData<Integer> dragPic = new MutableLiveData<>();

    public UnqualifiedDetailBean mData;
    /**
     * Limits the list to three cells, add cell included. With three pictures there is no add cell.
     */
    int maxPicCount = 3;
    int labelMarkId = 0;
    int houseId = 0;
    UnqualifiedDetailModel mDetailModel;
    UnqualifiedEditModel mEditModel;
    UpLoadFileModel fileModel;

    public UnqualifiedDetailVm(UnqualifiedDetailBean data, int type) {
        // Each model gets this view model as its callback, so every result arrives in
        // onLoadSuccess.
        mDetailModel = new UnqualifiedDetailModel(this, this);
        mEditModel = new UnqualifiedEditModel(this, this);
        fileModel = new UpLoadFileModel(this, this);
        pageType.set(type);
        mData = data;
        // Reads the ids from the record without a null check, so the record must not be null here.
        // Both ids are used for the detail query.
        houseId = mData.houseId;
        labelMarkId = mData.getLabelMarkId();

        initPage();
    }

    /**
     * The confirm button needs a name plus either a real first picture or a scanned code. For
     * example, name "A" with only the add cell and code "" gives false; with code "X" it gives
     * true.
     */
    public void checkChanged() {
        isClearVisible.set(pageType.get() != 1 && !TextUtils.isEmpty(codeFromScanning.get()));
        btnEnabled.set(!TextUtils.isEmpty(name.get()) && ((listItemViewModels.size() > 0 && !listItemViewModels.get(0).isAddPic.get()) || !TextUtils.isEmpty(codeFromScanning.get())));
    }

    @Override
    protected void initModel() {
    }

    /**
     * View mode blanks the hints and also fetches fresh detail. New mode shows only the add cell.
     */
    public void initPage() {
        switch (pageType.get()) {
            case 2:
                setData();
                break;
            case 1:
                codeHint.set("");
                nameHint.set("");
                setData();
                onRefresh();
                break;
            case 3:
                titleStr.set("新增次品管理");
                listItemViewModels.clear();
                listItemViewModels.add(new PicItemVm("", true, false));
                initListListener();
                break;
        }
    }


    /**
     * 更新界面数据
     */
    private void setData() {
        if (mData == null) {
            // 新增传来的数据可能为null需要新建一个
            mData = new UnqualifiedDetailBean(houseId);
        }
        // The ternary binds looser than the concatenation, so edit mode shows just the edit title
        // and other modes show the record name.
        titleStr.set(pageType.get() == 2 ? "编辑" : "" + mData.getName());
        // Only view mode swaps an empty code or description for the "无" placeholder. Edit mode
        // keeps them empty.
        codeFromScanning.set((pageType.get() == 1 && TextUtils.isEmpty(mData.getCodeFromScanning())) ? "无" : mData.getCodeFromScanning());
        name.set(mData.getName());
        etRemarks.setValue((pageType.get() == 1 && TextUtils.isEmpty(mData.getDescription())) ? "无" : mData.getDescription());

        tvRemarks.set((pageType.get() == 1 && TextUtils.isEmpty(mData.getDescription())) ? "无" : mData.getDescription());
        creator.set(TextUtils.isEmpty(mData.getCreator()) ? "无" : mData.getCreator());
        creationTime.set(TextUtils.isEmpty(mData.getCreationTime()) ? "无" : mData.getCreationTime());

        // Files "a|b" in edit mode give cells [a, b, add]. "a|b|c" gives three pictures and no add
        // cell. In view mode the pictures cannot be deleted.
        listItemViewModels.clear();
        if (!TextUtils.isEmpty(mData.getFiles())) {
            for (String str : mData.getFiles().split("\\|")) {
                PicItemVm vm = new PicItemVm(str, false, pageType.get() != 1);
                listItemViewModels.add(vm);
            }
        }
        // 显示完图片后 添加一个和添加按钮 但是当是查看模式时 不显示
        if (pageType.get() != 1 && listItemViewModels.size() < maxPicCount) {
            listItemViewModels.add(new PicItemVm("", true, false));
        }
        // Can be true only when no cells exist, which happens in view mode with no files.
        isPicEmpty.set(listItemViewModels.size() == 0);
        initListListener();

    }

    public void onClearScan() {
        codeFromScanning.set("");
        checkChanged();
    }

    @Override
    public void onLoadSuccess(final BaseMvvmModel model, Object... args) {
        // Called on each upload success. path gets one null slot per file in onConfirm, and saving
        // starts only once no slot is empty.
        if (model instanceof UpLoadFileModel) {
            boolean allLoadSuccess = true;
            for (String string : path) {
                if (TextUtils.isEmpty(string)) {
                    allLoadSuccess = false;
                    break;
                }
            }
            // 全部上传成功 就进行下一步
            if (allLoadSuccess) {
                addUnqualified();
            }
        } else if (model instanceof UnqualifiedEditModel) {
            // A successful save tells the page to close with RESULT_OK.
            mPageStates.postValue(PageStates.DESTROY_RESULT_OK);
        } else if (model instanceof UnqualifiedDetailModel) {
            // A finished detail query rebuilds every field and the list from mData.
            setData();
        }
    }


    /**
     * 初始化item的监听事件
     */
    private void initListListener() {
        // 点击和删除监听事件
        for (final PicItemVm listItemViewModel : listItemViewModels) {
            // Item 的 监听事件
            listItemViewModel.setListener(new OnItemViewClick() {
                @Override
                public void onClick(int position) {
                    // The isDel flag of the clicked cell picks between delete and open. Delete
                    // removes the cell this listener was built for.
                    if (listItemViewModels.get(position).isDel) {
                        listItemViewModels.remove(listItemViewModel);
                        // Only locally added pictures are in fileUri, matched by absolute path. A
                        // remote picture being deleted finds no match.
                        for (int i = 0; i < fileUri.size(); i++) {
                            if (fileUri.get(i).getAbsolutePath().equals(listItemViewModel.imageUrl.get())) {
                                fileUri.remove(i);
                                break;
                            }
                        }
                        // 剩余文件还要看有没有添加按钮
                        if (!listItemViewModels.get(listItemViewModels.size() - 1).isAddPic.get()) {
                            // After a deletion the last cell may be a picture, so an add cell is
                            // appended to keep the list ending in one.
                            listItemViewModels.add(new PicItemVm("", true, false));
                        }
                        checkChanged();
                        // 重新给Item设置监听事件
                        initListListener();
                    } else {
                        if (listItemViewModels.get(position).isAddPic.get()) {
                            takePic.setValue(true);
                        } else {
                            showBigImage.setValue(listItemViewModels.get(position).imageUrl.get());
                        }
                    }
                }
            });

            // Long-press dragging is offered only outside view mode. Returning false for the add
            // cell leaves it in place.
            if (pageType.get() != 1) {
                // Item 的 长按监听事件
                listItemViewModel.setLongListener(new OnItemViewLongClick() {
                    @Override
                    public boolean OnLongClick(int position, View view) {
                        if (listItemViewModels.get(position).isAddPic.get()) {
                            return false;
                        } else {
                            dragPic.postValue(position);
                            return true;
                        }
                    }
                });
            }
        }
        // Posted after listeners are attached, so the activity's adapter redraws the rebuilt list.
        isRefreshFinished.postValue(true);
    }

    /**
     * Shows the loading state, then queries by houseId and labelMarkId. The result lands in
     * onLoadSuccess.
     */
    public void onRefresh() {
        isShow.postValue(true);
        mDetailModel.queryDetail(houseId, labelMarkId);
    }

    /**
     * Local files added this session, in capture order. Upload slot i in path belongs to file i.
     */
    public List<File> fileUri = new ArrayList<>();


    /**
     * Expects the last cell to be the add cell and replaces it. For example, [a, add] becomes [a,
     * new, add], but [a, b, add] becomes [a, b, new].
     */
    public void add(File file) {
        fileUri.add(file);
        listItemViewModels.remove(listItemViewModels.size() - 1);
        listItemViewModels.add(new PicItemVm(file.getAbsolutePath(), false, true));

        if (listItemViewModels.size() < maxPicCount) {
            listItemViewModels.add(new PicItemVm("", true, false));
        }
        initListListener();
        checkChanged();
    }

    /**
     * 确认编辑和添加
     */
    public void onConfirm() {
        isShow.postValue(true);
        // With no new files there is nothing to upload, so saving starts at once.
        if (fileUri == null || fileUri.size() == 0) {
            addUnqualified();
        } else {
            // Each upload gets its index so its result fills the matching slot of path.
            path = new String[fileUri.size()];
            for (int i = 0; i < fileUri.size(); i++) {
                fileModel.upLoadFile(fileUri.get(i).getPath(), i);
            }
        }
    }

    // 新增/修改不良品管理
    public void addUnqualified() {
        if (mData == null) {
            // 新增传来的数据可能为null需要新建一个
            mData = new UnqualifiedDetailBean(houseId);
        }
        mData.setCodeFromScanning(codeFromScanning.get());
        mData.setName(name.get());
        mData.setDescription(tvRemarks.get());
        // True whenever new local files were queued. Only then are local cells swapped for
        // uploaded URLs.
        final boolean isUploadSuccess = !(fileUri == null || fileUri.size() <= 0);
        {
            int count = 0;
            String str = "";

            // Builds the '|'-joined file string in list order. For example, [remoteA, local1,
            // local2] with path ["u1","u2"] gives "remoteA|u1|u2|", trimmed to "remoteA|u1|u2".
            for (PicItemVm picItemVm : listItemViewModels) {
                // 如果是新增 那么是修改过的 如果成功 那么把结果链接取出 如果是失败 那么就相当于没有添加
                if (isUploadSuccess && !picItemVm.isAddPic.get() && new File(picItemVm.imageUrl.get()).exists()) {
                    // Each local cell takes the next uploaded URL. The bound check stops reading
                    // past path.
                    if (count < path.length) {
                        str += path[count++] + "|";
                    }
                }
                // 如果是没有修改过那么就原样使用
                else {
                    // Remote URLs, and the add cell's empty URL, are copied as they stand.
                    str += picItemVm.imageUrl.get() + "|";
                }
            }
            // Drops the trailing separator that the loop adds after every cell.
            str = str.substring(0, str.length() - 1);
            mData.setFiles(str);

        }
        // New mode creates the record; view and edit mode update it. Both report to onLoadSuccess.
        if (pageType.get() == 3) {
            mEditModel.newUnqualified(mData, houseId);
        } else {
            mEditModel.editUnqualified(mData, houseId);
        }
    }

}
