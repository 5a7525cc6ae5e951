/*
 * Leaf binding on ScreenBaseBinding with the same constructor as DrawerActivityBinding but its own
 * table of eleven ids. It keeps no child bindings, so H, K and M act only on dirtyFlags under the
 * lock, and M calls P after releasing it.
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

public final class DrawerContentBinding
extends ScreenBaseBinding {
    /**
     * Eleven ids go to slots 1 to 11; 2131297385, 2131296543 and 2131297041 are not in
     * DrawerActivityBinding's table, and the shared ids sit at shifted slots.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    /**
     * Holds 0 until M sets it to 1; H clears it again.
     */
    public long dirtyFlags;

    static {
        viewIndexById.put(2131297288, 1);
        viewIndexById.put(2131297240, 2);
        viewIndexById.put(2131296418, 3);
        viewIndexById.put(2131297385, 4);
        viewIndexById.put(2131297383, 5);
        viewIndexById.put(2131296543, 6);
        viewIndexById.put(2131297041, 7);
        viewIndexById.put(2131297322, 8);
        viewIndexById.put(2131297190, 9);
        viewIndexById.put(2131296419, 10);
        viewIndexById.put(2131296903, 11);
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
            // With no children to ask, dirtyFlags alone decides the answer.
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
     * The thirteen views after the root go up in the same order ScreenBaseBinding expects.
     */
    public DrawerContentBinding(b_2 dataBindingComponent, View view, Button button, Button button2, CoordinatorLayout coordinatorLayout, View view2, DrawerLayout drawerLayout, NavigationView navigationView, FragmentContainerView fragmentContainerView, LinearLayout linearLayout, TabLayout tabLayout, Toolbar toolbar, TextView textView, ConstraintLayout constraintLayout, ViewPager2 viewPager2) {
        super(dataBindingComponent, view, button, button2, coordinatorLayout, view2, drawerLayout, navigationView, fragmentContainerView, linearLayout, tabLayout, toolbar, textView, constraintLayout, viewPager2);
    }
}
