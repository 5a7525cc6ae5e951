/*
 * Plays back the talk bursts of a recorded call in a list with reverse, play/pause and forward
 * buttons, and acts as the listener for the recorded-call player. Player callbacks update the
 * adapter's shared RecordingPlayback state (PLAYING/PAUSED/STOPPED, startIndex, endIndex,
 * talkBurst, position) and post view work to a main-looper handler instead of touching views
 * directly. Button actions reach the player through the activity-scoped CallPlaybackViewModel, and
 * are refused while isCallActive is set or the view is gone. The lifecycle order matters: onCreate
 * loads the zero-time text, onViewCreated builds the adapter and registers the listener and
 * observers, and onDestroyView detaches them before the binding is released.
 */
package com.milalia.eptt.android.di.base

import app.di.actions.PlaybackProgressUpdater
import app.di.actions.PlaybackStateRunnable
import app.di.actions.TalkBurstRunnable
import app.channellist.adapter.TalkBurstAdapter
import app.di.actions.PlaybackObserver
import app.tunables.UiTunables
import app.binding.MainScreenBindingBase
import app.util4.AppUtils
import app.dialog.DialogHelper
import app.dispatch.ActionInvoker
import app.chat.task.DispatchRunnable
import app.talnedor.helpers.FragmentNavigator
import app.core.RecordingPlayback
import app.color.DispatchRunnable as BurstIndexRunnable
import views.applyMinimal

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.milalia.eptt.android.R
import com.milalia.eptt.android.domain.RecordingPlaybackState.States
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.viewmodel.CallPlaybackViewModel
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.jcommon.Debugger
import com.milalia.eptt.jcommon.recording.RecordedCallPlayerInterface
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * onCreateView, onDestroy, the five player callbacks and onClick are final, so subclasses can only
 * adjust behaviour through setupRecyclerView, stopPlayer and setPlaybackSoftKey.
 */
abstract class BasePlayBackFragment : ESChatDaggerFragment(), RecordedCallPlayerInterface.Listener, View.OnClickListener {
    /**
     * Assigned in onCreateView and unbound in onDestroyView, and it is lateinit, so reading it
     * before the view exists throws.
     */
    lateinit var binding: MainScreenBindingBase

    @Inject
    lateinit var orientationManager: OrientationManager

    @Inject
    lateinit var dialogFactory: DialogHelper

    @Inject
    lateinit var uiTunables: UiTunables

    /**
     * activityViewModels scopes both view models to the host activity, so their state survives
     * this fragment's view being recreated and is shared with other fragments of that activity.
     */
    private val playbackViewModel: CallViewModel by activityViewModels { viewModelFactory }
    val playerViewModel: CallPlaybackViewModel by activityViewModels { viewModelFactory }

    /** The playback view model (pause/resume of the burst player), as ClickHandler's burst clicks read it. */
    val player: CallPlaybackViewModel
        get() = playerViewModel

    // Set as a field by the Java active-call observer (PlaybackObserver).
    @JvmField
    var isCallActive: Boolean = false
    /**
     * Set to true in onPause and to false in onResume; playbackProgress pauses the player on any
     * tick where this is true.
     */
    var inBackground: Boolean = false

    lateinit var viewAdapter: TalkBurstAdapter
    /**
     * Read from resources in onCreate, before any view exists; cleanUpPlayerUi shows it as the
     * subtitle when the player is reset.
     */
    lateinit var negativeZeroMinutes: String

    /**
     * Tasks posted here run on the UI thread in the order they were posted, and only after the
     * posting callback has returned, so they see the adapter state that the callback set.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Formats a millisecond count as minutes and seconds; the callers pass frames multiplied by
     * 20, so 150 frames gives 3000 ms, shown as "0:03".
     */
    val timeFormat = SimpleDateFormat("m:ss", Locale.getDefault()).apply {
        // Durations are formatted as dates, so the time zone must not shift the minutes
        timeZone = TimeZone.getTimeZone("UTC")
    }
    // Read as a field by the Java playback UI task (PlaybackStateRunnable).
    @JvmField
    var layoutManager: LinearLayoutManager? = null
    /**
     * onListScrolled clears this when the user drags or the playing burst is off-screen; the skip
     * and resume actions set it back to true, and playbackStarted posts its scroll task only while
     * it is true.
     */
    var autoScroll: Boolean = true
    /**
     * Holds the last RecyclerView scroll state seen by the scroll listener; onListScrolled
     * compares it with SCROLL_STATE_DRAGGING.
     */
    var scrollState: Int = 0
    // Read as a field by the Java scroll task (DispatchRunnable).
    @JvmField
    var pendingBurstIndex = -1
    /**
     * cleanUpPlayerUi puts this on the second button whenever the player resets; while it is null,
     * that button's image is cleared.
     */
    var playIconDrawable: Drawable? = null

    /**
     * The delete runs only when onTrash is called through the dialog's delete action, wrapped in
     * ActionInvoker; cancel does nothing. If the fragment has no context, the method returns
     * without showing a dialog.
     */
    fun onTrashClicked(onTrash: () -> Unit) {
        Debugger.i(TAG, "trashcan clicked")
        val context = context ?: return
        dialogFactory.showDialog(
            context.getString(R.string.delete_recording_title),
            context.getString(R.string.delete_recording_message),
            context.getString(R.string.delete),
            ActionInvoker(this, 11, onTrash),
            context.getString(R.string.cancel),
            {},
            "DELETE_PLAYBACK"
        )
    }

    /**
     * The root is inflated without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MainScreenBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        negativeZeroMinutes = getString(R.string.zero_minutes_text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Debugger.i(TAG, "onViewCreated this=$this")
        // Each new view gets a new adapter with an empty list and its own RecordingPlayback, so
        // playback state does not carry over from an earlier view. Durations are formatted in UTC
        // like timeFormat, while timestamps use a 12-hour clock in the local zone.
        viewAdapter = TalkBurstAdapter().apply {
            bursts = emptyList()
            durationFormat = SimpleDateFormat("m:ss", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            timestampFormat = SimpleDateFormat("h:mm:ss a", Locale.getDefault())
            playbackState = RecordingPlayback()
        }

        // Both the adapter and the soft key start as STOPPED, so the first play press goes through
        // resumeStoppedPlayBack.
        viewAdapter.playbackState.setPlaybackState(States.STOPPED)
        setPlaybackSoftKey(States.STOPPED)
        // This back reference is cleared in onDestroyView, together with the player listener set
        // just below.
        viewAdapter.fragment = this

        // Set listener to respond to player callbacks (Declared in interface Listener)
        playerViewModel.playBackUseCase.getPlayer()?.setListener(this)

        // Register the view model with its playback use case
        Debugger.w("CPBVM", "onStarted")
        playerViewModel.playBackUseCase.playbackViewModel = playerViewModel

        setupRecyclerView()
        // Each newly posted burst list is also handed to flagTalkBurstError. Both observers are
        // bound to viewLifecycleOwner, so they stop when the view is destroyed.
        playerViewModel.burstsLiveData.observe(viewLifecycleOwner) { playerViewModel.flagTalkBurstError(it) }
        // The list shows each newly loaded burst list (PlaybackObserver's list kind).
        playerViewModel.burstsLiveData.observe(viewLifecycleOwner, PlaybackObserver(this, 1)::invoke)
        // Each selection emitted by the call view model starts playback of that selection through
        // the playback view model.
        playbackViewModel.selectionLoading.observe(viewLifecycleOwner) { playerViewModel.startPlayback(it) }
    }

    override fun onDestroyView() {
        Debugger.i(TAG, "onDestroyView this=$this")
        // Undoes the adapter reference and the listener registration made in onViewCreated, before
        // the binding is released.
        viewAdapter.fragment = null
        playerViewModel.playBackUseCase.getPlayer()?.setListener(null)
        binding.unbind()
        super.onDestroyView()
    }

    final override fun onDestroy() {
        Debugger.i(TAG, "onDestroy this=$this")
        // Stops the player and resets the UI when the fragment itself is destroyed. It passes
        // false for isActiveCall, which the base stopPlayer does not read.
        stopPlayer(false)
        super.onDestroy()
    }

    /**
     * Overrides must still assign layoutManager, because scrollToCurrentBurst and onListScrolled
     * do nothing while it is null.
     */
    open fun setupRecyclerView() {
        val recyclerView = binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = viewAdapter

            AppUtils.addLinearItemDecoration(this)
            applyMinimal()
            requestFocus()
            setHasFixedSize(true)

            // Every change in scroll state is stored first and then used to recompute autoScroll,
            // so onListScrolled always sees the current state.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    this@BasePlayBackFragment.scrollState = newState
                    onListScrolled()
                }
            })
        }

        // Save recycler view layoutManager for scrolling up/down during playback in separate func
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
    }

    override fun onResume() {
        Debugger.i(TAG, "onResume this=$this")
        super.onResume()
        inBackground = false
    }

    /**
     * Marks the burst as not in error, then sets the adapter to PLAYING, with startIndex set to
     * the given index, endIndex reset to 0 and the burst recorded. The posted tasks run after this
     * returns, so they read the updated state.
     */
    final override fun playbackStarted(burst: RecordedTalkBurst, totalFrames: Int, index: Int) {
        Debugger.i(TAG, "playbackStarted playbackState= " + viewAdapter.playbackState.playbackState.name)
        mainHandler.post(PlaybackStateRunnable(this, 1))
        playerViewModel.flagBurstError(burst, false)
        viewAdapter.playbackState.apply {
            setPlaybackState(States.PLAYING)
            startIndex = index
            endIndex = 0
            talkBurst = burst
        }

        mainHandler.post(PlaybackStateRunnable(this, 2))

        // Track auto-scrolling
        if (autoScroll) {
            mainHandler.post(PlaybackStateRunnable(this, 3))
        }

        // A burst that reports zero frames gets one extra posted UI task.
        if (totalFrames == 0) {
            mainHandler.post(PlaybackStateRunnable(this, 4))
        }

        mainHandler.post(TalkBurstRunnable(burst, this, 1))
    }

    /**
     * Here totalFrames is treated as the frames played so far. With position 500 and totalFrames
     * 150, the current time is 150*20 = 3000 ms ("0:03") and the remaining time is 350*20 = 7000
     * ms, shown as "-0:07".
     */
    final override fun playbackProgress(burst: RecordedTalkBurst, index: Int, totalFrames: Int) {
        Debugger.i(TAG, "playbackProgress playbackState= " + viewAdapter.playbackState.playbackState.name)
        mainHandler.post(PlaybackStateRunnable(this, 0))
        // The check runs on every progress tick, so playback pauses at the first tick after a call
        // becomes active or the app goes to the background.
        if (isCallActive || inBackground) {
            Debugger.i(TAG, "playbackProgress call is active or app in BG so pause playback")
            playerViewModel.pause()
            mainHandler.post(PlaybackStateRunnable(this, 5))
        }

        // Update time txt
        val currentTime = timeFormat.format(totalFrames * 20)
        val timeLeft = timeFormat.format((viewAdapter.playbackState.position - totalFrames) * 20)
        val remaining = "-$timeLeft"
        viewAdapter.playbackState.apply {
            // endIndex follows the latest progress index until playbackComplete resets it.
            endIndex = index
        }
        mainHandler.post(PlaybackProgressUpdater(this, currentTime, remaining, totalFrames, burst))
    }

    final override fun playbackPaused(burst: RecordedTalkBurst) {
        Debugger.i(TAG, "playbackPaused")
        mainHandler.post(TalkBurstRunnable(this, burst))
    }

    /**
     * During an active call, this pauses and returns early, leaving the adapter state as it was.
     * Otherwise it requests the next burst without an error after the one that completed. For
     * example, with five bursts, if burst 1 completes while bursts 2 and 3 are in error, burst 4
     * is played next.
     */
    final override fun playbackComplete(burst: RecordedTalkBurst?) {
        val state = viewAdapter.playbackState.playbackState

        Debugger.i(
            TAG,
            "playbackComplete start playBackState " + state.name + " burstError = " + (burst?.error
                .toString())
        )
        mainHandler.post(PlaybackStateRunnable(this, 6))
        if (isCallActive) {
            Debugger.i(TAG, "playbackComplete during active call pause recording")
            playerViewModel.pause()
            return
        }

        val bursts = playerViewModel.burstsLiveData.value

        // Case 0: talk bursts are here
        if (!bursts.isNullOrEmpty()) {
            // Case 1: Last burst has finished playback
            if (bursts.last() == burst) {
                mainHandler.post(PlaybackStateRunnable(this, 7))
                Debugger.i(TAG, "playback complete last burst = true")
            }
            // Case 2: Last burst has not finished playback
            else {
                // index of next item to request playback for
                val i = burst?.index?.plus(1) ?: 0
                Debugger.i(TAG, "playback complete get burstIndex=$i size=${bursts.size}")

                // i is the completed burst's index plus one, or 0 when the burst is null; an index
                // at or past the end of the list gives an empty candidate list.
                val items = if (i < bursts.size) {
                    bursts.subList(i, bursts.size).filterNot { it.error }
                } else {
                    listOf() // Return an empty list if i is greater than or equal to bursts.size
                }

                // Playback only continues while the adapter state is still PLAYING, so a pause or
                // stop during a burst ends the chain.
                if (items.isNotEmpty() && state == States.PLAYING) {
                    playerViewModel.playNextBurstWithDelay(items.first())
                    // pendingBurstIndex takes the index of the burst actually chosen, which can be
                    // greater than i when error bursts were skipped; the posted task receives i.
                    pendingBurstIndex = items.first().index
                    mainHandler.post(BurstIndexRunnable(this, i, 11))
                    Debugger.i(TAG, "playback complete last burst = false. play burst index = $i")
                } else {
                    mainHandler.post(PlaybackStateRunnable(this, 8))
                    val burstIsError = burst?.error
                    val playBackState = viewAdapter.playbackState.playbackState.name
                    Debugger.i(
                        TAG,
                        (" playback complete last burst = false."
                                + " remaining bursts contain errors or incorrect "
                                + "playback state." + " burstError = " + burstIsError + " playBackState " + playBackState) + " "
                    )
                }
            }

            // Clean up after each talk burst completes
            viewAdapter.playbackState.apply {
                // This reset runs after every completion with a non-empty list, even when a next
                // burst was requested, and playbackStarted fills these fields in again.
                endIndex = startIndex
                talkBurst = null
            }
            mainHandler.post(TalkBurstRunnable(burst, this, 0))
        } else {
            // When the list is null or empty, the adapter state is left untouched.
            Debugger.w(TAG, "talk burst are empty")
        }
    }

    final override fun playbackError(
        burst: RecordedTalkBurst, errorType: RecordedCallPlayerInterface.Listener.Error, message: String
    ) {
        Debugger.i(TAG, " playbackError")
        // An error only flags the burst; the adapter state and the buttons are not changed here.
        playerViewModel.flagBurstError(burst, true)
    }

    override fun onPause() {
        Debugger.i(TAG, "onPause this=$this")
        super.onPause()
        inBackground = true

        // Under any other orientation strategy, playback keeps running and only inBackground is
        // set, which playbackProgress then acts on.
        if (orientationManager.isUsingDefaultStrategy) {
            pausePlayback()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Debugger.i(TAG, "onHiddenChanged $hidden this=$this")
        // Both hiding and showing the fragment call this; pausePlayback does nothing unless the
        // state is PLAYING.
        pausePlayback()
    }

    /**
     * The isInitialized guard covers calls from onDestroy when onViewCreated never ran. Besides
     * resetting the state, it sets progress to the total position, restores the play icon and
     * shows the zero-time text.
     */
    fun cleanUpPlayerUi() {
        Debugger.i(TAG, "cleanUpPlayerUi")
        setPlaybackSoftKey(States.STOPPED)
        if (this::viewAdapter.isInitialized) {
            viewAdapter.playbackState.apply {
                setPlaybackState(States.STOPPED)
                binding.secondButton.setImageDrawable(playIconDrawable)
                binding.progressBar.progress = position
                binding.subtitleView.text = negativeZeroMinutes
                endIndex = 0
                talkBurst = null
            }
        }
    }

    /**
     * Stops the recording first, then playback, then resets the UI. The base version ignores
     * isActiveCall.
     */
    open fun stopPlayer(isActiveCall: Boolean) {
        playerViewModel.getPlayBackUseCase().stopRecording()
        playerViewModel.stopPlayback()
        cleanUpPlayerUi()
    }

    /**
     * Returns silently when detached; otherwise the toast is shown only if the host is started.
     */
    fun showMessage() {
        val host = activity ?: return
        FragmentNavigator.showToastIfStarted(host, getString(R.string.full_screen_skip_msg), Toast.LENGTH_SHORT)
    }

    /**
     * position is the sum of frames over all bursts: bursts of 100, 250 and 150 frames give 500,
     * so the bar's max is 500 and the subtitle shows 500*20 ms = "0:10". A null list gives 0.
     */
    fun prepareNewCall() {
        Debugger.i(TAG, "prepareNewCall")
        // Set player position, track talk burst durations
        viewAdapter.playbackState.position = playerViewModel.burstsLiveData.value?.sumOf { it.totalFrames } ?: 0
        binding.apply {
            progressBar.max = viewAdapter.playbackState.position
            subtitleView.text = timeFormat.format(viewAdapter.playbackState.position * 20)
            titleView.text = getString(R.string.title_recording)
            progressBar.progress = 0
        }
    }

    /**
     * When initialBurst is true, the stopPlayback call is skipped; resumeStoppedPlayBack passes
     * true. In both cases the UI is reset before the burst is queued with a delay.
     */
    fun playSelectedBurst(burst: RecordedTalkBurst, initialBurst: Boolean) {
        Debugger.i(
            TAG,
            "playSelectedBurst playBackState=" + viewAdapter.playbackState.playbackState.name + "  initialBurst=" + initialBurst
        )
        if (!initialBurst) {
            Debugger.i(TAG, "playSelectedBurst play burst right away")
            playerViewModel.stopPlayback()
        }

        // Reset play button and progress bar
        cleanUpPlayerUi()
        playerViewModel.playNextBurstWithDelay(burst)
    }

    /**
     * Attempts to start playing first non-error talk burst based on current adapter objects
     */
    fun resumeStoppedPlayBack() {
        // Only non-error bursts are considered, and the first of them is played after
        // prepareNewCall recomputes the totals. Nothing happens when the list is null or every
        // burst is in error.
        val adapterPlayBackState = viewAdapter.playbackState.playbackState
        Debugger.i(TAG, "resumeStoppedPlayBack adapterPlayBackState=" + adapterPlayBackState.name)
        val bursts = playerViewModel.burstsLiveData.value?.filterNot { it.error }
        if (!bursts.isNullOrEmpty()) {
            val burst = bursts.first()
            prepareNewCall()

            // Start playing burst
            if (!burst.error) {
                Debugger.i(TAG, "resumeStoppedPlayBack playing selected burst")
                binding.secondButton.setImageResource(R.drawable.star_pause)
                viewAdapter.playbackState.setPlaybackState(States.PLAYING)
                playSelectedBurst(burst, true)
            } else {
                val logError = "failed start playing burst=" + burst.index + " frameCount=" + burst.totalFrames + " error=" + burst.error
                Debugger.w(TAG, logError)
            }
        }
    }

    /**
     * Only asks the view model to pause; the adapter state is not changed by this method.
     */
    fun pausePlayback() {
        val playBackState = viewAdapter.playbackState.playbackState
        Debugger.i(TAG, "pausePlayback playbackState= " + playBackState.name)

        // Start pause of the playback if it's playing
        if (playBackState == States.PLAYING) {
            Debugger.i(TAG, "pause talkBurst")
            playerViewModel.pause()
        }
    }

    /**
     * Requires no active call, an attached view and a current burst. If the player is missing or
     * skipReverse returns false, the current burst is flagged as an error; the state is then set
     * to PLAYING with the pause icon either way.
     */
    fun reversePlayBack() {
        // Skip Back
        Debugger.i(TAG, "reversePlayBack playbackState= " + viewAdapter.playbackState.playbackState.name)
        if (!isCallActive && view != null) {
            if (viewAdapter.playbackState.talkBurst != null) {
                autoScroll = true
                scrollToCurrentBurst()
                playerViewModel.flagBurstError(
                    viewAdapter.playbackState.talkBurst,
                    !(playerViewModel.playBackUseCase.getPlayer()?.let { it.skipReverse() } ?: false)
                )
                viewAdapter.playbackState.setPlaybackState(States.PLAYING)
                binding.secondButton.setImageResource(R.drawable.star_pause)
                Debugger.i(TAG, " skip reverse")
            } else {
                Debugger.i(TAG, " cant skip reverse current talk burst is null")
            }
        } else {
            val logSkip = ("reversePlayBack skip isCallActive=" + isCallActive + " v=" + view)
            Debugger.w(TAG, logSkip)
            showMessage()
        }
    }

    /**
     * Same checks as reversePlayBack. A missing player, or skipForward returning false, flags the
     * current burst as an error, and the state is still set to PLAYING.
     */
    fun forwardPlayBack() {
        // Skip Forward
        Debugger.i(TAG, "forwardPlayBack playbackState= " + viewAdapter.playbackState.playbackState.name)
        if (!isCallActive && view != null) {
            if (viewAdapter.playbackState.talkBurst != null) {
                autoScroll = true
                scrollToCurrentBurst()
                playerViewModel.flagBurstError(
                    viewAdapter.playbackState.talkBurst,
                    !(playerViewModel.playBackUseCase.getPlayer()?.let { it.skipForward() } ?: false)
                )
                viewAdapter.playbackState.setPlaybackState(States.PLAYING)
                binding.secondButton.setImageResource(R.drawable.star_pause)
                Debugger.i(TAG, "skipForward")
            } else {
                Debugger.i(TAG, " cant skipForward null talk burst")
            }
        } else {
            val logForward = ("forwardPlayBack skip isCallActive=" + isCallActive + " v=" + view)
            Debugger.w(TAG, logForward)
            showMessage()
        }
    }

    /**
     * PLAYING pauses playback. PAUSED with a current burst resumes it, restores the pause icon and
     * turns autoScroll back on; PAUSED with no burst does nothing. STOPPED starts again from the
     * first burst without an error.
     */
    fun playOrPausePlayBack() {
        val playBackState = viewAdapter.playbackState.playbackState
        Debugger.i(TAG, "playOrPausePlayBack playBackState=" + playBackState.name)
        if (!isCallActive && view != null) {
            when (playBackState) {
                States.PLAYING -> {
                    // Start pause of the playback if it's playing
                    pausePlayback()
                }
                States.PAUSED -> {
                    val adapterPlayBackState = viewAdapter.playbackState.playbackState
                    Debugger.i(TAG, "playPlayBack playBackState=" + adapterPlayBackState.name)
                    when (adapterPlayBackState) {
                        States.PAUSED -> {
                            if (viewAdapter.playbackState.talkBurst != null) {
                                playerViewModel.resumePlayback()
                                binding.secondButton.setImageResource(R.drawable.star_pause)
                                viewAdapter.playbackState.setPlaybackState(States.PLAYING)
                                autoScroll = true
                                scrollToCurrentBurst()
                                Debugger.i(TAG, "playing talkburst")
                            }
                        }
                        States.STOPPED -> {
                            resumeStoppedPlayBack()
                        }
                        States.PLAYING -> {
                            // No op
                        }
                    }
                }
                States.STOPPED -> {
                    resumeStoppedPlayBack()
                }
            }
        } else {
            val logPlay = ("playOrPausePlayBack skip isCallActive=" + isCallActive + " v=" + view)
            Debugger.w(TAG, logPlay)
            showMessage()
        }
    }

    /**
     * The reverse, play/pause and stop-button ids map to reverse, play/pause and forward
     * respectively; other ids are ignored. A click during an active call, or with a null view,
     * shows the toast instead.
     */
    final override fun onClick(v: View?) {
        if (!isCallActive && v != null) {
            when (v.id) {
                R.id.reverseButton -> {
                    reversePlayBack()
                }
                R.id.playPauseButton -> {
                    playOrPausePlayBack()
                }
                R.id.stopButton -> {
                    forwardPlayBack()
                }
            }
        } else {
            val logClick = ("onClick skip isCallActive=" + isCallActive + " v=" + v)
            Debugger.w(TAG, logClick)
            showMessage()
        }
    }

    /**
     * Posts a scroll of the list to the pending talk burst, offset by half the list height.
     */
    fun scrollToCurrentBurst() {
        Debugger.i(TAG, "scrollToCurrentBurst")
        val verticalOffset = binding.recyclerView.height / 2
        if (layoutManager != null && pendingBurstIndex != -1) {
            mainHandler.post(DispatchRunnable(layoutManager!!, this, verticalOffset, 11))
        }
    }

    /**
     * Updates the autoscroll flag from the position of the playing talk burst in the list
     * and the current scroll state.
     */
    fun onListScrolled() {
        Debugger.i(TAG, "listScrolled playBackState=" + viewAdapter.playbackState.playbackState.name)
        val bursts = playerViewModel.burstsLiveData.value
        layoutManager?.let { layoutManager ->
            if (bursts != null) {
                val burstIndex = bursts.indexOf(viewAdapter.playbackState.talkBurst)
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val skipAutoScroll = (burstIndex < firstPosition
                        && burstIndex > lastPosition)
                        || scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                autoScroll =
                    // Set auto scroll to true to unblock scrolling when list returned back to burstIndex view
                    (burstIndex in firstPosition..lastPosition
                            && !skipAutoScroll)
                            || ((viewAdapter.playbackState.talkBurst == null
                            && viewAdapter.playbackState.playbackState == States.STOPPED)
                            )
            }
        }
    }

    /**
     * The base version only logs; onViewCreated and cleanUpPlayerUi call it with STOPPED.
     */
    open fun setPlaybackSoftKey(playBackState: States) {
        Debugger.i(TAG, "setPlaybackSoftKey playBackState=" + playBackState.name)
    }

    companion object {
        /**
         * Tag used for every log line in this class.
         */
        private const val TAG = "BASEPBF"
    }
}
