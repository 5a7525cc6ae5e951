package app.call;

import app.callmanager.CoreManager;
import app.callmanager.GroupPresenceRequest;
import app.listcontrol.ListObserver;
import app.rp.state.LocationSession;
import app.signaling.PacketSender;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;

import java.util.Vector;

/** List cache observer. Kind 0 serves the CallManager, any other kind the CoreManager. */
public final class ListCacheListener implements ListObserver {
	public final int kind;
	public final Object target;

	/** Event scheduler callback for when the list cache loads a list */
	@Override
	public final void onListLoaded(final List list) {
		// Kind 0 casts target to CallManager, and any other kind casts it to CoreManager. A
		// mismatched target fails with ClassCastException.
		switch(kind) {
		case 0: {
			// Call
			final int type;
			// List type 0 holds contacts, 1 holds groups, and any other type is a group member
			// list.
			if ((type = list.type) == 0) {
				((CallManager) target).contacts = (ContactList) list;
			} else if (type == 1) {
				((CallManager) target).groups = (GroupList) list;
			} else {
				final GroupMemberList members = (GroupMemberList) list;
				// Set the member list for inviteCall 
				synchronized (((CallManager) target).inviteCalls) {
					// Loop to see if there is a pending call 
					for (AdhocInvite inviteCall : (Vector<AdhocInvite>) ((CallManager) target).inviteCalls) {
						// Every active invite for the group receives the list, not just the first
						// one.
						if (inviteCall.active && inviteCall.groupId == members.id) {
							// Attach the list 
							inviteCall.memberList = members;
						}
					}
				}
			}
			return;
		}
		default: {
			PlatformLog.debug5(8, "CM: ListData: ", PlatformLog.beSensitive(list.name), "(", list.type, "), version=", list.version);
			
			final CoreManager cm = ((CoreManager) target);
			PlatformLog.debug1(8, "CM: LC State=", cm.listController.currentState.getStateId());
			final int type = list.type;
			
			final PacketSender nw = cm.mediaNetwork;
			final LocationSession ip = cm.ipModule;
			
			if (type == 0) {
				cm.contactList = (ContactList) list;
				
				// Apply presence data
				int code = cm.applyContactPresence();
				// Download the location data if the network supports it
				if (nw.protocolVersion >= 14 && (code == 4 || code == 3)) {
					ip.refresh();
				} else {
					cm.uiNotifier.updateList(list);
				}
			} else if (type == 1) {
				cm.groupList = (GroupList) list;
				// Dump the departments
				if (cm.groupList.departmentList != null) {
					PlatformLog.debug0(32, "CM: Group List Departments");
					cm.groupList.departmentList.dump();
				}
				// Isolation is applied to the new group list before presence, so presence sees the
				// isolated list.
				cm.applySingleChannelIsolation();
				
				// Apply presence data
				int code = cm.applyGroupPresence();
				// Download the location data if the network supports it
				if (nw.protocolVersion >= 14 && (code == 4 || code == 3)) {
					ip.refresh();
				} else {
					cm.uiNotifier.updateList(list);
				}
			} else {
				final GroupMemberList members = (GroupMemberList) list;
				
				final GroupPresenceRequest presence = (GroupPresenceRequest) cm.pendingGroupFetches.get(members.id);
				// Only a fetch marked stale is retried. The flag is cleared first, so a second
				// load does not retry again.
				if (presence != null && presence.stale) {
					presence.stale = false;
					
					final int index = cm.groupList.getServerIndexOfEntry(members.id);
					// The group is no longer in the group list, so its pending fetch and its UI
					// entry are dropped.
					if (index < 0) {
						
						cm.pendingGroupFetches.remove(Integer.valueOf(members.id));
						cm.uiNotifier.removeGroup(members.id);
					} else {
						PlatformLog.debug1(8, "CM: Re-fetch group member presence for list GID=", members.id);
						// If the refresh cannot be started, the group is dropped just as if it no
						// longer existed.
						if (!ip.refreshMember(cm.groupList.version, index + 3, members.id)) {
							cm.pendingGroupFetches.remove(Integer.valueOf(members.id));
							cm.uiNotifier.removeGroup(members.id);
						}
					}				
				}
			}
			return;
		}
		}
	}

	/** Event scheduler callback for when an error occurs in the list of async operations */
	@Override
	public final void onListError(final int operation, final int list, final int modifier) {
		switch(kind) {
		case 0:
			break;
		default: {
			// Operation 0 means the list is missing and is only logged.
			if (operation == 0) {
				// List is empty/does not exist
				PlatformLog.debug3(8, "CM: listcache.asyncStatusInd List DNE: ", list, ":", modifier);
				break;
			}
			final CoreManager cm = ((CoreManager) target);
			if (operation == 2) {
				cm.uiNotifier.reportError(5, null);
				break;
			}
			// Only a rejected fetch of list 3 clears the pending group request. Other errors are
			// ignored.
			if (operation == 4 && list == 3) {
				PlatformLog.debug1(2, "CM: tried to fetch a large group list, gid=", modifier);
				
				// Clear the pending state for the request
				if (cm.pendingGroupFetches.containsKey(modifier)) {
					cm.pendingGroupFetches.remove(Integer.valueOf(modifier));
					cm.uiNotifier.removeGroup(modifier);
				}
			}
			break;
		}
		}
	}
	
	/** Event scheduler callback for when the list cache's state changes */
	@Override
	public final void onStateChanged(final int event) {
		switch(kind) {
		case 0:
			break;
		default: {
			final CoreManager cm = ((CoreManager) target);
			
			// Switch the session state between 4 and 8 depending on the list cache event
			if (event == 3 && cm.sessionState == 4 && cm.callManagerState == 0) {
				cm.setSessionState(8);
			} else if (cm.sessionState == 8) {
				cm.setSessionState(4);
			}
			break;
		}
		}
	}

	public ListCacheListener(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}
	
	private final void stateChanged(final int event) {
	}
	
	private final void listError(final int operation, final int list, final int modifier) {
	}
}
