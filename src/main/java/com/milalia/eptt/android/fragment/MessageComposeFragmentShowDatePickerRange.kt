/*
 * Shows a Material date-range picker for exporting messages. The picker is limited to days from
 * one day before the earliest export date up to yesterday. A confirmed selection goes to a
 * CallbackDispatcher together with the export context read before the picker opened.
 */
package com.milalia.eptt.android.fragment

import app.contactlist.CallbackDispatcher
import app.messaging.state.atTimeOfDay
import app.messaging.state.format
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.milalia.eptt.android.R
import com.milalia.eptt.android.messaging.TimeOfDay
import com.milalia.eptt.jcommon.Debugger
import java.util.Calendar
import java.util.Date

private suspend fun MessageComposeFragment.showDatePickerRange() {
        // Read once here and captured by the confirm listener, so a confirmation dispatches this
        // value rather than a later one.
        val exportRange = messagingViewModel.getActiveExportContext()

        // Selectable range: from one day before the minimum export date (or today) up to yesterday
        val minDate = messagingViewModel.minExportDate
        val startDate = Calendar.getInstance().apply {
            time = minDate ?: Date()
            add(Calendar.DATE, -1)
        }.time

        val endDate = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DATE, -1)
        }.time

        // Example: with no minimum date and today being day N, the bounds become the start of day
        // N−1 and the end of day N−1, so only one day is offered.
        val minSelection = startDate.atTimeOfDay(TimeOfDay.START_OF_DAY)
        val maxSelection = endDate.atTimeOfDay(TimeOfDay.END_OF_DAY)

        Debugger.i("MCF", "showDatePickerRange minSelection Date=" + minSelection.format())
        Debugger.i("MCF", "showDatePickerRange maxSelection Date=" + maxSelection.format())

        val datePicker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(getString(R.string.export_date_range))
            .setTheme(R.style.pickerTheme)
            .setSelection(androidx.core.util.Pair(minSelection.time, maxSelection.time))
            .setCalendarConstraints(
                run {
                    Debugger.i("DateValidator", "dateConstraint")
                    // Both validators must pass, so a day is enabled only if it lies from
                    // minSelection onward and up to maxSelection.
                    val validators = listOf<CalendarConstraints.DateValidator>(
                        DateValidatorPointForward.from(minSelection.time),
                        DateValidatorPointBackward.before(maxSelection.time)
                    )
                    CalendarConstraints.Builder()
                        .setValidator(CompositeDateValidator.allOf(validators))
                        .build()
                }
            )
            .build()

        datePicker.addOnPositiveButtonClickListener {
            Debugger.i("MCF", "PICKER positive: $it")
            if (it == null) return@addOnPositiveButtonClickListener
            // Hands the start and end millisecond pair to CallbackDispatcher along with this
            // fragment, the number 4 and the export range captured above.
            CallbackDispatcher(this, 4, exportRange).invoke(it)
        }

        // With no attached activity the picker is not shown, and only a warning is logged.
        activity?.supportFragmentManager?.let {
            datePicker.showNow(it, "EXPORT_DIALOG_FRAG_TAG")
        } ?: Debugger.w("MCF", "showDatePickerRange")
    }

/** The export menu item's step: asks the user for the export date range (showDatePickerRange). */
internal suspend fun MessageComposeFragment.requestExportDateRange() = showDatePickerRange()
