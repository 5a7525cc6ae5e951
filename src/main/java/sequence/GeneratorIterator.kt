package sequence

/**
 * An Iterator that wraps a generator function.
 */
class GeneratorIterator<T : Any>(private val sequence: GeneratedSequence<T>) : Iterator<T> {
    private var nextItem: T? = null

    /**
     *  -2 - not started, initial value still to compute
     *  -1 - need next value
     *  0 - no more values
     *  1 - computed next value
     */
    private var nextState = -2

    @Suppress("UNCHECKED_CAST")
    private fun computeNext() {
        // The first call runs the initial function, and every later call feeds the previous item
        // to the next function.
        nextItem = if (nextState == -2) (sequence.getInitialValue as () -> T?).invoke() else (sequence.getNextValue as (T) -> T?).invoke(nextItem!!)
        // A null result ends iteration for good, because computeNext only runs while the state is
        // negative.
        nextState = if (nextItem == null) 0 else 1
    }

    override fun next(): T {
        if (nextState < 0) {
            computeNext()
        }
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem
        // Marks the item consumed, so repeated hasNext calls do not advance but the next call
        // computes a new value.
        nextState = -1
        return result!!
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) {
            computeNext()
        }
        return nextState == 1
    }
}
