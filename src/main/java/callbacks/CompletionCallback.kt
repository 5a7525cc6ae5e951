package callbacks

import com.milalia.eptt.android.dpad.channels.DpadChannelListViewModel
import com.milalia.eptt.jcommon.Debugger

/**
 * Runs when a D-pad channel list job that hands a group list to the channel use case ends
 * (kind 0: the view model's own adaptGroupList, kind 1: a group list from a list-data event):
 * once the groups are adapted, the shown channel list is refreshed. A cancelled or failed job
 * leaves the list as it is.
 */
class CompletionCallback(
    private val viewModel: DpadChannelListViewModel,
    private val kind: Int,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        Debugger.v("DCHLVM", (if (kind == 0) "adaptGroupList" else "groupList event") + " done cause=$cause")
        if (cause == null) {
            viewModel.refresh()
        }
    }
}
