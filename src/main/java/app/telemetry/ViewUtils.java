package app.telemetry;

import android.view.View;

/**
 * Small view helpers shared by the screens: visibility switches.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** VISIBLE when visible, else GONE; a null view is ignored. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        setVisible(view, visible);
    }

    /**
     * The channel list's setup step between its layout manager and its item decoration: the list's
     * scroll bars go off, as viewutils.hideMiuixScrollbar (GroupListFragment's configureScrolling).
     */
    public static void setupRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    /** Sets one of View.VISIBLE, View.INVISIBLE or View.GONE; a null view is ignored. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The toolbar of a screen that runs without an action bar (UiTunables.hideActionBar): it is
     * not made the support action bar, so it is hidden.
     */
    public static void adjustToolbar(View toolbar) {
        setVisible(toolbar, false);
    }

    /**
     * Sets up a list the way the app's lists are (AppUtils.addLinearItemDecoration): a divider
     * between rows in the orientation of its linear layout manager; other layout managers get none.
     */
    public static void configure(androidx.recyclerview.widget.RecyclerView recyclerView) {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(
                    recyclerView.getContext(),
                    ((androidx.recyclerview.widget.LinearLayoutManager) layoutManager).getOrientation()));
        }
    }
}
