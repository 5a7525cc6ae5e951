/*
 * Sets the widget's starting position once the display size is known. It wraps the current x and y
 * into the display to get the default, loads and validates the saved position, and then moves the
 * widget there at once.
 */
package com.milalia.eptt.android.eschatwidget

import com.milalia.eptt.jcommon.Debugger

class InitialPositionLayoutAction(
    private val widget: ESChatWidget
) {
    operator fun invoke() {
        widget.run {
            val (w, h) = getResolution()
            // A zero width or height skips everything, leaving defaultPosition and userPosition
            // unchanged.
            if (w > 0 && h > 0) {
                // Wraps a coordinate beyond the display back into it; for example, x=1200 with
                // w=1080 gives 120.
                defaultPosition = Pair(x % w, y % h)

                // A saved position that passes the checks is also written back to the preferences.
                setUserSetPos(getPreferredPosition(defaultPosition))

                Debugger.i(
                    "EWT", "setupInitialPosition user=$userPosition" +
                            ",default=${defaultPosition}" +
                            ",resolution=($w,$h)"
                )

                // Because setUserSetPos has already swapped invalid values for defaultPosition,
                // these checks usually keep userPosition. A zero duration makes the move instant.
                val targetX =
                    if (userPosition.first > w || userPosition.first.isNaN()) defaultPosition else userPosition
                val targetY =
                    if (userPosition.second > h || userPosition.second.isNaN()) defaultPosition else userPosition

                animate()
                    .x(targetX.first)
                    .y(targetY.second)
                    .setDuration(0L)
                    .start()
            }
        }
    }
}
