package messagemodel

/** Posted on the compose view model's messageListState when a page load asks to jump to the newest message. */
object ScrollToBottomEvent
