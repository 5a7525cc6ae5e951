package com.milalia.eptt.android.domain.channels
