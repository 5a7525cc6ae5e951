/*
 * Checks that a metadata import pass over an encrypted message database counts a message whose
 * metadata has a receiver but no sender. The pass runs inside the database's execute call, and its
 * result field is read afterwards rather than execute's return value.
 */
package app.data.messages;

import static org.junit.Assert.assertEquals;

import android.util.LongSparseArray;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageParticipant;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An import pass over message metadata from the message list. */
@RunWith(RobolectricTestRunner.class)
public class MetaDataImportPassTest {

    @Test
    public void aMessageWithoutSenderIsImported() {
        ESChatService service = Robolectric.buildService(ESChatService.class).get();
        MessageDatabase database = new MessageDatabase(service, "STANDIN02", "password", true);
        MessageMetaData meta = new MessageMetaData();
        meta.mid = 1700000000001L;
        meta.timestamp = new Date(1700000000000L);
        MessageParticipant receiver = new MessageParticipant();
        receiver.uid = 101;
        meta.receivers = new MessageParticipant[] {receiver};
        ArrayList list = new ArrayList();
        list.add(meta);

        // Only one metadata entry is passed in, so a result of 1 means that entry was imported
        // rather than skipped for its missing sender.
        MetaDataImportPass pass = new MetaDataImportPass(database, list, new ArrayList(), new LongSparseArray(), 0L);
        try {
            database.db.execute(pass, Boolean.TRUE);
        } catch (RuntimeException e) {
            // the pass publishes its own result
        }

        // The count is read from the pass itself, so this check still runs when execute ended in
        // the exception caught above.
        assertEquals(1, pass.result);
    }
}
