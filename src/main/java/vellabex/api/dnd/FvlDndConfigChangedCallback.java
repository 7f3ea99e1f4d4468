package vellabex.api.dnd;

/**
 * DND config changed callback
 *
 */
public interface FvlDndConfigChangedCallback {
    /**
     * Called when dnd config changed.
     */
    public void onFvlDndConfigChanged();
}
