// Stand-in for com.l.base (an MVVM base library that no registry serves): the listener a model
// reports its loads to.
package com.l.base.model;

/**
 * A model calls onLoadSuccess or onLoadFailed for each load, and onFinished once the load is over.
 */
public interface IBaseModelListener {
    void onLoadSuccess(BaseMvvmModel model, Object... data);

    void onLoadFailed(BaseMvvmModel model, Object... data);

    void onFinished(BaseMvvmModel model);
}
