package standin.pttserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.webservice.ListRequest;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import com.milalia.eptt.jcommon.RealJsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Activation and the lists against the server stand-in, read by the client's own parsers. */
@RunWith(RobolectricTestRunner.class)
public class PttServerStandInTest {
    private PttServerStandIn server;
    private final RealJsonParser parser = new RealJsonParser();

    @Before
    public void start() throws Exception {
        server = new PttServerStandIn(PttServerStandIn.defaultDataFile()).start();
        server.setSignallingPort(5061);
    }

    @After
    public void stop() {
        server.close();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void activationCodeLeadsToALoopbackConfiguration() throws Exception {
        String code = "standin01".toUpperCase();
        assertTrue(Helpers.isStringValidActivationCode(code));
        String provision = post(server.provisionUrl(), "page=configUpdateConsumer&ActivationCode=" + code);

        Configuration reply = new Configuration();
        assertNull(parser.parseConfigurationFile(reply, provision));
        assertNotNull(reply.provisionInfo);
        String config = post(reply.provisionInfo.configUrl, "DeviceToken=" + reply.provisionInfo.deviceToken);

        Configuration cfg = new Configuration();
        assertNull(parser.parseConfigurationFile(cfg, config));
        assertTrue(cfg.isValid());
        assertEquals("127.0.0.1", cfg.serverName);
        assertEquals(5061, cfg.serverPort);
        assertEquals(101, cfg.userId);
    }

    @Test
    public void badCodeIsRefused() throws Exception {
        String reply = post(server.provisionUrl(), "page=configUpdateConsumer&ActivationCode=NOSUCHCODE");
        WebserviceFailureResponse.Failure failure = parser.parseConfigurationFile(new Configuration(), reply);
        assertNotNull(failure);
        assertEquals(PttServerStandIn.ERROR_BAD_ACTIVATION_CODE, failure.code);
    }

    @Test
    public void listsArriveWithPresence() throws Exception {
        String ws = "http://127.0.0.1:" + server.httpPort() + "/ws";
        String groups = post(ws, parser.packWebserviceRequest(new WebserviceRequest(new ListRequest("groups", 0, 0), "01")));
        GroupList gl = (GroupList) parser.parseListResponse(groups, 1);
        assertEquals("Operations", gl.getEntryByChannel(1).name);

        String members = post(ws, parser.packWebserviceRequest(new WebserviceRequest(new ListRequest("members", 202, 0), "02")));
        GroupMemberList ml = (GroupMemberList) parser.parseListResponse(members, 3);
        assertEquals(2, ml.getEntryCount());
        assertEquals(2, ml.getEntryByUserId(102).presence);
    }
}
