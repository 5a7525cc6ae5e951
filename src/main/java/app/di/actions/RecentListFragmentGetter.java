/*
 * Kotlin Function0 supplying a BaseRecentListFragment's ViewModelProvider.Factory. Kinds 0, 1, 2
 * and any other value all return the fragment's getViewModelFactory() result, fetched anew on each
 * invoke call.
 */
package app.di.actions;

import com.milalia.eptt.android.di.base.BaseRecentListFragment;

public final class RecentListFragmentGetter implements kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    public final int kind; public final BaseRecentListFragment fragment;
    public RecentListFragmentGetter(BaseRecentListFragment fragment, int kind2) { kind = kind2; this.fragment = fragment; }
    @Override
     public final androidx.lifecycle.ViewModelProvider.Factory invoke() {
                switch(kind){
                    case 0: return fragment.getViewModelFactory();
                    case 1: return fragment.getViewModelFactory();
                    case 2: return fragment.getViewModelFactory();
                    default: return fragment.getViewModelFactory(); }
}
}
