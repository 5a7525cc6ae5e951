/*
 * Drives an auto-call tester settings screen. On view creation it restores the last chosen mode
 * and the custom mode values from preferences into the view model, then shows the active mode's
 * values in six inputs, an email switch and a group spinner. On view destruction it writes those
 * values back. Input is handled by listener objects that receive this fragment, while three
 * LiveData observers push view model changes back into the form. updateGroupList fills
 * positionById, which bindModeData later reads to pick the spinner row, and both need binding to
 * be inflated first.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import app.backpress.MultiBackCallback
import callbacks.ViewModelFactoryProducer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.service.`ESChatCallManager$AutoCallTesterEmailCondition` as AutoCallTesterEmailCondition
import com.milalia.eptt.android.util.datastructures.ModeType
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import app.binding.FormBinding
import javax.inject.Inject
import app.chip.CheckedChangeListener
import model.EntryHolder
import app.dispatch.FunctionObserver
import app.util4.AppUtils as Prefs
import app.di.actions.ViewStateProvider
import app.injection.ServiceBinder
import app.tunables.UiTunables
import app.ui.ActCallback
import app.ui.ClickHandler
import app.ui.EditorDoneListener
import app.ui.GroupSelectionListener
import app.ui.GroupSpinnerAdapter
import app.ui.RadioCheckListener
import app.ui.RangeTextWatcher
import app.viewstate.AutoCallTesterViewState
import app.telemetry.ViewUtils

/**
 * Fragment injected through its Dagger base class that reports the shared AutoCallTesterViewState
 * as its view state and keeps the form bound to an AutoCallTesterViewModel.
 */
class ActFragment : ESChatDaggerFragment(), ViewStateProvider {
    /**
     * Must be injected before onCreateView, where hideActionBar decides whether the form's toolbar
     * becomes the activity's action bar or is only passed to ViewUtils.adjustToolbar.
     */
    @Inject lateinit var uiTunables: UiTunables

    override fun getViewState(): ViewState = AutoCallTesterViewState.INSTANCE

    /**
     * Created lazily on first access through the given factory producer, which happens inside
     * onCreateView.
     */
    val viewModel: AutoCallTesterViewModel by viewModels(factoryProducer = ViewModelFactoryProducer(9, this))

    /**
     * Set in onCreateView and unbound in onDestroyView; bindModeData and updateGroupList read it,
     * so calling them before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FormBinding
    /**
     * A single listener instance shared by all six inputs.
     */
    private val editorActionListener = EditorDoneListener()
    /**
     * Maps a group id to its row in the spinner. It is rebuilt on every non-null updateGroupList
     * and stays empty when the list has no entries, which keeps bindModeData from moving the
     * selection.
     */
    private val positionById = mutableMapOf<Int, Int>()
    /** The groups the spinner offers, by id (= positionById; empty while no group list has arrived): the test button's check. */
    val groupsMap: Map<Int, Int> get() = positionById

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment as lifecycle owner, so the callback goes away with the
        // fragment; with no activity only a warning is logged.
        activity?.onBackPressedDispatcher?.addCallback(this, MultiBackCallback(8, this))
            ?: Debugger.w("ACTFRG", "onBackPressHandler skip")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items added before this point, so the screen shows no options menu items.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormBinding.inflate(inflater, container, false)

        // Restore values from persistence
        with(viewModel) {
            // Every preference read here and write in onDestroyView uses this context.
            val ctx = actUseCase.context
            // The most recently selected mode
            val activeModeTypeInt = if (Prefs.hasPreference(ctx, "activeModeType")) {
                Prefs.getIntPref(0, ctx, "activeModeType")
            } else -1

            // Only a positive stored ordinal restores a mode; an absent key or ordinal 0 leaves
            // the view model's current active mode.
            if (activeModeTypeInt > 0) setActiveMode(ModeType.values()[activeModeTypeInt])

            // Also restore the latest custom mode config
            with(customModeConfig) {
                // Each value is overwritten only if its key exists, so missing keys keep whatever
                // the view model already holds.
                if (Prefs.hasPreference(ctx, "startupDelay")) startupDelay = Prefs.getIntPref(0, ctx, "startupDelay")
                if (Prefs.hasPreference(ctx, "burstsPerCall")) burstsPerCall = Prefs.getIntPref(0, ctx, "burstsPerCall")
                if (Prefs.hasPreference(ctx, "interCallTimeout")) interCallTimeout = Prefs.getIntPref(0, ctx, "interCallTimeout")
                if (Prefs.hasPreference(ctx, "recordTimeout")) recordTimeout = Prefs.getIntPref(0, ctx, "recordTimeout")
                if (Prefs.hasPreference(ctx, "interBurstDelay")) interBurstDelay = Prefs.getIntPref(0, ctx, "interBurstDelay")
                if (Prefs.hasPreference(ctx, "callNumber")) callNumber = Prefs.getIntPref(0, ctx, "callNumber")
                // The switch state is read straight from the default shared preferences with false
                // as fallback, unlike the int values.
                if (Prefs.hasPreference(ctx, "callSwitch")) switchOn = Prefs.getDefaultPreferences(ctx).getBoolean("callSwitch", false)
                // Stored as an ordinal by onDestroyView, so this depends on the enum's order
                // staying the same.
                if (Prefs.hasPreference(ctx, "emailCondition")) emailCondition = AutoCallTesterEmailCondition.values()[Prefs.getIntPref(0, ctx, "emailCondition")]
            }
        }

        // Layout toolbar
        if (!uiTunables.hideActionBar) {
            (activity as AppCompatActivity).apply {
                // Assumes the host is an AppCompatActivity; the cast throws otherwise.
                setSupportActionBar(binding.toolbar)
                val titleNonFlex = this@ActFragment.getString(2131886142)
                binding.toolbar.title = titleNonFlex
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }

            // Navigating up finishes the whole host activity.
            binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        } else {
            ViewUtils.adjustToolbar(binding.toolbar)
        }

        // Init RadioButton default state
        with(binding) {
            // The exhaustive when maps each of the four modes to one radio button id.
            val checkedId = when (viewModel.activeConfig.modeType) {
                ModeType.DEFAULT -> 2131296390
                ModeType.HISTORY -> 2131296391
                ModeType.RECORDING -> 2131296392
                ModeType.CUSTOM -> 2131296389
            }
            // Checked before setOnCheckedChangeListener is attached below, so this initial
            // selection does not reach RadioCheckListener.
            radioGroup.check(checkedId)
            // Runs before the text watchers are added, so filling the fields here does not pass
            // through RangeTextWatcher.
            bindModeData(viewModel.activeConfig)

            // Listeners and watchers
            radioGroup.setOnCheckedChangeListener(RadioCheckListener(this@ActFragment, 0))

            input1VoiceBurstsPerCall.setOnEditorActionListener(editorActionListener)
            input2FloorIdleDuration.setOnEditorActionListener(editorActionListener)
            input3DelayBetweenCalls.setOnEditorActionListener(editorActionListener)
            input4FloorGrantedDuration.setOnEditorActionListener(editorActionListener)
            input5StartDelay.setOnEditorActionListener(editorActionListener)
            input6EmailAfterCallNum.setOnEditorActionListener(editorActionListener)

            // Each input gets its own watcher that holds that input.
            input1VoiceBurstsPerCall.addTextChangedListener(RangeTextWatcher(this@ActFragment, binding.input1VoiceBurstsPerCall))
            input2FloorIdleDuration.addTextChangedListener(RangeTextWatcher(this@ActFragment, binding.input2FloorIdleDuration))
            input3DelayBetweenCalls.addTextChangedListener(RangeTextWatcher(this@ActFragment, binding.input3DelayBetweenCalls))
            input4FloorGrantedDuration.addTextChangedListener(RangeTextWatcher(this@ActFragment, binding.input4FloorGrantedDuration))
            input5StartDelay.addTextChangedListener(RangeTextWatcher(this@ActFragment, binding.input5StartDelay))
            input6EmailAfterCallNum.addTextChangedListener(RangeTextWatcher(this@ActFragment, binding.input6EmailAfterCallNum))

            switchField.setOnCheckedChangeListener(CheckedChangeListener(1, this@ActFragment))
            submitButton.setOnClickListener(ClickHandler(this@ActFragment, 0, submitButton))
        }

        // Pairs with the clean-up in onDestroyView, which cancels observerJobs and resets
        // observersStarted once the view is gone.
        viewModel.setCoreObservers()

        // Observe view model state
        viewModel.testerConfigLive.observe(viewLifecycleOwner, FunctionObserver(8, ActCallback(this, 1)))
        // Bound to viewLifecycleOwner, so delivery stops with the view; the three observers differ
        // only in the ActCallback index.
        viewModel.activeConfigLive.observe(viewLifecycleOwner, FunctionObserver(8, ActCallback(this, 0)))
        viewModel.autoCallStateLive.observe(viewLifecycleOwner, FunctionObserver(8, ActCallback(this, 2)))

        // Fetch and show any groups already in memory
        var groupList: GroupList? = null
        // Groups are read only when the service is bound and a binder exists. A null chatManager
        // or binder leaves groupList null, and updateGroupList then returns without setting a
        // spinner adapter.
        if (ServiceBinder.bound) {
            val binder = ServiceBinder.service
            if (binder != null) {
                groupList = binder.service.chatManager?.groups
            }
        }
        updateGroupList(groupList)

        return binding.root
    }

    override fun onDestroyView() {
        // The binding is released before the base class tears down the view.
        binding.unbind()
        super.onDestroyView()

        // The custom mode values are saved on every teardown, whichever mode is active, and
        // restored by onCreateView.
        with(viewModel) {
            // Store and persist any custom mode data to prefs
            val ctx = actUseCase.context
            with(customModeConfig) {
                Prefs.setIntPref(startupDelay, ctx, "startupDelay")
                Prefs.setIntPref(burstsPerCall, ctx, "burstsPerCall")
                Prefs.setIntPref(interCallTimeout, ctx, "interCallTimeout")
                Prefs.setIntPref(recordTimeout, ctx, "recordTimeout")
                Prefs.setIntPref(interBurstDelay, ctx, "interBurstDelay")
                Prefs.setIntPref(callNumber, ctx, "callNumber")
                Prefs.setBooleanPref(ctx, "callSwitch", switchOn)
                // The enum is stored by ordinal and read back with values() in onCreateView.
                Prefs.setIntPref(emailCondition.ordinal, ctx, "emailCondition")
            }
            // Also the most recent mode selection
            activeConfigLive.value?.modeType?.let { selectedType ->
                Prefs.setIntPref(selectedType.ordinal, ctx, "activeModeType")
            }
            // Cancel and forget all running jobs
            val runningJobs = observerJobs
            // Each job is cancelled with no cause, then the list is emptied so the next view
            // starts with none.
            for (job in runningJobs) {
                job.cancel(null)
            }
            runningJobs.clear()
            observersStarted = false
        }
    }

    /**
     * Fills the six inputs from the view model's stored config for the holder's mode type, not
     * from the holder's own numbers. The holder's visible flag is applied to all six layouts. The
     * email switch is checked only when the condition is SPECIFIED_CALL_NUMBER and switchOn is
     * set, and it is left untouched but hidden when email is disabled.
     */
    fun bindModeData(t: EntryHolder): Unit = with(binding) {
        // Picks the config by mode, then the property by field; for example, FLOOR_IDLE_DURATION
        // shows interBurstDelay and FLOOR_GRANTED_DURATION shows recordTimeout.
        fun setFieldText(text: TextInputEditText, type: ModeType, field: Field) {
            text.setText(
                when (type) {
                    ModeType.DEFAULT -> when (field) {
                        Field.VOICE_BURSTS_PER_CALL -> viewModel.defaultModeConfig.burstsPerCall.toString()
                        Field.FLOOR_IDLE_DURATION -> viewModel.defaultModeConfig.interBurstDelay.toString()
                        Field.DELAY_BETWEEN_CALLS -> viewModel.defaultModeConfig.interCallTimeout.toString()
                        Field.FLOOR_GRANTED_DURATION -> viewModel.defaultModeConfig.recordTimeout.toString()
                        Field.START_DELAY -> viewModel.defaultModeConfig.startupDelay.toString()
                        Field.EMAIL_NUM -> viewModel.defaultModeConfig.callNumber.toString()
                    }

                    ModeType.HISTORY -> when (field) {
                        Field.VOICE_BURSTS_PER_CALL -> viewModel.historyModeConfig.burstsPerCall.toString()
                        Field.FLOOR_IDLE_DURATION -> viewModel.historyModeConfig.interBurstDelay.toString()
                        Field.DELAY_BETWEEN_CALLS -> viewModel.historyModeConfig.interCallTimeout.toString()
                        Field.FLOOR_GRANTED_DURATION -> viewModel.historyModeConfig.recordTimeout.toString()
                        Field.START_DELAY -> viewModel.historyModeConfig.startupDelay.toString()
                        Field.EMAIL_NUM -> viewModel.historyModeConfig.callNumber.toString()
                    }

                    ModeType.RECORDING -> when (field) {
                        Field.VOICE_BURSTS_PER_CALL -> viewModel.recordingModeConfig.burstsPerCall.toString()
                        Field.FLOOR_IDLE_DURATION -> viewModel.recordingModeConfig.interBurstDelay.toString()
                        Field.DELAY_BETWEEN_CALLS -> viewModel.recordingModeConfig.interCallTimeout.toString()
                        Field.FLOOR_GRANTED_DURATION -> viewModel.recordingModeConfig.recordTimeout.toString()
                        Field.START_DELAY -> viewModel.recordingModeConfig.startupDelay.toString()
                        Field.EMAIL_NUM -> viewModel.recordingModeConfig.callNumber.toString()
                    }

                    ModeType.CUSTOM -> when (field) {
                        Field.VOICE_BURSTS_PER_CALL -> viewModel.customModeConfig.burstsPerCall.toString()
                        Field.FLOOR_IDLE_DURATION -> viewModel.customModeConfig.interBurstDelay.toString()
                        Field.DELAY_BETWEEN_CALLS -> viewModel.customModeConfig.interCallTimeout.toString()
                        Field.FLOOR_GRANTED_DURATION -> viewModel.customModeConfig.recordTimeout.toString()
                        Field.START_DELAY -> viewModel.customModeConfig.startupDelay.toString()
                        // Int.MAX_VALUE means no call number is set
                        Field.EMAIL_NUM -> viewModel.customModeConfig.callNumber.toString()
                            .let { if (it == Int.MAX_VALUE.toString()) "" else viewModel.customModeConfig.callNumber.toString()
                        }
                    }
                }
            )
        }
        // Writes the visibility only when it differs from the current one.
        fun setLayoutVisibility(layout: TextInputLayout, t: EntryHolder) {
            val newVisibility =
                if (t.visible) View.VISIBLE
                else View.GONE

            if (layout.visibility != newVisibility)
                layout.visibility = newVisibility
        }

        val mode = t.modeType

        setFieldText(input1VoiceBurstsPerCall, mode, Field.VOICE_BURSTS_PER_CALL)
        setFieldText(input2FloorIdleDuration, mode, Field.FLOOR_IDLE_DURATION)
        setFieldText(input3DelayBetweenCalls, mode, Field.DELAY_BETWEEN_CALLS)
        setFieldText(input4FloorGrantedDuration, mode, Field.FLOOR_GRANTED_DURATION)
        setFieldText(input5StartDelay, mode, Field.START_DELAY)
        setFieldText(input6EmailAfterCallNum, mode, Field.EMAIL_NUM)

        setLayoutVisibility(layout1VoiceBurstsPerCall, t)
        setLayoutVisibility(layout2FloorIdleDuration, t)
        setLayoutVisibility(layout3DelayBetweenCalls, t)
        setLayoutVisibility(layout4FloorGrantedDuration, t)
        setLayoutVisibility(layout5StartDelay, t)
        setLayoutVisibility(layout6EmailAfterCallNum, t)

        t.apply {
            if (emailEnabled) {
                switchField.isChecked =
                    emailCondition == AutoCallTesterEmailCondition.SPECIFIED_CALL_NUMBER && switchOn
            }
            switchField.visibility = if (emailEnabled) View.VISIBLE else View.GONE
            // Selection moves only once a group list is known. With positionById {17→0, 42→1},
            // entry id 42 selects row 1, while id 99 or a null entry selects row 0.
            if (positionById.isNotEmpty()) {
                binding.spinnerField.setSelection(
                    positionById[entry?.id] ?: 0
                )
            }
        }
    }

    /**
     * Rebuilds the spinner from a group list and records each entry's row, then restores the
     * active config's group selection.
     */
    fun updateGroupList(l: GroupList?) {
        // A null list keeps the previous map and adapter as they are.
        l ?: return
        positionById.clear()
        val newSet = mutableListOf<GroupList.Entry>()
        if (l.entries != null) {
            for ((index, e) in l.entries.withIndex()) {
                // The row index equals the entry's position in entries, which is what positionById
                // stores.
                val entry = e as GroupList.Entry
                newSet += entry
                positionById[entry.id] = index
            }
        }
        if (newSet.isEmpty()) {
            // With no entries the spinner gets a single placeholder row, while positionById stays
            // empty.
            newSet += GroupList.Entry().apply { name = getString(R.string.choose_a_group) }
        }

        binding.spinnerField.also {
            // A new adapter is set on every call, replacing the previous list.
            it.adapter = GroupSpinnerAdapter(requireContext(), 0, newSet)
            viewModel.activeConfig.apply {
                entry?.let { selectedEntry ->
                    val selIndex = positionById[selectedEntry.id] ?: 0
                    it.setSelection(selIndex)
                }
            }
            if (it.onItemSelectedListener == null) { // only add once
                it.onItemSelectedListener = GroupSelectionListener(newSet, this@ActFragment)
            }
        }
    }
    @Keep
    enum class Field {
        VOICE_BURSTS_PER_CALL,
        FLOOR_IDLE_DURATION,
        DELAY_BETWEEN_CALLS,
        FLOOR_GRANTED_DURATION,
        START_DELAY,
        EMAIL_NUM
    }
}
