/*
 * Runs a dialog that exports one message thread to a CSV file and then to a zip that also holds
 * the thread's images. When the view is created, the date range and thread come from the arguments
 * and the view model is asked to load the messages. One observer writes the loaded messages to CSV
 * and, if that works, asks the export repository to emit the images and CSV for zipping. A second
 * observer zips each chat export it receives, and a third keeps the dialog text in step with the
 * view model's export state. Click listeners set in onViewCreated are cleared again in
 * onDestroyView.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.milalia.eptt.android.R
import com.milalia.eptt.android.messaging.MessageExportError
import com.milalia.eptt.android.messaging.MessageExporter
import com.milalia.eptt.jcommon.Debugger
import app.binding.ProgressButtonBinding
import app.messaging.state.DateFormatter
import app.messaging.state.ExportErrorState
import app.messaging.state.ExportInProgressState
import app.messaging.state.ExportLoadingState
import app.messaging.state.UiExportState
import kotlinx.coroutines.launch
import logging.LogHelpers
import app.telemetry.ViewUtils
import java.util.Date

class MessageExportFragment : BaseExportFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; being lateinit, any use before that throws.
     */
    lateinit var messExportBinding: ProgressButtonBinding

    /**
     * Both buttons of the dialog call this method
     */
    override fun onClick(view: View?) {
        // A null view is ignored, and ids other than the two below do nothing.
        view?.let {
            when (it.id) {
                // Cancels the export through dismissAndCleanUpResources, while positiveBtn only
                // leaves the fragment.
                R.id.negativeBtn -> {
                    dismissAndCleanUpResources()
                }

                R.id.positiveBtn -> {
                    exitExportFragment()
                }

                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Debugger.i("MESSEXPFRAG", "onDestroyView called for export frag")
        // Clearing the listeners first means the views no longer keep this fragment as their
        // listener once the binding is released.
        messExportBinding.negativeButton.setOnClickListener(null)
        messExportBinding.btnDismiss.setOnClickListener(null)
        messExportBinding.unbind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here, since the fragment attaches the returned root
        // itself.
        messExportBinding = ProgressButtonBinding.inflate(inflater, container, false)
        return messExportBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messExportBinding.negativeButton.setOnClickListener(this)
        messExportBinding.btnDismiss.setOnClickListener(this)
        // Keep the dialog UI in step with the export state
        viewModel.messageExportState().observe(viewLifecycleOwner) {
            setUiExportState(buildStateDialogText(it))
        }

        context?.let { context ->
            // Write the exported text messages to a CSV file; on success zip it together with the images
            viewModel.exportMessages().observe(viewLifecycleOwner) { pair ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // An empty message list ends the step at once, so no CSV is written and the
                    // loading state is never shown.
                    if (pair.second.isEmpty()) {
                        return@launch
                    }
                    // Stores the CSV name built from the pair's first value in exportRecipient,
                    // and the same name is passed to the writer below.
                    exportRecipient = buildCsvFileName(pair.first)
                    val loadingUiExportState = buildStateDialogText(ExportLoadingState)
                    setUiExportState(loadingUiExportState)
                    val fileWriteSuccess = MessageExporter.saveDataToCsv(
                        context = context,
                        exportMessageList = pair.second,
                        csvFileName = exportRecipient
                    )
                    LogHelpers.logBoolean("observeExportTextMessages fileWriteSuccess=", "MESSEXPFRAG", fileWriteSuccess)
                    // On success the zip step is only requested through the repository; nothing is
                    // zipped here.
                    if (fileWriteSuccess) {
                        val viewModel = viewModel
                        Debugger.i("MESSEXPVM", "emitImagesAndAddCsvToZip")
                        viewModel.exportRepo.emitExportImagesAndCsvToZip()
                    } else {
                        // show the error state and set the button text to "Close"
                        val errorUiState = buildStateDialogText(ExportErrorState(MessageExportError.EXPORT_ERROR))
                        setUiExportState(errorUiState)
                    }
                }
            }
        }

        context?.let { context ->
            // Zip the export images and the CSV file, then show the resulting state
            viewModel.messageExport().observe(viewLifecycleOwner) { chatExport ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Emissions with no images and addCsvFile false are skipped, leaving the
                    // dialog text as it was.
                    if (chatExport.exportImages.isNotEmpty() || chatExport.addCsvFile) {
                        val loadingUiExportState = buildStateDialogText(ExportLoadingState)
                        setUiExportState(loadingUiExportState)
                        // The state returned by the zip step becomes the dialog's final text, so
                        // an error state here also switches the button to Close.
                        val currentExportState = exportToZippedFile(context, chatExport)
                        Debugger.i("MESSEXPFRAG", "observeAndDecodeExportImages exportState=$currentExportState")
                        val uiExportState = buildStateDialogText(currentExportState)
                        setUiExportState(uiExportState)
                    }
                }
            }
        }

        // The arguments hold the date range and the thread to export; load the messages for them
        val bundle = arguments
        // Without arguments nothing is loaded and only a warning is logged, so the dialog keeps
        // its initial text.
        if (bundle != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Bundle.getLong and getInt return 0 for a missing key, so a missing start date
                // becomes the epoch, Date(0).
                val exportStartDate: Long = bundle.getLong("EXPORT_START_DATE")
                val exportEndDate: Long = bundle.getLong("EXPORT_END_DATE")
                val threadId: Long = bundle.getLong("EXPORT_THREAD_ID")
                val threadSize: Int = bundle.getInt("EXPORT_THREAD_SIZE")
                Debugger.i("MESSEXPFRAG", "date range from " + DateFormatter.format(Date(exportStartDate), "yyyy-MM-dd HH:mm:ss") +
                        " to " + DateFormatter.format(Date(exportEndDate), "yyyy-MM-dd HH:mm:ss") +
                        " cxtThreadId=" + threadId + " threadSize=" + threadSize)
                // Runs in the view lifecycle scope, so the load is cancelled if the view is
                // destroyed first.
                viewModel.loadExportMessagesForCxt(
                    cxtId = threadId,
                    threadSize = threadSize,
                    startDate = Date(exportStartDate),
                    endDate = Date(exportEndDate)
                )
            }
        } else {
            Debugger.w("MESSEXPFRAG", "onViewCreated null export bundle")
        }
    }

    /**
     * Puts the given text on the negative button and hides the progress bar, which is held in a
     * local named positiveButton.
     */
    fun resetUiState(exportMessage: String) {
        Debugger.i("MESSEXPFRAG", "resetUiState")
        messExportBinding.negativeButton.setText(exportMessage)
        val positiveButton = messExportBinding.exportProgressBar
        ViewUtils.hide(positiveButton)
    }

    fun setUiExportState(uiState: UiExportState) {
        Debugger.i("MESSEXPFRAG", "setUiExportState uiState=$uiState")
        // The buttons follow the view model's current exportState, not the uiState argument; for
        // any other state the buttons are left unchanged.
        val exportState = viewModel.exportState
        when (exportState) {
            is ExportErrorState -> {
                // An error leaves Close as the only action.
                val close = getString(R.string.close)
                resetUiState(close)
            }

            is ExportInProgressState -> {
                // Show the dismiss button while the export goes on
                ViewUtils.show(messExportBinding.btnDismiss)
                val background = getString(R.string.send_export_to_background)
                resetUiState(background)
            }

            else -> {}
        }
        // Both text fields are written on every call, whatever the state.
        messExportBinding.messageView.text = uiState.exportTitle
        messExportBinding.titleView.text = uiState.exportMessage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the Material dialog
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Dialog)
    }


}
