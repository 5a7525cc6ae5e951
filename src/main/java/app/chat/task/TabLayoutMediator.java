package app.chat.task;

import config.ConfigListener;
import app.helpers.AppHelpers;
import ui.menu.TabItem;
import dpad.channels.callbacks.FragmentObserverCallback;
import recycler.AdapterBase;
import tabs.PageChangeCallback;
import tabs.Tab;
import tabs.TabSelectedListener;
import tabs.TabView;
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

/**
 * Fields are untyped because the two constructors give them different meanings. One stores tab
 * layout, pager and tab data. The other stores executor, callback, asset name, files directory and
 * key array.
 */
final public class TabLayoutMediator {
    public final Object tabLayout;
    public final Object viewPager;
    public Object adapter;
    public final Object tabData;
    public Object adapterObserver;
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
        this.attached = true;
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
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
        layout.setScrollPosition(pager.getCurrentItem(), 0.0f, true);
    }

    /**
     * After this, attached is false and every attachment field is null.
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

    /**
     * Rebuilds all tabs, one per adapter item. A tab is added even when its tab data is missing,
     * only without an icon or description.
     */
    public void setUpTabs() {
        TabLayout tabLayout = (TabLayout)this.tabLayout;
        tabLayout.f();
        AdapterBase adapter = (AdapterBase)this.adapter;

        if (adapter != null) {
            int itemCount = adapter.getItemCount();

            for (int index = 0; index < itemCount; ++index) {

                Tab newTab = tabLayout.e();
                Map tabDataItems = ((ConfigListener)this.tabData).tabItems;
                if (index >= 0 && index < tabDataItems.size()) {
                    TabItem tabItem = (TabItem)tabDataItems.get(index);
                    if (tabItem != null) {
                        View parent = newTab.parent;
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
                        // Prints the current stack to help trace a missing tab entry.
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
                if (newTab.parent != tabLayout) {
                    throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                }

                // Tabs are appended, so the loop below normally runs zero times. For example, 3
                // existing tabs give position 3, size3 4, and an empty loop.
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
                tabView2.setSelected(false);
                tabView2.setActivated(false);
                int tabPosition = newTab.position;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);

                // Tabs share the width only in this mode combination. Otherwise they wrap their
                // content.
                if (tabLayout.D == 1 && tabLayout.A == 0) {
                    layoutParams.width = 0;
                    layoutParams.weight = 1.0F;
                } else {
                    layoutParams.width = -2;
                    layoutParams.weight = 0.0F;
                }

                tabLayout.d.addView(tabView2, tabPosition, layoutParams);
            }

            if (itemCount > 0) {
                int newItem = tabLayout.getTabCount() - 1;
                // The pager page is clamped to the last tab. For example, page 5 with 3 tabs
                // selects tab 2.
                int targetPosition = Math.min(((ViewPager2)this.viewPager).getCurrentItem(), newItem);
                if (targetPosition != tabLayout.getSelectedTabPosition()) {
                    tabLayout.g(0 <= targetPosition && targetPosition < tabLayout.getTabCount()
                            ? (Tab) tabLayout.b.get(targetPosition) : null, true);
                }
            }
        }
    }

}
