/*
 * Turns the date chosen in a DatePickerDialog into a Date and passes it to the consumer given at
 * construction.
 */
package app.dpad;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.callbacks.Consumer2;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
    public final Consumer2 callback;

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set on the current time, so the time of day keeps its
        // present value. The picker's zero-based month matches Calendar's.
        calendar.set(i, i2, i3);
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "getTime(...)");
        this.callback.invoke(time);
    }

    public DatePickerCallback(Consumer2 consumer2) {
        this.callback = consumer2;
    }
}
