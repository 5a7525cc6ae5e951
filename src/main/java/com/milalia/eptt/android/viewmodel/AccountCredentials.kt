package com.milalia.eptt.android.viewmodel

import app.core.CommonUseCase

/**
 * The account side of activation: the credentials of the stored configuration, read through the
 * common use case (ActivationViewModel.activateCode lets state 15 re-activate only when both exist).
 */
internal val ActivationViewModel.accountUseCase: CommonUseCase get() = commonUseCase

/** The user name of the stored configuration, null when none is stored. */
internal val CommonUseCase.storedUsername: String? get() = configurationManager.configuration?.username

/** The password of the stored configuration, null when none is stored. */
internal val CommonUseCase.storedPassword: String? get() = configurationManager.configuration?.password
