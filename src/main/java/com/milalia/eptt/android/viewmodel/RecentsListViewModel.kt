/*
 * Holds the recent-calls list for the recents screens in LiveData and starts two event collectors
 * when the bound service's feature keys allow it. On creation the list for selectedId is posted on
 * viewModelScope, then onStarted passes the feature keys to setup and launches onStartedLoad on
 * the model's own scope. setup records its jobs in cancelableJobs and sets active; cancelJobs
 * undoes both, and onCleared also cancels the own scope.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import app.contacts.RecentCallItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.actions.ClearableViewModel
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import com.milalia.eptt.jcommon.Debugger
import app.ui.snackbar.SaveTopItemAndLastSelectedItemId
import app.ui.snackbar.SingleLiveEvent
import app.ui.snackbar.LastSelectedEvent
import app.injection.ServiceBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import app.core.CircuitSwitchCall
import com.milalia.eptt.android.domain.ContactListUseCase
import app.core.Marker
import usecases.RecentListUseCase

/**
 * The delegated scope pairs a SupervisorJob with the main dispatcher, so one failing job leaves
 * its siblings running; only onCleared cancels it.
 */
class RecentsListViewModel(@JvmField val recentUseCase: RecentListUseCase,
                           val defaultCalleeUseCase: DefaultCalleeUseCase,
                           @JvmField val contactListUseCase: ContactListUseCase,
                           groupListUseCase: Marker,
                           internal val eschatEventListener: ESChatEventListener,
                           internal val callManagerEventListener: CallManagerEventListener)
	:   ClearableViewModel(),
		CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {

	/**
	 * Keeps setup from launching the collectors twice and makes cancelJobs act only while they
	 * run.
	 */
	private var active = false
	@JvmField
	val recentsLiveData = MutableLiveData<List<*>>()

	/** The recent calls emitList posts (RecentCallItems), as the recents screens read them. */
	@Suppress("UNCHECKED_CAST")
	val recentListLiveData: LiveData<List<RecentCallItem>> get() = recentsLiveData as LiveData<List<RecentCallItem>>

	/** The calls the list shows: the group or the individual calls of recentListLiveData. */
	val recentListHistory = MutableLiveData<List<RecentCallItem>>()

	/**
	 * postValue may be called from any thread; only the last of several quick posts reaches
	 * observers.
	 */
	fun setRecentCalls(calls: List<RecentCallItem>) {
		recentListHistory.postValue(calls)
	}
	internal val callListLiveData = MutableLiveData<com.milalia.eptt.core.common.Configuration>()
	internal val selectedEvent = SingleLiveEvent<LastSelectedEvent>()

	/**
	 * -1 until setSelected is called; emitList reads it and onCleared saves it.
	 */
	@JvmField
	var selectedId: Long = -1

	val cancelableJobs = hashSetOf<Job>()

	@JvmField var csCallEntry = CircuitSwitchCall(null, false)

	init {
		Debugger.i("RLVM", "init")
		viewModelScope.launch { emitList() }
		onStarted()
	}

	/**
	 * Resetting active lets a later setup launch the collectors again.
	 */
	fun cancelJobs() {
		if (active) {
			Debugger.i("RLVM", "cleanup")
			cancelableJobs.forEach { it.cancel() }
			cancelableJobs.clear()
			active = false
		}
	}

	internal suspend fun emitList() {
		Debugger.v("RLVM", "emitList selected=$selectedId")
		recentsLiveData.postValue(recentUseCase.getRecentCalls(selectedId))
	}

	/**
	 * Without a bound service or a configuration, setup is skipped but onStartedLoad still
	 * launches.
	 */
	fun onStarted() {
		if (ServiceBinder.bound) {
			with(ServiceBinder.service?.service?.chatManager?.configuration) {
				this?.featureKeys?.let { setup(it) }
			}
		}
		launch { onStartedLoad() }
	}

	/** Clears the recent calls and shows the list again (empty). */
	suspend fun deleteAllRecents() {
		Debugger.i("RLVM", "deleteAllRecents")
		recentUseCase.deleteAllRecentCalls()
		// Re-reads the list so observers see what is left after the deletion.
		emitList()
	}

	fun refreshRecents() {
		Debugger.i("RLVM", "refreshRecents")
		// Runs on the own scope, so onCleared's cancel also stops this load.
		launch { refreshRecentsLoad() }
	}

	fun setSelected(id: Long) {
		Debugger.v("RLVM", "selected $selectedId -> $id")
		// Only stores the id; the list changes at the next emitList.
		selectedId = id
	}

	override fun releaseResources() {
		recentsLiveData.postValue(emptyList<Any>())
	}

	// Cleanup
	override fun onCleared() {
		// Saves the selection first, then stops setup's jobs and the own scope before posting an
		// empty list.
		selectedEvent.postValue(SaveTopItemAndLastSelectedItemId(selectedId))
		cancelJobs()
		coroutineContext.cancel() // from CoroutineScope delegate
		releaseResources()
	}

	/**
	 * Index 13 must exist, so availableFeatures needs at least 14 entries; while active the call
	 * does nothing, so a second call with key 13 true adds no jobs beyond the first two.
	 */
	fun setup(availableFeatures: BooleanArray) {
		if (!active) {
			Debugger.i("RLVM", "setup")
			// Feature key 13 switches the recents collectors on or off.
			when (availableFeatures[13]) {
				true -> {
					Debugger.i("EVL", "collect RLVM onStarted")
					cancelableJobs += launch { collectEschatEventsOnSetup() }
					cancelableJobs += launch { collectCallManagerEventsOnSetup() }
					active = true
				}
				false -> {
					cancelJobs()
				}
			}
		}
	}

	/** The recents use case (RecentListUseCaseImpl in the app) under the name the call-event check reads. */
	internal val commonUseCase: RecentListUseCase
		get() = recentUseCase

	/** The contact list use case under the name RecentsListFragment reads. */
	val contactsUseCase: ContactListUseCase
		get() = contactListUseCase
}
