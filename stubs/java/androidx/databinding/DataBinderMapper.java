// Stand-in for androidx.databinding.DataBinderMapper (the data binding runtime is served by no
// registry). Members keep the names its callers use: a() collectDependencies(),
// b(View, int) and c(View[], int) getDataBinder (the DataBindingComponent parameter is dropped).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The mappers this one leans on (other modules' mappers); empty unless overridden. */
    public List a() {
        return Collections.emptyList();
    }

    /** The binding for a layout inflated into one root view, or null for a layout not known here. */
    public abstract ViewDataBinding b(View view, int layoutId);

    /** The binding for a merge layout inflated into several views, or null. */
    public abstract ViewDataBinding c(View[] views, int layoutId);
}
