/*
 * Screen state for the exception detail page: the waybill bean, two header texts, and the row view
 * models for handling ways and reasons. initModel creates the model and passes this object as both
 * its listener and its view model. When that model reports success, the header texts are copied
 * from the bean and every row gets a click listener that flips its isSelected.
 */
package sjz.cn.bill.dman.operator.exception;

import android.util.Log;

import androidx.databinding.ObservableField;

import com.l.base.model.BaseMvvmModel;
import com.l.base.view.recyclerview.OnItemViewClick;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.operator.model.WarnBillBean;

public class ExceptionViewModel extends BaseCommonViewModel {
    private static final String TAG = "ExceptionViewModel";

    public WarnBillBean warnBillBean;
    public ExceptionMainModel mainModel;

    public ObservableField<String> billCode = new ObservableField<>("");
    public ObservableField<String> billStatusDes = new ObservableField<>("");

    public List<ExceptionWayItemViewModel> mListWayViewModel = new ArrayList<>();
    public List<ExceptionReasonItemViewModel> mListReasonViewModel = new ArrayList<>();

    @Override
    protected void initModel() {
        // Passing this twice lets the model write into the fields here and report back to
        // onLoadSuccess.
        this.mainModel = new ExceptionMainModel(this , this);
    }


    @Override
    public void onLoadSuccess(BaseMvvmModel model, Object[] tag) {
        super.onLoadSuccess(model, tag);
        // This runs after each successful query. In the activity's order that means twice, and the
        // listeners are set again each time.
        if (model instanceof  ExceptionMainModel){
            // warnBillBean must already be set by queryExceptionWay. billCode shows the address
            // and billStatusDes shows the last zip code.
            billCode.set(warnBillBean.getAddress());
            billStatusDes.set(warnBillBean.getLastZipCode());

            for (int i = 0; i < mListReasonViewModel.size(); i++) {
                ExceptionReasonItemViewModel model1 = mListReasonViewModel.get(i);
                // The listener captures model1 itself, so it flips that object whatever index it
                // is given. When an object fills several positions, every one of those rows
                // changes.
                model1.setListener(new OnItemViewClick() {
                    @Override
                    public void onClick(int i) {
                        model1.isSelected.set(!model1.isSelected.get());
                        Log.i(TAG, "onClick: reason " + i);
                    }
                });
            }

            for (int i = 0; i < mListWayViewModel.size(); i++) {

                // Here the onClick parameter hides the loop index. The row toggled is the one at
                // the clicked position. For example, a click reporting 2 flips vm1, which also
                // sits at positions 0 and 4.
                mListWayViewModel.get(i).setListener(new OnItemViewClick() {
                    @Override
                    public void onClick(int i) {

                        ExceptionWayItemViewModel model = mListWayViewModel.get(i);
                        model.isSelected.set(!model.isSelected.get());
                        Log.i(TAG, "onClick: way " + i);
                    }
                });
            }

        }
    }
}
