package app.ui;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.BaseExportFragment;

/**
 * Variant 0 supplies the view model factory and ends in an exception if none was injected. Any
 * other variant dismisses the export and cleans up its resources.
 */
public final class BaseExportCallback implements V6.a_2 {

    public final int variant;

    public final BaseExportFragment fragment;

    public BaseExportCallback(BaseExportFragment eSChatBaseDaggerFragment, int variant) {
        this.variant = variant;
        this.fragment = eSChatBaseDaggerFragment;
    }

    @Override
    public final Object invoke() {
        J6.d_2 unitObject = J6.d_2.a;
        switch (this.variant) {
            case 0:
                ViewModelProvider.Factory factory = this.fragment.eschatFactory;
                if (factory != null) {
                    return factory;
                }
                W6.f_2.k("eschatFactory");
                throw null;
            default:
                this.fragment.dismissAndCleanUpResources();
                return unitObject;
        }
    }
}
