package app.messaging.state

/**
 * Which conversation thread to export and how many messages it holds; offset is where paging
 * through the thread stands.
 */
class ExportRange(var cxtThreadId: Long, var exportThreadSize: Int, var offset: Int) {
    val threadId: Long
        get() = cxtThreadId

    val threadSize: Int
        get() = exportThreadSize

    override fun toString(): String =
        "ExportRange(cxtThreadId=$cxtThreadId, exportThreadSize=$exportThreadSize, offset=$offset)"
}
