/*
 * Drives a chat message export dialog. It builds localized, dated file names and asks
 * MessageExporter to collect the images and write the zip. It turns each ExportState into the
 * title and message the dialog shows, and decides how the dialog closes. buildStateDialogText
 * records each new state on the view model and pushes it to the repository, and exitExportFragment
 * reads that recorded state back to pick between a cancel confirmation, opening the downloads
 * folder, or a plain dismissal. dialogFactory has to be assigned before exitExportFragment reaches
 * the confirmation branch.
 */
package com.milalia.eptt.android.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.DocumentsContract
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.BaseDialogFragment
import com.milalia.eptt.android.messaging.MessageExportError
import com.milalia.eptt.android.messaging.MessageExportRepoImpl
import com.milalia.eptt.android.messaging.MessageExporter
import com.milalia.eptt.android.viewmodel.MessageExportViewModel
import com.milalia.eptt.jcommon.Debugger
import app.dialog.DialogHelper
import app.messaging.state.ChatExport
import app.messaging.state.DateFormatter
import app.messaging.state.ExportCancelledState
import app.messaging.state.ExportCancellingState
import app.messaging.state.ExportErrorState
import export.ExportFinishedState
import app.messaging.state.ExportInProgressState
import app.messaging.state.ExportLoadingState
import app.messaging.state.ExportState
import app.messaging.state.ExportUnavailableState
import app.messaging.state.UiExportState
import app.talnedor.helpers.FragmentNavigator
import kotlinx.coroutines.launch

open class BaseExportFragment : BaseDialogFragment() {

    /**
     * Passed unchanged to MessageExporter.zipMessages as its recipient argument.
     */
    var exportRecipient: String = ""

    val viewModel: MessageExportViewModel by viewModels { viewModelFactory }
    /**
     * Read only in the confirmation branch of exitExportFragment, where an unassigned value throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogFactory: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside touches no longer close the dialog, so closing always goes
        // through dismiss() in dismissAndCleanUpResources, which also cleans up the export.
        isCancelable = false
    }

    /**
     * Success is reported as ExportInProgressState rather than a finished state, and any failure
     * becomes EXPORT_ERROR; this method never produces STORAGE_ERROR.
     */
    open suspend fun exportToZippedFile(context: Context, exportRequest: ChatExport): ExportState {
        Debugger.i("BEXPFRAG", "exportToZippedFile addCsvFile=${exportRequest.addCsvFile}")
        val localizedChatLabel = localizeFileLabel(exportRequest.zipFileName)
        val todayString = DateFormatter.formatDate(pattern = "yyyy-MM-dd")
        // For a label "Team" this yields the prefix string, then "-Team-", then today's date as
        // yyyy-MM-dd, then ".zip".
        val zipFileName = getString(R.string.prefix_string_zipfile) + "-" + localizedChatLabel + "-" + todayString + ".zip"
        val imageFiles = MessageExporter.collectImages(exportRequest.exportImages)
        val success = MessageExporter.zipMessages(
            context,
            exportRecipient,
            zipFileName,
            imageFiles,
            exportRequest.addCsvFile
        )
        if (success) {
            Debugger.i("BEXPFRAG", "exportToZippedFile success writing to zip!!")
            return ExportInProgressState
        } else {
            Debugger.i("BEXPFRAG", "exportToZippedFile error exporting messages")
            return ExportErrorState(MessageExportError.EXPORT_ERROR)
        }
    }

    /**
     * Branches on the state last stored by buildStateDialogText rather than on the repository, so
     * a state that was never passed through that method is not seen here.
     */
    fun exitExportFragment() {
        val uiExportState = viewModel.uiExportState
        Debugger.i("BEXPFRAG", "exitExportFragment uiExportState=$uiExportState")

        when (uiExportState) {
            //-- export still running, ask the user to confirm cancelling it
            is ExportLoadingState, is ExportCancelledState, is ExportCancellingState -> {
                Debugger.i("BEXPFRAG", "displayExportCancelDialog")
                // With no attached context nothing is shown and the dialog stays open; the OK
                // button tears the export down, while the cancel button's empty action leaves it
                // running.
                context?.let { ctx ->
                    dialogFactory.showThreeButtonDialog(
                        ctx.getString(R.string.message_export_cancel),
                        ctx.getString(R.string.message_export_continuing),
                        ctx.getString(R.string.dialog_ok_button),
                        { dismissAndCleanUpResources() },
                        ctx.getString(R.string.dialog_cancel_button),
                        { },
                        "TAG_CANCEL_MESSAGE_EXPORT"
                    )
                }
            }
            is ExportInProgressState -> {
                // A zip was written, so the dialog closes and its resources are released before
                // the user is sent to the folder.
                dismissAndCleanUpResources()
                // open the downloads folder the zip file was written to
                context?.let { ctx ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Root URI of the Downloads documents provider with root id "downloads".
                    intent.data = DocumentsContract.buildRootUri("com.android.providers.downloads.documents", "downloads")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    try {
                        // A null result means no installed activity can handle the view intent, so
                        // the user gets a toast instead.
                        if (intent.resolveActivity(ctx.packageManager) != null) {
                            startActivity(intent)
                        } else {
                            FragmentNavigator.showToast(
                                0,
                                ctx,
                                "Please navigate to downloads folder manually!"
                            )
                        }
                    } catch (e: Exception) {
                        // Launch failures are only logged; the dialog is already gone by this
                        // point.
                        Debugger.e("openDownloadsFolder", "exception" + e.message)
                    }
                }

            }
            else -> {
                // Finished, unavailable and error states have nothing left to cancel and simply
                // close.
                dismissAndCleanUpResources()
            }
        }

    }

    /**
     * Dismisses first, then asks the repository to clean up the export.
     */
    fun dismissAndCleanUpResources() {
        Debugger.i("BEXPFRAG", "dismissAndCleanUpResources")
        dismiss()
        Debugger.i("MESSEXPVM", "cleanUpExportResources")
        viewModel.exportRepo.cleanUpExport()
    }

    fun buildStateDialogText(exportState: ExportState): UiExportState {
        Debugger.i("BEXPFRAG", "processExportState exportState=$exportState")
        // Inequality uses the states' equals, so passing the same state twice stores and emits it
        // only once.
        if (viewModel.uiExportState != exportState) {
            Debugger.i("MESSEXPVM", "uiExportState changed from ${viewModel.uiExportState} -> $exportState")
            // Stored synchronously so exitExportFragment sees it at once, while the emission below
            // runs later in lifecycleScope and is dropped if that scope is cancelled.
            viewModel.uiExportState = exportState
            // The dialog lays its views out from the state the view model reads back from the repository.
            lifecycleScope.launch { (viewModel.exportRepo as MessageExportRepoImpl).emitExportState(exportState) }
        }

        val uiExportState: UiExportState = when (exportState) {
            is ExportLoadingState -> {
                UiExportState(getString(R.string.export_status_preparing), getString(R.string.export_status_preparing_msg))
            }
            is ExportFinishedState -> {
                UiExportState(getString(R.string.export_status_done), getString(R.string.export_status_done_msg))
            }
            is ExportCancellingState -> {
                UiExportState(getString(R.string.export_status_cancelling), getString(R.string.export_status_cancelling_msg))
            }
            is ExportCancelledState -> {
                UiExportState(getString(R.string.export_status_cancelled), getString(R.string.export_status_cancelled_msg))
            }
            is ExportInProgressState -> {
                UiExportState(getString(R.string.export_status_exporting), getString(R.string.export_status_exporting_msg))
            }
            is ExportUnavailableState -> {
                // The unavailable state has no explanatory message, so the close-button text fills
                // the second slot.
                UiExportState(getString(R.string.export_status_exporting_none_available), getString(R.string.close_btn))
            }
            is ExportErrorState -> {
                val statusMsg = getString(R.string.export_status_err)
                // Both error kinds have their own text; this when has no else branch, so it
                // compiles only while it covers every MessageExportError value.
                val errorMsg: String = when (exportState.errorMessage) {
                    MessageExportError.EXPORT_ERROR -> getString(R.string.export_status_err_msg)
                    MessageExportError.STORAGE_ERROR -> getString(R.string.storage_error)
                }
                UiExportState(statusMsg, errorMsg)
            }
            // ExportState is open (its states live in two packages and Java), so the exhaustive
            // when's implicit failure is spelled out.
            else -> throw NoWhenBranchMatchedException("export state $exportState")
        }

        return uiExportState
    }

    /**
     * Unlike the zip name there is no prefix: "Unknown" becomes the localized unknown string, then
     * "-", today's yyyy-MM-dd date, and ".csv".
     */
    fun buildCsvFileName(csvFileName: String): String {
        val localizedChatLabel = localizeFileLabel(csvFileName)
        val todayString = DateFormatter.formatDate(pattern = "yyyy-MM-dd")
        return "$localizedChatLabel-$todayString.csv"
    }

    /**
     * Only the exact, case-sensitive labels "ADHOC" and "Unknown" are replaced with resource
     * strings; every other label is returned as it came.
     */
    private fun localizeFileLabel(label: String): String {
        return when (label) {
            "ADHOC" -> getString(R.string.ADHOC)
            "Unknown" -> getString(R.string.unknown)
            else -> label
        }
    }

}
