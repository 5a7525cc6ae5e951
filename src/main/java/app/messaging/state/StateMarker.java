package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageExportRepo;

/**
 * Has no members of its own and only adds a type: the export repository as the view model
 * factories hand it on (MessageExportRepoImpl implements it).
 */
public interface StateMarker extends MessageExportRepo {
}
