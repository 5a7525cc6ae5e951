/*
 * Library code that R8 merged into DrawerListener as further kinds of it, moved here out of the
 * app class: NavigationView's own drawer listener (any kind but 0), which on close hands the
 * header view to the presenter's callback and recomputes the inset corner size, and on open posts
 * the presenter's update. The app constructs only kind 0; the file is left out of the build.
 */
package app.dpad.menu;

import android.support.v4.media.session.s_2;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import dispatch.IndexedRunnable;
import app.widget.ViewCallback;

import com.google.android.material.navigation.NavigationView;

final class DrawerListenerLibraryParts implements DrawerLayout.DrawerListener {

    public final int kind;
    public final Object target;

    DrawerListenerLibraryParts(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        switch (kind) {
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

    }
}
