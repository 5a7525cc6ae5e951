package com.milalia.eptt.android.googlemap.domain

/** The signed-in user's id as the map use cases compare it with session owners. */
class UserCredentials(val userId: Int)
