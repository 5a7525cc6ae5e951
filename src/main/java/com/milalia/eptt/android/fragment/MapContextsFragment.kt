/*
 * Shows four map context buttons and two image buttons, and turns taps into context changes on the
 * shared map view model. onCreateView inflates the binding. onViewCreated then fetches two
 * activity-scoped view models, registers the buttons in a process-wide companion map and attaches
 * listeners. onStart subscribes to three LiveData sources that restyle the buttons from the
 * controller's current context. Three context buttons go through the controller, while the
 * all-contacts button switches the map use case directly under its lock, and every tap ends by
 * asking the controller to hide loading.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.googlemap.domain.MapContextEnum
import com.milalia.eptt.android.googlemap.domain.MapUseCase
import com.milalia.eptt.android.googlemap.viewmodel.ButtonStateEnum
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel
import app.binding.ControlsBaseBinding
import app.map.state.MapStateViewModel
import app.map.state.MenuVisibility
import app.viewstate.MapViewState

class MapContextsFragment : BaseFragment(MapViewState.instance), View.OnClickListener {
    lateinit var binding: ControlsBaseBinding
    lateinit var mapViewModel: MapViewModel
    /**
     * Activity-scoped, so its mapUseCase is the same object other fragments of this activity get
     * from the same factory.
     */
    lateinit var showMapViewModel: MapStateViewModel

    companion object {
        /**
         * Shared across instances; each onViewCreated overwrites the four entries with the current
         * view's buttons.
         */
        val contextButtons = HashMap<MapContextEnum, Button>()
        var enabledBackground: Drawable? = null
        @JvmField
        val defaultButtonStates = MenuVisibility(
            ButtonStateEnum.ENABLED,
            ButtonStateEnum.DISABLED,
            ButtonStateEnum.DISABLED,
            ButtonStateEnum.DISABLED
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.also {
            mapViewModel = ViewModelProvider(it, viewModelFactory).get(MapViewModel::class.java)
            showMapViewModel = ViewModelProvider(it, viewModelFactory).get(MapStateViewModel::class.java)
        }

        (context as Context).apply {
            binding.apply {
                contextButtons[MapContextEnum.ALL_CONTACTS] = mContextButtonA
                contextButtons[MapContextEnum.CURRENT_SELECTED_TX_CALL] = mContextButtonC
                contextButtons[MapContextEnum.CONTACTS] = mContextButtonB
                contextButtons[MapContextEnum.GROUP] = mContextButtonD
            }
            // The null check limits the drawable load to the first view in the process, since the
            // companion field outlives every fragment instance.
            if (enabledBackground == null) {
                getDrawable(R.drawable.rounded_rectangle_gray)
                enabledBackground = getDrawable(R.drawable.rounded_rectangle)
            }
        }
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
        binding =
            ControlsBaseBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * C, B and D delegate to the controller, A is handled here, and the image id asks the
     * controller for the hardware GPS status.
     */
    override fun onClick(v: View) {
        v.also {
            when (it.id) {
                R.id.mContextButtonC -> {
                    mapViewModel.controller.onContextSelected(MapContextEnum.CURRENT_SELECTED_TX_CALL)
                }
                R.id.mContextButtonA -> {
                    val useCase = showMapViewModel.mapUseCase
                    // Locking the use case keeps the check, the switch, the pin load and the
                    // pending flag consistent against other code that synchronizes on the same
                    // object.
                    synchronized(useCase) {
                        // Tapping while all contacts is already the context skips the switch and
                        // the pin reload, so existing pins are not rebuilt.
                        if (useCase.currentContext != MapContextEnum.ALL_CONTACTS) {
                            useCase.switchMapContext(MapContextEnum.ALL_CONTACTS)
                            useCase.currentContext.context.putPins(MapUseCase.createAllContactPins(), true)
                            useCase.mapView?.onContextSelected(useCase.currentContext)
                        }
                        // the selection stays pending until a state holder is attached
                        useCase.isPending = useCase.mapView == null
                    }
                }
                R.id.mContextButtonB -> {
                    mapViewModel.controller.onContextSelected(MapContextEnum.CONTACTS)
                }
                R.id.mContextButtonD -> {
                    mapViewModel.controller.onContextSelected(MapContextEnum.GROUP)
                }
                R.id.mImage -> {
                    mapViewModel.controller.requestHwGpsStatus()
                }
            }
        }
        // Runs after every tap, including ids that match no branch.
        mapViewModel.controller.hideLoading()
    }

    override fun onDestroyView() {
        setListeners(false)
        binding.unbind()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        parentFragment?.also { parent ->
            mapViewModel.currentContextLive.removeObserver(Observer<Any?> { parent.view?.invalidate() })
            mapViewModel.selectedContextLive.removeObserver(Observer<Any?> { parent.view?.invalidate() })
            mapViewModel.buttonStates.removeObserver(Observer<Any?> { parent.view?.invalidate() })
        }
    }

    /**
     * Attaches or clears click listeners on the four context buttons and both images with one
     * flag, so onViewCreated and onDestroyView stay symmetric.
     */
    fun setListeners(on: Boolean) {
        binding.apply {
            mContextButtonA.setOnClickListener(if (on) this@MapContextsFragment else null)
            mContextButtonC.setOnClickListener(if (on) this@MapContextsFragment else null)
            mContextButtonB.setOnClickListener(if (on) this@MapContextsFragment else null)
            mContextButtonD.setOnClickListener(if (on) this@MapContextsFragment else null)
            mImageSecond.setOnClickListener(if (on) this@MapContextsFragment else null)
            mImageFirst.setOnClickListener(if (on) this@MapContextsFragment else null)
        }
    }

    /**
     * Shows the button with the enabled or disabled background, or hides it
     */
    fun styleButton(button: Button, buttonState: ButtonStateEnum) {
        when (buttonState) {
            ButtonStateEnum.ENABLED -> {
                button.apply {
                    visibility = View.VISIBLE
                    // The drawable is fetched again on each call; with no context,
                    // context?.getDrawable yields null and the background is cleared.
                    background = this@MapContextsFragment.context?.getDrawable(R.drawable.rounded_rectangle)
                }
            }
            ButtonStateEnum.DISABLED -> {
                button.apply {
                    visibility = View.VISIBLE
                    background = this@MapContextsFragment.context?.getDrawable(R.drawable.rounded_rectangle_gray)
                }
            }
            else -> button.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Observers are registered only while nested in a parent fragment; the first two follow
        // the parent's view lifecycle and buttonStates follows this fragment's own.
        parentFragment?.also {
            mapViewModel.currentContextLive.observe(it.viewLifecycleOwner, Observer<Any?> {
                updateButtons(mapViewModel.controller.getContext())
            })
            mapViewModel.selectedContextLive.observe(it.viewLifecycleOwner, Observer<Any?> {
                updateButtons(mapViewModel.controller.getContext())
            })
            mapViewModel.buttonStates.observe(viewLifecycleOwner, Observer<Any?> {
                updateButtons(mapViewModel.controller.getContext())
            })
        }
        // Styles the buttons immediately from the current context, without waiting for the first
        // emission.
        updateButtons(mapViewModel.controller.getContext())
    }

    /**
     * A null context leaves every button as it was; otherwise only the button whose key matches is
     * enabled and the others are disabled. Example: for GROUP, mContextButtonD is enabled and A, B
     * and C are disabled.
     */
    fun updateButtons(contextEnum: MapContextEnum?) {
        contextEnum?.also { ctx ->
            contextButtons.forEach {
                styleButton(it.value, if (ctx == it.key) ButtonStateEnum.ENABLED else ButtonStateEnum.DISABLED)
            }
        }
    }
}

// map_contexts_frag's views under their layout ids. ControlsBaseBinding names them by position;
// its constructor takes them in the generated order (ids sorted: mContextButtonA..D, then
// mImageFirst, mImageSecond), as DataBinderMapperImpl's map_contexts_frag case passes them.
val ControlsBaseBinding.mContextButtonA: Button get() = btnFirst
val ControlsBaseBinding.mContextButtonB: Button get() = btnSecond
val ControlsBaseBinding.mContextButtonC: Button get() = btnThird
val ControlsBaseBinding.mContextButtonD: Button get() = btnFourth
val ControlsBaseBinding.mImageFirst: android.widget.ImageView get() = imgFirst
val ControlsBaseBinding.mImageSecond: android.widget.ImageView get() = imgSecond
