package app.ignite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ignite.model.IgniteVersion;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Ignite version answer: the version and whether GET_PROPERTY is among the features. */
@RunWith(RobolectricTestRunner.class)
public class IgniteVersionParserTest {
    @Test
    public void readsVersionAndGetPropertySupport() throws Exception {
        IgniteVersion version = IgniteVersionParser.parse(new JSONObject(
                "{\"data\":{\"igniteVersion\":\"7.2\",\"features\":[{\"type\":\"get_property\"},{\"type\":\"OTHER\"}]}}"));
        assertTrue(version.isSupported);
        assertEquals("7.2", version.version);

        // A feature entry that is no object ends the scan: the version read so far stays, unsupported.
        version = IgniteVersionParser.parse(new JSONObject(
                "{\"data\":{\"igniteVersion\":\"7.2\",\"features\":[{\"type\":\"GET_PROPERTY\"},1]}}"));
        assertFalse(version.isSupported);
        assertEquals("7.2", version.version);
    }
}
