package app.dpad.menu;

import android.support.v4.media.session.s_2;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import dispatch.IndexedRunnable;
import app.widget.ViewCallback;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Kind 0 mirrors drawer open, close and state into the toolbar controller. Other kinds work on a
 * NavigationView and ignore every drawer but that view.
 */
public final class DrawerListener implements DrawerLayout.DrawerListener {

    // 0 tracks the toolbar's drawer, any other value handles a NavigationView
    public final int kind;
    public final Object target;

    public DrawerListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onSlide(View view, float slideOffset) {}

    private final void onStateChange(int newState) {}

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        switch (kind) {
            case 0:
                Debugger.i("ETC", "drawer close");
                ((ESChatToolbarController) target).drawerOpenState.setValue(Boolean.FALSE);
                return;
            default: {
                NavigationView navigationView = (NavigationView) target;
                if (drawerView == navigationView) {
                    s_2 holder = navigationView.w;
                    ViewCallback callback = (ViewCallback) holder.c;
                    // The callback slot may be empty. The view in holder.b is passed on only when
                    // a callback is set.
                    if (callback != null) {
                        callback.onView((View) holder.b);
                    }
                    // r is set to 0 and g is called with the current size only when s is set and r
                    // is non-zero, so a second close does nothing extra.
                    if (navigationView.s && navigationView.r != 0) {
                        navigationView.r = 0;
                        navigationView.g(navigationView.getWidth(), navigationView.getHeight());
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        switch (kind) {
            case 0:
                Debugger.i("ETC", "drawer open");
                ((ESChatToolbarController) target).drawerOpenState.setValue(Boolean.TRUE);
                return;
            default: {
                NavigationView navigationView = (NavigationView) target;
                if (drawerView == navigationView) {
                    s_2 holder = navigationView.w;
                    // On open the work is posted to the view's queue rather than run inside the
                    // drawer callback.
                    drawerView.post(new IndexedRunnable(5, holder));
                }
                return;
            }
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {
        switch (kind) {
            case 0:
                Debugger.i("ETC", "drawer state change " + newState);
                ((ESChatToolbarController) target).selectedIndexState.setValue(newState);
                return;
            default:
                return;
        }
    }
}
