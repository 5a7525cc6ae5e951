/*
 * ViewModel base whose onCleared hands teardown to the overridable releaseResources hook, which is
 * empty by default.
 */
package app.di.actions;

import androidx.lifecycle.ViewModel;

public abstract class ClearableViewModel extends ViewModel {
    public void releaseResources() {
    }

    @Override
    public void onCleared() {
        releaseResources();
    }
}
