/*
 * Reads a JSON response into an IgniteVersion holding the string at data.igniteVersion and whether
 * data.features has an entry whose type equals GET_PROPERTY, ignoring case. A missing data object,
 * features array or key leaves the defaults: an empty version and false.
 */
package app.ignite;

import app.ignite.model.IgniteVersion;
import app.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsing response with version.
 */
public abstract class IgniteVersionParser {

    /**
     * Parses the response with the ignite version and the supported features.
     */
    public static IgniteVersion parse(JSONObject response) {
        String tdVersion = "";
        boolean isSupported = false;
        try {
            if (response.has("data")) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    tdVersion = data.optString("igniteVersion", "");
                    if (data.has("features")) {
                        JSONArray features = data.optJSONArray("features");
                        if (features != null) {
                            // The scan stops at the first GET_PROPERTY entry, so the direction of
                            // the loop does not change the result.
                            for (int i = features.length() - 1; i >= 0; i--) {
                                JSONObject feature = features.optJSONObject(i);
                                if (feature.has("type") &&
                                        "GET_PROPERTY".equalsIgnoreCase(feature.optString("type", ""))) {
                                    isSupported = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception conversionException) {
            // A null response or a features entry that is not an object throws. The error is only
            // logged, and the values read before it are returned.
            Logger.debug(String.format("IgniteVersionParser: exception on parse: %s", conversionException.getMessage()));
        }
        return new IgniteVersion(isSupported, tdVersion);
    }
}
