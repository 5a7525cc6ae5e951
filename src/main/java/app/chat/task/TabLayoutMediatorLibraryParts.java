/*
 * Library code that R8 merged into TabLayoutMediator, moved here out of the app class:
 * androidx.profileinstaller's profile writer (its asset constructor picks the baseline-profile
 * version by API level, opens the profile asset and reports results to the callback on the
 * executor). Nothing in the app constructs it; the file is left out of the build.
 * Also Material's TabLayoutMediator internals: detach and setUpTabs as R8 inlined them over
 * TabLayout/ViewPager2 internals (TabLayoutMediator now does the same through the public API).
 */
package app.chat.task;

import static app.chat.task.TabLayoutMediator.TAG;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

import recycler.AdapterBase;
import tabs.PageChangeCallback;
import tabs.Tab;
import tabs.TabSelectedListener;
import tabs.TabView;

/**
 * Holds two unrelated sets of state in the same fields. The asset constructor fills them with an
 * executor, a callback, an asset name, a files directory and a key array, while detach and
 * setUpTabs read them back by casting to a tab layout, a pager, listeners and an adapter.
 */
final class TabLayoutMediatorLibraryParts {
    public final Object tabLayout;
    public final Object viewPager;
    public final Object tabData;
    public boolean attached;
    public Object tabSelectedListener;
    public Object pageChangeCallback;
    public Object adapter;
    public Object adapterObserver;

    /**
     * Opens the asset through its file descriptor. A FileNotFoundException whose message mentions
     * "compressed" is reported to the callback kept in viewPager; other FileNotFoundExceptions are
     * swallowed silently. An IOException from createInputStream still propagates to the caller.
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String str2) throws IOException {
        FileInputStream createInputStream = null;
        try {
            AssetFileDescriptor  assetFileDescriptorOpenFd = assetManager.openFd(str2);
            createInputStream = assetFileDescriptorOpenFd.createInputStream();
        } catch (FileNotFoundException exception) {
            String message = exception.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ServiceCallback) this.viewPager).onCompressedAssetError();
            }
        }
        // This is null whenever openFd failed, so callers must check it before reading.
        return createInputStream;
    }

    /**
     * The code and payload are wrapped in a DispatchRunnable and handed to the executor stored in
     * tabLayout, so the listener is called on that executor rather than on the caller's thread.
     */
    public void dispatchCallback(int code, Serializable asset) {
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this, code, (Serializable) asset);
        ((Executor)this.tabLayout).execute(dispatchRunnable);
    }

    public TabLayoutMediatorLibraryParts(AssetManager assetManager, Executor service,
                             ServiceCallback callback, String assetName, File filesDir) {
        this.attached = false;

        // The executor, callback, asset name and directory go into fields named for the tab
        // mediator; dispatchCallback and openAssetStream rely on this placement when they cast
        // them back.
        this.tabLayout = service;
        this.viewPager = callback;
        this.tabSelectedListener = assetName;
        this.pageChangeCallback = filesDir;

        // Get API level
        int sdkInt = Build.VERSION.SDK_INT;

        byte[] keyO = null;

        // API levels 29 and 30 get LEGACY_KEYS and levels 31 to 34 get MODERN_KEYS. Any other
        // level, for example 28 or 35, leaves tabData null.
        if (sdkInt <= 34) {
            switch (sdkInt) {
                case 29:
                case 30:
                    keyO = KeyMaterial.LEGACY_KEYS;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    keyO = KeyMaterial.MODERN_KEYS;
                    break;
            }
        }

        this.tabData = keyO;
    }

    /**
     * Reverses an attachment. The adapter observer is unregistered only when an adapter is set;
     * the tab listener and the page callback are then removed, and the fields are cleared so a
     * later attach starts from nothing. The fields must hold a TabLayout and a ViewPager2 here, or
     * the casts throw.
     */
    public void detach() {
        AdapterBase adapterBase = (AdapterBase)this.adapter;
        if (adapterBase != null) {
            adapterBase.unregisterObserver((FragmentObserverCallback)this.adapterObserver);
            this.adapterObserver = null;
        }
        TabSelectedListener onTabSelectedListener = (TabSelectedListener)this.tabSelectedListener;

        ((TabLayout)this.tabLayout).M.remove(onTabSelectedListener);
        PageChangeCallback pageChangeCallback = (PageChangeCallback)this.pageChangeCallback;

        ((ArrayList)((ViewPager2)this.viewPager).c.b).remove(pageChangeCallback);
        this.tabSelectedListener = null;
        this.pageChangeCallback = null;
        this.adapter = null;
        this.attached = false;
    }

    public void setUpTabs() {
        TabLayout tabLayout = (TabLayout)this.tabLayout;
        tabLayout.f();
        AdapterBase adapter = (AdapterBase)this.adapter;

        if (adapter != null) {
            // One tab is built per adapter item, in adapter order, and appended to the layout.
            int itemCount = adapter.getItemCount();

            for (int index = 0; index < itemCount; ++index) {

                Tab newTab = tabLayout.e();
                Map tabDataItems = ((ConfigListener)this.tabData).tabItems;
                // A tab is still added in all three branches. An in-range, non-null item supplies
                // its icon and content description. A null item only logs a warning with a stack
                // dump, and an out-of-range index logs the list size; in both cases the tab has no
                // icon or description.
                if (index >= 0 && index < tabDataItems.size()) {
                    TabItem tabItem = (TabItem)tabDataItems.get(index);
                    if (tabItem != null) {
                        View parent = newTab.parent;
                        // Loading the icon needs the parent's context, so a tab without a parent
                        // fails here before anything is added.
                        if (parent == null) {
                            throw new IllegalArgumentException("Tab not attached to a TabLayout");
                        }

                        int iconResId = tabItem.icon;
                        Drawable icon = AppHelpers.getAppCompatDrawable(parent.getContext(), iconResId);

                        newTab.icon = icon;
                        TabLayout parentTabLayout = newTab.parent;

                        int mode = parentTabLayout.A;
                        if (mode == 1 || parentTabLayout.D == 2) {
                            parentTabLayout.i(true);
                        }

                        TabView tabView = newTab.view;
                        // The tab view is refreshed once after the icon is set and again after the
                        // description is set, so both changes reach the view.
                        if (tabView != null) {
                            tabView.update();
                        }

                        newTab.contentDesc = tabItem.contentDesc;
                        TabView newTabTabView = newTab.view;
                        if (newTabTabView != null) {
                            newTabTabView.update();
                        }
                    } else {
                        String TABFRG = TAG;
                        int pos = newTab.position;

                        Thread thread = Thread.currentThread();
                        Thread.dumpStack();

                        UnitObject unit2 = UnitObject.INSTANCE;

                        Debugger.w(TABFRG, StringUtils.buildTwoIntMessage(
                                        "TabLayoutMediator tabDataItems[", index,
                                        "] null tab=[id=-1 tag=null pos=", pos, "] thread=")
                                .append(thread).append(" stack:").append(unit2).toString());
                    }
                } else {
                    int size = tabDataItems.size();
                    TabItem object = (TabItem)tabDataItems.get(index);
                    String tab = object != null ? object.tabName : null;

                    Debugger.w(TAG,
                            StringUtils.buildTwoIntMessage("setUpTabLayout invalid tab pos=",
                            index, " size=", size, " tab=").append(tab).append(" ").toString());
                }
                int size2 = tabLayout.b.size();
                // A tab created by a different layout is rejected with IllegalArgumentException
                // before it enters this layout's list.
                if (newTab.parent != tabLayout) {
                    throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                }

                newTab.position = size2;
                tabLayout.b.add(size2, newTab);
                int size3 = tabLayout.b.size();
                // Shift the positions of the following tabs and track where the selected one moved
                int newSelectedPosition = -1;
                for (int i = size2 + 1; i < size3; ++i) {
                    Tab followingTab = (Tab)tabLayout.b.get(i);
                    if (followingTab.position == tabLayout.a_3) {
                        newSelectedPosition = i;
                    }
                    followingTab.position = i;
                }
                tabLayout.a_3 = newSelectedPosition;

                TabView tabView2 = newTab.view;
                // Each new view starts neither selected nor activated; the selection is made once,
                // after all tabs exist.
                tabView2.setSelected(false);
                tabView2.setActivated(false);
                int tabPosition = newTab.position;
                // These parameters are wrap-content width and match-parent height by default; the
                // branch below may replace the width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);

                // When both conditions hold, width 0 with weight 1 makes the tabs share the row
                // equally. Otherwise each tab wraps its content at weight 0.
                if (tabLayout.D == 1 && tabLayout.A == 0) {
                    layoutParams.width = 0;
                    layoutParams.weight = 1.0F;
                } else {
                    layoutParams.width = -2;
                    layoutParams.weight = 0.0F;
                }

                tabLayout.d.addView(tabView2, tabPosition, layoutParams);
            }

            // Selects the pager's current page, clamped to the last tab. For example, with 5 tabs
            // and current item 7, tab 4 is selected. Nothing is reselected when that tab is
            // already selected, and an empty adapter leaves the selection untouched.
            if (itemCount > 0) {
                int newItem = tabLayout.getTabCount() - 1;
                int targetPosition = Math.min(((ViewPager2)this.viewPager).getCurrentItem(), newItem);
                if (targetPosition != tabLayout.getSelectedTabPosition()) {
                    tabLayout.g(0 <= targetPosition && targetPosition < tabLayout.getTabCount()
                            ? (Tab) tabLayout.b.get(targetPosition) : null, true);
                }
            }
        }
    }

}
