/*
 * Lets the user choose a date range and export one message thread to a file, and shows the
 * export's progress on the same screen. onViewCreated reads the thread id, thread size and
 * earliest allowed date from the arguments, sets a default range and subscribes to three
 * view-model streams. Pressing export asks the view model for the messages in the range. The
 * message list is written to a CSV file, the repository is then asked to emit images and the CSV
 * for zipping, and the zip result is shown. setUiExportState picks which views are visible from
 * the view model's current export state and fills the header and body text from the state it is
 * given.
 */
package com.milalia.eptt.android.dpad.messaging

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.messaging.state.DateFormatter
import app.messaging.state.ExportCancelledState
import app.messaging.state.ExportCancellingState
import app.messaging.state.ExportErrorState
import app.messaging.state.ExportInProgressState
import app.messaging.state.ExportLoadingState
import export.ExportFinishedState
import app.messaging.state.ExportState
import app.messaging.state.ExportUnavailableState
import app.messaging.state.SoftKeyStateHolder
import app.messaging.state.UiExportState
import com.milalia.eptt.android.R
import com.milalia.eptt.android.fragment.BaseExportFragment
import com.milalia.eptt.android.messaging.MessageExportError
import com.milalia.eptt.android.messaging.MessageExporter
import com.milalia.eptt.android.messaging.ResumeSoftKey
import com.milalia.eptt.android.messaging.TimeOfDay
import com.milalia.eptt.jcommon.Debugger
import app.binding.PlayerControlsBaseBinding
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import text.applyClickableStyle
import app.talnedor.helpers.FragmentNavigator
import util.hide
import util.show

class DpadExportFragment : BaseExportFragment(), View.OnClickListener {
    /**
     * Earliest date the user may export from. It is null only when the argument is negative; a
     * missing key reads as 0 through Bundle.getLong, which gives the epoch.
     */
    private var minStartDate: Date? = null
    /**
     * The chosen range. Every assignment moves the start to the start of its day and the end to
     * the end of its day, and onDestroyView clears both.
     */
    @JvmField var startDate: Date? = null
    @JvmField var endDate: Date? = null
    /**
     * Both stay -1 until the arguments are read, and are passed unchanged to
     * loadExportMessagesForCxt.
     */
    private var threadId: Long = -1
    private var threadSize: Int = -1

    /**
     * Receives RESUME whenever the user leaves through the cancel or dismiss button.
     */
    @Inject lateinit var softKeyState: SoftKeyStateHolder
    /**
     * Assigned in onCreateView, so reading it earlier throws because it is lateinit.
     */
    lateinit var binding: PlayerControlsBaseBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.txtStartDate.requestFocus()
        binding.txtEndDate.requestFocus()
        binding.txtStartDate.applyClickableStyle()
        binding.txtEndDate.applyClickableStyle()

        binding.txtStartDate.setOnClickListener(this)
        binding.txtEndDate.setOnClickListener(this)
        binding.btnCancelExport.setOnClickListener(this)
        binding.btnExport.setOnClickListener(this)
        binding.btnDismissExport.setOnClickListener(this)

        // Every export state emitted by the view model is turned into dialog text and applied, so
        // progress, error and finish all show up here.
        viewModel.messageExportState().observe(viewLifecycleOwner) { exportState ->
            setUiExportState(buildStateDialogText(exportState))
        }

        observeExportTextMessages()
        observeAndDecodeExportImages()

        arguments?.let { bundle ->
            bundle.getLong("EXPORT_MIN_START_DATE").let {
                // For example, 1700000000000 becomes a Date at that instant, while -1 gives null
                // and the range then defaults to today.
                minStartDate = if (it > -1) Date(it) else null
            }

            threadId = bundle.getLong("EXPORT_THREAD_ID")
            threadSize = bundle.getInt("EXPORT_THREAD_SIZE")
            Debugger.i(TAG, "exportThreadBundle exportThread=$threadId exportThreadSize=$threadSize minExportDate=${DateFormatter.format(minStartDate)}")
            Debugger.i(TAG, "onViewCreated")
        } ?: run {
            Debugger.w(TAG, "onViewCreated null export bundle")
        }

        Debugger.i(TAG, "setDefaultExportDates set default export dates")
        // The fields show minStartDate (or today) as the start and today as the end. The stored
        // values below are normalized so the whole of both days is included.
        binding.txtStartDateValue.setText(DateFormatter.format(minStartDate ?: Date()))
        binding.txtEndDateValue.setText(DateFormatter.format(Date()))
        startDate = DateFormatter.withTimeOfDay(minStartDate ?: Date(), TimeOfDay.START_OF_DAY)
        endDate = DateFormatter.withTimeOfDay(Date(), TimeOfDay.END_OF_DAY)
    }

    /**
     * messages.first is used to build the CSV file name, which is kept in exportRecipient, and
     * messages.second holds the rows. An empty list is ignored. If the context is null at this
     * point, the observer is never registered.
     */
    private fun observeExportTextMessages() {
        context?.let { cxt ->
            viewModel.exportMessages().observe(viewLifecycleOwner) { messages ->
                viewLifecycleOwner.lifecycleScope.launch {
                    if (messages.second.isNotEmpty()) {
                        exportRecipient = buildCsvFileName(messages.first)
                        setUiExportState(buildStateDialogText(ExportLoadingState))
                        val fileWriteSuccess: Boolean = MessageExporter.saveDataToCsv(
                            cxt,
                            exportMessageList = messages.second,
                            csvFileName = exportRecipient
                        )
                        Debugger.i(TAG, "observeExportTextMessages fileWriteSuccess=$fileWriteSuccess")
                        if (fileWriteSuccess) {
                            // After a successful write, the repository emits for zipping, and that
                            // emission reaches the observer in observeAndDecodeExportImages.
                            viewModel.exportRepo.emitExportImagesAndCsvToZip()
                        } else {
                            setUiExportState(buildStateDialogText(ExportErrorState(MessageExportError.EXPORT_ERROR)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when there are images or the CSV flag is set. The loading state is shown first,
     * then the state returned by exportToZippedFile.
     */
    private fun observeAndDecodeExportImages() {
        context?.let { cxt ->
            viewModel.messageExport().observe(viewLifecycleOwner) { chatExport ->
                viewLifecycleOwner.lifecycleScope.launch {
                    if (chatExport.exportImages.isNotEmpty() || chatExport.addCsvFile) {
                        setUiExportState(buildStateDialogText(ExportLoadingState))
                        val exportState: ExportState = exportToZippedFile(cxt, chatExport)
                        Debugger.i(TAG, "observeAndDecodeExportImages exportState=$exportState")
                        setUiExportState(buildStateDialogText(exportState))
                    }
                }
            }
        }
    }

    /**
     * Both passes branch on viewModel.exportState, not on the argument, which supplies only the
     * title and message. The first pass sets visibility. Cancelled, cancelling and finished fall
     * into the else branch and keep the current visibility, but the second pass still fills their
     * text.
     */
    fun setUiExportState(uiExportState: UiExportState) {
        Debugger.i(TAG, "setUiExportState" + " state=$uiExportState")

        when (viewModel.exportState) {
            is ExportLoadingState -> {
                binding.exportProgressBar.show()
                arrayOf(binding.txtStartDate, binding.txtEndDate, binding.btnExport, binding.txtStartDateValue, binding.txtEndDateValue)
                    .forEach { it.hide() }
            }
            is ExportErrorState -> {
                // In the error state the cancel button is relabelled from a resource, and every
                // date control and the progress bar are hidden.
                binding.btnCancelExport.text = getString(2131887092)
                arrayOf(binding.exportProgressBar, binding.txtStartDate, binding.txtEndDate, binding.btnExport, binding.txtStartDateValue, binding.txtEndDateValue)
                    .forEach { it.hide() }
            }
            is ExportInProgressState -> {
                // The dismiss button is made visible only in the in-progress state.
                binding.btnDismissExport.show()
                binding.btnCancelExport.text = getString(R.string.fe_messaging_export_cancel)
                arrayOf(binding.exportProgressBar, binding.txtStartDate, binding.txtEndDate, binding.btnExport, binding.txtStartDateValue, binding.txtEndDateValue)
                    .forEach { it.hide() }
            }
            is ExportUnavailableState -> binding.txtExportText.hide()
            else -> {}
        }

        // The unavailable state leaves the header and text as they were; the first pass has
        // already hidden the text.
        when (viewModel.exportState) {
            is ExportCancelledState,
            is ExportCancellingState,
            is ExportFinishedState,
            is ExportLoadingState,
            is ExportErrorState,
            is ExportInProgressState -> {
                binding.txtExportText.show()
                binding.txtExportHeader.text = uiExportState.exportTitle
                binding.txtExportText.text = uiExportState.exportMessage
            }
            is ExportUnavailableState -> {}
        }
    }

    /**
     * Shows a DatePickerDialog and passes the selected date to the callback as a Date object.
     *
     * @param callback Receives the selected date.
     * @param dateInMillis The initial and minimum date of the DatePicker, in milliseconds.
     * @param maxDateInMillis The maximum date to allow in the DatePicker, in milliseconds.
     */
    private fun showDatePickerDialog(callback: (Date) -> Unit, dateInMillis: Long?, maxDateInMillis: Long) {
        // The calendar starts at dateInMillis, or now when it is null. The picked Calendar has
        // only its year, month and day set, so it keeps the current time of day, which is why both
        // callers normalize it with withTimeOfDay.
        this.context?.let { cxt ->
            val calendar = Calendar.getInstance()
            dateInMillis?.let { calendar.timeInMillis = dateInMillis }
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val dialog = DatePickerDialog(cxt, { _, selectedYear, selectedMonth, selectedDay ->
                callback(Calendar.getInstance().apply { set(selectedYear, selectedMonth, selectedDay) }.time)
            }, year, month, day)

            // Without dateInMillis there is no lower bound. The upper bound is always applied.
            dateInMillis?.let { dialog.datePicker.minDate = dateInMillis } ?: run { Debugger.w(TAG, "showDatePicker null min date") }
            dialog.datePicker.maxDate = maxDateInMillis
            dialog.show()
        } ?: run { Debugger.w(TAG, "showDatePickerDialog null context") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlayerControlsBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onClick(view: View?) {
        view?.let { view ->
            when (view.id) {
                // The picker opens on, and allows, the day before minStartDate: a minStartDate on
                // the 10th lets the user choose the 9th.
                R.id.txtStartDate -> {
                    // calculate the date one day before minStartDate
                    val dayBeforeStartDate: Long? = minStartDate?.let {
                        Calendar.getInstance().apply {
                            time = it
                            add(Calendar.DAY_OF_MONTH, -1)
                        }.time.time
                    }
                    showDatePickerDialog({ date ->
                        startDate = DateFormatter.withTimeOfDay(date, TimeOfDay.START_OF_DAY)
                        binding.txtStartDateValue.setText(DateFormatter.format(date))
                    }, dateInMillis = dayBeforeStartDate, maxDateInMillis = Date().time)
                }
                // The minimum is the current startDate, so the end cannot come before the start.
                // If startDate is null, the picker opens at today with no minimum.
                R.id.txtEndDate -> {
                    showDatePickerDialog({ date ->
                        endDate = DateFormatter.withTimeOfDay(date, TimeOfDay.END_OF_DAY)
                        binding.txtEndDateValue.setText(DateFormatter.format(date))
                    }, dateInMillis = startDate?.time, maxDateInMillis = Date().time)
                }
                R.id.btnExport -> {
                    // The dates are copied into locals so that the null check holds for the call.
                    // If either date is null, a toast asks for a range instead of loading.
                    viewLifecycleOwner.lifecycleScope.launch {
                        context?.let { ctx ->
                            val end = endDate
                            val start = startDate
                            if (end != null && start != null) {
                                // The dates are normalized again here even though the pickers
                                // already did so, which keeps the whole of both days in the query.
                                viewModel.loadExportMessagesForCxt(
                                    cxtId = threadId,
                                    threadSize = threadSize,
                                    startDate = DateFormatter.withTimeOfDay(start, TimeOfDay.START_OF_DAY),
                                    endDate = DateFormatter.withTimeOfDay(end, TimeOfDay.END_OF_DAY)
                                )
                                Debugger.i(TAG, "loadExportMessages" +
                                        " cxtThread=$threadId" +
                                        " threadSize=$threadSize" +
                                        "startDate=${DateFormatter.format(start)}" +
                                        " endDate=${DateFormatter.format(end)}"
                                )
                            } else {
                                FragmentNavigator.showToast(0, ctx, getString(R.string.enter_date_range))
                            }
                        } ?: run { Debugger.w(TAG, "loadExportMessages null cxt") }
                    }
                }
                // Both buttons resume the soft keys first. Cancel then calls exitExportFragment,
                // while dismiss calls dismissAndCleanUpResources.
                R.id.btnCancelExport -> {
                    Debugger.i(TAG, "resumeDpadSoftKeyState")
                    softKeyState.emitSoftKeyState(ResumeSoftKey.RESUME)
                    exitExportFragment()
                }
                R.id.btnDismissExport -> {
                    Debugger.i(TAG, "resumeDpadSoftKeyState")
                    softKeyState.emitSoftKeyState(ResumeSoftKey.RESUME)
                    dismissAndCleanUpResources()
                }
                else -> {}
            }
        }
    }

    /**
     * Removes the listeners, clears the dates and unbinds the binding, though the field still
     * holds it. A recreated view gets fresh defaults from onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        Debugger.i(TAG, "onDestroyView called for DpadExportFragment")

        binding.txtStartDate.setOnClickListener(null)
        binding.txtEndDate.setOnClickListener(null)
        binding.btnCancelExport.setOnClickListener(null)
        binding.btnExport.setOnClickListener(null)
        binding.btnDismissExport.setOnClickListener(null)

        Debugger.i(TAG, "cleanUpExportRes")
        endDate = null
        startDate = null
        minStartDate = null

        binding.unbind()
    }

    companion object {
        /**
         * Tag for every Debugger log line written by this fragment.
         */
        private const val TAG = "DXFRAG"
    }
}
