package app.data.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.common.MessageSendParams;
import com.milalia.eptt.android.service.ESChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message store as the service opens it (MessageDatabase with a password: the SQLCipher
 * database EncryptedMessageDatabase, its own schema): an outgoing message is stored in a
 * conversation and read back with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedMessageDatabaseTest {

    @Test
    public void aStoredMessageIsReadBack() {
        ESChatService service = Robolectric.buildService(ESChatService.class).get();
        MessageDatabase database = new MessageDatabase(service, "STANDIN01", "password", true);
        long cid = database.createContext(MessageDatabase.contextKey(new int[] {102, 101}), null);

        PendingMessage pending = new PendingMessage();
        pending.contextId = cid;
        pending.messageId = 1700000000000L;
        MessageSendParams content = new MessageSendParams();
        content.text = "<p dir=\"ltr\">Hello</p>";
        database.db.execute(new AddOutgoingMessageTask(database, pending, 101, content), Boolean.TRUE);

        Message2 read = database.getMessageByMid(pending.messageId);
        assertNotNull(read);
        assertEquals(content.text, read.text);
        assertEquals(cid, read.key.cid);
    }
}
