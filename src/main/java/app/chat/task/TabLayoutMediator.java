/*
 * Keeps a tab layout and a view pager in step, building one tab per adapter item with icon and
 * description taken from the config listener's tab items map. attach must run after the pager has
 * an adapter; it stores the adapter, registers a page callback, a tab listener and an adapter
 * observer, and builds the tabs. The page callback and tab listener mirror each other's selection,
 * and the adapter observer triggers a rebuild through setUpTabs. detach removes all three so
 * attach may run again. Fields are typed Object and cast on use, so they must hold the types the
 * constructor and attach assign.
 */
package app.chat.task;

import config.ConfigListener;
import app.helpers.AppHelpers;
import ui.menu.TabItem;
import dpad.channels.callbacks.FragmentObserverCallback;
import app.core.types.UnitObject;
import app.util.StringUtils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.jcommon.Debugger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;

final public class TabLayoutMediator {
    /**
     * Cast to TabLayout on use; setUpTabs rebuilds its tabs.
     */
    public final Object tabLayout;
    public final Object viewPager;
    /**
     * Set by attach and cleared by detach; while null, setUpTabs only removes tabs.
     */
    public Object adapter;
    /**
     * ConfigListener whose tabItems map is read by position for each tab's icon and description.
     */
    public final Object tabData;
    /**
     * This observer, the tab listener and the page callback are kept so detach can unregister
     * exactly what attach registered.
     */
    public Object adapterObserver;
    /**
     * Guards attach against a second call before detach.
     */
    public boolean attached;
    public Object tabSelectedListener;
    public Object pageChangeCallback;

    public static final String TAG = "TABFRG";

    public TabLayoutMediator(TabLayout tabLayout2, ViewPager2 viewPager22, ConfigListener tabLayoutOnPageChangeCallbackListener) {
        this.tabLayout = tabLayout2;
        this.viewPager = viewPager22;
        this.tabData = tabLayoutOnPageChangeCallbackListener;
    }

    /**
     * Links the tab layout to the pager (the counterpart of detach): the pager's adapter is kept,
     * a page change selects the matching tab, a selected tab moves the pager, an adapter change
     * rebuilds the tabs (FragmentObserverCallback kind 6), and the tabs are built once now.
     */
    public void attach() {
        if (this.attached) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        final ViewPager2 pager = (ViewPager2) this.viewPager;
        final TabLayout layout = (TabLayout) this.tabLayout;
        androidx.recyclerview.widget.RecyclerView.Adapter pagerAdapter = pager.getAdapter();
        if (pagerAdapter == null) {
            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        }
        this.adapter = pagerAdapter;
        // Set only after the adapter check passes, so a failed attach leaves the mediator detached
        // and retryable.
        this.attached = true;
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Skips a tab that is already selected and a page with no tab yet, for which
                // getTabAt would give null.
                if (layout.getSelectedTabPosition() != position && position < layout.getTabCount()) {
                    layout.selectTab(layout.getTabAt(position));
                }
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
        this.pageChangeCallback = pageCallback;
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving the pager fires onPageSelected, whose guard stops there because this tab
                // is already selected, so the two callbacks do not loop.
                pager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        layout.addOnTabSelectedListener(tabListener);
        this.tabSelectedListener = tabListener;
        FragmentObserverCallback observer = new FragmentObserverCallback(6, this);
        pagerAdapter.registerAdapterDataObserver(observer);
        this.adapterObserver = observer;
        setUpTabs();
        // Places the tab indicator on the pager's current page with no offset.
        layout.setScrollPosition(pager.getCurrentItem(), 0.0f, true);
    }

    /**
     * After this, attached is false and every attachment field is null. Undoes attach: the
     * adapter observer, the tab selected listener and the page change callback come off.
     */
    public void detach() {
        androidx.recyclerview.widget.RecyclerView.Adapter pagerAdapter = (androidx.recyclerview.widget.RecyclerView.Adapter) this.adapter;
        if (pagerAdapter != null) {
            pagerAdapter.unregisterAdapterDataObserver((FragmentObserverCallback) this.adapterObserver);
            this.adapterObserver = null;
        }
        ((TabLayout) this.tabLayout).removeOnTabSelectedListener((TabLayout.OnTabSelectedListener) this.tabSelectedListener);
        ((ViewPager2) this.viewPager).unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) this.pageChangeCallback);
        this.tabSelectedListener = null;
        this.pageChangeCallback = null;
        this.adapter = null;
        this.attached = false;
    }

    /**
     * Rebuilds all tabs, one per adapter item. A tab is added even when its tab data is missing,
     * only without an icon or description. Afterwards the tab of the pager's page (clamped to the
     * last tab) is selected.
     */
    public void setUpTabs() {
        TabLayout tabLayout = (TabLayout) this.tabLayout;
        // Clearing first keeps repeated rebuilds from duplicating tabs.
        tabLayout.removeAllTabs();
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = (androidx.recyclerview.widget.RecyclerView.Adapter) this.adapter;

        if (adapter != null) {
            int itemCount = adapter.getItemCount();

            for (int index = 0; index < itemCount; ++index) {
                TabLayout.Tab newTab = tabLayout.newTab();
                Map tabDataItems = ((ConfigListener) this.tabData).tabItems;
                // The range check assumes the map is keyed 0 to size minus 1; for example, with 4
                // pages and 3 tab items, index 3 goes to the invalid branch and still gets a plain
                // tab.
                if (index >= 0 && index < tabDataItems.size()) {
                    TabItem tabItem = (TabItem) tabDataItems.get(index);
                    if (tabItem != null) {
                        Drawable icon = AppHelpers.getAppCompatDrawable(tabLayout.getContext(), tabItem.icon);
                        newTab.setIcon(icon);
                        newTab.setContentDescription(tabItem.contentDesc);
                    } else {
                        // A null entry inside the range dumps the current stack and logs the
                        // index, the new tab's position and the thread.
                        Thread thread = Thread.currentThread();
                        Thread.dumpStack();
                        Debugger.w(TAG, StringUtils.buildTwoIntMessage(
                                        "TabLayoutMediator tabDataItems[", index,
                                        "] null tab=[id=-1 tag=null pos=", newTab.getPosition(), "] thread=")
                                .append(thread).append(" stack:").append(UnitObject.INSTANCE).toString());
                    }
                } else {
                    int size = tabDataItems.size();
                    TabItem object = (TabItem) tabDataItems.get(index);
                    // An index outside the range is usually absent from the map, so the logged tab
                    // is then null.
                    String tab = object != null ? object.tabName : null;

                    Debugger.w(TAG,
                            StringUtils.buildTwoIntMessage("setUpTabLayout invalid tab pos=",
                            index, " size=", size, " tab=").append(tab).append(" ").toString());
                }
                // Appended unselected; the selection is set once after the loop.
                tabLayout.addTab(newTab, false);
            }

            if (itemCount > 0) {
                // Example: the pager on page 5 with 3 tabs gives lastTab 2, so tab 2 is selected.
                int lastTab = tabLayout.getTabCount() - 1;
                int targetPosition = Math.min(((ViewPager2) this.viewPager).getCurrentItem(), lastTab);
                // Nothing happens when the target is already selected; otherwise selecting it also
                // moves the pager through the tab listener once attached.
                if (targetPosition != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(targetPosition), true);
                }
            }
        }
    }

}
