// Stand-in for com.l.base (an MVVM base library that no registry serves): row long-click callback.
package com.l.base.view.recyclerview;

import android.view.View;

public interface OnItemViewLongClick {
    /**
     * @return true when the long press is consumed
     */
    boolean OnLongClick(int position, View view);
}
