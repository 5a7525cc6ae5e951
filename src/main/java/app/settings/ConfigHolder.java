package app.settings;

import app.callmanager.CoreManager;

/**
 * A transaction processor's view of the core's configuration: which processor it is (kind, the
 * same number as its CallEventHandler: 2 the primary processor, 1 the app processor) and the core
 * whose configuration it reads (HttpTransaction reads the signing flag through it).
 */
public final class ConfigHolder {
    public final int kind;
    public final CoreManager owner;

    public ConfigHolder(int kind, CoreManager owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
