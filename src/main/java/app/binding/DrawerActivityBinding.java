/*
 * Leaf binding for a screen combining a DrawerLayout, NavigationView, toolbar, tabs and a
 * ViewPager2, with every view field held by ScreenBaseBinding. It keeps no child bindings, so H, K
 * and M act only on dirtyFlags, and M calls P after releasing the lock. Its constructor and base
 * are the same as DrawerContentBinding's; only the id table differs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import n0.b_2;

public final class DrawerActivityBinding
extends ScreenBaseBinding {
    /**
     * Nine ids go to slots 1 to 9; DrawerContentBinding reuses eight of them at other slots, for
     * example 2131297288 is slot 2 here and slot 1 there.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    /**
     * Holds 0 until M sets it to 1; H clears it again.
     */
    public long dirtyFlags;

    // Maps view ids to their index in the bound views array
    static {
        viewIndexById.put(2131296482, 1);
        viewIndexById.put(2131297288, 2);
        viewIndexById.put(2131297240, 3);
        viewIndexById.put(2131296418, 4);
        viewIndexById.put(2131297383, 5);
        viewIndexById.put(2131297322, 6);
        viewIndexById.put(2131297190, 7);
        viewIndexById.put(2131296419, 8);
        viewIndexById.put(2131296903, 9);
    }

    @Override
    public final void H() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean K() {
        synchronized (this) {
            // The answer depends on dirtyFlags alone.
            if (this.dirtyFlags == 0L) return false;
            return true;
        }
    }

    @Override
    public final void M() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        this.P();
    }

    /**
     * Thirteen views follow the root and pass up unchanged; neighbouring Buttons or
     * LinearLayout-typed arguments can be swapped without a compile error.
     */
    public DrawerActivityBinding(b_2 dataBindingComponent, View view, Button button, Button button2, CoordinatorLayout coordinatorLayout, View view2, DrawerLayout drawerLayout, NavigationView navigationView, FragmentContainerView fragmentContainerView, LinearLayout linearLayout, TabLayout tabLayout, Toolbar toolbar, TextView textView, ConstraintLayout constraintLayout, ViewPager2 viewPager2) {
        super(dataBindingComponent, view, button, button2, coordinatorLayout, view2, drawerLayout, navigationView, fragmentContainerView, linearLayout, tabLayout, toolbar, textView, constraintLayout, viewPager2);
    }
}
