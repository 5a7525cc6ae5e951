/*
 * Library code that R8 merged into ProbeResultTask, moved here out of the app class: the
 * Material date picker's DateFormatTextWatcher error runnable (com.google.android.material.
 * datepicker.h_2 = DateFormatTextWatcher: .a its TextInputLayout, .e the out-of-range format,
 * .a() onInvalidDate), the branch for every kind other than 0 and 1. Nothing in the app posts
 * it; the file is left out of the build.
 */
package com.milalia.eptt.android.service;

import app.states.StateNames;

final class ProbeResultTaskLibraryParts implements Runnable {

    public final Object target;
    public final long value;

    ProbeResultTaskLibraryParts(long value, Object target) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
                final com.google.android.material.datepicker.h_2 target = (com.google.android.material.datepicker.h_2)this.target;
                target.getClass();
                final long value = this.value;
                // Spaces become char 160, a non-breaking space, so the formatted value does not
                // wrap in the error text.
                target.a.setError(String.format(target.e, StateNames.nameOf(value).replace(' ', (char)160)));
                target.a();
    }
}
