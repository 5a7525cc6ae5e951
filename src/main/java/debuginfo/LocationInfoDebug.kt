package debuginfo

import com.milalia.eptt.core.common.LocationInfo

/**
 * Debug dump rows (label, text) for one reported position, in the form the map context's
 * getDebugInfo collects.
 */
fun LocationInfo.debugInfo(): ArrayList<ArrayList<String>> = arrayListOf(
    arrayListOf(
        "locationInfo",
        "valid=$valid, lat=$latitude, lng=$longitude, alt=$altitude, hdg=$heading, spd=$speed, acc=$accuracy, ts=$timestamp"
    )
)
