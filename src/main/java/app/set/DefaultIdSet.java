/*
 * HashSet that starts out holding IdConstants.DEFAULT_ID as its only element.
 */
package app.set;

import constants.IdConstants;

import java.util.HashSet;

public final class DefaultIdSet extends HashSet {
    public DefaultIdSet() {
        this.add(IdConstants.DEFAULT_ID);
    }
}
