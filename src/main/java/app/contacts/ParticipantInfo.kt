package app.contacts

/**
 * The participant a call screen shows as the current talker: user id, display label, whether the
 * participant is talking now and whether it is the local user. id -1 with no label means nobody.
 */
class ParticipantInfo @JvmOverloads constructor(
    @JvmField var id: Int = -1,
    @JvmField var label: String? = null,
    @JvmField var isActive: Boolean = false,
    @JvmField var isLocal: Boolean = false,
) {
    /** The label, or "" when there is none. */
    val name: String
        get() = label ?: ""

    var displayName: String?
        get() = label
        set(value) {
            label = value
        }

    var userId: Int
        get() = id
        set(value) {
            id = value
        }

    override fun toString(): String = "ParticipantInfo(id=$id, label=$label, isActive=$isActive, isLocal=$isLocal)"
}
