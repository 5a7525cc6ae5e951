/*
 * Holds many small callbacks for screen setup and listener notification, with the constructor's
 * selector picking one. There is no owner; each branch casts its argument to the type it expects,
 * so a wrong type throws ClassCastException. Most branches also require it non-null through
 * checkNotNullParameter. Constraint branches hide or show views, and the menu branch builds two
 * context items from nested instances of this class. Other branches fill a screen action or notify
 * a listener, and two extract a value from an AudioDeviceItem. Those two return the value, and
 * every other branch returns Unit.
 */
package app.dispatch;

import android.graphics.drawable.Drawable;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase$Error;
import com.milalia.eptt.android.eschatwidget.ESChatWidgetMode;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.fragment.RecentsListFragment;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.util.datastructures.ArrayListObservable;
import com.milalia.eptt.android.util.datastructures.SelectedContactsMap;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.android.PttActivity2;

import app.talnedor.helpers.FragmentNavigator;
import app.injection.ActivityHolder;
import app.binding.ChatWidgetBaseBinding;
import app.channel.core.ChannelListListener;
import app.contacts.CallEndedEvent;
import app.presenter.ListFragmentListener;
import app.menu.MenuBuilder;
import app.menu.MenuItem2;
import actions.ScreenActionBuilder;
import dsl.PreferenceGroupScope;
import listener.GroupMembersObserver;
import listener.SelectionListener;
import v4.AudioDeviceItem;

import androidx.fragment.app.FragmentActivity;
import com.milalia.eptt.android.R;

public final class ScreenConfigLambda implements app.callbacks.Consumer2 {
    /**
     * Values 0 to 18 have their own branches; every other value behaves like 18.
     */
    public final int selector;

    public ScreenConfigLambda(int n) {
        this.selector = n;
    }

    @Override
    public final Object invoke(Object object) {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        switch (this.selector) {
            case 0: {
                // The argument must be a ConstraintSet; any other type throws ClassCastException
                // at this cast.
                androidx.constraintlayout.widget.ConstraintSet constraintSet = (androidx.constraintlayout.widget.ConstraintSet) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintSet, "$this$modifyConstraints");
                // Visibility 8 is View.GONE, so this hides the view with that id in the constraint
                // set.
                constraintSet.getConstraint(2131296549).propertySet.visibility = 8;
                return unitObject;
            }
            case 1: {
                androidx.constraintlayout.widget.ConstraintSet constraintSet = (androidx.constraintlayout.widget.ConstraintSet) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintSet, "$this$modifyConstraints");
                // Visibility 0 is View.VISIBLE, undoing selector 0 for the same view id.
                constraintSet.getConstraint(2131296549).propertySet.visibility = 0;
                return unitObject;
            }
            case 2: {
                MenuBuilder menuBuilder = (MenuBuilder) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuBuilder, "$this$root");
                // Each item is built by a new instance with selector 3 or 4, in that order, so the
                // two items never share state.
                menuBuilder.add(new ScreenConfigLambda(3));
                menuBuilder.add(new ScreenConfigLambda(4));
                return unitObject;
            }
            case 3: {
                MenuItem2 menuItem = (MenuItem2) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "$this$context_menu");
                // Selectors 3 and 4 set different ids and title resources and nothing else on the
                // item.
                menuItem.id = 2131296503;
                menuItem.titleRes = 2131887263;
                return unitObject;
            }
            case 4: {
                MenuItem2 menuItem = (MenuItem2) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "$this$context_menu");
                menuItem.id = 2131296504;
                menuItem.titleRes = 2131887321;
                return unitObject;
            }
            case 5: {
                ScreenActionBuilder actionBuilder = (ScreenActionBuilder) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionBuilder, "$this$action");
                ScreenAction action = ScreenAction.DeleteRecordings;
                // The id and title are copied from ScreenAction.DeleteRecordings, so the builder
                // follows that action's values.
                actionBuilder.id = action.getId();
                actionBuilder.title = action.getTitle();
                return unitObject;
            }
            case 6: {
                ListFragmentListener listener = (ListFragmentListener) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                // The listener must be a RecentsListFragment; another ListFragmentListener
                // implementation throws ClassCastException here.
                androidx.fragment.app.Fragment fragment = (RecentsListFragment) listener;
                // Without a context or host activity the toast is skipped silently, so a fragment
                // that is detached or not yet attached is not an error.
                if (fragment.getContext() != null) {
                    FragmentActivity host = fragment.getActivity();
                    if (host != null) {
                        String string2 = fragment.getString(2131886162);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        FragmentNavigator.showToastIfStarted(host, string2, 0);
                    }
                }
                return unitObject;
            }
            case 7: {
                androidx.constraintlayout.widget.ConstraintSet constraintSet = (androidx.constraintlayout.widget.ConstraintSet) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintSet, "$this$modifyConstraints");
                // A different view id from selectors 0 and 1; this branch only hides it and has no
                // matching branch that shows it again.
                constraintSet.getConstraint(2131297169).propertySet.visibility = 8;
                return unitObject;
            }
            case 8: {
                // Selectors 8 to 12 only check that their argument is non-null and then return
                // Unit without other effects.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((PreferenceGroupScope) object, "it");
                return unitObject;
            }
            case 9: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((CallEndedEvent) object, "it");
                return unitObject;
            }
            case 10: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((CallEndedEvent) object, "it");
                return unitObject;
            }
            case 11: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ActiveCall) object, "it");
                return unitObject;
            }
            case 12: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ActiveCall) object, "it");
                return unitObject;
            }
            case 13: {
                ActivityHolder holder = (ActivityHolder) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$this$notify");
                // Steps run in order: log, toast, widget mode, title color for that mode, then the
                // content background.
                Debugger.i("PTT", "show audio path widget");
                PttActivity2 activity = holder.activity;
                String string2 = activity.getString(2131886289);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                FragmentNavigator.showToastIfStarted(activity, string2, 0);
                ChatWidgetBaseBinding binding = activity.getBinding();
                ESChatWidgetMode mode = ESChatWidgetMode.AudioPath;
                // setModeTitleColor is given the same AudioPath mode that was just set.
                binding.eschatWidget.setMode(mode);
                activity.getBinding().eschatWidget.setModeTitleColor(R.color.white, mode);
                ChatWidgetBaseBinding iconBinding = activity.getBinding();
                // AppCompatResources.getDrawable may return null; setBackground(null) then clears
                // the background instead of failing.
                Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(activity.getBaseContext(), 2131231375);
                iconBinding.eschatWidgetContent.setBackground(drawable);
                return unitObject;
            }
            case 14: {
                AudioDeviceItem item = (AudioDeviceItem) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
                // Unlike most branches, this returns a value (the device label), so the caller can
                // use it as a mapping function.
                return item.label;
            }
            case 15: {
                AudioDeviceItem item = (AudioDeviceItem) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "it");
                // Returns the device's availability flag, read through item.device.
                return item.device.available;
            }
            case 16: {
                ChannelListListener listener = (ChannelListListener) object;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                // Notifies the listener of the ToggleRxWhileOffline error; nothing else happens.
                listener.onError(ChannelListUseCase$Error.ToggleRxWhileOffline);
                return unitObject;
            }
            case 17: {
                GroupMembersObserver observer = (GroupMembersObserver) object;
                int n = ArrayListObservable.ZERO_INDEX;
                // Selector 17 only checks the observer is non-null and notifies nothing.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(observer, "$this$notify");
                return unitObject;
            }
            case 18: {
                SelectionListener listener = (SelectionListener) object;
                int n = SelectedContactsMap.ZERO_INDEX;
                // Selector 18 and the default branch behave the same: the listener must be a
                // ContactListFragment, or the cast throws, and its selection is cleared.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                ((ContactListFragment) listener).clearSelection();
                return unitObject;
            }
            default: {
                SelectionListener listener = (SelectionListener) object;
                int n = SelectedContactsMap.ZERO_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                ((ContactListFragment) listener).clearSelection();
                return unitObject;
            }
        }
    }
}
