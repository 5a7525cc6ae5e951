package dpad.channels.callbacks

import actions.Action
import actions.ActionGroup
import actions.ScreenActionController
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.navigation.ESChatScreen
import com.milalia.eptt.android.navigation.ScreenAction
import javax.inject.Inject
import listeners.ListenerList

/**
 * Shared by the D-pad channel screens: the screens that are shown register in registry while
 * their view lives, and state is the soft-key state they show.
 */
class ChannelsScreenActions @Inject constructor(
    private val screenActionController: ScreenActionController,
    private val channelListUseCase: ChannelListUseCase,
) {
    @JvmField
    val registry = ListenerList<ChannelsScreenListener>()

    var state = ChannelsSoftKeyState(showAllChannels = false, showActiveChannels = false)

    /**
     * The channel list's options in the drawer (DpadChannelListViewModel.onScreenActionClick):
     * only the pinned and active channels while all of them show, all again while only those show
     * (ChannelListUseCase.adhocPending, which showActiveList sets).
     */
    private val channelOptions = ActionGroup(
        listOf(
            Action(ScreenAction.ShowActiveChannelsOnly.id, ScreenAction.ShowActiveChannelsOnly.title, 0, 0) { !channelListUseCase.adhocPending },
            Action(ScreenAction.ShowAllChannels.id, ScreenAction.ShowAllChannels.title, 0, 0) { channelListUseCase.adhocPending },
        ),
        ESChatScreen.ChannelList.id,
    )

    /** The channel list's view comes (true) or goes (false), and its options in the drawer with it. */
    fun showOptions(shown: Boolean) {
        if (shown) screenActionController.register(channelOptions) else screenActionController.unregister(channelOptions)
    }
}
