package app.messaging.state

import com.milalia.eptt.android.messaging.TimeOfDay
import java.util.Date

/** This date moved to the start or the end of its day. */
fun Date.atTimeOfDay(timeOfDay: TimeOfDay): Date = DateFormatter.withTimeOfDay(this, timeOfDay)

/** This date with its time of day, for logs. */
fun Date.format(pattern: String = "yyyy-MM-dd HH:mm:ss"): String = DateFormatter.format(this, pattern)
