package app.ui

/** A deferred screen action that ViewActionLambda (kind 24) runs when its menu/back entry fires. */
fun interface ActScope {
    operator fun invoke()
}
