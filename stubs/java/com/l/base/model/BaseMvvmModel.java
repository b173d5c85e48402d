// Stand-in for com.l.base (an MVVM base library that no registry serves): the base of every model.
package com.l.base.model;

import java.lang.ref.WeakReference;

/**
 * A model loads data for its view model and tells its listener the outcome. The listener is held
 * weakly, so a model never keeps a finished screen's view model alive.
 */
public abstract class BaseMvvmModel<VM> {
    protected WeakReference<IBaseModelListener> mListener;

    public BaseMvvmModel(IBaseModelListener listener) {
        mListener = new WeakReference<>(listener);
    }

    protected void notifyLoadSuccess() {
        if (mListener != null) {
            IBaseModelListener listener = mListener.get();
            if (listener != null) {
                listener.onLoadSuccess(this);
            }
        }
    }

    protected void notifyLoadFailed() {
        if (mListener != null) {
            IBaseModelListener listener = mListener.get();
            if (listener != null) {
                listener.onLoadFailed(this);
            }
        }
    }

    /**
     * Stops the requests still running, when the view model goes away.
     */
    public abstract void cancelRequest();
}
