/*
 * Runs the playback screen on top of a base playback fragment. It reports the playback view state
 * and routes the three buttons, the toolbar, the options menu and the back press to the base's
 * player controls. Setup depends on orientationManager.isUsingDefaultStrategy(). When that is
 * true, the fragment installs its own toolbar as the action bar and offers the audio-path info
 * item. Otherwise it writes the sub-tab title and hides its app bar. Back press and toolbar
 * navigation both call stopPlayer(true), which also pops the right-side fragment and emits a
 * navigation event.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BasePlayBackFragment
import com.milalia.eptt.android.domain.TabFragmentUseCase
import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.AudioPathViewModel
import com.milalia.eptt.jcommon.Debugger
import app.di.actions.ViewStateProvider
import app.viewstate.PlaybackViewState
import app.core.StatusWidgetManager
import javax.inject.Inject
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PlayBackFragment : BasePlayBackFragment(), ViewStateProvider {

    @Inject
    lateinit var tabFragmentUsc: TabFragmentUseCase

    @Inject
    lateinit var showWidgetManger: StatusWidgetManager

    @Inject
    lateinit var tabTitleUseCase: TabTitleUseCase

    /**
     * Scoped to this fragment and built by the base's viewModelFactory; its activePathLive drives
     * the audio path widget while the menu is shown in the default strategy.
     */
    val playBackViewModel: AudioPathViewModel by viewModels { viewModelFactory }

    /**
     * Returns the shared singleton, so identity comparisons against PlaybackViewState.INSTANCE
     * elsewhere match this screen.
     */
    override fun getViewState(): ViewState =
        PlaybackViewState.INSTANCE


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Debugger.i(GROUP, "onViewCreated this=$this")
        // Runs after super so the base's binding views exist before listeners and the toolbar are
        // attached.
        setupRecyclerView()

    }

    /**
     * With resetUI false only the base's stop runs; with true the right pane is also popped and
     * the navigation event is emitted in a coroutine on the fragment's lifecycleScope, so it is
     * cancelled if the fragment is destroyed first.
     */
    override fun stopPlayer(resetUI: Boolean) {
        super.stopPlayer(resetUI)
        if (resetUI) {
            orientationManager.popRightFragment(false)
            lifecycleScope.launch { tabFragmentUsc.emitNavigationEvent() }
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // The fragment itself is the click listener for all three buttons, so their handling lives
        // in its onClick.
        binding.thirdButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)

        // Holds the default-strategy check, not a read of the device orientation.
        val isLandscape = orientationManager.isUsingDefaultStrategy()

        if (isLandscape) {
            (activity as? AppCompatActivity)?.apply {
                setSupportActionBar(binding.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                // apply returns the activity, so the outer fallback logs only when the activity is
                // not an AppCompatActivity; this inner one logs when the action bar is null.
                supportActionBar?.show() ?: Debugger.w(GROUP, "setSupportActionBar skip")
            } ?: Debugger.w(GROUP, "setSupportActionBar skip")

            binding.toolbar.setNavigationOnClickListener {
                stopPlayer(true)
            }
        } else {
            // Outside the default strategy the screen sits under a tab, so the title goes to the
            // sub-tab and the fragment's own app bar is removed from layout.
            val title = getString(R.string.tab_recording)
            tabTitleUseCase.updateSubTabTitle(title)
            binding.appBar.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment is not attached, in which case no back handling is registered.
        val backDispatcher = activity?.onBackPressedDispatcher

        if (backDispatcher != null) {
            // Passing the fragment as owner makes the callback active only while it is at least
            // started and removes it when it is destroyed.
            backDispatcher.addCallback(this) {
                stopPlayer(true)
            }
        } else {
            Debugger.i(GROUP, "onBackPressedDispatcher activity null skipping")
        }

        // Stays null when there is no context.
        playIconDrawable = context?.let { ctx ->
            ContextCompat.getDrawable(ctx, R.drawable.ic_play)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Debugger.i(GROUP, "menu options in Playback list fragment")
        // A hidden instance adds nothing to the menu.
        if (!isVisible) return

        if (orientationManager.isUsingDefaultStrategy()) {
            // In the default strategy, items inflated earlier by other fragments are cleared
            // before this menu is added.
            menu.clear()
        }

        inflater.inflate(R.menu.menu_playback_fragment, menu)
        menu.findItem(R.id.delete)?.isVisible = true
        val isLandscape = orientationManager.isUsingDefaultStrategy()
        // The info item is shown only in the default strategy, where the widget observer below is
        // also registered.
        menu.findItem(R.id.audio_path_info)?.isVisible = isLandscape
        if (isLandscape) {
            // Bound to viewLifecycleOwner, so it stops when the view is destroyed; each non-null
            // path shows the audio path widget.
            playBackViewModel.activePathLive.observe(viewLifecycleOwner, Observer { activePath ->
                activePath?.let {
                    showWidgetManger.showAudioPathWidget()
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playBackViewModel.activePathLive.apply {
            removeObserver(Observer { })
        }
    }

    /** An audio path change (PlayBackLifecycleHandler kind 0) just redraws the fragment's view. */
    fun refreshView() {
        view?.invalidate()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Debugger.i(GROUP, "onHiddenChanged $hidden this=$this")
        super.onHiddenChanged(hidden)
        // Playback is paused whether the fragment is being hidden or shown.
        pausePlayback()
    }

    /**
     * Returns true for the two handled items and false otherwise, leaving other items to the
     * activity or other fragments.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.delete -> {
            onTrashClicked { }
            true
        }

        R.id.audio_path_info -> {
            showWidgetManger.showAudioPathWidget()
            true
        }

        else -> false
    }

    override fun onPause() {
        Debugger.i(GROUP, "onPause this=$this")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the options menu on every resume.
        setHasOptionsMenu(true)
    }

    companion object {
        private const val GROUP = "PBF"
    }
}
