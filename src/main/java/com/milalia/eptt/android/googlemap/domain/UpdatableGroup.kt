package com.milalia.eptt.android.googlemap.domain

/** A group whose members' locations the map updates; the highlighted one is drawn emphasised. */
class UpdatableGroup(val groupId: Int, var isHighlighted: Boolean)
