/*
 * Collects chat events and reacts only to list data holding a GroupList: each of the view model's
 * four mode configs still lacking an entry gets the list's first entry, then the list is posted to
 * testerConfigLive.
 */
package app.callwidget

import app.events2.ListDataEvent
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent
import com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel
import com.milalia.eptt.core.common.GroupList
import kotlinx.coroutines.flow.FlowCollector

class ChatEventHandler(
    val viewModel: AutoCallTesterViewModel
) : FlowCollector<ESChatEvent> {

    override suspend fun emit(event: ESChatEvent) {
        when (event) {
            is ListDataEvent -> {
                // Lists of any other type fail the safe cast and are dropped, so nothing is seeded
                // or posted.
                val list = event.list as? GroupList
                if (list != null) {
                    // Each config is only filled while its entry is null, so a later list never
                    // replaces an earlier choice, and an empty list leaves all four unset.
                    if (viewModel.defaultModeConfig.entry == null && list.entries.isNotEmpty()) {
                        viewModel.defaultModeConfig.entry = list.entries[0] as GroupList.Entry
                    }

                    if (viewModel.historyModeConfig.entry == null && list.entries.isNotEmpty()) {
                        viewModel.historyModeConfig.entry = list.entries[0] as GroupList.Entry
                    }

                    if (viewModel.recordingModeConfig.entry == null && list.entries.isNotEmpty()) {
                        viewModel.recordingModeConfig.entry = list.entries[0] as GroupList.Entry
                    }

                    if (viewModel.customModeConfig.entry == null && list.entries.isNotEmpty()) {
                        viewModel.customModeConfig.entry = list.entries[0] as GroupList.Entry
                    }

                    viewModel.testerConfigLive.postValue(list)
                }
            }
            else -> { /* Ignore other events */ }
        }
    }
}
