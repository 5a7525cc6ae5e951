package util

/**
 * Narrows [target] to the keys [keep] also holds (the channel search keeps, per word, only the
 * channels that matched). The values of [target] stay as they are.
 */
fun <K, V> updateMap(target: MutableMap<K, V>, keep: Map<K, V>) {
    target.keys.retainAll(keep.keys)
}
