/*
 * Callback interface that tells the receiver which group id has just become active.
 */
package app.channel.core;

public interface ActiveGroupListener {
    void onActiveGroupChanged(int gid);
}
