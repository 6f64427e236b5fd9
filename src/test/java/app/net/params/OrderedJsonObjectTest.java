/*
 * Checks that OrderedJsonObject writes its entries in the order they were put, with each value in
 * its JSON form. It also checks how a repeated key, a null value and a non-finite number are
 * handled.
 */
package app.net.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;

/** Every request's param=... text is an OrderedJsonObject: keys in the order put, values as JSON. */
public class OrderedJsonObjectTest {

    @Test
    public void writesKeysInPutOrderWithJsonValues() throws JSONException {
        // The constructor argument does not cap the entries: eight keys go in here with argument
        // 1, and all eight are written.
        OrderedJsonObject params = new OrderedJsonObject(1);
        params.put("code", "1022");
        params.put("userid", 42);
        // A long is written the same way as an int, so 1L comes out as 1.
        params.put("page", 1L);
        params.put("rate", 0.5);
        params.put("free", true);
        Map<String, Object> nested = new LinkedHashMap<>();
        nested.put("a", 1);
        params.put("map", nested);
        params.put("list", Arrays.asList("x", "y"));
        params.put("word", "银河\"加油\"");
        assertEquals("{\"code\":\"1022\",\"userid\":42,\"page\":1,\"rate\":0.5,\"free\":true,"
                + "\"map\":{\"a\":1},\"list\":[\"x\",\"y\"],\"word\":\"银河\\\"加油\\\"\"}", params.toOrderedJson());
    }

    @Test
    public void putAgainKeepsPlaceNullRemovesAndNonFiniteIsRefused() throws JSONException {
        OrderedJsonObject params = new OrderedJsonObject(0);
        params.put("code", "1000");
        params.put("userid", "7");
        params.put("pass", "x");
        // Putting "code" again replaces its value but keeps its first position. Putting null for
        // "userid" drops that key, so only code and pass remain.
        params.put("code", "1004");
        // The cast selects the Object overload of put for the null literal.
        params.put("userid", (Object) null);
        assertEquals("{\"code\":\"1004\",\"pass\":\"x\"}", params.toOrderedJson());
        // The puts never reach JSONObject's own store, so only toOrderedJson gives the text.
        assertEquals("{}", params.toString());
        try {
            // The put must throw JSONException; fail only runs if NaN is accepted.
            params.put("score", Double.NaN);
            fail("NaN has no JSON form");
        } catch (JSONException expected) {
        }
        // An object with no puts writes as "{}".
        assertEquals("{}", new OrderedJsonObject(1).toOrderedJson());
    }
}
