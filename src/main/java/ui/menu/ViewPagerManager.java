/*
 * Helpers that act on the concrete pager manager by casting this interface to
 * com.milalia...ViewPagerManager, whose fragmentTypes map from position to FragmentItem is the
 * shared state. addOrReplaceFragments replaces fragment types at positions already in the map,
 * picks a current tab and posts a ViewPagerState snapshot of the map to the tab view model;
 * swipeIntoFragment does the same for position 1 alone. Any implementation passed in must be that
 * concrete class, or the cast throws ClassCastException.
 */
package ui.menu;

import app.channels.ViewPagerState;
import app.core.CommonUseCase;
import app.injection.TextHelpers;
import app.util.StringUtils;
import com.milalia.eptt.android.managers.FragmentTypeEnum;
import com.milalia.eptt.android.util.AppMode;
import com.milalia.eptt.android.viewmodel.TabViewModel;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public interface ViewPagerManager {

   // Each set bit of defaultsMask resets the matching argument to its default value.
   static void addOrReplaceFragments(
            ViewPagerManager viewPagerManager,
            ArrayList swapFragmentList,
            boolean setCurrentTab,
            boolean inCall,
            int position,
            boolean showGroupMembers,
            boolean backFromGroupMembers,
            int defaultsMask
         ) {
      // No bit resets the list; bits 2, 4, 8, 16 and 32 map in order to the five arguments after
      // it.
      if ((defaultsMask & 2) != 0) {
         setCurrentTab = false;
      }

      if ((defaultsMask & 4) != 0) {
         inCall = false;
      }

      if ((defaultsMask & 8) != 0) {
         // -1 is the default position handed to getDefaultViewPosition.
         position = -1;
      }

      if ((defaultsMask & 16) != 0) {
         showGroupMembers = false;
      }

      if ((defaultsMask & 32) != 0) {
         backFromGroupMembers = false;
      }

      com.milalia.eptt.android.managers.ViewPagerManager manager = (com.milalia.eptt.android.managers.ViewPagerManager) viewPagerManager;
      Debugger.i("VPM",
            "addOrReplaceFragments setCurrentTab=" + setCurrentTab + " inCall=" + inCall
                  + " backFrmGrpMemberScreen=" + backFromGroupMembers);
      ConcurrentHashMap fragmentTypes = manager.fragmentTypes;
      Iterator iterator = swapFragmentList.iterator();
      while (iterator.hasNext()) {
         SwapFragment swapFragment = (SwapFragment) iterator.next();
         // A missing position gives null, and the pair is then only logged.
         FragmentItem current = (FragmentItem) fragmentTypes.get(swapFragment.position);
         int swapPosition = swapFragment.position;
         FragmentTypeEnum fragmentTypeEnumName = swapFragment.fragmentTypeEnumName;
         if (current != null) {
            Debugger.i("VPM", "addOrReplaceFragments swap " + fragmentTypeEnumName + " to position " + swapPosition);
            // The three-argument replace swaps only while the entry still maps to current, so if
            // another thread changed it after the get, the newer value stays and no swap happens.
            fragmentTypes.replace(Integer.valueOf(swapPosition), current,
                  com.milalia.eptt.android.managers.ViewPagerManager.createFragment(fragmentTypeEnumName));
            Debugger.i("VPM", "fragments were swapped hurray");
            continue;
         }
         // Nothing is added for a position absent from the map.
         Debugger.i("VPM", "addOrReplaceFragments : fragment=" + fragmentTypeEnumName + " not found at pos not=" + swapPosition);
      }

      TabViewModel tabViewModel = manager.viewModel;
      CommonUseCase commonUseCase = manager.userConfig;
      // Without a view model the map is still changed, but no new state is published.
      if (tabViewModel != null) {
         int currentPosition;
         // Priority is showGroupMembers, then backFromGroupMembers, then setCurrentTab, else -1;
         // with only setCurrentTab set and a list ending at position 4, the current position is 4.
         if (showGroupMembers) {
            currentPosition = manager.getPositionForTab(3);
         } else if (backFromGroupMembers) {
            Debugger.i("VPM", "adjustGroupMemberScreenPos");
            // Returning from the member screen lands on 1 when capability 11 is present, else on
            // 0.
            currentPosition = commonUseCase.hasCapability(11) ? 1 : 0;
         } else if (setCurrentTab) {
            // An empty list with setCurrentTab true makes last throw NoSuchElementException.
            currentPosition = ((SwapFragment) kotlin.collections.CollectionsKt.last(swapFragmentList)).position;
         } else {
            currentPosition = -1;
         }
         Debugger.i("VPM", "addOrReplaceFragments curPos=" + currentPosition);
         // toMap copies the map into the posted state, so later swaps don't alter it; the default
         // position comes from the manager using position and inCall.
         tabViewModel.fragmentConfig(new ViewPagerState(manager.getDefaultViewPosition(position, inCall), true,
               kotlin.collections.MapsKt.toMap(fragmentTypes), currentPosition));
      }

      // Used only by the log line below; the state is already posted by then.
      int currentPos = setCurrentTab ? ((SwapFragment) kotlin.collections.CollectionsKt.last(swapFragmentList)).position : -1;
      // Capability 23 means the channel layout, otherwise the classic one.
      AppMode mode = commonUseCase.hasCapability(23) ? AppMode.CHANNEL : AppMode.CLASSIC;
      Debugger.i("VPM",
            StringUtils.messageOf("addOrReplaceFragment currentPos=", currentPos, " inCall=", inCall, " appMode=")
                  .append(mode).toString());
   }

   /**
    * Delegates to the concrete manager's resetFragments.
    */
   static void resetFragments(ViewPagerManager viewPagerManager) {
      ((com.milalia.eptt.android.managers.ViewPagerManager) viewPagerManager).resetFragments();
   }

   /**
    * Always writes map position 1, whatever position is passed; position only sets the current tab
    * in the posted state, so swipeIntoFragment(m, 3, X) puts X at key 1 and makes 3 current.
    */
   static void swipeIntoFragment(ViewPagerManager viewPagerManager, int position, FragmentTypeEnum fragmentTypeEnumName) {
      com.milalia.eptt.android.managers.ViewPagerManager manager = (com.milalia.eptt.android.managers.ViewPagerManager) viewPagerManager;
      TextHelpers.appendAndDebugInfo(TextHelpers.buildMessage(position, "swipeIntoFragment fragPos=1,displayPos=",
            ",fragTypeEnum=", fragmentTypeEnumName.name(), ",setAsCurrent="), true, "VPM");
      ConcurrentHashMap fragmentTypes = manager.fragmentTypes;
      FragmentItem current = (FragmentItem) fragmentTypes.get(1);
      // If position 1 has no entry, nothing is replaced or posted.
      if (current != null) {
         fragmentTypes.replace(Integer.valueOf(1), current, com.milalia.eptt.android.managers.ViewPagerManager.createFragment(fragmentTypeEnumName));
         TabViewModel tabViewModel = manager.viewModel;
         if (tabViewModel != null) {
            // The default position is computed with -1 and not in call, as addOrReplaceFragments
            // does when those defaults apply.
            tabViewModel.fragmentConfig(new ViewPagerState(manager.getDefaultViewPosition(-1, false), true,
                  kotlin.collections.MapsKt.toMap(fragmentTypes), position));
         }
      }
   }

   /**
    * Builds the tab configuration and posts it to the tab view model (the manager's
    * refreshFragmentStates(true), as the tab screen asks for it when it starts).
    */
   default void loadFragmentConfig() {
      ((com.milalia.eptt.android.managers.ViewPagerManager) this).refreshFragmentStates(true);
   }
}
