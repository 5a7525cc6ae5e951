package app.core

interface StateProbe {
	/**
	 * flag defaults to false; the result is left untyped as Any.
	 */
	suspend fun getMessage(id: Long, flag: Boolean = false): Any
}
