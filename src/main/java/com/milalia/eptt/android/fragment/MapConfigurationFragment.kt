/*
 * Shows a panel of map mode buttons, detail toggle buttons, a zoom seek bar and a refresh image,
 * and forwards taps and seek changes to the shared MapViewModel's controller. onCreateView
 * inflates the binding. onViewCreated then fetches the activity-scoped view model, registers
 * buttons and icons in companion maps and attaches listeners. onStart and onStop add and remove
 * one observer that redraws every button from the controller's current view state. The companion
 * maps live for the whole process, so each new view overwrites the button entries while the icons
 * stay loaded from the first view.
 */
package com.milalia.eptt.android.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.googlemap.domain.`MapView$Details`
import com.milalia.eptt.android.googlemap.domain.`MapView$Mode`
import com.milalia.eptt.android.googlemap.viewmodel.ButtonStateEnum
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel
import app.binding.SettingsBaseBinding2
import kotlin.math.roundToInt
import app.viewstate.MapViewState

class MapConfigurationFragment : BaseFragment(MapViewState.instance), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Set in onCreateView; every other callback reads it, so none of them may run before the view
     * exists.
     */
    lateinit var binding: SettingsBaseBinding2
    /**
     * Assigned in onViewCreated only when an activity is attached; onStart and every click handler
     * assume it has been set.
     */
    lateinit var mapViewModel: MapViewModel
    /**
     * Kept as one instance so the removeObserver calls in onStop match the exact observer that
     * onStart registered.
     */
    private val refreshObserver = Observer<Any?> { refreshButtons() }

    /**
     * Shared by every instance of the fragment: icons are keyed by mode or detail and by on/off
     * state, while the button maps hold the views of whichever view was created last.
     */
    companion object {
        @JvmField
        val disabledModeIcons = HashMap<`MapView$Mode`, Drawable?>()
        val enabledModeIcons = HashMap<`MapView$Mode`, Drawable?>()
        val disabledDetailIcons = HashMap<`MapView$Details`, Drawable?>()
        val enabledDetailIcons = HashMap<`MapView$Details`, Drawable?>()
        val modeButtons = HashMap<`MapView$Mode`, Button?>()
        val detailButtons = HashMap<`MapView$Details`, Button>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.also {
            mapViewModel = ViewModelProvider(it, viewModelFactory).get(MapViewModel::class.java)
        }

        (context as Context).apply {
            // map the buttons; the icons are loaded only once
            binding.apply {
                // Each onViewCreated replaces these entries, so the maps point at the current
                // view's buttons rather than a destroyed one.
                modeButtons[`MapView$Mode`.STANDARD] = mButtonD
                modeButtons[`MapView$Mode`.SATELLITE] = mButtonC
                modeButtons[`MapView$Mode`.TERRAIN] = mButtonE

                detailButtons[`MapView$Details`.TRAFFIC] = mButtonB
                detailButtons[`MapView$Details`.THREE_D] = mButtonA
            }
            // An empty enabledDetailIcons map means nothing has been loaded yet; all ten drawables
            // are filled together, so checking one map is enough to skip reloading for later
            // views.
            if (enabledDetailIcons.size <= 0) {
                disabledModeIcons[`MapView$Mode`.STANDARD] = getDrawable(R.drawable.ic_primary_map_default_off)
                disabledModeIcons[`MapView$Mode`.SATELLITE] = getDrawable(R.drawable.ic_primary_map_satellite_off)
                disabledModeIcons[`MapView$Mode`.TERRAIN] = getDrawable(R.drawable.ic_primary_map_terrain_off)
                enabledModeIcons[`MapView$Mode`.STANDARD] = getDrawable(R.drawable.ic_primary_map_default_on)
                enabledModeIcons[`MapView$Mode`.SATELLITE] = getDrawable(R.drawable.ic_primary_map_satellite_on)
                enabledModeIcons[`MapView$Mode`.TERRAIN] = getDrawable(R.drawable.ic_primary_map_terrain_on)
                disabledDetailIcons[`MapView$Details`.TRAFFIC] = getDrawable(R.drawable.ic_primary_map_traffic_off)
                disabledDetailIcons[`MapView$Details`.THREE_D] = getDrawable(R.drawable.ic_primary_map_3d_off)
                enabledDetailIcons[`MapView$Details`.TRAFFIC] = getDrawable(R.drawable.ic_primary_map_traffic_on)
                enabledDetailIcons[`MapView$Details`.THREE_D] = getDrawable(R.drawable.ic_primary_map_3d_on)
            }
        }
        // Listeners go on last because onClick and onProgressChanged use mapViewModel, assigned
        // just above.
        setListeners(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // no-op
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            SettingsBaseBinding2.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Mode buttons set one exclusive mode, detail buttons toggle independently, and the image asks
     * the controller to refresh; ids not listed are ignored.
     */
    override fun onClick(v: View) {
        v.also {
            when (it.id) {
                R.id.mButtonD -> {
                    mapViewModel.controller.setMode(`MapView$Mode`.STANDARD)
                }
                R.id.mButtonC -> {
                    mapViewModel.controller.setMode(`MapView$Mode`.SATELLITE)
                }

                R.id.mButtonE -> {
                    mapViewModel.controller.setMode(`MapView$Mode`.TERRAIN)
                }

                R.id.mButtonB -> { // traffic
                    toggleDetail(`MapView$Details`.TRAFFIC)
                }

                R.id.mButtonA -> { // three D
                    toggleDetail(`MapView$Details`.THREE_D)
                }

                R.id.mImage -> {
                    mapViewModel.controller.refreshMap()
                }
            }
        }
    }

    /**
     * Flips the tapped button's selection, then sends the selection of every registered detail
     * button, so the controller always receives the full set. Example: with traffic on and 3D off,
     * tapping 3D sends TRAFFIC=true and THREE_D=true.
     */
    fun toggleDetail(key: `MapView$Details`) {
        detailButtons[key]?.apply {
            this.isSelected = !(detailButtons[key]?.isSelected ?: true)
        }
        mapViewModel.controller.updatePins(HashMap<`MapView$Details`, Boolean>().also {
            detailButtons.forEach { ent ->
                it[ent.key] = ent.value.isSelected
            }
        })

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress is inverted into a zoom fraction: progress 0 gives 1.0, 25 gives 0.75, 100
        // gives 0.0. fromUser is not checked, so progress set by refreshButtons also reaches
        // setZoom.
        mapViewModel.controller.setZoom(1f - (progress / 100f))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onDestroyView() {
        // Listeners are cleared while the binding is still valid, so no click reaches this
        // fragment after its views are gone.
        setListeners(false)
        binding.unbind()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        parentFragment?.also { parent ->
            mapViewModel.currentContextLive.removeObserver(refreshObserver)
            mapViewModel.mapDetails.removeObserver(refreshObserver)
        }
    }

    /**
     * Attaches this fragment as click and seek listener of all seven views when on is true, and
     * clears them with null otherwise.
     */
    fun setListeners(on: Boolean) {
        binding.apply {
            mButtonD.setOnClickListener(if (on) this@MapConfigurationFragment else null)
            mButtonC.setOnClickListener(if (on) this@MapConfigurationFragment else null)
            mButtonE.setOnClickListener(if (on) this@MapConfigurationFragment else null)
            mButtonB.setOnClickListener(if (on) this@MapConfigurationFragment else null)
            mButtonA.setOnClickListener(if (on) this@MapConfigurationFragment else null)
            mImage.setOnClickListener(if (on) this@MapConfigurationFragment else null)
            mSeekBar.setOnSeekBarChangeListener(if (on) this@MapConfigurationFragment else null)
        }
    }

    /**
     * Redraws the seek bar and all buttons from the controller's current view state; called
     * directly in onStart and again by refreshObserver on every LiveData change.
     */
    fun refreshButtons() {
        // Example of the inversion below: a clusteringZoomPercentage of 0.25 gives round(100 - 25)
        // = 75, which onProgressChanged turns back into a zoom of 0.25.
        val state = mapViewModel.controller.getContext().context.view
        // the clusteringZoomPercentage is inverted ex - 100% is min zoom and is displayed as 0%
        binding.mSeekBar.progress =
            (100F  - (100f * state.clusteringZoomPercentage)).roundToInt()

        state.apply {
            val contextMode = this.mode
            val details = this.details
            // Only the mode button whose key equals the current mode gets its on icon; every other
            // mode button gets its off icon.
            modeButtons.forEach { map ->
                map.value?.also {
                    val buttonState = if (contextMode == map.key){
                        ButtonStateEnum.ENABLED
                    }
                    else{
                        ButtonStateEnum.DISABLED
                    }
                    when (buttonState) {
                        ButtonStateEnum.ENABLED -> styleButton(it, enabledModeIcons[map.key], buttonState)
                        ButtonStateEnum.DISABLED -> styleButton(it, disabledModeIcons[map.key], buttonState)
                        else -> it.visibility = View.INVISIBLE
                    }
                }
            }
            // A detail counts as enabled only when its entry is true; a missing entry or false
            // leaves the button disabled.
            detailButtons.forEach { map ->
                map.value?.also {
                    val buttonState = if (details[map.key] == true) {
                        ButtonStateEnum.ENABLED
                    }
                    else {
                        ButtonStateEnum.DISABLED
                    }
                    when (buttonState) {
                        ButtonStateEnum.ENABLED -> styleButton(it, enabledDetailIcons[map.key], buttonState)
                        ButtonStateEnum.DISABLED -> styleButton(it, disabledDetailIcons[map.key], buttonState)
                        else -> it.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Draws the current state right away instead of waiting for a LiveData emission.
        refreshButtons()
        parentFragment?.also {
            // Both LiveData are observed with this fragment's view lifecycle, so delivery also
            // stops once the view is destroyed.
            mapViewModel.currentContextLive.observe(viewLifecycleOwner, refreshObserver)
            mapViewModel.mapDetails.observe(viewLifecycleOwner, refreshObserver)
        }
    }
    /**
     * Enabled and disabled both show the button with the given icon on top and differ only in
     * selection and text color, white versus blue highlight; any other state hides the button. A
     * null drawable clears the top icon.
     */
    fun styleButton(
        button: Button,
        drawable: Drawable?,
        buttonState: ButtonStateEnum
    ) {
        when (buttonState) {
            ButtonStateEnum.ENABLED -> {
                button.visibility = View.VISIBLE
                button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                button.isSelected = true
                button.setTextColor(resources.getColor(R.color.white, null))
            }
            ButtonStateEnum.DISABLED -> {
                button.visibility = View.VISIBLE
                button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
                button.isSelected = false
                button.setTextColor(resources.getColor(R.color.blue_highlight, null))
            }
            else -> {
                button.visibility = View.INVISIBLE
            }
        }
    }
}

// map_configuration_frag's views under their layout ids. SettingsBaseBinding2 names them after
// another screen; DataBinderMapperImpl's map_configuration_frag case passes the five buttons in
// id order (mButtonA..E) and the image first.
val SettingsBaseBinding2.mButtonA: Button get() = btnDiscoverDevices
val SettingsBaseBinding2.mButtonB: Button get() = btnLookupDevice
val SettingsBaseBinding2.mButtonC: Button get() = btnRegisterDevice
val SettingsBaseBinding2.mButtonD: Button get() = btnRegisterService
val SettingsBaseBinding2.mButtonE: Button get() = btnStartMediaPlayer
val SettingsBaseBinding2.mImage: android.widget.ImageView get() = imgAboutStart
