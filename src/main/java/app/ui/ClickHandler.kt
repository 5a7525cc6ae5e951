/*
 * Routes click events for many screens through one listener: the kind number fixed at construction
 * picks a branch, and that branch casts target and extra to the types it needs. The branches cover
 * the auto call tester's start and stop button, permission requests, snackbar actions, contact
 * selection in several lists, attachment cropping and removal, audio device choice, group and
 * message rows, recorded talk burst playback, scan results and call ended events. Many branches
 * only forward the click to listener lists, adapters or fragments. The tester branch also writes
 * its settings into the bound service before it posts the start task to the engine executor.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import adapter.ScanListAdapter
import adapter.ScanListItem
import app.call.AutoCallToggleTask
import app.call.SetTalkerGroupAction
import app.channellist.adapter.AttachmentAdapter
import app.channellist.adapter.AudioPathAdapter
import app.channellist.adapter.ContactAdapter
import app.channellist.adapter.ContactEntryHolder
import app.channellist.adapter.ContactRecyclerAdapter
import app.channellist.adapter.ContactSelectionListener
import app.channellist.adapter.ContactViewHolder
import app.channellist.adapter.ContactViewHolder2
import app.channellist.adapter.SectionViewHolder
import app.channellist.adapter.TalkBurstAdapter
import app.contacts.CallEndedEvent
import app.contacts.ContactItem
import app.contacts.EntryItem
import listeners.ListenerList
import app.injection.ServiceBinder
import app.util.StringUtils
import app.messaging.state.ChatMessageMetaData
import app.permission.PermissionItemRequest
import app.talnedor.helpers.FragmentNavigator
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.milalia.eptt.android.R
import com.milalia.eptt.android.adapter.GroupListAdapter
import com.milalia.eptt.android.adapter.MessageListAdapter
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.domain.RecordingPlaybackState
import com.milalia.eptt.android.fragment.ActFragment
import com.milalia.eptt.android.fragment.CreateGroupFragment
import com.milalia.eptt.android.fragment.PermissionFragment
import com.milalia.eptt.android.util.SnackBarUtil
import com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel
import com.milalia.eptt.android.viewmodel.ListManagerViewModel
import com.milalia.eptt.core.common.AutoCallTesterConfig
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst
import kotlin.jvm.internal.Ref
import v4.AudioDeviceItem

/**
 * The class holds no state beyond its three constructor values. Target and extra must have the
 * types the chosen kind casts them to, because each branch casts without checking and a mismatch
 * throws ClassCastException. Any kind outside 0 to 13 goes to the call ended branch.
 */
class ClickHandler(val target: Any?, val kind: Int, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // This is the auto call tester's start and stop button, and its selected state tracks
            // whether a test is running. With no groups in the map, the click only shows a toast,
            // or logs when there is no context.
            0 -> {
                val fragment = target as ActFragment
                val isEmpty = fragment.groupsMap.isEmpty()
                val testButton = extra as AppCompatButton
                if (isEmpty) {
                    val context = fragment.context
                    if (context != null) {
                        FragmentNavigator.showToast(0, context, fragment.getString(R.string.act_no_group_selected))
                    } else {
                        Debugger.w("ACTFRG", "setTestButtonListener null cxt")
                    }
                    // Forces the button back to unselected, so a click with no groups can never
                    // leave the test marked as running.
                    testButton.isSelected = false
                } else {
                    // hide the keyboard and clear the focus
                    val activity = fragment.activity
                    if (activity != null) {
                        val currentFocus = activity.currentFocus
                        if (currentFocus != null) {
                            currentFocus.clearFocus()
                            val inputManager =
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            inputManager.hideSoftInputFromWindow(
                                currentFocus.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        } else {
                            Debugger.w("ACTFRG", "hideKeyboardClearFocus focused view is null")
                        }
                    } else {
                        Debugger.w("ACTFRG", "hideKeyBoardClearFocus skip")
                    }
                    // A selected button means a test is running, so this click stops it and
                    // relabels the button. The shared flip below then unselects it.
                    if (testButton.isSelected) {
                        AutoCallTesterViewModel.disableAutoCall(fragment.viewModel)
                        testButton.text = fragment.getString(R.string.act_disabled_autocall)
                    } else {
                        val model = fragment.viewModel
                        // activeConfig holds the values entered on the screen. Its entry is the
                        // chosen group, and without an entry the test does not start.
                        val config = model.activeConfig
                        val entry = config.entry
                        // This becomes true only once the start task has been posted. It decides
                        // below whether the button is relabelled and flipped.
                        var started = false
                        if (entry != null) {
                            // Copies the five timing values into a core config, which then serves
                            // as the source for the settings written into the service's tester.
                            val coreConfig = AutoCallTesterConfig()
                            coreConfig.startupDelay = config.startupDelay
                            coreConfig.burstsPerCall = config.burstsPerCall
                            coreConfig.interCallTimeout = config.interCallTimeout
                            coreConfig.recordTimeout = config.recordTimeout
                            coreConfig.interBurstDelay = config.interBurstDelay
                            // hand the tester settings to the running service
                            if (ServiceBinder.bound) {
                                val service = ServiceBinder.service?.service?.chatManager
                                if (service != null) {
                                    val tester = service.callManager.engine.autoCallTester
                                    val testerConfig = tester.config
                                    testerConfig.burstsPerCall = coreConfig.burstsPerCall
                                    testerConfig.interBurstDelay = coreConfig.interBurstDelay
                                    testerConfig.interCallTimeout = coreConfig.interCallTimeout
                                    testerConfig.recordTimeout = coreConfig.recordTimeout
                                    testerConfig.startupDelay = coreConfig.startupDelay
                                    // The first log line reads the copy, while the rest read back
                                    // from the tester's own config to show what it now holds.
                                    PlatformLog.debug2(8, "ACT", " setConfig burstsPerCall=", coreConfig.burstsPerCall)
                                    val updatedConfig = tester.config
                                    PlatformLog.debug2(8, "ACT", " setConfig interBurstDelay=", updatedConfig.interBurstDelay)
                                    PlatformLog.debug2(8, "ACT", " setConfig interCallTimeout=", updatedConfig.interCallTimeout)
                                    PlatformLog.debug2(8, "ACT", " setConfig recordTimeout=", updatedConfig.recordTimeout)
                                    PlatformLog.debug2(8, "ACT", " setConfig startupDelay=", updatedConfig.startupDelay)
                                }
                            }
                            if (ServiceBinder.bound) {
                                val service = ServiceBinder.service?.service?.chatManager
                                if (service != null) {
                                    val engine = service.callManager.engine
                                    // The talker group for the test is set by a task posted to the
                                    // engine's executor, not directly on this UI thread.
                                    engine.executor.post(SetTalkerGroupAction(engine, entry))
                                }
                            }
                            val emailCondition = config.emailCondition
                            val emailAfterCallNum = config.callNumber
                            if (ServiceBinder.bound) {
                                val service = ServiceBinder.service?.service?.chatManager
                                if (service != null) {
                                    val callManager = service.callManager
                                    callManager.emailCondition = emailCondition
                                    callManager.emailAfterCallNum = emailAfterCallNum
                                    // the test's calls: the tester starts only with a number above 0
                                    callManager.engine.autoCallTester.maxCalls = emailAfterCallNum
                                }
                            }
                            // This step only logs the values. When the core config is null, auto
                            // call is also disabled on the model.
                            val coreTesterConfig = AutoCallTesterViewModel.getAutoCallTesterConfig()
                            if (coreTesterConfig != null) {
                                StringUtils.infoWithInt(coreTesterConfig.startupDelay, "logTesterParams: startupDelay=", "ACTVM")
                                StringUtils.infoWithInt(coreTesterConfig.burstsPerCall, "logTesterParams: burstsPerCall=", "ACTVM")
                                StringUtils.infoWithInt(coreTesterConfig.interCallTimeout, "logTesterParams: interCallTimeout=", "ACTVM")
                                StringUtils.infoWithInt(coreTesterConfig.recordTimeout, "logTesterParams: recordTimeout=", "ACTVM")
                                Debugger.i("ACTVM", "logTesterParams: interBurstDelay=${coreTesterConfig.interBurstDelay}")
                                Debugger.i("ACTVM", "logTesterParams: emailCondition=${config.emailCondition}")
                                Debugger.i("ACTVM", "logTesterParams: emailAfterCallNum=${config.callNumber}")
                            } else {
                                Debugger.i("ACTVM", "logTesterParams: core config is null")
                                AutoCallTesterViewModel.disableAutoCall(model)
                            }
                            if (ServiceBinder.bound) {
                                val backServ = ServiceBinder.service?.service?.chatManager
                                if (backServ != null) {
                                    val callManager = backServ.callManager
                                    // Resets the cancel count, then posts the toggle task with
                                    // argument 1 to the engine executor to start the test. This is
                                    // the only place where started becomes true.
                                    callManager.autoCallTesterCancelCount = 0
                                    val engine = callManager.engine
                                    engine.executor.post(AutoCallToggleTask(engine, 1))
                                    started = true
                                }
                            }
                            // Reached when the service was not bound or had no chatManager at this
                            // point, so the start task was never posted.
                            if (!started) {
                                Debugger.i("ACTVM", "startTest: no selected group")
                                AutoCallTesterViewModel.disableAutoCall(model)
                            }
                        } else {
                            Debugger.i("ACTVM", "startTest: no selected group")
                            AutoCallTesterViewModel.disableAutoCall(model)
                        }
                        // Returning here skips both the relabel and the flip, so a failed start
                        // leaves the button unselected.
                        if (!started) return
                        testButton.text = fragment.getString(R.string.act_cancel)
                    }
                    // Both the stop path and a successful start reach this flip. After a stop the
                    // button ends unselected, and after a start it ends selected.
                    testButton.isSelected = !testButton.isSelected
                }
            }

            // Asks the permission fragment to request the permission named by the clicked item's
            // id.
            1 -> { val m = target as PermissionItemRequest
                val permissionId = m.data.permissionId
                val pm = extra as PermissionFragment
                pm.requestPermission(permissionId) }

            // Snackbar action: runs the wrapped listener with the same view first, then dismisses
            // the snackbar.
            2 -> { val t = target as com.google.android.material.snackbar.Snackbar
                val cl = extra as View.OnClickListener
                cl.onClick(view)
                t.dismiss() }

            // Toggles a contact in a multi-select list. It flips the row's selected marker, adds
            // or removes the item in the adapter's selected set, and then tells the selection
            // listeners the full set.
            3 -> { val cvh: ContactViewHolder = target as ContactViewHolder
                cvh.binding.selectedView.isActivated = !cvh.binding.selectedView.isActivated
                // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) while the holder is
                // unbound or out of date. An out-of-range position gives a null item, which leaves
                // the set unchanged, but the listeners are still told and the row is still
                // refreshed.
                val item = if (cvh.bindingAdapterPosition >= 0 && cvh.bindingAdapterPosition < cvh.adapter.items.size)
                    cvh.adapter.items[cvh.bindingAdapterPosition] as ContactItem
                else null
                val adapter = extra as ContactAdapter
                // selectedItems works as a toggle: one click adds the item and a second click
                // removes it.
                item?.let { if (adapter.selectedItems.contains(item)) adapter.selectedItems.remove(item) else adapter.selectedItems.add(item) }
                (adapter.helper as ListenerList<ContactSelectionListener>).dispatch { it.onSelectionChanged(adapter.selectedItems) }
                adapter.notifyItemChanged(cvh.bindingAdapterPosition) }

            // Handles a camera capture: stores the uri on the listener fragment, then opens the
            // crop screen for it when that fragment's useCrop tunable is false.
            4 -> { val auth = target as AttachmentAdapter
                val f = auth.listener
                val uri = extra as Uri
                f.cameraImageUri = uri
                if (!f.uiTunables.useCrop) {
                    try {
                        // The crop is fixed to a 1920 by 1080 ratio, which is 16:9, with a
                        // rectangular shape, guidelines shown and a custom crop button icon.
                        val cropOptions = CropImageOptions()
                        val contractOptions = com.canhub.cropper.CropImageContractOptions(uri, cropOptions)
                        cropOptions.apply {
                            guidelines = CropImageView.Guidelines.ON
                            aspectRatioX = 1920
                            aspectRatioY = 1080
                            fixAspectRatio = true
                            cropShape = CropImageView.CropShape.RECTANGLE
                            activityTitle = f.getString(R.string.str_crop_image)
                            cropMenuCropButtonIcon = R.drawable.crop_icon
                        }
                        f.imagePickerLauncher.launch(contractOptions)
                    } catch (e: ActivityNotFoundException) {
                        Debugger.e("MCF", "Fail launchImageCrop $e")
                    } catch (e: IllegalStateException) {
                        Debugger.e("MCF", "Fail launchImageCrop $e")
                    }
                } }

            // Removes the attachment at the section holder's current adapter position.
            5 -> { val pos = (extra as SectionViewHolder).bindingAdapterPosition
                val auth = target as AttachmentAdapter
                auth.removeAt(pos) }

            // Tells every listener in the adapter's handler list which audio device was chosen.
            6 -> { val ada = target as AudioPathAdapter
                val device = extra as AudioDeviceItem
                ada.handler.dispatch { it.onAudioDeviceSelected(device) } }

            // Picks contacts where a group match and individual contacts exclude each other. A
            // click on a disabled row, or on a holder without a valid position, is ignored.
            7 -> { val cvh: ContactViewHolder2 = target as ContactViewHolder2
                if (cvh.bindingAdapterPosition > -1 && cvh.bindingAdapterPosition < (extra as ContactRecyclerAdapter).items.size && !(extra.items[cvh.bindingAdapterPosition] as ContactItem).disabled) {
                    // capture flag as to whether toggling is allowed
                    val toggleFlag: Ref.BooleanRef = Ref.BooleanRef()
                    toggleFlag.element = true
                    val adapter = extra as ContactRecyclerAdapter
                    // Clearing rule: if the clicked contact matchesGroup, every other selected
                    // contact is cleared; otherwise every other contact that matchesGroup is
                    // cleared. Example: A matches the group and is selected, and B does not match.
                    // Clicking B clears A, and clicking A clears any selected B.
                    val item = adapter.items[cvh.bindingAdapterPosition] as ContactItem
                    // pick the contacts to clear
                    adapter.items.filter { clItem ->
                        if (item.matchesGroup) (clItem as ContactItem).selected else (clItem as ContactItem).matchesGroup
                    }
                        // leave the clicked contact itself out
                        .filter { clItem -> (clItem as ContactItem).entry.id != item.entry.id }
                        // clear them
                        .forEach { clItem ->
                            val other = clItem as ContactItem
                            // Each cleared contact is reported to the checkedCache listeners, and
                            // its own row is refreshed, found by entry rather than by position.
                            other.selected = false
                            // The listener list is read under a lock on the cache object itself.
                            synchronized(adapter.checkedCache) {
                                for (ctrc in adapter.checkedCache.listeners) {
                                    ctrc.onItemClick(other)
                                }
                            }
                            adapter.notifyItemChanged(adapter.indexOfEntry(other.entry))
                        }
                    // For an already selected item, listeners are told of the click and the toggle
                    // goes ahead. For an unselected item, each listener's canSelect is asked, and
                    // only the answer of the last listener iterated is kept.
                    synchronized(adapter.checkedCache) {
                        for (ctrc in adapter.checkedCache.listeners) {
                            if (item.selected)
                                ctrc.onItemClick(item)
                            else
                                toggleFlag.element = ctrc.canSelect(item)
                        }
                    }
                    // Example: an unselected contact whose last canSelect answer is false stays
                    // unselected and a warning is logged. In every other case selected flips.
                    if (toggleFlag.element) {
                        item.selected = !item.selected
                        // update item at current position
                        adapter.notifyItemChanged(cvh.bindingAdapterPosition)
                    } else
                        Debugger.w("CLA", "onClick too many contacts. Don't select")
                    // on item clicked - determine if there are any entries selected - if so, a clear
                    // menu item should be available
                    adapter.fragment.isListNonEmpty = run {
                        // This is recomputed over all items, so the contacts cleared above already
                        // count as unselected.
                        val selectedItems = adapter.items.filter { clItem ->
                            (clItem as ContactItem).selected
                        }
                        val selectedEntries =
                            selectedItems.map { clItem -> (clItem as ContactItem).entry }
                        selectedEntries.isNotEmpty()
                    }
                    // The clear menu item is shown only while at least one contact is selected,
                    // and nothing happens if the fragment has no menu item yet.
                    adapter.fragment.clearMenuItem?.isVisible = adapter.fragment.isListNonEmpty
                    // let the listening fragments hide the keyboard
                    synchronized(adapter.headerCache) {
                        // Every headerCache listener must be a BaseFragment, otherwise the cast
                        // throws.
                        for (cap in adapter.headerCache.listeners) {
                            (cap as BaseFragment).hideKeyboard()
                        }
                    }
                }}

            // A push-to-talk choice for a contact is passed to the headerCache listeners.
            8 -> { val o2 = target as ContactRecyclerAdapter
                val item = extra as ContactItem
                o2.headerCache.dispatch { it.onPttSelected(item) } }

            9 -> {
                // Same toggle as kind 3, but for the create group screen. Besides updating the
                // set, it posts the selected entries to the activity view model and updates the
                // submit button.
                val cvh: ContactEntryHolder = target as ContactEntryHolder
                cvh.binding.highlightView.isActivated = !cvh.binding.highlightView.isActivated
                val item = if (cvh.bindingAdapterPosition >= 0 && cvh.bindingAdapterPosition < cvh.callbacks.items.size)
                    cvh.callbacks.items[cvh.bindingAdapterPosition] as ContactItem
                else null
                val adapter = extra as ContactAdapter
                item?.let { if (adapter.selectedItems.contains(item)) adapter.selectedItems.remove(item) else adapter.selectedItems.add(item) }
                (adapter.helper as CreateGroupFragment?)?.let { c ->
                    val selected = adapter.selectedItems.map { cl: ContactItem -> cl.entry }
                    val model: ListManagerViewModel =
                        c.activityViewModel
                    // postValue delivers the list on the main thread later, so observers see it
                    // only after this click returns.
                    model.resultLiveData.postValue(selected)
                    // The flag is updated first, because the submit button is reconfigured from it
                    // on the next line.
                    c.isEntriesSelected = selected.isNotEmpty()
                    c.configureSubmitButton()
                }
                // The row is refreshed even when helper is null and nothing was posted.
                adapter.notifyItemChanged(cvh.bindingAdapterPosition)
            }
            // A group row click tells the listeners to show that group's contacts, then redraws
            // the whole list.
            10 -> { val adapter = target as GroupListAdapter
                val ad = extra as EntryItem
                adapter.listeners.dispatch { it.onShowContacts(ad) }
                adapter.notifyDataSetChanged()
            }
            // A message row click goes to the list's fragment. A null metadata or a null fragment
            // turns the click into a no-op.
            11 -> { val metaData = target as ChatMessageMetaData?
            metaData?.let {
                val listAd: MessageListAdapter = extra as MessageListAdapter
                val fragment = listAd.fragment
                fragment?.onItemClicked(metaData)
            } }

            // A talk burst row click drives the recording player, based on the call state, the
            // burst's error flag and the current playback state.
            12 -> { val burst = target as RecordedTalkBurst
                Debugger.s("PBA", "onBurstClicked burstUserName=${burst.username} index=${burst.index}")
                val ad: TalkBurstAdapter = extra as TalkBurstAdapter
                ad.fragment?.let { fragment ->
                    val playbackState = fragment.viewAdapter.playbackState.state
                    Debugger.sv(
                        "BASEPBF", "onBurstClicked talker="
                                + burst.username + " inCall=" + fragment.isCallActive + " playBackState= "
                                + playbackState.name
                    )
                    // During an active call nothing plays and the fragment only shows a message. A
                    // burst marked as an error is never played.
                    if (fragment.isCallActive)
                        fragment.showMessage()
                    else if (!burst.error) {
                        // These are set before any state check, so auto scroll and the pending
                        // index change even in the paused case where nothing else happens.
                        fragment.autoScroll = true
                        fragment.pendingBurstIndex = burst.index
                        // PLAYING on this burst pauses, and PLAYING on another burst plays from
                        // this one. PAUSED on this burst resumes, PAUSED with another active burst
                        // plays from this one, and PAUSED with no active burst does nothing more.
                        // STOPPED plays from this burst.
                        when (playbackState) {
                            RecordingPlaybackState.States.PLAYING -> {
                                if (fragment.viewAdapter.playbackState.activeBurst == burst) {
                                    fragment.player.pause()
                                    Debugger.i("BASEPBF", "onBurstClicked active talkburst pause talkburst")
                                } else {
                                    Debugger.i(
                                        "BASEPBF", "onBurstClicked non-active talkburst. start playing from this talkburst index="
                                                + burst.index + " playBackState = "
                                                + playbackState.name
                                    )
                                    fragment.playSelectedBurst(burst, false)
                                }
                            }

                            RecordingPlaybackState.States.PAUSED -> {
                                if (fragment.viewAdapter.playbackState.activeBurst == burst) {
                                    Debugger.i("BASEPBF", "onBurstClicked resuming paused talkburst")
                                    // After resuming, the pause icon and the shared PLAYING state
                                    // are set here by hand.
                                    fragment.player.resume()
                                    fragment.binding.playPauseButton.setImageResource(R.drawable.ic_pause)
                                    fragment.viewAdapter.playbackState.state = RecordingPlaybackState.States.PLAYING
                                } else if (fragment.viewAdapter.playbackState.activeBurst != null) {
                                    fragment.playSelectedBurst(burst, false)
                                    Debugger.i(
                                        "BASEPBF", "onBurstClicked with player paused non-active burst. start playing list this burst"
                                    )
                                }
                            }

                            RecordingPlaybackState.States.STOPPED -> {
                                Debugger.i("BASEPBF", "onBurstClicked with player stopped. start playing list from this burst")
                                fragment.playSelectedBurst(burst, false)
                            }
                        }
                    } else
                        Debugger.w("BASEPBF", "onBurstClicked error Dont play burst.")
                }
            }

            // A scan result click passes the item's device to the listener's callback. With no
            // listener set, nothing happens.
            13 -> { val item = target as ScanListItem
                Debugger.i("BLEA", "${item.name} clicked")
                (extra as ScanListAdapter).listener?.let { it.callback.invoke(item.device) } }

            else -> { (target as SnackBarUtil).snackBarHost?.onCallEndedEvent(extra as CallEndedEvent) }
        }
    }
}
