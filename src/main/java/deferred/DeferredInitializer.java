package deferred;

/**
 * Work that runs when a registered broadcast arrives (MultiActionReceiver kind 4 calls
 * initialize on its target).
 */
public interface DeferredInitializer {
    void initialize();
}
