/*
 * Builds the compose screen's menu setup and toolbar title through one Kotlin Function1 whose
 * behaviour is picked by kind. Kind 1 fills an action group for the Compose screen. It creates
 * kinds 2, 3 and 4 of this class for three actions and adds two more actions directly. Kinds 2 to
 * 4 each fill one ScreenActionBuilder and attach a ComposeFunction as its visibility check. Kind 0
 * turns a ToolBarTitle into text on the fragment's toolbar. The argument must have the type its
 * kind casts to, or invoke throws ClassCastException.
 */
package app.dpad;

import actions.Action;
import actions.ActionGroupBuilder;
import actions.ScreenActionBuilder;
import app.callwidget.ToolBarTitle;
import app.dispatch.ServiceStateLambda;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ScreenAction;

import android.content.Context;

import java.util.ArrayList;

public final class ComposeActionBuilder implements kotlin.jvm.functions.Function1 {
    /**
     * Any value other than 0 to 3 falls into the default branch, so 4 and, for example, 9 both
     * build the jump-to-new-messages action.
     */
    public final int kind;
    /**
     * Shared with every ComposeFunction and nested builder this instance creates, so all of them
     * read and act on the same fragment.
     */
    public final DpadComposeFragment fragment;

    public ComposeActionBuilder(DpadComposeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                ToolBarTitle title = (ToolBarTitle)value;
                DpadComposeFragment composeFragment = this.fragment;
                String text;
                resolved: {
                    if (title != null) {
                        // A resId of -1 means no resource, so the literal string is used instead;
                        // for example, resId -1 with a null string falls through to the default
                        // title below.
                        int resId = title.resId;
                        if (resId != -1) {
                            text = composeFragment.getString(resId);
                        } else {
                            text = title.string;
                        }

                        // Only a null title or a null resolved text reaches the fallback; a
                        // non-null empty string is kept as it is.
                        if (text != null) {
                            break resolved;
                        }
                    }

                    // Falls back to the default chat title.
                    Context context = composeFragment.getContext();
                    // With no context, text stays null and the toolbar is left unchanged.
                    if (context != null) {
                        text = context.getString(R.string.nav_chat);
                    } else {
                        text = null;
                    }
                }

                // The title is applied only while the orientation manager reports the toolbar
                // visible; otherwise the resolved text is dropped, not stored.
                if (text != null && composeFragment.getOrientationManager().isToolbarVisible()) {
                    ESChatToolbarController controller = composeFragment.toolbarController;
                    // toolbarController is a late-initialised property, so reading it before it is
                    // set throws UninitializedPropertyAccessException and the throw null is never
                    // reached.
                    if (controller == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                        throw null;
                    }
                    controller.setToolbarTitle(text);
                }

                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ActionGroupBuilder group = (ActionGroupBuilder)value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(group, "$this$action_group");
                // Binds the group to the Compose screen's id before any action is added.
                group.screenId = ESChatScreen.Compose.getId();
                DpadComposeFragment composeFragment = this.fragment;
                group.action(new ComposeActionBuilder(composeFragment, 2));
                group.action(new ComposeActionBuilder(composeFragment, 3));
                group.action(new ComposeActionBuilder(composeFragment, 4));
                // The two actions below are appended straight to group.actions after the three
                // group.action calls, without builder lambdas of their own.
                ArrayList actions = group.actions;
                ScreenActionBuilder jumpToBottom = new ScreenActionBuilder();
                // The -1 id and title are replaced a few lines down from
                // ScreenAction.JumpToBottom. icon and order are never assigned here, so the Action
                // gets whatever values ScreenActionBuilder starts them with.
                jumpToBottom.id = -1;
                jumpToBottom.title = -1;
                // Both directly added actions share the ServiceStateLambda(1) visibility check
                // rather than a ComposeFunction.
                jumpToBottom.isVisible = new ServiceStateLambda(1);
                ScreenAction bottomAction = ScreenAction.JumpToBottom;
                jumpToBottom.id = bottomAction.getId();
                jumpToBottom.title = bottomAction.getTitle();
                actions.add(new Action(jumpToBottom.id, jumpToBottom.title, jumpToBottom.icon, jumpToBottom.order, jumpToBottom.isVisible));
                ScreenActionBuilder exportMessages = new ScreenActionBuilder();
                exportMessages.id = -1;
                exportMessages.title = -1;
                exportMessages.isVisible = new ServiceStateLambda(1);
                ScreenAction exportAction = ScreenAction.ExportMessages;
                exportMessages.id = exportAction.getId();
                exportMessages.title = exportAction.getTitle();
                actions.add(new Action(exportMessages.id, exportMessages.title, exportMessages.icon, exportMessages.order, exportMessages.isVisible));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ScreenActionBuilder builder = (ScreenActionBuilder)value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$action");
                ScreenAction action = ScreenAction.RemoveImageSelection;
                builder.id = action.getId();
                builder.title = action.getTitle();
                // Visible only while ComposeFunction kind 5 finds at least one attachment in the
                // images adapter.
                builder.isVisible = new ComposeFunction(this.fragment, 5);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                ScreenActionBuilder builder = (ScreenActionBuilder)value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$action");
                ScreenAction action = ScreenAction.NewMessage;
                builder.id = action.getId();
                builder.title = action.getTitle();
                // Visible only while the search input lacks focus and the UI tunables are
                // disabled, as checked by ComposeFunction kind 2.
                builder.isVisible = new ComposeFunction(this.fragment, 2);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ScreenActionBuilder builder = (ScreenActionBuilder)value;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$action");
                ScreenAction action = ScreenAction.JumpToNewMessages;
                builder.id = action.getId();
                builder.title = action.getTitle();
                // Visible only when the unopened message count is above 1, as checked by
                // ComposeFunction kind 1; a count of exactly 1 hides it.
                builder.isVisible = new ComposeFunction(this.fragment, 1);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
