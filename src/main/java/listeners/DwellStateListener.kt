package listeners

import com.milalia.eptt.android.model.`DwellTimer$State`

/**
 * Told when the dwell timer of the tx channel changes state (ChannelListUseCase's secondary
 * listeners; the call widget shows the pending talker while DWELLING).
 */
interface DwellStateListener {
    fun onDwellStateChanged(state: `DwellTimer$State`)
}
