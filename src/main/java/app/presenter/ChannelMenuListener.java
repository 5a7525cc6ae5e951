/*
 * Receives channel context menu choices: the menu handler casts its fragment to this type and
 * forwards the chosen channel.
 */
package app.presenter;

import app.contacts.ChannelItem2;

public interface ChannelMenuListener {
  void onShowChannelInfo(ChannelItem2 channel);
  void onShowChannelMembers(ChannelItem2 channel);
  void onChannelJoinRequested(ChannelItem2 channel);
  void onChannelMuteRequested(ChannelItem2 channel);
  void onChannelLeaveRequested(ChannelItem2 channel);
}
