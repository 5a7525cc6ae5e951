/*
 * Adds a mutable expiry time and a name to ConversationKey.
 */
package app.data.messages;

import com.milalia.eptt.android.common.ConversationKey;

public final class StoredValue extends ConversationKey {
    public long expiresAt;
    public String name;
}
