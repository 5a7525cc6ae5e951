/*
 * Kotlin Function0 that supplies a ViewModelProvider.Factory from a BaseFragment. The kind tag
 * picks a switch branch, but kinds 0 to 5 and any other value all return the same
 * fragment.getViewModelFactory() result. That result is fetched on each invoke call, not captured
 * at construction.
 */
package app.di.actions;

import com.milalia.eptt.android.di.base.BaseFragment;

public final class FragmentGetter implements kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    public final int kind; public final BaseFragment fragment;
    public FragmentGetter(BaseFragment fragment, int kind2) { kind = kind2; this.fragment = fragment; }
    @Override
     public final androidx.lifecycle.ViewModelProvider.Factory invoke() {
                switch(kind){
                    case 0: return fragment.getViewModelFactory();
                    case 1: return fragment.getViewModelFactory();
                    case 2: return fragment.getViewModelFactory();
                    case 3: return fragment.getViewModelFactory();
                    case 4: return fragment.getViewModelFactory();
                    case 5: return fragment.getViewModelFactory();
                    default: return fragment.getViewModelFactory();
                }}
    
}
