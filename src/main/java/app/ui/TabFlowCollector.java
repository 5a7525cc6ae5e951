/*
 * Collects three flows for a tab screen, and kind picks the handler. Kind 0 maps a popped value to
 * a pager position and navigates there. Kind 1 updates the landscape divider, and any kind above 1
 * sets the toolbar title. Each emission returns Unit directly.
 */
package app.ui;

import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.coroutines.Continuation;
import app.injection.TextHelpers;
import app.events.FlowCollector;
import kotlin.Unit;
import app.fragment2.LandscapeManager;

/** Flow collectors of {@link TabFragment}; {@code kind} selects which one runs. */
public final class TabFlowCollector implements FlowCollector {
    public final int kind;
    public final TabFragment fragment;

    public TabFlowCollector(TabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    // The emitted Number goes through the view model's positionOf, and the result
                    // is the position passed to navToPos.
                    int position = ((Number) o).intValue();
                    TabFragment fragment = this.fragment;
                    fragment.navToPos(fragment.getTabViewModel().positionOf(position), false, "collectPoppedFragment");
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    boolean dividerState = (Boolean) o;
                    TextHelpers.debugInfoBoolean("collectViewPagerDividerState dividerState=", "TABFRG", dividerState);
                    TabFragment fragment = this.fragment;
                    LandscapeManager landscapeManager = fragment.landscapeManager;
                    // Dual-pane state is read when the value is emitted, so the divider uses both
                    // the current orientation and the emitted flag.
                    landscapeManager.updateDivider(fragment, fragment.getOrientationManager().isDualPane(), dividerState);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String title = (String) o;
                    // The title is built from the emitted string and the title use case's
                    // subtitle. Any exception while building or setting it is logged and not
                    // rethrown, so emit still returns normally.
                    try {
                        TabFragment fragment = this.fragment;
                        Debugger.i("TABFRG", "tabTitle=" + title);
                        fragment.getTabBinder().toolbar.setTitle(
                                TabFragment.buildTabTitle(fragment, title, fragment.getTabTitleUseCase().subTitle));
                    } catch (Exception e) {
                        Debugger.w("TABFRG", "tabTitleEvent exception", e);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
