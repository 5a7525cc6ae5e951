/*
 * Kotlin Function0 supplying a BasePlayBackFragment's ViewModelProvider.Factory. Kind 0 and every
 * other kind return the same getViewModelFactory() result, fetched on each invoke.
 */
package app.di.actions;

import com.milalia.eptt.android.di.base.BasePlayBackFragment;

public final class PlaybackFragmentGetter implements kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    public final int kind; public final BasePlayBackFragment fragment;
    public PlaybackFragmentGetter(BasePlayBackFragment fragment, int kind2) { kind = kind2; this.fragment = fragment; }
    @Override
     public final androidx.lifecycle.ViewModelProvider.Factory invoke() {
                switch(kind){
                    case 0: return fragment.getViewModelFactory();
                    default: return fragment.getViewModelFactory();
}}
}
