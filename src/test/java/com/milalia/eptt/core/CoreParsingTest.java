/*
 * Feeds JSON strings to RealJsonParser and checks what comes back: a configuration reply is filled
 * into a Configuration or turned into a Failure, a list reply becomes a GroupList or null with its
 * error kept for getLastError, and a list request is packed back into JSON. It also writes a
 * Packet field by field, reads it back, and checks a few strings against Helpers' activation-code
 * test.
 */
package com.milalia.eptt.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.webservice.ListRequest;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import com.milalia.eptt.jcommon.RealJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core's parsers and packet codec, through the project's own classes. */
@RunWith(RobolectricTestRunner.class)
public class CoreParsingTest {

    @Test
    public void configReplyIsReadAndValidated() {
        RealJsonParser parser = new RealJsonParser();
        Configuration config = new Configuration();
        // A null Failure means the reply was read. isValid then holds for a reply with the user
        // and server fields, and nested objects such as the sound profile's tone gain are read as
        // well.
        WebserviceFailureResponse.Failure failure = parser.parseConfigurationFile(config,
                "{\"userId\":7,\"username\":\"alice\",\"userToken\":1,\"globalToken\":2,"
                        + "\"serverName\":\"localhost\",\"serverPort\":5000,\"serverUrl\":\"http://localhost/ws\","
                        + "\"featureKeys\":[false,true],\"defaultSoundProfile\":{\"toneGain\":{\"use\":3,\"show\":true}}}");
        assertNull(failure);
        assertTrue(config.isValid());
        assertEquals("alice", config.username);
        assertEquals(3, config.defaultSoundProfile.toneGain.use);

        Configuration provisionOnly = new Configuration();
        // A reply with only provisionInfo parses without a failure, but it leaves the
        // configuration not valid.
        assertNull(parser.parseConfigurationFile(provisionOnly,
                "{\"provisionInfo\":{\"configUrl\":\"http://localhost/config\",\"deviceToken\":\"t\"}}"));
        assertFalse(provisionOnly.isValid());
        assertEquals("http://localhost/config", provisionOnly.provisionInfo.configUrl);

        // A failure object in the reply comes back as the returned Failure, with its code and
        // details.
        WebserviceFailureResponse.Failure bad = parser.parseConfigurationFile(new Configuration(),
                "{\"failure\":{\"code\":4,\"details\":{\"value\":\"bad code\"}}}");
        assertEquals(4, bad.code);
        assertEquals("bad code", bad.details.value);
    }

    @Test
    public void groupListReplyGoesThroughTheListParser() {
        RealJsonParser parser = new RealJsonParser();
        // With type 1 in the reply and 1 passed in, the result is a GroupList. The second entry's
        // name carries a JSON unicode escape.
        List list = parser.parseListResponse("{\"success\":{\"type\":1,\"version\":3,\"entries\":["
                + "{\"id\":11,\"name\":\"Ops\",\"channelNumber\":1,\"isReceiver\":true},"
                + "{\"id\":12,\"name\":\"Caf\\u00e9\",\"channelNumber\":2}]}}", 1);
        assertTrue(list instanceof GroupList);
        GroupList groups = (GroupList) list;
        assertEquals(3, groups.version);
        assertEquals("Ops", groups.getEntryByChannel(1).name);
        // Two entries, on channels 1 and 2, give a highest channel number of 2.
        assertEquals(2, groups.getMaxChannelNumber());
        assertNotNull(groups.getEntryByGid(12));

        // A failure reply gives null, and its code is kept for getLastError.
        assertNull(parser.parseListResponse("{\"failure\":{\"code\":9}}", 1));
        assertEquals(9, parser.getLastError().code);

        String json = parser.packWebserviceRequest(new WebserviceRequest(new ListRequest("groups", 0, 3), "00ff"));
        assertTrue(json, json.contains("\"nonce\":\"00ff\"") && json.contains("\"method\":\"getList\""));
    }

    @Test
    public void packetRoundTripAndActivationCodes() {
        Packet p = new Packet(2);
        p.pack8(58);
        p.pack16(0x1234);
        p.pack32(-2);
        p.packFixedString("ab", 4, "iso-latin-1");
        // Eleven bytes in all: 1 for pack8, 2 for pack16, 4 for pack32 and the fixed field of 4
        // that holds "ab".
        assertEquals(11, p.len);
        // use() comes before the reads, which return the values in the order they were written;
        // the 4-byte field gives back "ab".
        p.use();
        assertEquals(58, p.unpack8());
        assertEquals(0x1234, p.unpack16());
        assertEquals(-2, p.unpack32());
        assertEquals("ab", p.unpackFixedString(4));
        assertFalse(p.room());

        assertTrue(Helpers.isStringValidActivationCode("1LPABC123"));
        assertFalse(Helpers.isStringValidActivationCode("ab1"));
        assertFalse(Helpers.isStringValidActivationCode("bad code!"));
    }
}
