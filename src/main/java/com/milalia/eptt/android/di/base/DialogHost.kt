package com.milalia.eptt.android.di.base

import app.dialog.DialogHelper
import com.milalia.eptt.android.domain.DialogUseCase

/** The dialog factory the dialog use case shows its dialogs with (= getDialogs()). */
internal val DialogUseCase.dialogHost: DialogHelper
    get() = dialogs
