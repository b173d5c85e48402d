/*
 * Fills an ExceptionViewModel with the waybill data and the two option lists. Each query clears
 * its list before adding rows, then calls notifyLoadSuccess. ExceptionViewModel passes itself as
 * both the listener and the view model. queryExceptionWay also replaces warnBillBean, which
 * ExceptionViewModel.onLoadSuccess reads. For that reason it has to run before any other load
 * reports success.
 */
package sjz.cn.bill.dman.operator.exception;

import com.l.base.model.IBaseModelListener;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.operator.model.ExceptionReasonBean;
import sjz.cn.bill.dman.operator.model.ExceptionWayBean;
import sjz.cn.bill.dman.operator.model.WarnBillBean;
import sjz.cn.bill.dman.personal_center.rank.rankmain.RankHttpLoader;

public class ExceptionMainModel extends BaseCommonModel<ExceptionViewModel, RankHttpLoader> {

    private static final String TAG = "ExceptionMainModel";
    public ExceptionMainModel(IBaseModelListener listener, ExceptionViewModel viewModel) {
        super(listener, viewModel);
    }


    public void queryExceptionWay(){
        // A new bean is created on every call, so no fields carry over from an earlier load.
        mViewModel.warnBillBean = new WarnBillBean();
        mViewModel.warnBillBean.setUserName("testuser");
        mViewModel.warnBillBean.setUserPhoneNumber("10000000000");
        mViewModel.warnBillBean.setAddress("sampleaddress");
        mViewModel.warnBillBean.setLastZipCode("A321");
        mViewModel.warnBillBean.setSpecsSize("06#");

        // Clearing first means repeated calls replace the rows rather than adding more.
        mViewModel.mListWayViewModel.clear();

        ExceptionWayBean selectA = new ExceptionWayBean();
        selectA.isSelected = false;
        selectA.optionName = "A for the list";
        ExceptionWayItemViewModel vm1 = new ExceptionWayItemViewModel(selectA);
        mViewModel.mListWayViewModel.add(vm1);

        ExceptionWayBean selectB = new ExceptionWayBean();
        selectB.isSelected = true;
        selectB.optionName = "B for the list";
        ExceptionWayItemViewModel vm2 = new ExceptionWayItemViewModel(selectB);
        mViewModel.mListWayViewModel.add(vm2);


        // The same two instances are added again. The list ends up with six entries ordered vm1,
        // vm2, vm1, vm2, vm1, vm2. Positions 0, 2 and 4 hold one object, so changing its
        // isSelected shows up in all three rows.
        mViewModel.mListWayViewModel.add(vm1);
        mViewModel.mListWayViewModel.add(vm2);
        mViewModel.mListWayViewModel.add(vm1);
        mViewModel.mListWayViewModel.add(vm2);


        notifyLoadSuccess();
    }


    public void queryExceptionReason(){
        // This clears only the reason list. The bean and the way list stay as they are.
        mViewModel.mListReasonViewModel.clear();

        ExceptionReasonBean selectA = new ExceptionReasonBean(1 , "质量问题" , false);
        ExceptionReasonItemViewModel vm1 = new ExceptionReasonItemViewModel(selectA);
        mViewModel.mListReasonViewModel.add(vm1);

        ExceptionReasonBean selectB = new ExceptionReasonBean(2 , "外侧模糊" , false);
        ExceptionReasonItemViewModel vm2 = new ExceptionReasonItemViewModel(selectB);
        mViewModel.mListReasonViewModel.add(vm2);


        // The result is eight entries that alternate vm1 and vm2. Positions 0, 2, 4 and 6 all
        // refer to vm1.
        mViewModel.mListReasonViewModel.add(vm1);
        mViewModel.mListReasonViewModel.add(vm2);
        mViewModel.mListReasonViewModel.add(vm1);
        mViewModel.mListReasonViewModel.add(vm2);
        mViewModel.mListReasonViewModel.add(vm1);
        mViewModel.mListReasonViewModel.add(vm2);



        notifyLoadSuccess();
    }



   /**
    * A list reload reruns only the reason query. The handling ways and the bean are not refreshed.
    */
   @Override
   protected void loadList() {
       queryExceptionReason();
   }


}
