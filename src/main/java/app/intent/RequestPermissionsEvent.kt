package app.intent

import com.milalia.eptt.android.intents.IntentEvent

class RequestPermissionsEvent(
    val permissions: Array<String>,
    val requestCode: Int
) : IntentEvent(null) {

    /**
     * permissions arrays are compared by content, so separate arrays holding the same strings are equal.
     * hashCode uses contentHashCode to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Exact class check, so a subclass instance is never equal.
        if (other?.javaClass != RequestPermissionsEvent::class.java) return false

        val p = other as RequestPermissionsEvent?
        return !(!permissions.contentEquals(p!!.permissions)
                || requestCode != p.requestCode)
    }

    override fun hashCode(): Int {
        var result = permissions.contentHashCode()
        result = 31 * result + requestCode
        return result
    }

    override fun toString(): String {
        return "RequestPermissions(perms=" + permissions.contentToString() + ", requestCode=" + requestCode + ")"
    }
}
