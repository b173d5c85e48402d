// Stand-in for com.l.base (an MVVM base library that no registry serves): row click callback.
package com.l.base.view.recyclerview;

public interface OnItemViewClick {
    void onClick(int position);
}
