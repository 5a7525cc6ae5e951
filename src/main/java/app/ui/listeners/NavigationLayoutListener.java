/*
 * Re-checks a view or popup on each global layout pass, with kind choosing the target. Kind 0
 * reads a NavigationView's screen position into its m array and uses it to decide which edge inset
 * foregrounds to draw and whether its header padding gets the top inset. Kind 1 and any other kind
 * keep a showing popup tied to its anchor: a missing or hidden anchor dismisses the popup,
 * otherwise a() is called on its window. A popup whose first window has its z flag set is left
 * alone.
 */
package app.ui.listeners;

import app.ui.widget2.InsetHelper;
import app.ui.widget2.WindowUtils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.E0_2;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import popups.DropdownPopupWindow;
import popups.MenuPopupEntry;
import popups.MenuPopupHelper;

public final class NavigationLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public NavigationLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (this.kind) {
            case 0: {
                final NavigationView np = (NavigationView) target;
                np.getLocationOnScreen(np.m);
                // atTop is true when the view's top edge sits at screen y 0.
                final boolean atTop = np.m[1] == 0;
                final InsetHelper il = np.i;
                // Padding changes only when atTop flips, so repeated layout passes at the same
                // position leave it alone.
                if (il.atTop != atTop) {
                    il.atTop = atTop;
                    // Example: with no header children, y 0 and topInset 24, the top padding
                    // becomes 24; any header child or a nonzero y gives 0.
                    final boolean setTop = (il.headerContainer.getChildCount() > 0 || !il.atTop) ? false : true;
                    final int top = (setTop) ? il.topInset : 0;
                    il.paddedView.setPadding(0, top, 0, il.paddedView.getPaddingBottom());
                }
                np.setDrawTopInsetForeground(atTop && np.p);
                // The left edge counts as reached when x is 0 or when the view sits wholly
                // off-screen with its right edge at x 0.
                final boolean atLeft = (np.m[0] == 0 || np.m[0] + np.getWidth() == 0);
                np.setDrawLeftInsetForeground(atLeft);
                Activity activity = null;
                Context context = np.getContext();
                // Walks the base contexts of ContextWrapper layers until an Activity turns up; if
                // none is found, the bottom and right checks are skipped.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (activity != null) {
                    final Rect frame = WindowUtils.getWindowBounds(activity);
                    // True when the view's top y equals the window height minus its own height, so
                    // its bottom edge meets the window's bottom.
                    final boolean atBottom = frame.height() - np.getHeight() == np.m[1];
                    // A navigation bar color with zero alpha turns the bottom foreground off.
                    final boolean hasTranslucentNavBar = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    np.setDrawBottomInsetForeground(atBottom && hasTranslucentNavBar && np.q);
                    // The right edge counts as reached when the view starts at the window's right
                    // edge or ends exactly on it.
                    final boolean atRight = frame.width() == np.m[0] || frame.width() - np.getWidth() == np.m[0];
                    np.setDrawRightInsetForeground(atRight);
                }
                return;
            }
            case 1: {
                final MenuPopupHelper popup = (MenuPopupHelper) this.target;
                if (popup.isShowing()) {
                    final ArrayList<MenuPopupEntry> cascadingMenuInfoList = popup.entries;
                    // Only the first entry's window z flag gates the work; an empty list skips
                    // both dismissal and update.
                    if (cascadingMenuInfoList.size() > 0 && !cascadingMenuInfoList.get(0).window.z) {
                        final View anchor = popup.anchor;
                        if (anchor == null || !anchor.isShown()) {
                            popup.dismiss();
                        } else {
                            for (final MenuPopupEntry info : cascadingMenuInfoList) {
                                // Every cascaded window gets a(), not just the first.
                                info.window.a();
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final DropdownPopupWindow popup = (DropdownPopupWindow) this.target;
                if (popup.isShowing()) {
                    final E0_2 dropDownList = popup.listWindow;
                    // The same anchor check as kind 1, applied to the dropdown's single list
                    // window.
                    if (!dropDownList.z) {
                        final View anchor2 = popup.anchor;
                        if (anchor2 == null || !anchor2.isShown()) {
                            popup.dismiss();
                        } else {
                            dropDownList.a();
                        }
                    }
                }
                return;
            }
        }
    }
}
