package app.channellist.adapter;

/**
 * The choice an image list's "add" row hands to its click callback (ImageAdapter.onAddClick):
 * one shared instance per choice (NoOpListItemA, B, C), told apart by type.
 */
public abstract class DbAction {
}
