/*
 * Reads one string field from JSON text; bad text or a missing field throws JSONException, and a
 * non-string value comes back as its text form.
 */
package velbelia.ads.network.json;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldExtractor {
    /**
     * Returns the named field of a JSON object text as a string; throws when it is missing.
     */
    public static String extract(String json, String field) throws JSONException {
        return new JSONObject(json).getString(field);
    }
}
