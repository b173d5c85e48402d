/*
 * Base class for data-bound custom item views, typed by a generated binding class and a view model
 * class. Its four constructors only pass their arguments on to the base custom view. It also
 * supplies a static binding adapter, so an imageUrl attribute on any ImageView in a bound layout
 * loads that URL through the shared image helper, together with a default image resource.
 */
package sjz.cn.bill.dman.baseclass.baselist;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ViewDataBinding;

import com.l.base.view.BaseMvvmViewModel;
import com.l.base.view.customview.BaseCustomView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;

public abstract class BaseCommonItemView<BINDING extends ViewDataBinding,DATA extends BaseMvvmViewModel> extends BaseCustomView<BINDING,DATA> {

    public BaseCommonItemView(Context context) {
        super(context);
    }

    public BaseCommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseCommonItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @BindingAdapter({"imageUrl"})
    public static void showDrawable(ImageView imageView, String imageUrl) {
        Utils.showImage(imageView, imageUrl,R.drawable.icon_default_image_with_bg);
    }
}
