/*
 * Lets one class stand in for three callbacks tied to an AudioPathWidgetFragment, with the kind
 * fixed at construction choosing the branch in invoke. Each branch casts the single argument to
 * the type it expects and returns UnitObject.INSTANCE. The list branch reads the fragment's mode
 * to pick which list of an AudioPaths snapshot to show and pushes it into the fragment's
 * viewAdapter. Both mode and viewAdapter are therefore fragment state that has to be ready when
 * the callback fires, not when it is built.
 */
package app.touch;

import kotlin.jvm.internal.Intrinsics;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import app.callwidget.AudioPaths;

import app.channellist.adapter.AudioPathAdapter;

import app.core.types.UnitObject;

import app.talnedor.helpers.FragmentNavigator;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import com.milalia.eptt.jcommon.Debugger;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.NoWhenBranchMatchedException;

import androidx.fragment.app.FragmentActivity;


/**
 * One Function1 serving three callbacks chosen by kind: 0 edits constraints, 1 updates the audio path
 * list, any other value handles a canChangeAudioPaths value.
 */
public final class AudioPathCallback implements Function1 {

    /**
     * Read on each invoke and never replaced; its resources, mode, adapter and context are used at
     * call time.
     */
    public final AudioPathWidgetFragment fragment;
    public final int kind;

    public AudioPathCallback(AudioPathWidgetFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object)
    {
        UnitObject unit = UnitObject.INSTANCE;
        AudioPathWidgetFragment fragment = this.fragment;
        switch (this.kind)
        {
            case 0:
            {
                ConstraintSet $this$modifyConstraints = (ConstraintSet)object;
                Intrinsics.checkNotNullParameter($this$modifyConstraints, "$this$modifyConstraints");
                // getDimension returns pixels as a float, and the cast truncates them, so 312.75
                // becomes 312. Only widthMax changes, so a narrower list keeps its own width.
                int width = (int)fragment.getResources().getDimension(2131166036);
                $this$modifyConstraints.getConstraint(R.id.rvAudioPaths).layout.widthMax = width;
                return unit;
            }
            case 1:
            {
                AudioPaths audioPaths = (AudioPaths)object;
                if(audioPaths != null)
                {
                    CopyOnWriteArrayList paths;
                    // UNINITIALIZED yields a new empty list, which the isEmpty check below turns
                    // into a log line only.
                    switch(fragment.mode)
                    {
                        case AVAILABLE:
                            paths = audioPaths.availablePaths;
                            break;
                        case ACTIVE:
                            paths = audioPaths.activePaths;
                            break;
                        case UNINITIALIZED:
                            paths = new CopyOnWriteArrayList();
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // An empty list skips setListData, so the adapter keeps whatever paths it
                    // showed before rather than being cleared.
                    if(!paths.isEmpty())
                    {
                        AudioPathAdapter adapter = fragment.viewAdapter;
                        if(adapter != null)
                        {
                            adapter.setListData(paths,false);
                        }
                        else
                        {
                            // viewAdapter must be set before this runs; if the call returns, throw
                            // null raises NullPointerException.
                            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                    }

                    // Logged for empty and non-empty lists alike, so the size in the log can be 0
                    // even though the adapter was left alone.
                    Debugger.i("APWF", "apwPathsSize=" + paths.size() + " mode=" + fragment.mode.name());
                }
                else
                {
                    Debugger.w("APWF", "onViewCreated path is null");
                }
                return unit;
            }
            default:
            {
                Boolean canChangeAudioPaths = (Boolean)object;
                // Only true leads to a toast, and false does nothing. The context check skips the
                // toast once the fragment is no longer attached.
                if(canChangeAudioPaths && fragment.getContext() != null)
                {
                    FragmentActivity activityHost = fragment.getActivity();
                    if(activityHost != null)
                    {
                        // The message comes from a string resource and is resolved only after the
                        // host activity is known to be present.
                        String message = fragment.getString(2131886283);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

                        FragmentNavigator.showToastIfStarted(activityHost, message, 0);
                    }
                }
                return unit;
            }
        }
    }
}
