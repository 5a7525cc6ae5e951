/*
 * Drives a map control bar of three image buttons from MapViewModel LiveData states and reports
 * their clicks back through the view model's map listener. onCreateView inflates the binding,
 * onViewCreated fetches the activity-scoped view model, fills the shared drawable caches and
 * attaches this fragment as click listener, and onStart subscribes the three setters so each new
 * state repaints its button. Clicks compute the next state from the current LiveData value and
 * hand it to the listener. The binding must exist before onViewCreated, and mapViewModel must be
 * set before onStart or onClick run.
 */
package com.milalia.eptt.android.fragment

import app.viewstate.MapViewState

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.viewstate.ViewStateController

import app.binding.ControlBarBinding

import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.googlemap.domain.`LocationUseCase$Listener$TrackMeButtonStateEnum` as TrackMeButtonStateEnum
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel
import com.milalia.eptt.android.googlemap.viewmodel.`MapViewModel$Listener$GeoButtonStateEnum` as GeoButtonStateEnum
import com.milalia.eptt.android.googlemap.viewmodel.`MapViewModel$Listener$ShowAllButtonStateEnum` as ShowAllButtonStateEnum
import com.milalia.eptt.android.util.ext.FragmentExtKt.hasLocationPermission

import java.util.HashMap

class MapButtonsFragment : BaseFragment(MapViewState.INSTANCE), View.OnClickListener {
    /**
     * Drawable caches shared by every instance, keyed by button state; they are filled once in
     * onViewCreated.
     */
    companion object {

        @JvmField
        val geoButtonDrawables = HashMap<GeoButtonStateEnum, Drawable?>()
        val showAllButtonDrawables = HashMap<ShowAllButtonStateEnum, Drawable?>()
        val trackMeButtonDrawables = HashMap<TrackMeButtonStateEnum, Drawable?>()
    }

    lateinit var binding: ControlBarBinding
    lateinit var mapViewModel: MapViewModel
    lateinit var viewStateMng: ViewStateController

    /**
     * takeIf yields this when setListener is true and null otherwise, so passing false removes all
     * three click listeners.
     */
    fun setButtonListeners(setListener: Boolean) {
        binding.mButtonPrevious.setOnClickListener(this.takeIf { setListener })
        binding.mButtonNext.setOnClickListener(this.takeIf { setListener })
        binding.mButtonPlay.setOnClickListener(this.takeIf { setListener })
    }

    fun setTrackMeButtonState(state: TrackMeButtonStateEnum) {
        // The banner appears when the current view state is the map state or location permission
        // is granted; the button icon below is updated either way.
        if (viewStateMng.currentState == MapViewState.INSTANCE || hasLocationPermission(this)) {
            val txtid = when (state) {
                TrackMeButtonStateEnum.NORMAL -> R.string.tracking_disabled
                TrackMeButtonStateEnum.TRACK -> R.string.tracking_enabled
                else -> R.string.tracking_center
            }
            showBanner(0, getString(txtid))
        }

        with(binding.mButtonPlay) {
            visibility = View.VISIBLE
            // Fall back to the NORMAL icon when the state has no drawable
            setImageDrawable(
                    trackMeButtonDrawables[state]
                            ?: trackMeButtonDrawables[TrackMeButtonStateEnum.NORMAL]
            )
        }
    }

    fun setGeoButtonState(state: GeoButtonStateEnum) {
        with(binding.mButtonPrevious) {
            // This when expression has no else, so it names every GeoButtonStateEnum constant; a
            // new constant needs a branch here.
            visibility = when (state) {
                GeoButtonStateEnum.DISABLED -> View.INVISIBLE
                GeoButtonStateEnum.NORMAL, GeoButtonStateEnum.SELECTED -> View.VISIBLE
            }
            // Only a visible button gets a new icon; a DISABLED button keeps its last drawable
            // while hidden.
            if (visibility == View.VISIBLE) {
                setImageDrawable(
                        geoButtonDrawables[state] ?:
                        geoButtonDrawables[GeoButtonStateEnum.DISABLED]
                )
            }
        }
    }

    fun setShowAllButtonState(state: ShowAllButtonStateEnum) {
        with(binding.mButtonNext) {
            visibility = when (state) {
                ShowAllButtonStateEnum.DISABLED -> View.INVISIBLE
                // SHOW_ALL and SHOW_ALL_TALKER share visibility but use different cached icons; a
                // state with no cached icon falls back to SHOW_ALL.
                ShowAllButtonStateEnum.SHOW_ALL, ShowAllButtonStateEnum.SHOW_ALL_TALKER -> View.VISIBLE
            }
            if (visibility == View.VISIBLE) {
                setImageDrawable(
                        showAllButtonDrawables[state]
                                ?: showAllButtonDrawables[ShowAllButtonStateEnum.SHOW_ALL]
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Observers are tied to the parent fragment's view lifecycle, so they stop when the
        // parent's view is destroyed; with no parent fragment, nothing is observed.
        parentFragment?.let { owner ->
            with(mapViewModel) {
                showAllState.observe(owner.viewLifecycleOwner, Observer(::setShowAllButtonState))
                geoButtonState.observe(owner.viewLifecycleOwner, Observer(::setGeoButtonState))
                trackMeState.observe(owner.viewLifecycleOwner, Observer(::setTrackMeButtonState))
                participantState.observe(owner.viewLifecycleOwner, Observer {
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // Scoped to the activity, so fragments of the same activity share this MapViewModel;
            // if activity is null, the lateinit stays unset and later access throws.
            mapViewModel = ViewModelProvider(it, getEschatViewModelFactory()).get(MapViewModel::class.java)
        }

        val ctx = context as Context
        // The drawables are cached once for all instances
        if (trackMeButtonDrawables.isEmpty()) {
            geoButtonDrawables[GeoButtonStateEnum.NORMAL] = ctx.getDrawable(R.drawable.ic_globe)
            geoButtonDrawables[GeoButtonStateEnum.SELECTED] = ctx.getDrawable(R.drawable.ic_globe)

            showAllButtonDrawables[ShowAllButtonStateEnum.SHOW_ALL] =
                ctx.getDrawable(R.drawable.ic_eyeball_open)

            showAllButtonDrawables[ShowAllButtonStateEnum.SHOW_ALL_TALKER] =
                ctx.getDrawable(R.drawable.ic_eyeball_talker)

            trackMeButtonDrawables[TrackMeButtonStateEnum.NORMAL] =
                ctx.getDrawable(R.drawable.ic_locked)

            trackMeButtonDrawables[TrackMeButtonStateEnum.CENTER] =
                ctx.getDrawable(R.drawable.ic_map_center)

            trackMeButtonDrawables[TrackMeButtonStateEnum.TRACK] =
                ctx.getDrawable(R.drawable.ic_map_track)
        }

        // Runs after onCreateView has set binding, which setButtonListeners needs.
        setButtonListeners(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ControlBarBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.m_button_next -> {//show all users button
                mapViewModel.mapListener().onShowAllClicked()
            }
            // Toggles NORMAL and SELECTED; for DISABLED or a null value the when yields null, so
            // no listener call is made.
            R.id.m_button_previous -> {
                with(mapViewModel) {
                    when(geoButtonState.value){
                        GeoButtonStateEnum.NORMAL -> GeoButtonStateEnum.SELECTED
                        GeoButtonStateEnum.SELECTED -> GeoButtonStateEnum.NORMAL
                        else -> null
                    }?.also { newState ->
                        mapListener().onGeoButtonStateChanged(newState)
                        mapListener().onGeoButtonClicked(newState)
                    }
                }
            }
            R.id.m_button_play -> {
                // NORMAL goes to TRACK and TRACK to NORMAL; CENTER or a null value goes to CENTER.
                val trackMeState = when (mapViewModel.trackMeState.value) {
                    TrackMeButtonStateEnum.NORMAL -> TrackMeButtonStateEnum.TRACK
                    TrackMeButtonStateEnum.TRACK -> TrackMeButtonStateEnum.NORMAL
                    else -> TrackMeButtonStateEnum.CENTER
                }
                // The button is repainted right away, before the listener is notified.
                setTrackMeButtonState(trackMeState)
                mapViewModel.mapListener().onTrackMeButtonStateChanged(trackMeState)
            }
        }
    }

    override fun onDestroyView() {
        // Listeners are removed before the binding is unbound so no click reaches a torn-down
        // view.
        setButtonListeners(false)
        binding.unbind()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        parentFragment?.let {
            with(mapViewModel) {
                showAllState.removeObserver(Observer(::setShowAllButtonState))
                geoButtonState.removeObserver(Observer(::setGeoButtonState))
                trackMeState.removeObserver(Observer(::setTrackMeButtonState))
                participantState.removeObserver(Observer {
                })
            }
        }
    }
}
