/*
 * Holds a possibly null source sequence and transformer, then passes this object to an iterator
 * picked by kind: 0 gives ConstrainedIterator, and any other value gives FlatteningIterator.
 */
package sequence

import iterators.FlatteningIterator

/**
 * Wraps [sequence] and [transformer]; [kind] selects the iterator, and kind 1 requires a transformer.
 */
class TransformingSequence<T, R : Any> : Sequence<R> {
    val sequence: Sequence<T>?
    val transformer: ((T) -> R)?
    val kind: Int

    constructor(sequence: Sequence<T>?, transformer: ((T) -> R)?, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                this.sequence = sequence
                // A null transformer throws NullPointerException here, at construction rather than
                // during iteration.
                this.transformer = transformer!!
            }
            else -> {
                this.sequence = sequence
                this.transformer = transformer
            }
        }
    }

    override fun iterator(): Iterator<R> {
        return when (kind) {
            0 -> ConstrainedIterator(this)
            else -> FlatteningIterator(this)
        }
    }
}
