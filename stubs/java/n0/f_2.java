// The shrinker's name for androidx.databinding.ViewDataBinding (see ViewDataBinding in this stubs
// folder), which the generated bindings in app/binding extend and call; they keep it because
// renaming all of their lines would pass the project's line limit.
package n0;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class f_2 extends ViewDataBinding {
    protected f_2(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }
}
