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

    /** The D-pad channel list's name for the same step (DpadChannelsFragment.initView): setupRecyclerView. */
    public static void addDecoration(androidx.recyclerview.widget.RecyclerView recyclerView) {
        setupRecyclerView(recyclerView);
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
     * A list whose rows are redrawn in place (the in-call participants, the contact list as presence
     * changes): rows changed in place don't run the change (cross-fade) animation, as the playback
     * list sets it (views.applyMinimal). A null list or one without a SimpleItemAnimator is left as is.
     */
    public static void configureRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        if (recyclerView != null
                && recyclerView.getItemAnimator() instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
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
