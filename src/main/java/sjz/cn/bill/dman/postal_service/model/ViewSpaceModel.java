/*
 * Holds the image, content view and label views of one storage-space item.
 */
package sjz.cn.bill.dman.postal_service.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewSpaceModel {
    public ImageView iv;
    public View vContent;
    public TextView tv; // 第几个空间
}
