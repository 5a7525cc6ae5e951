package channels

/**
 * The current-TX keeper under the name the unlock collector uses: TxChannelController holds the TX
 * group id, its unlock receiver and the setup action that starts the unlock collection.
 */
typealias CurrentTX = app.channel.core.TxChannelController
