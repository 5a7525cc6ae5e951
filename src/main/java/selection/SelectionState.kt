package selection

import app.messaging.model.MessagingEvent

/** The messaging target the user picked (a group, contacts, or a destination with its thread). */
class SelectionState(val content: MessagingEvent)
