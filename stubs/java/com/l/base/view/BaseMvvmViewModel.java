// Stand-in for com.l.base (an MVVM base library that no registry serves): the base of every view
// model.
package com.l.base.view;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

/**
 * A view model that a screen can also register as a lifecycle observer. clearModel runs last,
 * when the view model is cleared.
 */
public abstract class BaseMvvmViewModel extends ViewModel implements LifecycleObserver {

    protected abstract void clearModel();

    @Override
    protected void onCleared() {
        super.onCleared();
        clearModel();
    }
}
