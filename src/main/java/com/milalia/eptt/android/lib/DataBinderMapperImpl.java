/*
 * Turns an inflated view and a layout resource id into a typed ViewDataBinding for that layout.
 * The static layoutIds table maps each resource id to a dense index from 1 to 86. b checks the
 * root view's tag, sends indexes 1–50 to bindLayoutById and builds 51–86 in its own inner switch.
 * Each case matches an exact tag string, casts fixed slots of the Object array returned by
 * ViewDataBinding.O, constructs the binding, sets its dirty flags, clears the slot-0 view's plain
 * tag, registers the binding on the root and calls invalidateAll. c only checks the tag of the
 * first view and returns null, and a supplies one further mapper. An unknown resource id yields
 * null, a null tag throws RuntimeException, and a known id with a non-matching tag throws
 * IllegalArgumentException.
 */
package com.milalia.eptt.android.lib;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;

import app.binding.AboutBindingImpl;
import app.binding.AboutCardBinding;
import app.binding.AppBarRefreshBinding;
import app.binding.BadgeBinding;
import app.binding.ButtonBarBindingImpl;
import app.binding.ButtonToolbarScreenBinding;
import app.binding.CaptionBinding;
import app.binding.CardBinding;
import app.binding.CardBinding3;
import app.binding.CardBindingImpl;
import app.binding.ChatWidgetBinding;
import app.binding.CheckItemBinding;
import app.binding.ConstraintContainerBindingImpl;
import app.binding.ConstraintImageScreenBinding;
import app.binding.ContainerBinding;
import app.binding.ContainerFragmentBinding;
import app.binding.ContentScreenFullBinding;
import app.binding.ControlsBinding;
import app.binding.DeviceCardBindingImpl;
import app.binding.DeviceDetailBinding;
import app.binding.DpadReceiveBinding;
import app.binding.AlbumBaseBinding;
import app.binding.ImageTextBaseBinding;
import app.binding.ConstraintBaseBinding;
import app.binding.DpadSentBinding;
import app.binding.DrawerActivityBinding;
import app.binding.DrawerContentBinding;
import app.binding.DrawerMainBinding;
import app.binding.EmptyStateBinding;
import app.binding.FabRelativeBinding;
import app.binding.GalleryItemBinding;
import app.binding.GridBinding;
import app.binding.HeaderBinding;
import app.binding.ImageBinding;
import app.binding.ImagePairBinding;
import app.binding.ImageSetBinding;
import app.binding.ImageTextBinding;
import app.binding.ImageTextBinding3;
import app.binding.ImageTextBindingImpl;
import app.binding.ImageTextItemBinding;
import app.binding.InfoPanelBinding;
import app.binding.ItemCardBinding;
import app.binding.ItemInfoBaseBinding;
import app.binding.ItemInfoBinding;
import app.binding.ItemLinearBinding;
import app.binding.ItemProfileBinding;
import app.binding.ItemRowBinding;
import app.binding.ItemSummaryBinding;
import app.binding.ItemTextBaseBinding;
import app.binding.ItemTextBinding;
import app.binding.ItemTextBinding2;
import app.binding.LinearContainerBindingImpl;
import app.binding.ListHeaderBinding;
import app.binding.ListItemBinding;
import app.binding.ListPanelBinding;
import app.binding.ListScreenBinding;
import app.binding.ListScreenBindingImpl;
import app.binding.LoginFormBinding;
import app.binding.LoginFormBinding2;
import app.binding.MainScreenBinding;
import app.binding.MessageItemBinding;
import app.binding.PhotoDetailBinding;
import app.binding.PlaybackControlsBinding;
import app.binding.PlayerControlsBinding;
import app.binding.PlayerControlsBinding2;
import app.binding.ProfileItemBaseBinding;
import app.binding.ProfileItemBinding;
import app.binding.ProgressBinding;
import app.binding.ProgressButtonScreenBinding;
import app.binding.ProgressPanelBinding;
import app.binding.ReceiveMessageBindingImpl;
import app.binding.RecyclerBindingImpl;
import app.binding.RecyclerContainerBindingImpl;
import app.binding.RefreshContainerBinding;
import app.binding.RefreshGridBinding;
import app.binding.RefreshListBinding;
import app.binding.RefreshListBinding2;
import app.binding.ResetFormBinding;
import app.binding.ScrollScreenBinding;
import app.binding.SentMessageBindingImpl;
import app.binding.SettingsBinding;
import app.binding.SettingsBinding2;
import app.binding.SettingsBinding3;
import app.binding.SignupFormBinding;
import app.binding.SimpleItemBinding;
import app.binding.SingleIdBinding;
import app.binding.StatusBarBinding;
import app.binding.SwipeRecyclerBindingImpl;
import app.binding.TextBannerBinding;
import app.binding.TextRowBinding;
import app.binding.TitleBinding;
import app.binding.TitleBinding2;
import app.binding.ToolbarBindingImpl;
import app.binding.ToolbarItemBinding;
import app.binding.ToolbarItemBinding2;
import app.binding.ToolbarListBinding;
import app.binding.WebPageBinding;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

/**
 * Has no instance fields, so every call reads the shared static layoutIds table and any two
 * instances behave the same. The overrides a, b and c form the mapper interface. bindLayoutById is
 * a public static helper that b uses for the lower block of indexes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to internal binding indexes.
    public static final SparseIntArray layoutIds = new SparseIntArray(86);

    static {
        // Keys rise with gaps (2131492904 is followed by 2131492908) while values run 1 to 86 with
        // no gaps. Only the value selects a case, never the distance between keys. Adding a layout
        // needs a new entry here and a case with the same number in the matching switch. A
        // repeated key would keep only the last value put for it.
        layoutIds.put(2131492892, 1);
        layoutIds.put(2131492893, 2);
        layoutIds.put(2131492894, 3);
        layoutIds.put(2131492895, 4);
        layoutIds.put(2131492896, 5);
        layoutIds.put(2131492897, 6);
        layoutIds.put(2131492898, 7);
        layoutIds.put(2131492899, 8);
        layoutIds.put(2131492900, 9);
        layoutIds.put(2131492901, 10);
        layoutIds.put(2131492902, 11);
        layoutIds.put(2131492903, 12);
        layoutIds.put(2131492904, 13);
        layoutIds.put(2131492908, 14);
        layoutIds.put(2131492909, 15);
        layoutIds.put(2131492910, 16);
        layoutIds.put(2131492912, 17);
        layoutIds.put(2131492913, 18);
        layoutIds.put(2131492914, 19);
        layoutIds.put(2131492915, 20);
        layoutIds.put(2131492916, 21);
        layoutIds.put(2131492917, 22);
        layoutIds.put(2131492918, 23);
        layoutIds.put(2131492919, 24);
        layoutIds.put(2131492920, 25);
        layoutIds.put(2131492940, 26);
        layoutIds.put(2131492941, 27);
        layoutIds.put(2131492943, 28);
        layoutIds.put(2131492944, 29);
        layoutIds.put(2131492945, 30);
        layoutIds.put(2131492946, 31);
        layoutIds.put(2131492947, 32);
        layoutIds.put(2131492948, 33);
        layoutIds.put(2131492949, 34);
        layoutIds.put(2131492950, 35);
        layoutIds.put(2131492951, 36);
        layoutIds.put(2131492952, 37);
        layoutIds.put(2131492953, 38);
        layoutIds.put(2131492954, 39);
        layoutIds.put(2131492955, 40);
        layoutIds.put(2131492956, 41);
        layoutIds.put(2131492958, 42);
        layoutIds.put(2131492959, 43);
        layoutIds.put(2131492960, 44);
        layoutIds.put(2131492961, 45);
        layoutIds.put(2131492962, 46);
        layoutIds.put(2131492963, 47);
        layoutIds.put(2131492964, 48);
        layoutIds.put(2131492965, 49);
        // Index 50 is the last one built by bindLayoutById. Moving a layout across this boundary
        // means moving its case from that method into b's inner switch, or the other way.
        layoutIds.put(2131492967, 50);
        // Index 51 is the first one built inside b, in the inner switch of block 1.
        layoutIds.put(2131492968, 51);
        layoutIds.put(2131492971, 52);
        layoutIds.put(2131492972, 53);
        layoutIds.put(2131492974, 54);
        layoutIds.put(2131492975, 55);
        layoutIds.put(2131492976, 56);
        layoutIds.put(2131492977, 57);
        layoutIds.put(2131492983, 58);
        layoutIds.put(2131492984, 59);
        layoutIds.put(2131492985, 60);
        layoutIds.put(2131492986, 61);
        layoutIds.put(2131492987, 62);
        layoutIds.put(2131492988, 63);
        layoutIds.put(2131493003, 64);
        layoutIds.put(2131493004, 65);
        layoutIds.put(2131493005, 66);
        layoutIds.put(2131493056, 67);
        layoutIds.put(2131493057, 68);
        layoutIds.put(2131493058, 69);
        layoutIds.put(2131493059, 70);
        layoutIds.put(2131493060, 71);
        layoutIds.put(2131493061, 72);
        layoutIds.put(2131493062, 73);
        layoutIds.put(2131493063, 74);
        layoutIds.put(2131493081, 75);
        layoutIds.put(2131493082, 76);
        layoutIds.put(2131493083, 77);
        layoutIds.put(2131493084, 78);
        layoutIds.put(2131493085, 79);
        layoutIds.put(2131493086, 80);
        layoutIds.put(2131493087, 81);
        layoutIds.put(2131493093, 82);
        layoutIds.put(2131493094, 83);
        layoutIds.put(2131493095, 84);
        layoutIds.put(2131493097, 85);
        // 86 is the largest index. (86 - 1) / 50 = 1, so it stays in the inline block, and the
        // inline block can hold indexes up to 100 before a third block would be needed.
        layoutIds.put(2131493100, 86);
    }

    /**
     * Builds the binding for a single root view. It looks up the index, returns null for 0,
     * rejects a null tag, then divides the index to choose a block. Block 0 returns straight from
     * bindLayoutById. Block 1 assigns binding inside a case and reaches the single return after
     * the inner switch. An index with no case leaves binding null.
     */
    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // For an id missing from the table this is 0, so the if below is skipped and the method
        // returns null at its end without reading the tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        ViewDataBinding binding = null;
        // The strict greater-than check also ignores any negative value, though every stored index
        // is positive.
        if (localizedLayoutId > 0) {
            // The tag is read once into a local. The later setTag(null) calls in the cases cannot
            // change the value that the cases compare against.
            Object tag = view.getTag();
            // A null tag is rejected for every known layout before any block or case is chosen. An
            // unknown layout with a null tag does not throw and simply returns null.
            if (tag == null) {
                // The message is one fixed phrase with no layout name. A null tag
                // (RuntimeException) and a wrong tag (IllegalArgumentException naming the layout)
                // are told apart by exception type and message.
                StringBuilder sb = new StringBuilder();
                sb.append("view must have a tag");
                throw new RuntimeException(sb.toString());
            }
            // Binding indexes are handled in blocks of 50.
            switch ((localizedLayoutId - 1) / 50) {
                // Subtracting 1 first keeps the block edges on the table's numbering. Index 1
                // gives 0/50 = 0, index 50 gives 49/50 = 0, index 51 gives 50/50 = 1 and index 86
                // gives 85/50 = 1. Without the subtraction, 50/50 would send index 50 to block 1,
                // which has no case 50. A quotient of 2 or more matches no case and ends in the
                // final return null.
                case 0:
                    // Every index from 1 to 50 has a case in bindLayoutById, so this call returns
                    // a binding or throws on a bad tag. It returns null only for an index outside
                    // that range, which this block never passes.
                    return bindLayoutById(localizedLayoutId, view, tag);
                case 1:
                    // The inner switch tests the full index, not the remainder, so its case labels
                    // are the same numbers stored in layoutIds.
                    switch (localizedLayoutId) {
                        // image_view. Only the exact string "layout/image_view_0" is accepted; any
                        // other tag, including the same name with another resource folder prefix,
                        // throws. Slots 1 and 2 become the two ImageViews of ImagePairBinding, and
                        // slot 0 is cast to ConstraintLayout only so its tag can be cleared.
                        case 51:
                            // Calling equals on the literal rather than on tag means a tag that is
                            // not a String compares unequal and ends in IllegalArgumentException,
                            // not ClassCastException. A null tag cannot reach this line because b
                            // has already thrown for it.
                            if (!"layout/image_view_0".equals(tag)) {
                                // The layout name prefix and the received tag object are passed to
                                // StringUtils.concatWithObject to build the message. The tag goes
                                // in as an Object, so a tag of any type reaches that call
                                // unchanged.
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for image_view is invalid. Received: ", tag));
                            }
                            // The count 3 is one more than the highest slot read (2). Every O call
                            // in this file follows that rule, so adding a slot read to a case
                            // means raising its count too. The third argument is null here, as in
                            // every case that does not cast slots to binding classes.
                            Object[] mapBindings = ViewDataBinding.O(view, 3, null, ImagePairBinding.viewIds);
                            ImageView imageView = (ImageView) mapBindings[1];
                            ImageView imageView2 = (ImageView) mapBindings[2];
                            // The leading null and the view come first. The views then follow in
                            // the order the constructor declares, which in many cases differs from
                            // slot order.
                            ImagePairBinding imagePairBinding = new ImagePairBinding(null, view, imageView, imageView2);
                            binding = imagePairBinding;
                            // -1L has all 64 bits set, so the dirty flag field starts with every
                            // bit on. Each case that sets the field does so before registering the
                            // binding and before invalidateAll.
                            imagePairBinding.dirtyFlags = -1L;
                            ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                            // setRootTag receives the caller's view argument, not the slot-0
                            // element, so registration is tied to the view that was passed in.
                            binding.setRootTag(view);
                            // invalidateAll is the last step, after construction, flagging and
                            // registration.
                            imagePairBinding.invalidateAll();
                            // break leaves only the inner switch. The result is returned by the
                            // single return binding that follows it.
                            break;
                        case 52:
                            if (!"layout/in_call_screen_fragment_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for in_call_screen_fragment is invalid. Received: ", tag));
                            }
                            Object[] mapBindings2 = ViewDataBinding.O(view, 7, null, GridBinding.viewIds);
                            RelativeLayout relativeLayout = (RelativeLayout) mapBindings2[0];
                            ImageView imageView3 = (ImageView) mapBindings2[5];
                            ImageView imageView4 = (ImageView) mapBindings2[2];
                            ImageView imageView5 = (ImageView) mapBindings2[4];
                            RecyclerView recyclerView = (RecyclerView) mapBindings2[6];
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) mapBindings2[1];
                            TextView textView = (TextView) mapBindings2[3];
                            // in_call_screen_fragment. All seven slots go to GridBinding in the
                            // order 0, 5, 2, 4, 6, 1, 3, so the three ImageViews arrive as slot 5,
                            // then 2, then 4. If the slot layout changes, this argument order has
                            // to change with it. Any cast that meets another view type throws
                            // ClassCastException before construction.
                            GridBinding inCallScreenFragmentBinding = new GridBinding(null, view, relativeLayout, imageView3, imageView4, imageView5, recyclerView, constraintLayout3, textView);
                            binding = inCallScreenFragmentBinding;
                            inCallScreenFragmentBinding.dirtyFlags = -1L;
                            // Here the root RelativeLayout is passed to the constructor and also
                            // has its tag cleared. In case 51 the root only has its tag cleared.
                            relativeLayout.setTag((Object) null);
                            binding.setRootTag(view);
                            inCallScreenFragmentBinding.invalidateAll();
                            break;
                        case 53:
                            if (!"layout/in_call_view_list_item_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for in_call_view_list_item is invalid. Received: ", tag));
                            }
                            Object[] mapBindings3 = ViewDataBinding.O(view, 3, null, BadgeBinding.viewIds);
                            ConstraintLayout constraintLayout4 = (ConstraintLayout) mapBindings3[0];
                            ImageView imageView6 = (ImageView) mapBindings3[1];
                            TextView textView2 = (TextView) mapBindings3[2];
                            // in_call_view_list_item. The root ConstraintLayout, the ImageView at
                            // slot 1 and the TextView at slot 2 go to BadgeBinding in slot order,
                            // with the same registration through setRootTag as case 51.
                            BadgeBinding inCallViewListItemBinding = new BadgeBinding(null, view, constraintLayout4, imageView6, textView2);
                            binding = inCallViewListItemBinding;
                            inCallViewListItemBinding.dirtyFlags = -1L;
                            constraintLayout4.setTag((Object) null);
                            binding.setRootTag(view);
                            inCallViewListItemBinding.invalidateAll();
                            break;
                        case 54:
                            if (!"layout/last_seen_view_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for last_seen_view is invalid. Received: ", tag));
                            }
                            Object[] mapBindings4 = ViewDataBinding.O(view, 2, null, LinearContainerBindingImpl.sViewsWithIds);
                            LinearLayout linearLayout = (LinearLayout) mapBindings4[0];
                            TextView textView3 = (TextView) mapBindings4[1];
                            // last_seen_view. LinearContainerBindingImpl is given only the root
                            // LinearLayout from slot 0. This class uses sViewsWithIds and
                            // mDirtyFlags, where ImagePairBinding used viewIds and dirtyFlags, so
                            // each case must use the names its own binding class declares.
                            LinearContainerBindingImpl groupLastSeenViewBinding = new LinearContainerBindingImpl(null, view, linearLayout);
                            binding = groupLastSeenViewBinding;
                            groupLastSeenViewBinding.mDirtyFlags = -1L;
                            linearLayout.setTag((Object) null);
                            binding.setRootTag(view);
                            groupLastSeenViewBinding.invalidateAll();
                            break;
                        case 55:
                            if (!"layout/legal_notices_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for legal_notices is invalid. Received: ", tag));
                            }
                            Object[] mapBindings5 = ViewDataBinding.O(view, 3, null, ToolbarBindingImpl.sViewsWithIds);
                            AppBarLayout appBarLayout = (AppBarLayout) mapBindings5[1];
                            Toolbar toolbar = (Toolbar) mapBindings5[2];
                            // legal_notices. ToolbarBindingImpl takes the Toolbar at slot 2. The
                            // root at slot 0 is a CoordinatorLayout, cleared through an inline
                            // cast, and the AppBarLayout sits at slot 1.
                            ToolbarBindingImpl aboutToolbarBinding = new ToolbarBindingImpl(null, view, toolbar);
                            binding = aboutToolbarBinding;
                            aboutToolbarBinding.mDirtyFlags = -1L;
                            ((CoordinatorLayout) mapBindings5[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            aboutToolbarBinding.invalidateAll();
                            break;
                        case 56:
                            if (!"layout/list_divider_item_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for list_divider_item is invalid. Received: ", tag));
                            }
                            Object[] mapBindings6 = ViewDataBinding.O(view, 2, null, ConstraintContainerBindingImpl.sViewsWithIds);
                            ConstraintLayout constraintLayout5 = (ConstraintLayout) mapBindings6[0];
                            AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings6[1];
                            // list_divider_item. The root ConstraintLayout alone goes to
                            // ConstraintContainerBindingImpl. Case 70 has the same two-slot shape
                            // but registers through the keyed tag instead of setRootTag.
                            ConstraintContainerBindingImpl listDividerItemBinding = new ConstraintContainerBindingImpl(null, view, constraintLayout5);
                            binding = listDividerItemBinding;
                            listDividerItemBinding.mDirtyFlags = -1L;
                            constraintLayout5.setTag((Object) null);
                            binding.setRootTag(view);
                            listDividerItemBinding.invalidateAll();
                            break;
                        case 57:
                            if (!"layout/list_search_item_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for list_search_item is invalid. Received: ", tag));
                            }
                            Object[] mapBindings7 = ViewDataBinding.O(view, 3, null, ToolbarItemBinding.sViewsWithIds);
                            ImageButton imageButton = (ImageButton) mapBindings7[2];
                            ConstraintLayout constraintLayout6 = (ConstraintLayout) mapBindings7[0];
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) mapBindings7[1];
                            // list_search_item. ToolbarItemBinding receives the ImageButton at
                            // slot 2 before the root at slot 0 and the AppCompatTextView at slot
                            // 1.
                            ToolbarItemBinding actConferenceListItemBinding = new ToolbarItemBinding(null, view, imageButton, constraintLayout6, appCompatTextView2);
                            binding = actConferenceListItemBinding;
                            actConferenceListItemBinding.mDirtyFlags = -1L;
                            // From this case on, several layouts register through View.setTag(int,
                            // Object) under the key 2131296506 instead of through setRootTag. Both
                            // forms get the caller's view and both come before invalidateAll.
                            // Which form a case uses must be kept when editing it, because code
                            // that reads the binding back from the view depends on the form used.
                            constraintLayout6.setTag((Object) null);
                            // Tags the root view with its binding.
                            view.setTag(2131296506, binding);
                            actConferenceListItemBinding.invalidateAll();
                            break;
                        case 58:
                            if (!"layout/map_buttons_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for map_buttons_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings8 = ViewDataBinding.O(view, 6, null, PlaybackControlsBinding.sViewsWithIds);
                            ConstraintLayout constraintLayout7 = (ConstraintLayout) mapBindings8[0];
                            ImageButton imageButton2 = (ImageButton) mapBindings8[2];
                            Guideline guideline = (Guideline) mapBindings8[1];
                            Guideline guideline2 = (Guideline) mapBindings8[5];
                            ImageButton imageButton3 = (ImageButton) mapBindings8[3];
                            ImageButton imageButton4 = (ImageButton) mapBindings8[4];
                            // map_buttons_frag. Of six slots, PlaybackControlsBinding takes the
                            // root at slot 0 and the ImageButtons at slots 2, 3 and 4. Guidelines
                            // sit at slots 1 and 5.
                            PlaybackControlsBinding mapButtonsFragBinding = new PlaybackControlsBinding(null, view, constraintLayout7, imageButton2, imageButton3, imageButton4);
                            binding = mapButtonsFragBinding;
                            mapButtonsFragBinding.mDirtyFlags = -1L;
                            constraintLayout7.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            mapButtonsFragBinding.invalidateAll();
                            break;
                        case 59:
                            if (!"layout/map_configuration_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for map_configuration_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings9 = ViewDataBinding.O(view, 14, null, SettingsBinding2.sViewsWithIds);
                            ImageView imageView7 = (ImageView) mapBindings9[13];
                            SeekBar seekBar = (SeekBar) mapBindings9[9];
                            TextView textView4 = (TextView) mapBindings9[12];
                            TextView textView5 = (TextView) mapBindings9[11];
                            TextView textView6 = (TextView) mapBindings9[10];
                            ConstraintLayout constraintLayout8 = (ConstraintLayout) mapBindings9[1];
                            TextView textView7 = (TextView) mapBindings9[6];
                            Button button = (Button) mapBindings9[8];
                            Button button2 = (Button) mapBindings9[7];
                            Button button3 = (Button) mapBindings9[4];
                            Button button4 = (Button) mapBindings9[3];
                            Button button5 = (Button) mapBindings9[5];
                            TextView textView8 = (TextView) mapBindings9[2];
                            NestedScrollView nestedScrollView = (NestedScrollView) mapBindings9[0];
                            // map_configuration_frag. It reads fourteen slots with a
                            // NestedScrollView root at slot 0. SettingsBinding2 takes the
                            // ImageView at 13, the SeekBar at 9, the five Buttons in slot order 8,
                            // 7, 4, 3, 5, and then the root. The Button order is fixed by the
                            // constructor, not by slot numbers.
                            SettingsBinding2 mapConfigurationFragBinding = new SettingsBinding2(null, view, imageView7, seekBar, button, button2, button3, button4, button5, nestedScrollView);
                            binding = mapConfigurationFragBinding;
                            mapConfigurationFragBinding.mDirtyFlags = -1L;
                            nestedScrollView.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            mapConfigurationFragBinding.invalidateAll();
                            break;
                        case 60:
                            if (!"layout/map_contexts_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for map_contexts_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings10 = ViewDataBinding.O(view, 11, null, ControlsBinding.sViewsWithIds);
                            ImageView imageView8 = (ImageView) mapBindings10[9];
                            ImageView imageView9 = (ImageView) mapBindings10[10];
                            ConstraintLayout constraintLayout9 = (ConstraintLayout) mapBindings10[1];
                            Guideline guideline3 = (Guideline) mapBindings10[4];
                            Guideline guideline4 = (Guideline) mapBindings10[3];
                            Button button6 = (Button) mapBindings10[5];
                            Button button7 = (Button) mapBindings10[7];
                            Button button8 = (Button) mapBindings10[6];
                            Button button9 = (Button) mapBindings10[8];
                            TextView textView9 = (TextView) mapBindings10[2];
                            NestedScrollView nestedScrollView2 = (NestedScrollView) mapBindings10[0];
                            // map_contexts_frag. Eleven slots with a NestedScrollView root.
                            // ControlsBinding takes the ImageViews at 9 and 10, the Buttons at 5,
                            // 7, 6 and 8 in that order, and the root last.
                            ControlsBinding mapContextsFragBinding = new ControlsBinding(null, view, imageView8, imageView9, button6, button7, button8, button9, nestedScrollView2);
                            binding = mapContextsFragBinding;
                            mapContextsFragBinding.mDirtyFlags = -1L;
                            nestedScrollView2.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            mapContextsFragBinding.invalidateAll();
                            break;
                        case 61:
                            if (!"layout/map_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for map_frag is invalid. Received: ", tag));
                            }
                            // map_frag reads its id table from
                            // ContainerFragmentBinding.viewIndexById. The table field's name
                            // differs between binding classes (viewIds, sViewsWithIds,
                            // viewIndexById, idToIndex), so each case must pass the field of the
                            // class it constructs.
                            Object[] mapBindings11 = ViewDataBinding.O(view, 9, null, ContainerFragmentBinding.viewIndexById);
                            RelativeLayout relativeLayout2 = (RelativeLayout) mapBindings11[1];
                            FragmentContainerView fragmentContainerView = (FragmentContainerView) mapBindings11[3];
                            FragmentContainerView fragmentContainerView2 = (FragmentContainerView) mapBindings11[5];
                            LinearLayout linearLayout2 = (LinearLayout) mapBindings11[4];
                            FragmentContainerView fragmentContainerView3 = (FragmentContainerView) mapBindings11[2];
                            FragmentContainerView fragmentContainerView4 = (FragmentContainerView) mapBindings11[7];
                            LinearLayout linearLayout3 = (LinearLayout) mapBindings11[6];
                            LinearLayout linearLayout4 = (LinearLayout) mapBindings11[8];
                            // The constructor gets the RelativeLayout at slot 1, the
                            // FragmentContainerView at slot 3 and the LinearLayouts at slots 4, 6
                            // and 8. The root LinearLayout at slot 0 only has its tag cleared.
                            // Three more FragmentContainerViews are cast from slots 2, 5 and 7.
                            ContainerFragmentBinding mapFragBinding = new ContainerFragmentBinding(null, view, relativeLayout2, fragmentContainerView, linearLayout2, linearLayout3, linearLayout4);
                            binding = mapFragBinding;
                            mapFragBinding.dirtyFlags = -1L;
                            ((LinearLayout) mapBindings11[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            mapFragBinding.invalidateAll();
                            break;
                        case 62:
                            if (!"layout/map_marker_cluster_info_window_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for map_marker_cluster_info_window is invalid. Received: ", tag));
                            }
                            Object[] mapBindings12 = ViewDataBinding.O(view, 3, null, TitleBinding2.viewIndexById);
                            TextView textView10 = (TextView) mapBindings12[2];
                            TextView textView11 = (TextView) mapBindings12[1];
                            // map_marker_cluster_info_window. TitleBinding2 takes the TextView at
                            // slot 1. The root at slot 0 is a LinearLayout, so the inline cast
                            // below uses LinearLayout rather than ConstraintLayout.
                            TitleBinding2 mapMarkerClusterInfoWindowBinding = new TitleBinding2(null, view, textView11);
                            binding = mapMarkerClusterInfoWindowBinding;
                            mapMarkerClusterInfoWindowBinding.dirtyFlags = -1L;
                            ((LinearLayout) mapBindings12[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            mapMarkerClusterInfoWindowBinding.invalidateAll();
                            break;
                        case 63:
                            if (!"layout/map_marker_info_window_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for map_marker_info_window is invalid. Received: ", tag));
                            }
                            Object[] mapBindings13 = ViewDataBinding.O(view, 2, null, CaptionBinding.viewIndexById);
                            TextView textView12 = (TextView) mapBindings13[1];
                            // map_marker_info_window. This is the two-slot shape: a LinearLayout
                            // root and one TextView at slot 1, which goes to CaptionBinding.
                            CaptionBinding mapMarkerInfoWindowBinding = new CaptionBinding(null, view, textView12);
                            binding = mapMarkerInfoWindowBinding;
                            mapMarkerInfoWindowBinding.dirtyFlags = -1L;
                            ((LinearLayout) mapBindings13[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            mapMarkerInfoWindowBinding.invalidateAll();
                            break;
                        case 64:
                            if (!"layout/message_list_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for message_list_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings14 = ViewDataBinding.O(view, 3, null, ListScreenBinding.viewIds);
                            CoordinatorLayout coordinatorLayout2 = (CoordinatorLayout) mapBindings14[0];
                            RecyclerView recyclerView2 = (RecyclerView) mapBindings14[2];
                            TextView textView13 = (TextView) mapBindings14[1];
                            // message_list_frag. The CoordinatorLayout root, the RecyclerView at
                            // slot 2 and the TextView at slot 1 go to ListScreenBinding, which
                            // registers through the keyed tag.
                            ListScreenBinding messageListFragBinding = new ListScreenBinding(null, view, coordinatorLayout2, recyclerView2, textView13);
                            binding = messageListFragBinding;
                            messageListFragBinding.dirtyFlags = -1L;
                            coordinatorLayout2.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            messageListFragBinding.invalidateAll();
                            break;
                        case 65:
                            if (!"layout/message_list_row_rx_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for message_list_row_rx is invalid. Received: ", tag));
                            }
                            Object[] mapBindings15 = ViewDataBinding.O(view, 9, null, GalleryItemBinding.viewIds);
                            Guideline guideline5 = (Guideline) mapBindings15[1];
                            ImageView imageView10 = (ImageView) mapBindings15[3];
                            ImageView imageView11 = (ImageView) mapBindings15[4];
                            ImageView imageView12 = (ImageView) mapBindings15[2];
                            ConstraintLayout constraintLayout10 = (ConstraintLayout) mapBindings15[8];
                            ConstraintLayout constraintLayout11 = (ConstraintLayout) mapBindings15[0];
                            TextView textView14 = (TextView) mapBindings15[5];
                            TextView textView15 = (TextView) mapBindings15[7];
                            TextView textView16 = (TextView) mapBindings15[6];
                            // message_list_row_rx. Nine slots. GalleryItemBinding receives the
                            // ImageViews at 3, 4 and 2, the ConstraintLayouts at 8 and 0 (the root
                            // comes second), then the TextViews at 5, 7 and 6. The Guideline sits
                            // at slot 1.
                            GalleryItemBinding messageListRowRxBinding = new GalleryItemBinding(null, view, imageView10, imageView11, imageView12, constraintLayout10, constraintLayout11, textView14, textView15, textView16);
                            binding = messageListRowRxBinding;
                            messageListRowRxBinding.dirtyFlags = -1L;
                            constraintLayout11.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            messageListRowRxBinding.invalidateAll();
                            break;
                        case 66:
                            if (!"layout/message_list_row_send_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for message_list_row_send is invalid. Received: ", tag));
                            }
                            Object[] mapBindings16 = ViewDataBinding.O(view, 10, null, CardBinding3.viewIds);
                            ImageView imageView13 = (ImageView) mapBindings16[2];
                            ImageView imageView14 = (ImageView) mapBindings16[3];
                            ImageView imageView15 = (ImageView) mapBindings16[1];
                            ConstraintLayout constraintLayout12 = (ConstraintLayout) mapBindings16[9];
                            ConstraintLayout constraintLayout13 = (ConstraintLayout) mapBindings16[0];
                            TextView textView17 = (TextView) mapBindings16[6];
                            TextView textView18 = (TextView) mapBindings16[4];
                            TextView textView19 = (TextView) mapBindings16[7];
                            TextView textView20 = (TextView) mapBindings16[5];
                            TextView textView21 = (TextView) mapBindings16[8];
                            // message_list_row_send. Ten slots in an arrangement close to case 65,
                            // with one extra TextView. CardBinding3 gets the ImageViews at 2, 3
                            // and 1, the ConstraintLayouts at 9 and 0, then the TextViews at 6, 4,
                            // 7, 5 and 8.
                            CardBinding3 messageListRowSendBinding = new CardBinding3(null, view, imageView13, imageView14, imageView15, constraintLayout12, constraintLayout13, textView17, textView18, textView19, textView20, textView21);
                            binding = messageListRowSendBinding;
                            messageListRowSendBinding.dirtyFlags = -1L;
                            constraintLayout13.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            messageListRowSendBinding.invalidateAll();
                            break;
                        case 67:
                            if (!"layout/oauth_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for oauth_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings17 = ViewDataBinding.O(view, 4, null, WebPageBinding.idToIndex);
                            AppBarLayout appBarLayout2 = (AppBarLayout) mapBindings17[1];
                            Toolbar toolbar2 = (Toolbar) mapBindings17[2];
                            WebView webView = (WebView) mapBindings17[3];
                            // oauth_frag. Four slots. WebPageBinding takes the Toolbar at slot 2
                            // and the WebView at slot 3. The CoordinatorLayout root at slot 0 is
                            // cleared and the binding is registered with setRootTag.
                            WebPageBinding oAuthFragBinding = new WebPageBinding(null, view, toolbar2, webView);
                            binding = oAuthFragBinding;
                            oAuthFragBinding.dirtyFlags = -1L;
                            ((CoordinatorLayout) mapBindings17[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            oAuthFragBinding.invalidateAll();
                            break;
                        case 68:
                            if (!"layout/permission_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for permission_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings18 = ViewDataBinding.O(view, 9, null, ButtonToolbarScreenBinding.idToIndex);
                            AppBarLayout appBarLayout3 = (AppBarLayout) mapBindings18[1];
                            TextView textView22 = (TextView) mapBindings18[7];
                            ConstraintLayout constraintLayout14 = (ConstraintLayout) mapBindings18[4];
                            Button button10 = (Button) mapBindings18[8];
                            ScrollView scrollView = (ScrollView) mapBindings18[3];
                            TextView textView23 = (TextView) mapBindings18[6];
                            TextView textView24 = (TextView) mapBindings18[5];
                            Toolbar toolbar3 = (Toolbar) mapBindings18[2];
                            // permission_frag. Nine slots. ButtonToolbarScreenBinding receives the
                            // TextView at 7, the Button at 8, the TextViews at 6 and 5, and the
                            // Toolbar at 2. The root at slot 0 is a CoordinatorLayout.
                            ButtonToolbarScreenBinding permissionFragBinding = new ButtonToolbarScreenBinding(null, view, textView22, button10, textView23, textView24, toolbar3);
                            binding = permissionFragBinding;
                            permissionFragBinding.dirtyFlags = -1L;
                            ((CoordinatorLayout) mapBindings18[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            permissionFragBinding.invalidateAll();
                            break;
                        case 69:
                            if (!"layout/permission_help_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for permission_help_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings19 = ViewDataBinding.O(view, 13, null, ScrollScreenBinding.idToIndex);
                            ConstraintLayout constraintLayout15 = (ConstraintLayout) mapBindings19[1];
                            ImageView imageView16 = (ImageView) mapBindings19[7];
                            TextView textView25 = (TextView) mapBindings19[8];
                            ImageView imageView17 = (ImageView) mapBindings19[9];
                            TextView textView26 = (TextView) mapBindings19[10];
                            TextView textView27 = (TextView) mapBindings19[6];
                            ImageView imageView18 = (ImageView) mapBindings19[11];
                            TextView textView28 = (TextView) mapBindings19[12];
                            Guideline guideline6 = (Guideline) mapBindings19[3];
                            Guideline guideline7 = (Guideline) mapBindings19[5];
                            Guideline guideline8 = (Guideline) mapBindings19[4];
                            Guideline guideline9 = (Guideline) mapBindings19[2];
                            ScrollView scrollView2 = (ScrollView) mapBindings19[0];
                            // permission_help_frag. It reads thirteen slots, but
                            // ScrollScreenBinding is constructed from the ScrollView root at slot
                            // 0 alone. Registration goes through the keyed tag.
                            ScrollScreenBinding permissionHelpFragBinding = new ScrollScreenBinding(null, view, scrollView2);
                            binding = permissionHelpFragBinding;
                            permissionHelpFragBinding.dirtyFlags = -1L;
                            scrollView2.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            permissionHelpFragBinding.invalidateAll();
                            break;
                        case 70:
                            if (!"layout/permission_list_divider_item_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for permission_list_divider_item is invalid. Received: ", tag));
                            }
                            Object[] mapBindings20 = ViewDataBinding.O(view, 2, null, TextBannerBinding.sViewsWithIds);
                            ConstraintLayout constraintLayout16 = (ConstraintLayout) mapBindings20[0];
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) mapBindings20[1];
                            // permission_list_divider_item. Same ConstraintLayout plus
                            // AppCompatTextView shape as case 56. Here TextBannerBinding takes
                            // both views and registers through the keyed tag, while case 56 passes
                            // only the root and uses setRootTag.
                            TextBannerBinding bottomBannerBinding = new TextBannerBinding(null, view, constraintLayout16, appCompatTextView3);
                            binding = bottomBannerBinding;
                            bottomBannerBinding.mDirtyFlags = -1L;
                            constraintLayout16.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            bottomBannerBinding.invalidateAll();
                            break;
                        case 71:
                            if (!"layout/permission_list_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for permission_list_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings21 = ViewDataBinding.O(view, 6, null, ToolbarListBinding.sViewsWithIds);
                            AppBarLayout appBarLayout4 = (AppBarLayout) mapBindings21[1];
                            ConstraintLayout constraintLayout17 = (ConstraintLayout) mapBindings21[4];
                            RecyclerView recyclerView3 = (RecyclerView) mapBindings21[5];
                            ScrollView scrollView3 = (ScrollView) mapBindings21[3];
                            Toolbar toolbar4 = (Toolbar) mapBindings21[2];
                            // permission_list_frag. ToolbarListBinding receives the RecyclerView
                            // at slot 5 and the Toolbar at slot 2. The CoordinatorLayout root at
                            // slot 0 is cleared inline.
                            ToolbarListBinding permissionListFragBinding = new ToolbarListBinding(null, view, recyclerView3, toolbar4);
                            binding = permissionListFragBinding;
                            permissionListFragBinding.mDirtyFlags = -1L;
                            ((CoordinatorLayout) mapBindings21[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            permissionListFragBinding.invalidateAll();
                            break;
                        case 72:
                            if (!"layout/permission_list_item_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for permission_list_item is invalid. Received: ", tag));
                            }
                            Object[] mapBindings22 = ViewDataBinding.O(view, 3, null, ItemRowBinding.sViewsWithIds);
                            ConstraintLayout constraintLayout18 = (ConstraintLayout) mapBindings22[0];
                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) mapBindings22[2];
                            ImageView imageView19 = (ImageView) mapBindings22[1];
                            // permission_list_item. After the root, the AppCompatTextView from
                            // slot 2 comes before the ImageView from slot 1, reversing slot order.
                            ItemRowBinding permissionListItemBinding = new ItemRowBinding(null, view, constraintLayout18, appCompatTextView4, imageView19);
                            binding = permissionListItemBinding;
                            permissionListItemBinding.mDirtyFlags = -1L;
                            constraintLayout18.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            permissionListItemBinding.invalidateAll();
                            break;
                        case 73:
                            if (!"layout/play_back_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for play_back_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings23 = ViewDataBinding.O(view, 12, null, MainScreenBinding.sViewsWithIds);
                            AppBarLayout appBarLayout5 = (AppBarLayout) mapBindings23[1];
                            ConstraintLayout constraintLayout19 = (ConstraintLayout) mapBindings23[3];
                            ImageButton imageButton5 = (ImageButton) mapBindings23[11];
                            ImageButton imageButton6 = (ImageButton) mapBindings23[10];
                            ProgressBar progressBar = (ProgressBar) mapBindings23[7];
                            ImageButton imageButton7 = (ImageButton) mapBindings23[9];
                            TextView textView29 = (TextView) mapBindings23[6];
                            TextView textView30 = (TextView) mapBindings23[8];
                            ConstraintLayout constraintLayout20 = (ConstraintLayout) mapBindings23[5];
                            RecyclerView recyclerView4 = (RecyclerView) mapBindings23[4];
                            Toolbar toolbar5 = (Toolbar) mapBindings23[2];
                            // play_back_frag. Twelve slots. MainScreenBinding takes the
                            // AppBarLayout at 1, the ImageButtons at 11 and 10, the ProgressBar at
                            // 7, the ImageButton at 9, the TextViews at 6 and 8, the RecyclerView
                            // at 4 and the Toolbar at 2, in that order.
                            MainScreenBinding playBackFragBinding = new MainScreenBinding(null, view, appBarLayout5, imageButton5, imageButton6, progressBar, imageButton7, textView29, textView30, recyclerView4, toolbar5);
                            binding = playBackFragBinding;
                            playBackFragBinding.mDirtyFlags = -1L;
                            ((CoordinatorLayout) mapBindings23[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            playBackFragBinding.invalidateAll();
                            break;
                        case 74:
                            if (!"layout/play_back_item_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for play_back_item is invalid. Received: ", tag));
                            }
                            Object[] mapBindings24 = ViewDataBinding.O(view, 6, null, ProgressPanelBinding.sViewsWithIds);
                            ProgressBar progressBar2 = (ProgressBar) mapBindings24[5];
                            ConstraintLayout constraintLayout21 = (ConstraintLayout) mapBindings24[0];
                            TextView textView31 = (TextView) mapBindings24[3];
                            TextView textView32 = (TextView) mapBindings24[4];
                            TextView textView33 = (TextView) mapBindings24[2];
                            TextView textView34 = (TextView) mapBindings24[1];
                            // play_back_item. Six slots. The ProgressBar at slot 5 comes first,
                            // then the root, then the TextViews in descending-then-ascending order
                            // 3, 4, 2, 1.
                            ProgressPanelBinding playBackItemBinding = new ProgressPanelBinding(null, view, progressBar2, constraintLayout21, textView31, textView32, textView33, textView34);
                            binding = playBackItemBinding;
                            playBackItemBinding.mDirtyFlags = -1L;
                            constraintLayout21.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            playBackItemBinding.invalidateAll();
                            break;
                        case 75:
                            if (!"layout/ptt_act_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for ptt_act is invalid. Received: ", tag));
                            }
                            // ptt_act. Eleven slots, with the app's ESChatWidget expected at slot
                            // 3. If the inflated layout puts another view type there, that cast
                            // throws ClassCastException before any binding exists.
                            Object[] mapBindings25 = ViewDataBinding.O(view, 11, null, ChatWidgetBinding.viewIds);
                            ESChatWidget eSChatWidget = (ESChatWidget) mapBindings25[3];
                            ConstraintLayout constraintLayout22 = (ConstraintLayout) mapBindings25[5];
                            FragmentContainerView fragmentContainerView5 = (FragmentContainerView) mapBindings25[8];
                            FragmentContainerView fragmentContainerView6 = (FragmentContainerView) mapBindings25[2];
                            ConstraintLayout constraintLayout23 = (ConstraintLayout) mapBindings25[0];
                            FrameLayout frameLayout = (FrameLayout) mapBindings25[10];
                            LinearLayout linearLayout5 = (LinearLayout) mapBindings25[9];
                            FrameLayout frameLayout2 = (FrameLayout) mapBindings25[1];
                            TextView textView35 = (TextView) mapBindings25[7];
                            TextView textView36 = (TextView) mapBindings25[6];
                            ImageView imageView20 = (ImageView) mapBindings25[4];
                            // ChatWidgetBinding receives nine views in the order widget 3,
                            // ConstraintLayout 5, FragmentContainerView 8, root 0, LinearLayout 9,
                            // FrameLayout 1, TextViews 7 and 6, ImageView 4.
                            ChatWidgetBinding pTTActBinding = new ChatWidgetBinding(null, view, eSChatWidget, constraintLayout22, fragmentContainerView5, constraintLayout23, linearLayout5, frameLayout2, textView35, textView36, imageView20);
                            binding = pTTActBinding;
                            pTTActBinding.dirtyFlags = -1L;
                            constraintLayout23.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            pTTActBinding.invalidateAll();
                            break;
                        case 76:
                            if (!"layout/ptt_button_setting_fragment_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for ptt_button_setting_fragment is invalid. Received: ", tag));
                            }
                            // ptt_button_setting_fragment. Fourteen slots. The root
                            // NestedScrollView is at 0, while the AppBarLayout and Toolbar sit at
                            // the high slots 11 and 12.
                            Object[] mapBindings26 = ViewDataBinding.O(view, 14, null, SettingsBinding.viewIds);
                            AppBarLayout appBarLayout6 = (AppBarLayout) mapBindings26[11];
                            Toolbar toolbar6 = (Toolbar) mapBindings26[12];
                            RadioGroup radioGroup = (RadioGroup) mapBindings26[2];
                            ConstraintLayout constraintLayout24 = (ConstraintLayout) mapBindings26[1];
                            AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) mapBindings26[6];
                            AppCompatRadioButton appCompatRadioButton2 = (AppCompatRadioButton) mapBindings26[5];
                            AppCompatRadioButton appCompatRadioButton3 = (AppCompatRadioButton) mapBindings26[7];
                            AppCompatRadioButton appCompatRadioButton4 = (AppCompatRadioButton) mapBindings26[3];
                            AppCompatRadioButton appCompatRadioButton5 = (AppCompatRadioButton) mapBindings26[4];
                            RecyclerView recyclerView5 = (RecyclerView) mapBindings26[10];
                            LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) mapBindings26[13];
                            NestedScrollView nestedScrollView3 = (NestedScrollView) mapBindings26[0];
                            TextView textView37 = (TextView) mapBindings26[9];
                            TextView textView38 = (TextView) mapBindings26[8];
                            // SettingsBinding receives the Toolbar, the five AppCompatRadioButtons
                            // in slot order 6, 5, 7, 3, 4, the RecyclerView at 10, the
                            // LinearProgressIndicator at 13, the root, and the TextView at 9.
                            SettingsBinding pTTButtonSettingFragmentBinding = new SettingsBinding(null, view, toolbar6, appCompatRadioButton, appCompatRadioButton2, appCompatRadioButton3, appCompatRadioButton4, appCompatRadioButton5, recyclerView5, linearProgressIndicator, nestedScrollView3, textView37);
                            binding = pTTButtonSettingFragmentBinding;
                            pTTButtonSettingFragmentBinding.dirtyFlags = -1L;
                            nestedScrollView3.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            pTTButtonSettingFragmentBinding.invalidateAll();
                            break;
                        case 77:
                            if (!"layout/receive_image_text_view_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for receive_image_text_view is invalid. Received: ", tag));
                            }
                            Object[] mapBindings27 = ViewDataBinding.O(view, 6, null, ItemInfoBinding.viewIds);
                            ImageView imageView21 = (ImageView) mapBindings27[1];
                            TextView textView39 = (TextView) mapBindings27[5];
                            TextView textView40 = (TextView) mapBindings27[3];
                            TextView textView41 = (TextView) mapBindings27[4];
                            ConstraintLayout constraintLayout25 = (ConstraintLayout) mapBindings27[2];
                            // receive_image_text_view. ItemInfoBinding gets the ImageView at slot
                            // 1 and the TextViews at 5, 3 and 4. The ConstraintLayout at slot 2 is
                            // separate from the root at slot 0, which is the one cleared.
                            ItemInfoBinding receiveImageTextViewBinding = new ItemInfoBinding(null, view, imageView21, textView39, textView40, textView41);
                            binding = receiveImageTextViewBinding;
                            receiveImageTextViewBinding.dirtyFlags = -1L;
                            ((ConstraintLayout) mapBindings27[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            receiveImageTextViewBinding.invalidateAll();
                            break;
                        case 78:
                            if (!"layout/receive_image_view_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for receive_image_view is invalid. Received: ", tag));
                            }
                            Object[] mapBindings28 = ViewDataBinding.O(view, 5, null, ItemTextBinding.viewIds);
                            ImageView imageView22 = (ImageView) mapBindings28[4];
                            ConstraintLayout constraintLayout26 = (ConstraintLayout) mapBindings28[1];
                            TextView textView42 = (TextView) mapBindings28[2];
                            TextView textView43 = (TextView) mapBindings28[3];
                            // receive_image_view. ImageView at slot 4 and TextViews at 2 and 3.
                            // Slot 1 holds a second ConstraintLayout besides the slot-0 root.
                            ItemTextBinding receiveImageViewBinding = new ItemTextBinding(null, view, imageView22, textView42, textView43);
                            binding = receiveImageViewBinding;
                            receiveImageViewBinding.dirtyFlags = -1L;
                            ((ConstraintLayout) mapBindings28[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            receiveImageViewBinding.invalidateAll();
                            break;
                        case 79:
                            if (!"layout/receive_message_view_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for receive_message_view is invalid. Received: ", tag));
                            }
                            // receive_message_view is one of four layouts that pass an includes
                            // array, ReceiveMessageBindingImpl.sIncludes, as the third argument.
                            // It reads fifteen slots, and slots 1 and 2 are cast to binding
                            // classes rather than to views.
                            Object[] mapBindings29 = ViewDataBinding.O(view, 15, ReceiveMessageBindingImpl.sIncludes, ReceiveMessageBindingImpl.sViewsWithIds);
                            Group group = (Group) mapBindings29[12];
                            LinearLayout linearLayout6 = (LinearLayout) mapBindings29[3];
                            ConstraintLayout constraintLayout27 = (ConstraintLayout) mapBindings29[5];
                            LinearLayout linearLayout7 = (LinearLayout) mapBindings29[13];
                            // Slot 2 must hold an ItemInfoBaseBinding and slot 1 an
                            // ItemTextBaseBinding. Another type there throws ClassCastException. A
                            // null slot passes the cast and reaches the constructor as null.
                            ItemInfoBaseBinding albumBinding = (ItemInfoBaseBinding) mapBindings29[2];
                            ItemTextBaseBinding imageBinding = (ItemTextBaseBinding) mapBindings29[1];
                            Group group2 = (Group) mapBindings29[11];
                            Group group3 = (Group) mapBindings29[10];
                            Group group4 = (Group) mapBindings29[9];
                            TextView textView44 = (TextView) mapBindings29[8];
                            TextView textView45 = (TextView) mapBindings29[4];
                            TextView textView46 = (TextView) mapBindings29[14];
                            TextView textView47 = (TextView) mapBindings29[6];
                            TextView textView48 = (TextView) mapBindings29[7];
                            // Constructor order: Group 12, the two included bindings (slot 2, then
                            // slot 1), Groups 11, 10 and 9, then TextViews 8, 4, 14, 6 and 7.
                            ReceiveMessageBindingImpl receiveMessageViewBinding = new ReceiveMessageBindingImpl(null, view, group, albumBinding, imageBinding, group2, group3, group4, textView44, textView45, textView46, textView47, textView48);
                            binding = receiveMessageViewBinding;
                            receiveMessageViewBinding.mDirtyFlags = -1L;
                            ((ConstraintLayout) mapBindings29[0]).setTag((Object) null);
                            // Each of the new binding's fields infoBinding and textBinding that is
                            // non-null gets its i field set to the outer binding. The null checks
                            // let construction continue when either field is null instead of
                            // throwing NullPointerException.
                            ViewDataBinding receivedImageTextInclude = receiveMessageViewBinding.infoBinding;
                            if (receivedImageTextInclude != null) {
                                receivedImageTextInclude.i = binding;
                            }
                            ViewDataBinding receivedImageInclude = receiveMessageViewBinding.textBinding;
                            if (receivedImageInclude != null) {
                                receivedImageInclude.i = binding;
                            }
                            // Registration and invalidateAll come only after both included
                            // bindings are linked, so invalidateAll runs with the links in place.
                            binding.setRootTag(view);
                            receiveMessageViewBinding.invalidateAll();
                            break;
                        case 80:
                            if (!"layout/recent_list_item_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for recent_list_item is invalid. Received: ", tag));
                            }
                            Object[] mapBindings30 = ViewDataBinding.O(view, 4, null, ImageTextBindingImpl.sViewsWithIds);
                            ImageView imageView23 = (ImageView) mapBindings30[1];
                            ConstraintLayout constraintLayout28 = (ConstraintLayout) mapBindings30[0];
                            TextView textView49 = (TextView) mapBindings30[2];
                            TextView textView50 = (TextView) mapBindings30[3];
                            // recent_list_item. ImageTextBindingImpl uses a view-first
                            // constructor: the view, the ImageView at 1, the TextViews at 2 and 3,
                            // the root ConstraintLayout, and a trailing null. Case 17 uses the
                            // same shape for ImageTextBinding.
                            ImageTextBindingImpl recentListItemBinding = new ImageTextBindingImpl(view, imageView23, textView49, textView50, constraintLayout28, null);
                            binding = recentListItemBinding;
                            recentListItemBinding.mDirtyFlags = -1L;
                            constraintLayout28.setTag((Object) null);
                            view.setTag(2131296506, binding);
                            recentListItemBinding.invalidateAll();
                            break;
                        case 81:
                            if (!"layout/recents_list_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for recents_list_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings31 = ViewDataBinding.O(view, 2, null, RecyclerBindingImpl.sViewsWithIds);
                            RecyclerView recyclerView6 = (RecyclerView) mapBindings31[1];
                            // recents_list_frag. The two-slot shape, with only the RecyclerView at
                            // slot 1 passed on and the ConstraintLayout root cleared inline.
                            RecyclerBindingImpl recentsListFragBinding = new RecyclerBindingImpl(null, view, recyclerView6);
                            binding = recentsListFragBinding;
                            recentsListFragBinding.mDirtyFlags = -1L;
                            ((ConstraintLayout) mapBindings31[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            recentsListFragBinding.invalidateAll();
                            break;
                        case 82:
                            if (!"layout/send_message_view_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for send_message_view is invalid. Received: ", tag));
                            }
                            // send_message_view. Sixteen slots with
                            // SentMessageBindingImpl.sIncludes. Slot 2 must hold a
                            // MessageItemBinding and slot 1 a StatusBarBinding. The other slots
                            // are Groups, LinearLayouts, a ConstraintLayout and TextViews.
                            Object[] mapBindings32 = ViewDataBinding.O(view, 16, SentMessageBindingImpl.sIncludes, SentMessageBindingImpl.sViewsWithIds);
                            Group group5 = (Group) mapBindings32[12];
                            MessageItemBinding message1 = (MessageItemBinding) mapBindings32[2];
                            Group group6 = (Group) mapBindings32[11];
                            ConstraintLayout constraintLayout29 = (ConstraintLayout) mapBindings32[5];
                            LinearLayout linearLayout8 = (LinearLayout) mapBindings32[3];
                            LinearLayout linearLayout9 = (LinearLayout) mapBindings32[14];
                            Group group7 = (Group) mapBindings32[13];
                            StatusBarBinding status = (StatusBarBinding) mapBindings32[1];
                            Group group8 = (Group) mapBindings32[10];
                            TextView textView51 = (TextView) mapBindings32[7];
                            TextView textView52 = (TextView) mapBindings32[9];
                            TextView textView53 = (TextView) mapBindings32[4];
                            TextView textView54 = (TextView) mapBindings32[15];
                            TextView textView55 = (TextView) mapBindings32[8];
                            TextView textView56 = (TextView) mapBindings32[6];
                            // Constructor order: Group 12, MessageItemBinding 2, Groups 11 and 13,
                            // StatusBarBinding 1, Group 10, then TextViews 7, 9, 4, 15, 8 and 6.
                            SentMessageBindingImpl sendMessageViewBinding = new SentMessageBindingImpl(null, view, group5, message1, group6, group7, status, group8, textView51, textView52, textView53, textView54, textView55, textView56);
                            binding = sendMessageViewBinding;
                            sendMessageViewBinding.mDirtyFlags = -1L;
                            // Here the fullBinding link is made before the root's tag is cleared
                            // and the imageBinding link after it. Case 79 makes both links after.
                            // In both orders the links are complete before setRootTag and
                            // invalidateAll.
                            ViewDataBinding sentImageTextInclude = sendMessageViewBinding.fullBinding;
                            if (sentImageTextInclude != null) {
                                sentImageTextInclude.i = binding;
                            }
                            ((ConstraintLayout) mapBindings32[0]).setTag((Object) null);
                            ViewDataBinding sentImageInclude = sendMessageViewBinding.imageBinding;
                            if (sentImageInclude != null) {
                                sentImageInclude.i = binding;
                            }
                            binding.setRootTag(view);
                            sendMessageViewBinding.invalidateAll();
                            break;
                        case 83:
                            if (!"layout/sent_image_text_view_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for sent_image_text_view is invalid. Received: ", tag));
                            }
                            Object[] mapBindings33 = ViewDataBinding.O(view, 7, null, ItemSummaryBinding.sViewsWithIds);
                            ImageView imageView24 = (ImageView) mapBindings33[1];
                            ConstraintLayout constraintLayout30 = (ConstraintLayout) mapBindings33[2];
                            TextView textView57 = (TextView) mapBindings33[4];
                            TextView textView58 = (TextView) mapBindings33[6];
                            TextView textView59 = (TextView) mapBindings33[5];
                            TextView textView60 = (TextView) mapBindings33[3];
                            // sent_image_text_view. ItemSummaryBinding receives the ImageView at 1
                            // and the TextViews at 4, 6, 5 and 3. Slot 2 holds a second
                            // ConstraintLayout besides the cleared root.
                            ItemSummaryBinding sentImageTextViewBinding = new ItemSummaryBinding(null, view, imageView24, textView57, textView58, textView59, textView60);
                            binding = sentImageTextViewBinding;
                            sentImageTextViewBinding.mDirtyFlags = -1L;
                            ((ConstraintLayout) mapBindings33[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            sentImageTextViewBinding.invalidateAll();
                            break;
                        case 84:
                            if (!"layout/sent_image_view_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for sent_image_view is invalid. Received: ", tag));
                            }
                            Object[] mapBindings34 = ViewDataBinding.O(view, 6, null, InfoPanelBinding.sViewsWithIds);
                            ImageView imageView25 = (ImageView) mapBindings34[5];
                            ConstraintLayout constraintLayout31 = (ConstraintLayout) mapBindings34[1];
                            TextView textView61 = (TextView) mapBindings34[3];
                            TextView textView62 = (TextView) mapBindings34[4];
                            TextView textView63 = (TextView) mapBindings34[2];
                            // sent_image_view. InfoPanelBinding takes the ImageView at 5 and the
                            // TextViews at 3, 4 and 2. Its setup steps call the local
                            // sentImageViewBinding directly instead of going through binding.
                            InfoPanelBinding sentImageViewBinding = new InfoPanelBinding(null, view, imageView25, textView61, textView62, textView63);
                            sentImageViewBinding.mDirtyFlags = -1L;
                            ((ConstraintLayout) mapBindings34[0]).setTag((Object) null);
                            sentImageViewBinding.setRootTag(view);
                            sentImageViewBinding.invalidateAll();
                            // binding is assigned only after all setup, unlike the other cases.
                            // The variable is read only by the return after the switch, so the
                            // result is the same. If a setup step throws, the exception leaves b
                            // either way.
                            binding = sentImageViewBinding;
                            break;
                        case 85:
                            if (!"layout/splash_frag_0".equals(tag)) {
                                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for splash_frag is invalid. Received: ", tag));
                            }
                            Object[] mapBindings35 = ViewDataBinding.O(view, 5, null, ProgressBinding.sViewsWithIds);
                            ImageView imageView26 = (ImageView) mapBindings35[1];
                            TextView textView64 = (TextView) mapBindings35[3];
                            ProgressBar progressBar3 = (ProgressBar) mapBindings35[4];
                            TextView textView65 = (TextView) mapBindings35[2];
                            // splash_frag. ProgressBinding takes the TextView at 3, the
                            // ProgressBar at 4 and the TextView at 2. The ImageView sits at slot 1
                            // and the ConstraintLayout root at slot 0.
                            ProgressBinding splashFragBinding = new ProgressBinding(null, view, textView64, progressBar3, textView65);
                            binding = splashFragBinding;
                            splashFragBinding.mDirtyFlags = -1L;
                            ((ConstraintLayout) mapBindings35[0]).setTag((Object) null);
                            binding.setRootTag(view);
                            splashFragBinding.invalidateAll();
                            break;
                        // tab_frag accepts two tags. "layout-land/tab_frag_0" builds
                        // DrawerContentBinding from twelve slots. "layout/tab_frag_0" builds
                        // DrawerActivityBinding from ten. Any other tag fails both checks and
                        // throws in the else branch. The land test is tried first and does not
                        // throw on mismatch, so only the second test reports an invalid tag.
                        case 86:
                            String str = "layout-land/tab_frag_0";
                            if (str.equals(tag)) {
                                // The land variant reads slots 0–11, with the DrawerLayout root at
                                // 0, a plain View at 6 and a ViewPager2 at 5.
                                Object[] mapBindings36 = ViewDataBinding.O(view, 12, null, DrawerContentBinding.viewIndexById);
                                Button button13 = (Button) mapBindings36[3];
                                Button button14 = (Button) mapBindings36[10];
                                View divider = (View) mapBindings36[6];
                                DrawerLayout drawerLayout2 = (DrawerLayout) mapBindings36[0];
                                NavigationView navigationView2 = (NavigationView) mapBindings36[11];
                                FragmentContainerView fragmentContainerView7 = (FragmentContainerView) mapBindings36[7];
                                LinearLayout linearLayout11 = (LinearLayout) mapBindings36[9];
                                TabLayout tabLayout2 = (TabLayout) mapBindings36[2];
                                Toolbar toolbar8 = (Toolbar) mapBindings36[1];
                                TextView textView67 = (TextView) mapBindings36[8];
                                ConstraintLayout constraintLayout32 = (ConstraintLayout) mapBindings36[4];
                                ViewPager2 viewPager2Land = (ViewPager2) mapBindings36[5];
                                // The land binding passes null in the fifth position, where the
                                // portrait branch passes its CoordinatorLayout. It supplies the
                                // divider, the FragmentContainerView and the ConstraintLayout in
                                // positions that the portrait branch fills with null.
                                DrawerContentBinding tabFragLandBinding = new DrawerContentBinding(null, view, button13, button14, null, divider, drawerLayout2, navigationView2, fragmentContainerView7, linearLayout11, tabLayout2, toolbar8, textView67, constraintLayout32, viewPager2Land);
                                binding = tabFragLandBinding;
                                tabFragLandBinding.dirtyFlags = -1L;
                                drawerLayout2.setTag((Object) null);
                                view.setTag(2131296506, binding);
                                tabFragLandBinding.invalidateAll();
                                // This break sits inside the if and leaves the inner switch for
                                // return binding. The else branch ends with its own break, so
                                // neither falls into default.
                                break;
                            } else {
                                if (!"layout/tab_frag_0".equals(tag)) {
                                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for tab_frag is invalid. Received: ", tag));
                                }
                                // The portrait variant reads slots 0–9 from
                                // DrawerActivityBinding.viewIndexById, with the DrawerLayout root
                                // again at slot 0.
                                Object[] mapBindings37 = ViewDataBinding.O(view, 10, null, DrawerActivityBinding.viewIndexById);
                                Button button11 = (Button) mapBindings37[4];
                                Button button12 = (Button) mapBindings37[8];
                                CoordinatorLayout coordinatorLayout7 = (CoordinatorLayout) mapBindings37[1];
                                DrawerLayout drawerLayout = (DrawerLayout) mapBindings37[0];
                                NavigationView navigationView = (NavigationView) mapBindings37[9];
                                LinearLayout linearLayout10 = (LinearLayout) mapBindings37[7];
                                TabLayout tabLayout = (TabLayout) mapBindings37[3];
                                Toolbar toolbar7 = (Toolbar) mapBindings37[2];
                                TextView textView66 = (TextView) mapBindings37[6];
                                ViewPager2 viewPager2 = (ViewPager2) mapBindings37[5];
                                // Nulls fill the sixth, ninth and fourteenth positions, matching
                                // the views that only the land branch supplies. Both branches
                                // register through the keyed tag.
                                DrawerActivityBinding tabFragBinding = new DrawerActivityBinding(null, view, button11, button12, coordinatorLayout7, null, drawerLayout, navigationView, null, linearLayout10, tabLayout, toolbar7, textView66, null, viewPager2);
                                binding = tabFragBinding;
                                tabFragBinding.dirtyFlags = -1L;
                                drawerLayout.setTag((Object) null);
                                view.setTag(2131296506, binding);
                                tabFragBinding.invalidateAll();
                                break;
                            }
                        // Every table value from 51 to 86 has a case above. Any other index in
                        // 51–100 lands here, leaving binding null so b returns null.
                        default:
                            break;
                    }
                    // The only return of block 1. Every case above reaches it through break.
                    return binding;
            }
        }
        // Reached for unknown layout ids (index 0) and for any block quotient other than 0 or 1.
        return null;
    }

    /**
     * Multi-root form. For an empty array it returns null without reading any tag. For a known
     * layout it throws if views[0] has a null tag. In every other path it returns null, so no
     * binding is ever built here from an array of views.
     */
    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        // Checked first so views[0] below cannot throw ArrayIndexOutOfBoundsException. A null
        // array is not guarded and would throw NullPointerException at this length read.
        if (views.length == 0) {
            return null;
        }
        // Same table test as in b: an unknown id gives 0 and skips the tag check.
        if (layoutIds.get(layoutId) > 0) {
            // Only the first view's tag is examined. The other elements are never read, and a
            // non-null tag passes without any string comparison.
            Object tag = views[0].getTag();
            if (tag == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("view must have a tag");
                throw new RuntimeException(sb.toString());
            }
        }
        // Reached both after a passing tag check and for unknown layouts.
        return null;
    }

    /**
     * Each call returns a new one-element list holding a fresh baseAdapters mapper. The fully
     * qualified name is needed because that class has the same simple name as this one, and the
     * unqualified name would refer to this class.
     */
    @Override
    public final List<DataBinderMapper> a() {
        // Capacity 1 matches the single element added.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds bindings for indexes 1–50. Cases 1, 2, 4–11, 13 and 14 pass the view to a
     * one-argument constructor after the tag check. The rest cast slots exactly as b's inline
     * cases do. Each case returns a binding or throws IllegalArgumentException. Only an index
     * outside 1–50 reaches default and gets null. Every slot-reading case here registers with
     * setRootTag, never with the keyed tag.
     */
    public static ViewDataBinding bindLayoutById(int layoutResId, View view, Object tag) {
        switch (layoutResId) {
            // These early cases test for a match and return, throwing after the if. The later
            // cases negate the test and throw first. Both styles accept exactly one tag string per
            // layout.
            case 1:
                if ("layout/about_frag_0".equals(tag)) {
                    // AboutBindingImpl receives only the view. This method sets no dirty flags and
                    // calls neither setRootTag nor invalidateAll for the one-argument cases, so
                    // any such setup is up to those constructors.
                    return new AboutBindingImpl(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag is invalid. Received: ", tag));
            // about_frag_card_view_config, its _body form (case 3) and its _header form (case 4)
            // are separate layouts with separate tags. Of cases 1–11, only the body form is built
            // by casting slots here.
            case 2:
                if ("layout/about_frag_card_view_config_0".equals(tag)) {
                    return new CardBindingImpl(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_config is invalid. Received: ", tag));
            case 3: {
                if (!"layout/about_frag_card_view_config_body_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_config_body is invalid. Received: ", tag));
                }
                // Twelve slots, with the ConstraintLayout root at 0, a Guideline at 6 and
                // TextViews in the remaining slots.
                Object[] mapBindings = ViewDataBinding.O(view, 12, null, DeviceCardBindingImpl.sViewsWithIds);
                TextView textView = (TextView) mapBindings[3];
                TextView textView2 = (TextView) mapBindings[9];
                TextView textView3 = (TextView) mapBindings[4];
                TextView textView4 = (TextView) mapBindings[10];
                TextView textView5 = (TextView) mapBindings[2];
                TextView textView6 = (TextView) mapBindings[8];
                TextView textView7 = (TextView) mapBindings[5];
                TextView textView8 = (TextView) mapBindings[1];
                TextView textView9 = (TextView) mapBindings[7];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                Guideline guideline = (Guideline) mapBindings[6];
                TextView textView10 = (TextView) mapBindings[11];
                // DeviceCardBindingImpl takes the TextViews at 9, 4, 10, 8 and 7, then the root,
                // then the TextView at 11.
                DeviceCardBindingImpl configBodyBinding = new DeviceCardBindingImpl(null, view, textView2, textView3, textView4, textView6, textView9, constraintLayout, textView10);
                // As in b, -1L sets every bit of the flag field before the binding is registered
                // and invalidated.
                configBodyBinding.mDirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                configBodyBinding.setRootTag(view);
                configBodyBinding.invalidateAll();
                // Returning inside the braced case block makes a break unnecessary. The braces
                // scope mapBindings and the view locals, so later cases can reuse the same names.
                return configBodyBinding;
            }
            case 4:
                if ("layout/about_frag_card_view_config_header_0".equals(tag)) {
                    return new HeaderBinding(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_config_header is invalid. Received: ", tag));
            // Cases 5 to 10 are the device and legal card layouts with their body and header
            // forms. Each builds its binding from the view alone after the tag check.
            case 5:
                if ("layout/about_frag_card_view_device_0".equals(tag)) {
                    return new DeviceDetailBinding(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_device is invalid. Received: ", tag));
            case 6:
                if ("layout/about_frag_card_view_device_body_0".equals(tag)) {
                    return new TitleBinding(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_device_body is invalid. Received: ", tag));
            case 7:
                if ("layout/about_frag_card_view_device_header_0".equals(tag)) {
                    return new ItemTextBinding2(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_device_header is invalid. Received: ", tag));
            case 8:
                if ("layout/about_frag_card_view_legal_0".equals(tag)) {
                    return new AboutCardBinding(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_legal is invalid. Received: ", tag));
            case 9:
                if ("layout/about_frag_card_view_legal_body_0".equals(tag)) {
                    return new TextRowBinding(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_legal_body is invalid. Received: ", tag));
            case 10:
                if ("layout/about_frag_card_view_legal_header_0".equals(tag)) {
                    return new ItemLinearBinding(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for about_frag_card_view_legal_header is invalid. Received: ", tag));
            // act_frag is the last one-argument case in this range. Case 12 checks several tags,
            // and cases 13 and 14 go back to the one-argument form.
            case 11:
                if ("layout/act_frag_0".equals(tag)) {
                    return new SettingsBinding3(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for act_frag is invalid. Received: ", tag));
            // activation_frag accepts three tags, tested in order: "layout/", then
            // "layout-small-land-ldpi/", then "layout-small-port-ldpi/". For example,
            // "layout-small-land-ldpi/activation_frag_0" fails the first test, matches the second
            // and yields a SignupFormBinding from thirteen slots. Only a tag that fails all three
            // throws.
            case 12: {
                if ("layout/activation_frag_0".equals(tag)) {
                    // The default variant reads eighteen slots, with the ScrollView root at 0 and
                    // the Toolbar at 3.
                    Object[] mapBindings = ViewDataBinding.O(view, 18, null, LoginFormBinding2.viewIds);
                    TextInputEditText textInputEditText = (TextInputEditText) mapBindings[7];
                    AppBarLayout appBarLayout = (AppBarLayout) mapBindings[2];
                    TextView textView = (TextView) mapBindings[16];
                    TextInputLayout textInputLayout = (TextInputLayout) mapBindings[6];
                    TextView textView2 = (TextView) mapBindings[14];
                    FloatingActionButton floatingActionButton = (FloatingActionButton) mapBindings[13];
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) mapBindings[12];
                    ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[15];
                    TextView textView3 = (TextView) mapBindings[11];
                    ImageView imageView = (ImageView) mapBindings[10];
                    TextView textView4 = (TextView) mapBindings[9];
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[1];
                    ImageView imageView2 = (ImageView) mapBindings[5];
                    Button button = (Button) mapBindings[8];
                    LinearLayout linearLayout = (LinearLayout) mapBindings[4];
                    ScrollView scrollView = (ScrollView) mapBindings[0];
                    Toolbar toolbar = (Toolbar) mapBindings[3];
                    TextView textView5 = (TextView) mapBindings[17];
                    // LoginFormBinding2 gets null in its tenth position. Its views come from slots
                    // 7, 16, 13, 12, 11, 10, 9, then 8, 4, 0 and 17 after the null.
                    LoginFormBinding2 activationBinding = new LoginFormBinding2(null, view, textInputEditText, textView, floatingActionButton, coordinatorLayout, textView3, imageView, textView4, null, button, linearLayout, scrollView, textView5);
                    activationBinding.dirtyFlags = -1L;
                    scrollView.setTag((Object) null);
                    activationBinding.setRootTag(view);
                    activationBinding.invalidateAll();
                    return activationBinding;
                }
                // The small-land variant has thirteen slots and uses SignupFormBinding.viewIds. It
                // is tested only after the default tag has failed.
                if ("layout-small-land-ldpi/activation_frag_0".equals(tag)) {
                    Object[] mapBindings = ViewDataBinding.O(view, 13, null, SignupFormBinding.viewIds);
                    TextInputEditText textInputEditText = (TextInputEditText) mapBindings[7];
                    AppBarLayout appBarLayout = (AppBarLayout) mapBindings[2];
                    TextView textView = (TextView) mapBindings[11];
                    TextInputLayout textInputLayout = (TextInputLayout) mapBindings[6];
                    ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[10];
                    TextView textView2 = (TextView) mapBindings[9];
                    ImageView imageView = (ImageView) mapBindings[4];
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[1];
                    ImageView imageView2 = (ImageView) mapBindings[5];
                    Button button = (Button) mapBindings[8];
                    ScrollView scrollView = (ScrollView) mapBindings[0];
                    Toolbar toolbar = (Toolbar) mapBindings[3];
                    TextView textView3 = (TextView) mapBindings[12];
                    // Besides the leading null, nulls fill positions 5, 6, 8, 9 and 12. The
                    // remaining positions take slots 7, 11, 9, 4, 8, 0 and 12.
                    SignupFormBinding activationLandBinding = new SignupFormBinding(null, view, textInputEditText, textView, null, null, textView2, null, null, imageView, button, null, scrollView, textView3);
                    activationLandBinding.dirtyFlags = -1L;
                    scrollView.setTag((Object) null);
                    activationLandBinding.setRootTag(view);
                    activationLandBinding.invalidateAll();
                    return activationLandBinding;
                }
                // The third candidate is the only one whose mismatch throws, so the error message
                // names the layout without any folder prefix.
                if (!"layout-small-port-ldpi/activation_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for activation_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 13, null, ResetFormBinding.viewIds);
                TextInputEditText textInputEditText = (TextInputEditText) mapBindings[7];
                AppBarLayout appBarLayout = (AppBarLayout) mapBindings[2];
                TextView textView = (TextView) mapBindings[11];
                TextInputLayout textInputLayout = (TextInputLayout) mapBindings[6];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[10];
                TextView textView2 = (TextView) mapBindings[9];
                ImageView imageView = (ImageView) mapBindings[4];
                ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[1];
                ImageView imageView2 = (ImageView) mapBindings[5];
                Button button = (Button) mapBindings[8];
                ScrollView scrollView = (ScrollView) mapBindings[0];
                Toolbar toolbar = (Toolbar) mapBindings[3];
                TextView textView3 = (TextView) mapBindings[12];
                // ResetFormBinding is called with the same argument pattern and slot numbers as
                // SignupFormBinding in the land branch. The two branches differ only in the
                // binding class and its id table.
                ResetFormBinding activationPortBinding = new ResetFormBinding(null, view, textInputEditText, textView, null, null, textView2, null, null, imageView, button, null, scrollView, textView3);
                activationPortBinding.dirtyFlags = -1L;
                scrollView.setTag((Object) null);
                activationPortBinding.setRootTag(view);
                activationPortBinding.invalidateAll();
                return activationPortBinding;
            }
            // add_contact_to_group_fragment and attach_images (case 14) go back to the
            // one-argument form.
            case 13:
                if ("layout/add_contact_to_group_fragment_0".equals(tag)) {
                    return new AppBarRefreshBinding(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for add_contact_to_group_fragment is invalid. Received: ", tag));
            case 14:
                if ("layout/attach_images_0".equals(tag)) {
                    return new FabRelativeBinding(view);
                }
                throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for attach_images is invalid. Received: ", tag));
            // audio_path_list_item. Six slots with a Guideline at 1.
            case 15: {
                if (!"layout/audio_path_list_item_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for audio_path_list_item is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 6, null, ConstraintImageScreenBinding.idToIndex);
                Guideline guideline = (Guideline) mapBindings[1];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                ImageView imageView = (ImageView) mapBindings[5];
                ImageView imageView2 = (ImageView) mapBindings[2];
                ImageView imageView3 = (ImageView) mapBindings[4];
                TextView textView = (TextView) mapBindings[3];
                // ConstraintImageScreenBinding gets the root, the ImageViews at 5, 2 and 4, then
                // the TextView at 3.
                ConstraintImageScreenBinding audioPathListItemBinding = new ConstraintImageScreenBinding(null, view, constraintLayout, imageView, imageView2, imageView3, textView);
                audioPathListItemBinding.dirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                audioPathListItemBinding.setRootTag(view);
                audioPathListItemBinding.invalidateAll();
                return audioPathListItemBinding;
            }
            // audio_path_widget_frag. ListHeaderBinding takes the RecyclerView at 2, the root at 0
            // and the TextView at 1, in that order.
            case 16: {
                if (!"layout/audio_path_widget_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for audio_path_widget_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 3, null, ListHeaderBinding.sViewsWithIds);
                RecyclerView recyclerView = (RecyclerView) mapBindings[2];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                TextView textView = (TextView) mapBindings[1];
                ListHeaderBinding audioPathWidgetFragBinding = new ListHeaderBinding(null, view, recyclerView, constraintLayout, textView);
                audioPathWidgetFragBinding.mDirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                audioPathWidgetFragBinding.setRootTag(view);
                audioPathWidgetFragBinding.invalidateAll();
                return audioPathWidgetFragBinding;
            }
            // ble_scan_result_item. Four slots: root, ImageView and two TextViews.
            case 17: {
                if (!"layout/ble_scan_result_item_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for ble_scan_result_item is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 4, null, ImageTextBinding.sViewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                ImageView imageView = (ImageView) mapBindings[1];
                TextView textView = (TextView) mapBindings[2];
                TextView textView2 = (TextView) mapBindings[3];
                // View-first constructor with a trailing null, the same shape as
                // ImageTextBindingImpl in b's case 80, over the same slots.
                ImageTextBinding bleScanResultItemBinding = new ImageTextBinding(view, imageView, textView, textView2, constraintLayout, null);
                bleScanResultItemBinding.mDirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                bleScanResultItemBinding.setRootTag(view);
                bleScanResultItemBinding.invalidateAll();
                return bleScanResultItemBinding;
            }
            // call_widget_frag. A two-slot root plus RecyclerView shape. Case 27 uses the same
            // shape with another binding class.
            case 18: {
                if (!"layout/call_widget_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for call_widget_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 2, null, ContainerBinding.sViewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                RecyclerView recyclerView = (RecyclerView) mapBindings[1];
                ContainerBinding callWidgetFragBinding = new ContainerBinding(null, view, constraintLayout, recyclerView);
                callWidgetFragBinding.mDirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                callWidgetFragBinding.setRootTag(view);
                callWidgetFragBinding.invalidateAll();
                return callWidgetFragBinding;
            }
            // camera_gallery_icon_view. ImageBinding receives only the ImageView at slot 1. The
            // root ConstraintLayout is cleared inline.
            case 19: {
                if (!"layout/camera_gallery_icon_view_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for camera_gallery_icon_view is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 2, null, ImageBinding.sViewsWithIds);
                ImageView imageView = (ImageView) mapBindings[1];
                ImageBinding cameraGalleryIconViewBinding = new ImageBinding(null, view, imageView);
                cameraGalleryIconViewBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                cameraGalleryIconViewBinding.setRootTag(view);
                cameraGalleryIconViewBinding.invalidateAll();
                return cameraGalleryIconViewBinding;
            }
            // channel_list_frag. Three slots, with the SwipeRefreshLayout at 1 and the
            // RecyclerView at 2.
            case 20: {
                if (!"layout/channel_list_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for channel_list_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 3, null, RefreshContainerBinding.sViewsWithIds);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mapBindings[1];
                RecyclerView recyclerView = (RecyclerView) mapBindings[2];
                // View-first shape: view, RecyclerView, SwipeRefreshLayout, null. Cases 22, 28 and
                // 45 call their own classes with this shape over the same two slots.
                RefreshContainerBinding channelListFragBinding = new RefreshContainerBinding(view, recyclerView, swipeRefreshLayout, null);
                channelListFragBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                channelListFragBinding.setRootTag(view);
                channelListFragBinding.invalidateAll();
                return channelListFragBinding;
            }
            // channel_list_item. Ten slots, all passed to PlayerControlsBinding.
            case 21: {
                if (!"layout/channel_list_item_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for channel_list_item is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 10, null, PlayerControlsBinding.viewIds);
                ImageButton imageButton = (ImageButton) mapBindings[1];
                ImageButton imageButton2 = (ImageButton) mapBindings[2];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                ImageView imageView = (ImageView) mapBindings[4];
                ImageView imageView2 = (ImageView) mapBindings[3];
                ImageView imageView3 = (ImageView) mapBindings[5];
                ProgressBar progressBar = (ProgressBar) mapBindings[6];
                ProgressBar progressBar2 = (ProgressBar) mapBindings[7];
                AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[8];
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) mapBindings[9];
                // Argument order is slot 1, 2, 0, 4, 3, 5, 6, 7, 8, 9, so only the root and the
                // first two ImageViews are out of slot order.
                PlayerControlsBinding channelListItemBinding = new PlayerControlsBinding(null, view, imageButton, imageButton2, constraintLayout, imageView, imageView2, imageView3, progressBar, progressBar2, appCompatTextView, appCompatTextView2);
                channelListItemBinding.dirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                channelListItemBinding.setRootTag(view);
                channelListItemBinding.invalidateAll();
                return channelListItemBinding;
            }
            case 22: {
                if (!"layout/contact_list_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for contact_list_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 3, null, RefreshListBinding2.viewIds);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mapBindings[1];
                RecyclerView recyclerView = (RecyclerView) mapBindings[2];
                RefreshListBinding2 contactListFragBinding = new RefreshListBinding2(view, recyclerView, swipeRefreshLayout, null);
                contactListFragBinding.dirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                contactListFragBinding.setRootTag(view);
                contactListFragBinding.invalidateAll();
                return contactListFragBinding;
            }
            // contact_list_item. CardBinding takes the root, the ImageViews at 3 and 1, and the
            // AppCompatTextView at 2.
            case 23: {
                if (!"layout/contact_list_item_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for contact_list_item is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 4, null, CardBinding.viewIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                ImageView imageView = (ImageView) mapBindings[3];
                ImageView imageView2 = (ImageView) mapBindings[1];
                AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[2];
                CardBinding contactListItemBinding = new CardBinding(null, view, constraintLayout, imageView, imageView2, appCompatTextView);
                contactListItemBinding.dirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                contactListItemBinding.setRootTag(view);
                contactListItemBinding.invalidateAll();
                return contactListItemBinding;
            }
            // conversation_item_header. Two slots with a LinearLayout root.
            case 24: {
                if (!"layout/conversation_item_header_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for conversation_item_header is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 2, null, SingleIdBinding.viewIds);
                TextView textView = (TextView) mapBindings[1];
                // SingleIdBinding is built with (0, view, null) and receives no views. Cases 30,
                // 35, 39 and 41 use this same three-argument shape.
                SingleIdBinding conversationItemHeaderBinding = new SingleIdBinding(0, view, null);
                conversationItemHeaderBinding.dirtyFlags = -1L;
                ((LinearLayout) mapBindings[0]).setTag((Object) null);
                conversationItemHeaderBinding.setRootTag(view);
                conversationItemHeaderBinding.invalidateAll();
                return conversationItemHeaderBinding;
            }
            // create_group_frag. Ten slots, with the Toolbar at 1, the TextInputLayout at 3 and an
            // inner ConstraintLayout at 2.
            case 25: {
                if (!"layout/create_group_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for create_group_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 10, null, ListScreenBindingImpl.sViewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[2];
                TextInputEditText textInputEditText = (TextInputEditText) mapBindings[4];
                RadioGroup radioGroup = (RadioGroup) mapBindings[5];
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mapBindings[8];
                RecyclerView recyclerView = (RecyclerView) mapBindings[9];
                Toolbar toolbar = (Toolbar) mapBindings[1];
                RadioButton radioButton = (RadioButton) mapBindings[6];
                RadioButton radioButton2 = (RadioButton) mapBindings[7];
                TextInputLayout textInputLayout = (TextInputLayout) mapBindings[3];
                // ListScreenBindingImpl receives the TextInputEditText at 4, the RadioGroup at 5,
                // the SwipeRefreshLayout at 8, the RecyclerView at 9, the Toolbar at 1 and the
                // RadioButtons at 6 and 7.
                ListScreenBindingImpl createGroupFragBinding = new ListScreenBindingImpl(null, view, textInputEditText, radioGroup, swipeRefreshLayout, recyclerView, toolbar, radioButton, radioButton2);
                createGroupFragBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                createGroupFragBinding.setRootTag(view);
                createGroupFragBinding.invalidateAll();
                return createGroupFragBinding;
            }
            // dialog_contact_info. ButtonBarBindingImpl takes the inner ConstraintLayout at 1, the
            // root at 0, the TextView at 2 and the Button at 3. The root passed here is the same
            // element that has its tag cleared.
            case 26: {
                if (!"layout/dialog_contact_info_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dialog_contact_info is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 4, null, ButtonBarBindingImpl.sViewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[1];
                ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[0];
                TextView textView = (TextView) mapBindings[2];
                Button button = (Button) mapBindings[3];
                ButtonBarBindingImpl dialogContactInfoBinding = new ButtonBarBindingImpl(null, view, constraintLayout, constraintLayout2, textView, button);
                dialogContactInfoBinding.mDirtyFlags = -1L;
                constraintLayout2.setTag((Object) null);
                dialogContactInfoBinding.setRootTag(view);
                dialogContactInfoBinding.invalidateAll();
                return dialogContactInfoBinding;
            }
            // dpad_channel_list_fragment. The root plus RecyclerView shape of case 18, using
            // RecyclerContainerBindingImpl.
            case 27: {
                if (!"layout/dpad_channel_list_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_channel_list_fragment is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 2, null, RecyclerContainerBindingImpl.sViewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                RecyclerView recyclerView = (RecyclerView) mapBindings[1];
                RecyclerContainerBindingImpl dpadChannelListBinding = new RecyclerContainerBindingImpl(null, view, constraintLayout, recyclerView);
                dpadChannelListBinding.mDirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                dpadChannelListBinding.setRootTag(view);
                dpadChannelListBinding.invalidateAll();
                return dpadChannelListBinding;
            }
            // dpad_contact_fragment. The view-first SwipeRecyclerBindingImpl with the RecyclerView
            // at 2 and the SwipeRefreshLayout at 1.
            case 28: {
                if (!"layout/dpad_contact_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_contact_fragment is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 3, null, SwipeRecyclerBindingImpl.sViewsWithIds);
                RecyclerView recyclerView = (RecyclerView) mapBindings[2];
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mapBindings[1];
                SwipeRecyclerBindingImpl dpadContactBinding = new SwipeRecyclerBindingImpl(view, recyclerView, swipeRefreshLayout, null);
                dpadContactBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                dpadContactBinding.setRootTag(view);
                dpadContactBinding.invalidateAll();
                return dpadContactBinding;
            }
            // dpad_export_fragment. PlayerControlsBinding2 receives the Buttons at 9, 8 and 10,
            // the ProgressBar at 7, and the TextViews at 5, 6, 1, 2, 3 and 4.
            case 29: {
                if (!"layout/dpad_export_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_export_fragment is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 11, null, PlayerControlsBinding2.sViewsWithIds);
                Button button = (Button) mapBindings[9];
                Button button2 = (Button) mapBindings[8];
                Button button3 = (Button) mapBindings[10];
                ProgressBar progressBar = (ProgressBar) mapBindings[7];
                TextView textView = (TextView) mapBindings[5];
                TextView textView2 = (TextView) mapBindings[6];
                TextView textView3 = (TextView) mapBindings[1];
                TextView textView4 = (TextView) mapBindings[2];
                TextView textView5 = (TextView) mapBindings[3];
                TextView textView6 = (TextView) mapBindings[4];
                PlayerControlsBinding2 dpadExportBinding = new PlayerControlsBinding2(null, view, button, button2, button3, progressBar, textView, textView2, textView3, textView4, textView5, textView6);
                dpadExportBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                dpadExportBinding.setRootTag(view);
                dpadExportBinding.invalidateAll();
                return dpadExportBinding;
            }
            case 30: {
                if (!"layout/dpad_message_list_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_message_list_fragment is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 3, null, ListItemBinding.sViewsWithIds);
                Button button = (Button) mapBindings[1];
                TextView textView = (TextView) mapBindings[2];
                ListItemBinding dpadMessageListBinding = new ListItemBinding(0, view, null);
                dpadMessageListBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                dpadMessageListBinding.setRootTag(view);
                dpadMessageListBinding.invalidateAll();
                return dpadMessageListBinding;
            }
            // dpad_ptt_activity. All eight slots go to DrawerMainBinding in the order 2, 1, 4, 0,
            // 3, 7, 6, 5. The DrawerLayout at slot 0 is both passed and tag-cleared.
            case 31: {
                if (!"layout/dpad_ptt_activity_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_ptt_activity is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 8, null, DrawerMainBinding.sViewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[2];
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) mapBindings[1];
                AppBarLayout appBarLayout = (AppBarLayout) mapBindings[4];
                DrawerLayout drawerLayout = (DrawerLayout) mapBindings[0];
                FragmentContainerView fragmentContainerView = (FragmentContainerView) mapBindings[3];
                NavigationView navigationView = (NavigationView) mapBindings[7];
                LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) mapBindings[6];
                Toolbar toolbar = (Toolbar) mapBindings[5];
                DrawerMainBinding dpadPttActivityBinding = new DrawerMainBinding(null, view, constraintLayout, coordinatorLayout, appBarLayout, drawerLayout, fragmentContainerView, navigationView, linearProgressIndicator, toolbar);
                dpadPttActivityBinding.mDirtyFlags = -1L;
                drawerLayout.setTag((Object) null);
                dpadPttActivityBinding.setRootTag(view);
                dpadPttActivityBinding.invalidateAll();
                return dpadPttActivityBinding;
            }
            // dpad_receive_image_text_view. ImageTextBinding3 takes the ImageView at 1 and the
            // TextViews at 5, 4 and 3. The ConstraintLayout at 2 is separate from the cleared
            // root.
            case 32: {
                if (!"layout/dpad_receive_image_text_view_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_receive_image_text_view is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 6, null, ImageTextBinding3.sViewsWithIds);
                ImageView imageView = (ImageView) mapBindings[1];
                TextView textView = (TextView) mapBindings[5];
                TextView textView2 = (TextView) mapBindings[4];
                TextView textView3 = (TextView) mapBindings[3];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[2];
                ImageTextBinding3 dpadReceiveImageTextBinding = new ImageTextBinding3(null, view, imageView, textView, textView2, textView3);
                dpadReceiveImageTextBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                dpadReceiveImageTextBinding.setRootTag(view);
                dpadReceiveImageTextBinding.invalidateAll();
                return dpadReceiveImageTextBinding;
            }
            // dpad_receive_image_view. ImageTextItemBinding takes the ImageView at 4 and the
            // TextViews at 3 and 2.
            case 33: {
                if (!"layout/dpad_receive_image_view_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_receive_image_view is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 5, null, ImageTextItemBinding.viewIndexById);
                ImageView imageView = (ImageView) mapBindings[4];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[1];
                TextView textView = (TextView) mapBindings[3];
                TextView textView2 = (TextView) mapBindings[2];
                ImageTextItemBinding dpadReceiveImageBinding = new ImageTextItemBinding(null, view, imageView, textView, textView2);
                dpadReceiveImageBinding.dirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                dpadReceiveImageBinding.setRootTag(view);
                dpadReceiveImageBinding.invalidateAll();
                return dpadReceiveImageBinding;
            }
            // dpad_receive_message_view. Fifteen slots with DpadReceiveBinding.includedLayouts.
            // Its layout mirrors b's case 79 slot for slot.
            case 34: {
                if (!"layout/dpad_receive_message_view_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_receive_message_view is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 15, DpadReceiveBinding.includedLayouts, DpadReceiveBinding.viewIndexById);
                Group group = (Group) mapBindings[12];
                LinearLayout linearLayout = (LinearLayout) mapBindings[3];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[5];
                LinearLayout linearLayout2 = (LinearLayout) mapBindings[13];
                // Slot 2 must hold an ImageTextBaseBinding and slot 1 an AlbumBaseBinding. Another
                // type throws ClassCastException, and a null slot passes the cast as null.
                ImageTextBaseBinding imageTextBinding = (ImageTextBaseBinding) mapBindings[2];
                AlbumBaseBinding imageBinding = (AlbumBaseBinding) mapBindings[1];
                Group group2 = (Group) mapBindings[11];
                Group group3 = (Group) mapBindings[10];
                Group group4 = (Group) mapBindings[9];
                TextView textView = (TextView) mapBindings[8];
                TextView textView2 = (TextView) mapBindings[4];
                TextView textView3 = (TextView) mapBindings[14];
                TextView textView4 = (TextView) mapBindings[7];
                TextView textView5 = (TextView) mapBindings[6];
                DpadReceiveBinding dpadReceiveMessageBinding = new DpadReceiveBinding(null, view, group, imageTextBinding, imageBinding, group2, group3, group4, textView, textView2, textView3, textView4, textView5);
                dpadReceiveMessageBinding.dirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                // The non-null contentBinding and footerBinding each get i set to the new binding,
                // after the root tag is cleared. The null checks skip an absent field instead of
                // throwing.
                ViewDataBinding imageTextInclude = dpadReceiveMessageBinding.contentBinding;
                if (imageTextInclude != null) {
                    imageTextInclude.i = dpadReceiveMessageBinding;
                }
                ViewDataBinding imageInclude = dpadReceiveMessageBinding.footerBinding;
                if (imageInclude != null) {
                    imageInclude.i = dpadReceiveMessageBinding;
                }
                // Linking finishes before registration, as in case 79.
                dpadReceiveMessageBinding.setRootTag(view);
                dpadReceiveMessageBinding.invalidateAll();
                return dpadReceiveMessageBinding;
            }
            // dpad_recent_list_fragment. Two slots and the (0, view, null) SimpleItemBinding
            // constructor.
            case 35: {
                if (!"layout/dpad_recent_list_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_recent_list_fragment is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 2, null, SimpleItemBinding.viewIndexById);
                RecyclerView recyclerView = (RecyclerView) mapBindings[1];
                SimpleItemBinding dpadRecentListBinding = new SimpleItemBinding(0, view, null);
                dpadRecentListBinding.dirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                dpadRecentListBinding.setRootTag(view);
                dpadRecentListBinding.invalidateAll();
                return dpadRecentListBinding;
            }
            // dpad_send_message_view. Sixteen slots with DpadSentBinding.includedLayouts. Slot 2
            // must hold a ConstraintBaseBinding and slot 1 a ProfileItemBaseBinding.
            case 36: {
                if (!"layout/dpad_send_message_view_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_send_message_view is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 16, DpadSentBinding.includedLayouts, DpadSentBinding.viewIndexById);
                Group group = (Group) mapBindings[12];
                ConstraintBaseBinding imageTextBinding = (ConstraintBaseBinding) mapBindings[2];
                Group group2 = (Group) mapBindings[11];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[5];
                LinearLayout linearLayout = (LinearLayout) mapBindings[3];
                LinearLayout linearLayout2 = (LinearLayout) mapBindings[14];
                Group group3 = (Group) mapBindings[13];
                ProfileItemBaseBinding imageBinding = (ProfileItemBaseBinding) mapBindings[1];
                Group group4 = (Group) mapBindings[10];
                TextView textView = (TextView) mapBindings[7];
                TextView textView2 = (TextView) mapBindings[9];
                TextView textView3 = (TextView) mapBindings[4];
                TextView textView4 = (TextView) mapBindings[15];
                TextView textView5 = (TextView) mapBindings[8];
                TextView textView6 = (TextView) mapBindings[6];
                DpadSentBinding dpadSendMessageBinding = new DpadSentBinding(null, view, group, imageTextBinding, group2, group3, imageBinding, group4, textView, textView2, textView3, textView4, textView5, textView6);
                dpadSendMessageBinding.dirtyFlags = -1L;
                // As in b's case 82, constraintBinding is linked before the root tag is cleared
                // and profileBinding after. Both links exist before setRootTag.
                ViewDataBinding imageTextInclude = dpadSendMessageBinding.constraintBinding;
                if (imageTextInclude != null) {
                    imageTextInclude.i = dpadSendMessageBinding;
                }
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                ViewDataBinding imageInclude = dpadSendMessageBinding.profileBinding;
                if (imageInclude != null) {
                    imageInclude.i = dpadSendMessageBinding;
                }
                dpadSendMessageBinding.setRootTag(view);
                dpadSendMessageBinding.invalidateAll();
                return dpadSendMessageBinding;
            }
            // dpad_sent_image_text_view. ItemProfileBinding gets the root, the ImageView at 1, and
            // the TextViews at 4, 6, 5 and 3.
            case 37: {
                if (!"layout/dpad_sent_image_text_view_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_sent_image_text_view is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 7, null, ItemProfileBinding.viewIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                ImageView imageView = (ImageView) mapBindings[1];
                ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[2];
                TextView textView = (TextView) mapBindings[4];
                TextView textView2 = (TextView) mapBindings[6];
                TextView textView3 = (TextView) mapBindings[5];
                TextView textView4 = (TextView) mapBindings[3];
                ItemProfileBinding dpadSentImageTextBinding = new ItemProfileBinding(null, view, constraintLayout, imageView, textView, textView2, textView3, textView4);
                dpadSentImageTextBinding.dirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                dpadSentImageTextBinding.setRootTag(view);
                dpadSentImageTextBinding.invalidateAll();
                return dpadSentImageTextBinding;
            }
            // dpad_sent_image_view. ProfileItemBinding gets the root, the ImageView at 5, and the
            // TextViews at 3, 4 and 2.
            case 38: {
                if (!"layout/dpad_sent_image_view_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_sent_image_view is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 6, null, ProfileItemBinding.viewIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                ImageView imageView = (ImageView) mapBindings[5];
                ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[1];
                TextView textView = (TextView) mapBindings[3];
                TextView textView2 = (TextView) mapBindings[4];
                TextView textView3 = (TextView) mapBindings[2];
                ProfileItemBinding dpadSentImageBinding = new ProfileItemBinding(null, view, constraintLayout, imageView, textView, textView2, textView3);
                dpadSentImageBinding.dirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                dpadSentImageBinding.setRootTag(view);
                dpadSentImageBinding.invalidateAll();
                return dpadSentImageBinding;
            }
            // dpad_tab_frag. Two slots and the (0, view, null) ToolbarItemBinding2 constructor.
            case 39: {
                if (!"layout/dpad_tab_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for dpad_tab_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 2, null, ToolbarItemBinding2.viewIds);
                TextView textView = (TextView) mapBindings[1];
                ToolbarItemBinding2 dpadTabFragBinding = new ToolbarItemBinding2(0, view, null);
                dpadTabFragBinding.dirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                dpadTabFragBinding.setRootTag(view);
                dpadTabFragBinding.invalidateAll();
                return dpadTabFragBinding;
            }
            // email_support_frag. Eleven slots with a CoordinatorLayout root. LoginFormBinding
            // takes the TextInputEditTexts at 6, 10 and 8, the ImageView at 3 and the Toolbar at
            // 2.
            case 40: {
                if (!"layout/email_support_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for email_support_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 11, null, LoginFormBinding.idToIndex);
                AppBarLayout appBarLayout = (AppBarLayout) mapBindings[1];
                TextInputLayout textInputLayout = (TextInputLayout) mapBindings[5];
                TextInputEditText textInputEditText = (TextInputEditText) mapBindings[6];
                TextInputEditText textInputEditText2 = (TextInputEditText) mapBindings[10];
                TextInputEditText textInputEditText3 = (TextInputEditText) mapBindings[8];
                TextInputLayout textInputLayout2 = (TextInputLayout) mapBindings[7];
                ScrollView scrollView = (ScrollView) mapBindings[4];
                ImageView imageView = (ImageView) mapBindings[3];
                TextInputLayout textInputLayout3 = (TextInputLayout) mapBindings[9];
                Toolbar toolbar = (Toolbar) mapBindings[2];
                LoginFormBinding emailSupportFragBinding = new LoginFormBinding(null, view, textInputEditText, textInputEditText2, textInputEditText3, imageView, toolbar);
                emailSupportFragBinding.dirtyFlags = -1L;
                ((CoordinatorLayout) mapBindings[0]).setTag((Object) null);
                emailSupportFragBinding.setRootTag(view);
                emailSupportFragBinding.invalidateAll();
                return emailSupportFragBinding;
            }
            // empty_frag. The smallest shape in the file.
            case 41: {
                if (!"layout/empty_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for empty_frag is invalid. Received: ", tag));
                }
                // Count 1 with a null id table, the only O call here whose fourth argument is
                // null. Only slot 0 is read, for clearing the root's tag.
                Object[] mapBindings = ViewDataBinding.O(view, 1, null, null);
                EmptyStateBinding emptyFragBinding = new EmptyStateBinding(0, view, null);
                emptyFragBinding.dirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                emptyFragBinding.setRootTag(view);
                emptyFragBinding.invalidateAll();
                return emptyFragBinding;
            }
            // fragment_message_compose. Twenty-one slots, the most of any case, with a
            // CoordinatorLayout root.
            case 42: {
                if (!"layout/fragment_message_compose_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for fragment_message_compose is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 21, null, ContentScreenFullBinding.idToIndex);
                AppBarLayout appBarLayout = (AppBarLayout) mapBindings[1];
                // Slots 16 and 20 are cast to plain View. That cast accepts any view type, so only
                // the more specific casts here can throw ClassCastException.
                View divider = (View) mapBindings[20];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[13];
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) mapBindings[0];
                TextInputEditText textInputEditText = (TextInputEditText) mapBindings[18];
                Group group = (Group) mapBindings[9];
                ProgressBar progressBar = (ProgressBar) mapBindings[10];
                Group group2 = (Group) mapBindings[14];
                ImageView imageView = (ImageView) mapBindings[11];
                ImageView imageView2 = (ImageView) mapBindings[19];
                ImageView imageView3 = (ImageView) mapBindings[17];
                ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[4];
                View separator = (View) mapBindings[16];
                Group group3 = (Group) mapBindings[12];
                RecyclerView recyclerView = (RecyclerView) mapBindings[15];
                RecyclerView recyclerView2 = (RecyclerView) mapBindings[6];
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mapBindings[5];
                Toolbar toolbar = (Toolbar) mapBindings[2];
                TextView textView = (TextView) mapBindings[8];
                TextView textView2 = (TextView) mapBindings[7];
                TextView textView3 = (TextView) mapBindings[3];
                // Eighteen views in the order 1, 20, 0, 18, 9, 14, 11, 19, 17, 4, 12, 15, 6, 5, 2,
                // 8, 7, 3.
                ContentScreenFullBinding messageComposeBinding = new ContentScreenFullBinding(null, view, appBarLayout, divider, coordinatorLayout, textInputEditText, group, group2, imageView, imageView2, imageView3, constraintLayout2, group3, recyclerView, recyclerView2, swipeRefreshLayout, toolbar, textView, textView2, textView3);
                messageComposeBinding.dirtyFlags = -1L;
                coordinatorLayout.setTag((Object) null);
                messageComposeBinding.setRootTag(view);
                messageComposeBinding.invalidateAll();
                return messageComposeBinding;
            }
            // fragment_message_export. ProgressButtonScreenBinding takes the Buttons at 4 and 5,
            // the ProgressBar at 3 and the TextViews at 2 and 1.
            case 43: {
                if (!"layout/fragment_message_export_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for fragment_message_export is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 6, null, ProgressButtonScreenBinding.idToIndex);
                Button button = (Button) mapBindings[4];
                Button button2 = (Button) mapBindings[5];
                ProgressBar progressBar = (ProgressBar) mapBindings[3];
                TextView textView = (TextView) mapBindings[2];
                TextView textView2 = (TextView) mapBindings[1];
                ProgressButtonScreenBinding messageExportBinding = new ProgressButtonScreenBinding(null, view, button, button2, progressBar, textView, textView2);
                messageExportBinding.dirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                messageExportBinding.setRootTag(view);
                messageExportBinding.invalidateAll();
                return messageExportBinding;
            }
            // fragment_view_image. Five slots with the CoordinatorLayout root passed as well as
            // cleared.
            case 44: {
                if (!"layout/fragment_view_image_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for fragment_view_image is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 5, null, PhotoDetailBinding.sViewsWithIds);
                AppBarLayout appBarLayout = (AppBarLayout) mapBindings[1];
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) mapBindings[0];
                // Slot 4 must be the gesture library's GestureImageView. A plain ImageView there
                // would throw ClassCastException.
                GestureImageView gestureImageView = (GestureImageView) mapBindings[4];
                Toolbar toolbar = (Toolbar) mapBindings[2];
                TextView textView = (TextView) mapBindings[3];
                PhotoDetailBinding viewImageBinding = new PhotoDetailBinding(null, view, appBarLayout, coordinatorLayout, gestureImageView, toolbar, textView);
                viewImageBinding.mDirtyFlags = -1L;
                coordinatorLayout.setTag((Object) null);
                viewImageBinding.setRootTag(view);
                viewImageBinding.invalidateAll();
                return viewImageBinding;
            }
            // group_list_frag. The view-first RefreshListBinding over slots 2 and 1.
            case 45: {
                if (!"layout/group_list_frag_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for group_list_frag is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 3, null, RefreshListBinding.sViewsWithIds);
                RecyclerView recyclerView = (RecyclerView) mapBindings[2];
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mapBindings[1];
                RefreshListBinding groupListFragBinding = new RefreshListBinding(view, recyclerView, swipeRefreshLayout, null);
                groupListFragBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                groupListFragBinding.setRootTag(view);
                groupListFragBinding.invalidateAll();
                return groupListFragBinding;
            }
            // group_list_item. ItemCardBinding gets the ImageView at 4, the root, the ImageView at
            // 1 and the AppCompatTextViews at 2 and 3.
            case 46: {
                if (!"layout/group_list_item_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for group_list_item is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 5, null, ItemCardBinding.sViewsWithIds);
                ImageView imageView = (ImageView) mapBindings[4];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
                ImageView imageView2 = (ImageView) mapBindings[1];
                AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[2];
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) mapBindings[3];
                ItemCardBinding groupListItemBinding = new ItemCardBinding(null, view, imageView, constraintLayout, imageView2, appCompatTextView, appCompatTextView2);
                groupListItemBinding.mDirtyFlags = -1L;
                constraintLayout.setTag((Object) null);
                groupListItemBinding.setRootTag(view);
                groupListItemBinding.invalidateAll();
                return groupListItemBinding;
            }
            // group_member_list_item. CheckItemBinding receives the MaterialCheckBox at 5, the
            // ImageView at 1 and the TextViews at 3 and 2.
            case 47: {
                if (!"layout/group_member_list_item_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for group_member_list_item is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 6, null, CheckItemBinding.sViewsWithIds);
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) mapBindings[5];
                ImageView imageView = (ImageView) mapBindings[1];
                TextView textView = (TextView) mapBindings[3];
                TextView textView2 = (TextView) mapBindings[2];
                TextView textView3 = (TextView) mapBindings[4];
                CheckItemBinding groupMemberListItemBinding = new CheckItemBinding(null, view, materialCheckBox, imageView, textView, textView2);
                groupMemberListItemBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                groupMemberListItemBinding.setRootTag(view);
                groupMemberListItemBinding.invalidateAll();
                return groupMemberListItemBinding;
            }
            // group_members_fragment. RefreshGridBinding takes the ImageView at 2, the
            // RecyclerView at 8, the SwipeRefreshLayout at 7 and the TextViews at 3, 4 and 9.
            case 48: {
                if (!"layout/group_members_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for group_members_fragment is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 10, null, RefreshGridBinding.sViewsWithIds);
                View divider = (View) mapBindings[5];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[1];
                ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[6];
                ImageView imageView = (ImageView) mapBindings[2];
                RecyclerView recyclerView = (RecyclerView) mapBindings[8];
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mapBindings[7];
                TextView textView = (TextView) mapBindings[3];
                TextView textView2 = (TextView) mapBindings[4];
                TextView textView3 = (TextView) mapBindings[9];
                RefreshGridBinding groupMembersBinding = new RefreshGridBinding(null, view, imageView, recyclerView, swipeRefreshLayout, textView, textView2, textView3);
                groupMembersBinding.mDirtyFlags = -1L;
                ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
                groupMembersBinding.setRootTag(view);
                groupMembersBinding.invalidateAll();
                return groupMembersBinding;
            }
            // image_attachment_view. Its root is a FrameLayout, and slot 1 holds another
            // FrameLayout. ImageSetBinding gets the ImageViews at 2 and 3.
            case 49: {
                if (!"layout/image_attachment_view_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for image_attachment_view is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 5, null, ImageSetBinding.viewIds);
                ImageView imageView = (ImageView) mapBindings[2];
                ImageView imageView2 = (ImageView) mapBindings[3];
                ImageView imageView3 = (ImageView) mapBindings[4];
                FrameLayout frameLayout = (FrameLayout) mapBindings[1];
                ImageSetBinding imageAttachmentBinding = new ImageSetBinding(null, view, imageView, imageView2);
                imageAttachmentBinding.dirtyFlags = -1L;
                ((FrameLayout) mapBindings[0]).setTag((Object) null);
                imageAttachmentBinding.setRootTag(view);
                imageAttachmentBinding.invalidateAll();
                return imageAttachmentBinding;
            }
            // image_picker. Its root is a LinearLayout. ListPanelBinding takes the ImageButtons at
            // 2 and 4, the ProgressBar at 6, the RecyclerView at 5 and the TextViews at 7 and 3.
            case 50: {
                if (!"layout/image_picker_0".equals(tag)) {
                    throw new IllegalArgumentException(StringUtils.concatWithObject("The tag for image_picker is invalid. Received: ", tag));
                }
                Object[] mapBindings = ViewDataBinding.O(view, 8, null, ListPanelBinding.viewIds);
                ImageButton imageButton = (ImageButton) mapBindings[2];
                ImageButton imageButton2 = (ImageButton) mapBindings[4];
                ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[1];
                ProgressBar progressBar = (ProgressBar) mapBindings[6];
                RecyclerView recyclerView = (RecyclerView) mapBindings[5];
                TextView textView = (TextView) mapBindings[7];
                TextView textView2 = (TextView) mapBindings[3];
                ListPanelBinding imagePickerBinding = new ListPanelBinding(null, view, imageButton, imageButton2, progressBar, recyclerView, textView, textView2);
                imagePickerBinding.dirtyFlags = -1L;
                ((LinearLayout) mapBindings[0]).setTag((Object) null);
                imagePickerBinding.setRootTag(view);
                imagePickerBinding.invalidateAll();
                return imagePickerBinding;
            }
            // Only indexes outside 1–50 get here. b never passes one, but a direct call with such
            // an index returns null rather than throwing.
            default:
                return null;
        }
    }
}
