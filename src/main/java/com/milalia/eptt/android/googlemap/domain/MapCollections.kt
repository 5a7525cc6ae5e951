package com.milalia.eptt.android.googlemap.domain

/** The first entry matching [predicate], or null. */
inline fun <T> Iterable<T>.findEntry(predicate: (T) -> Boolean): T? = firstOrNull(predicate)

/** False for null. */
fun Boolean?.orFalse(): Boolean = this ?: false
