package com.milalia.eptt.android.viewmodel

/**
 * Preference keys that belong to one signed-in session: the last seen group, view and call (the
 * ones PttActivity2.signOut resets to -1 before removing them).
 */
object SessionPrefs {
    @JvmField
    val CLEAR_ON_SIGN_OUT: ArrayList<String> = arrayListOf("LAST_SEEN_GROUP_ID", "LAST_SEEN_VIEW", "SAVE_LAST_CALL_ID")
}
