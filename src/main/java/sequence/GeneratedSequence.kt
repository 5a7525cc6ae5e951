package sequence

/**
 * Kind 0 holds a source sequence and a predicate, kind 1 an initial-value and a next-value function.
 */
class GeneratedSequence<T : Any> : Sequence<T> {
    val getInitialValue: Any?
    val getNextValue: Function<*>
    private val kind: Int

    constructor(sequence: TransformingSequence<*, *>?, predicate: (T) -> Boolean) {
        this.kind = 0
        this.getInitialValue = sequence
        this.getNextValue = predicate
    }

    constructor(getInitialValue: () -> T?, getNextValue: (T) -> T?) {
        this.kind = 1
        this.getInitialValue = getInitialValue
        this.getNextValue = getNextValue
    }

    /**
     * Both fields are untyped, so each iterator casts them back to the shapes its kind's
     * constructor stored.
     */
    override fun iterator(): Iterator<T> {
        return when (kind) {
            0 -> ConstrainedIterator(this)
            else -> GeneratorIterator(this)
        }
    }
}
