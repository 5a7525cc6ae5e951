package dpad.channels.callbacks

/**
 * An adapter observer that runs [onChange] on every data change of the adapter it is registered
 * on (FragmentObserverCallback kind 8). The observer has no view of the dataset, so [onChange]
 * gets null.
 */
fun FragmentObserverCallback(onChange: (List<*>?) -> Unit): FragmentObserverCallback =
    FragmentObserverCallback(8, onChange)
