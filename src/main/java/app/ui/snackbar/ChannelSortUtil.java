package app.ui.snackbar;

import com.milalia.eptt.jcommon.Debugger;
import app.contacts.ChannelItem2;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import app.util.StringUtils;

/**
 * Keeps a user sort list of channel ids in step with the channel list from the sdk.
 */
public abstract class ChannelSortUtil {

	/**
	 * Removes from the user sort list every id that is no longer in the new channel list.
	 *
	 * @param newList      the channel groups passed from the sdk
	 * @param userSortList the sorted list of channel ids
	 */
	public static final void handleDeletedChannels(ArrayList<ChannelItem2> newList,
									  List<Integer> userSortList) {
		// Size is taken before retainAll so the log can show the shrink, e.g. 5 -> 3 when two ids
		// left the sdk list.
		int originalUserListSize = userSortList.size();

		var ids = new ArrayList<Integer>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(newList, 10));
		for (ChannelItem2 channelGroup : newList) {
			Integer id = channelGroup.group.id;
			ids.add(id);
		}

		// Keeps the user's order. Ids that are in the sdk list but not in the user list are not
		// added here.
		userSortList.retainAll(ids);

		int newSdkListSize = newList.size();
		int finalUserListSize = userSortList.size();
		String displayString = StringUtils.buildTwoIntMessage("handleDeletedChannels newList size=",
				newSdkListSize, " userSortList size ", originalUserListSize, " -> ").append(finalUserListSize).toString();
		Debugger.v("USU", displayString);
	}


	/**
	 * Inserts the given channel id into the provided user sort list. Looks up the ids just before and just after
	 * the given id in the sdk list. The id is inserted before the next id if that one is in the user sort list,
	 * otherwise after the previous id if that one is, otherwise appended to the end.
	 *
	 * @param sdkList      the incremental or full list passed from the sdk
	 * @param channelId    the id to insert into the user sort list
	 * @param userSortList the sort list
	 */
	public static final void insertNewItem(LinkedList<Integer> sdkList, int channelId, LinkedList<Integer> userSortList) {
		int userSortPreviousIndex;
		int userSortNextIndex;

		try {
			// Example: sdk [4, 7, 9], user [9, 4]. Inserting 7 finds next id 9 at user index 0,
			// giving [7, 9, 4].
			int sdkItemIndex = sdkList.indexOf(channelId);

			// obtain sdk previous
			final int prevIndex = sdkItemIndex - 1;
			// -1 marks a missing neighbour at either end of the sdk list.
			int prevId = (prevIndex > -1 && prevIndex < sdkList.size()) ? sdkList.get(prevIndex) : -1;
			int sdkPrevIndex = prevId;

			// obtain sdk next
			final int nextIndex = sdkItemIndex + 1;
			int nextId2 = (nextIndex > -1 && nextIndex < sdkList.size()) ? sdkList.get(nextIndex) : -1;
			int sdkNextIndex = nextId2;

			boolean sdkPrevIsValid = !(sdkPrevIndex == -1);
			boolean sdkNextIsValid = !(sdkNextIndex == -1);

			Debugger.v("USU", "insertNewItem sdkItemIndex=" + sdkItemIndex +
					" sdkPreviousIndexIsValid=" + sdkPrevIsValid +
					" sdkNextIndexIsValid=" + sdkNextIsValid);

			userSortPreviousIndex = userSortList.indexOf(sdkPrevIndex);
			userSortNextIndex = userSortList.indexOf(sdkNextIndex);

			Debugger.v("USU", "insertNewItem userSortNextIndex=" + userSortNextIndex +
					" userSortPreviousIndex=" + userSortPreviousIndex);

			// The next neighbour wins over the previous one. Previous is tried only if the
			// next-based insert did not happen.
			boolean inserted = false;
			if (sdkNextIsValid) {
				Debugger.i("USU", "insertNewItem sdkNext case");
				if (userSortNextIndex != -1) {
					Debugger.v("USU", "insertNewItem found sdkNext in user sort list userSortNextIndex=" + userSortNextIndex);

					// attempt to insert into the list at the index of the next one
					try {
						userSortList.add(userSortNextIndex, channelId);
						inserted = true;
					} catch (Exception e) {
						Debugger.w("USU", "insertNewItem sdkNext e=" + e.getStackTrace());
						inserted = false;
					}
				}
			}

			if (sdkPrevIsValid && !inserted) {
				Debugger.v("USU", "insertNewItem sdkPrev case");
				if (userSortPreviousIndex != -1) {
					// Goes right after the previous id, e.g. previous at index 2 gives index 3.
					int newIndex = userSortPreviousIndex + 1;
					Debugger.v("USU", "insertNewItem found sdkPrev in user sort list userSortPrevIndex=" + userSortPreviousIndex +
							" newIndex=" + newIndex);

					// attempt to insert into the list at the index of the previous one + 1
					try {
						userSortList.add(newIndex, channelId);
						inserted = true;
					} catch (Exception e) {
						Debugger.w("USU", "insertNewItem sdkPrev e=" + e.getStackTrace());
					}

				}
			}

			// Appending is the last resort, so each call adds the id at most once. An id already
			// in the user list is still added again.
			if (!inserted) {

				try {
					Debugger.v("USU", "insertNewItem worst case catch all. Append to end of list.");
					userSortList.add(channelId);
				} catch (Exception e) {
					Debugger.w("USU", "insertNewItem worst case e=" + e.getStackTrace());
				}
			}

		} catch (Exception e) {
			Debugger.e("USU", "insertNewItem  e=" + e.getStackTrace());
		}
	}
}
