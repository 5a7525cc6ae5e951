package helpers

import com.milalia.eptt.core.common.List

/**
 * A contact of another network (a radio contact): its entry carries a network type other than 0,
 * the standard contacts' type (AddContactToGroupCallback and CreateGroupFragment keep type 0 rows).
 */
fun List.Entry.hasNetworkType(): Boolean = networkType != 0

/** The contact reports an idle location, so it can be shown on the map. */
fun List.Entry.isLocationIdle(): Boolean = hasLocationIdle
