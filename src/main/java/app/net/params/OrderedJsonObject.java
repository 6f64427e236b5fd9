/*
 * JSON object builder that records values in a LinkedHashMap, so toOrderedJson writes keys in the
 * order they were first put. Every put overload boxes its primitive and ends in put(String,
 * Object). That method checks the name, drops the key on a null value, rejects non-finite Double
 * and Float values, and stores the rest in entries rather than in the base JSONObject's own
 * storage. toOrderedJson then turns each stored value into JSON text through valueToString.
 */
package app.net.params;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * JSONObject that keeps its entries in insertion order.
 */
public final class OrderedJsonObject extends JSONObject {

    public final int variant;
    /**
     * Insertion-ordered map from key to value. Putting an existing key again replaces its value
     * but keeps the key's first position.
     */
    public LinkedHashMap entries;

    public OrderedJsonObject(int variant) {
        this.variant = variant;
        entries = new LinkedHashMap();
    }

    /**
     * Converts one value to JSON text by its type. Null and JSONObject.NULL become null, and a
     * JSONStringer gives its own text. Numbers go through numberToString, while booleans and JSON
     * types use toString. Maps and Collections are wrapped in JSONObject and JSONArray first, and
     * anything else is quoted as a string. Example: Integer 1 gives 1 and the string x gives "x".
     */
    public static String valueToString(Object value) throws JSONException {
        if (value == null || value.equals(null))
            return "null";
        if (value instanceof JSONStringer) {
            String object;
            try {
                object = ((JSONStringer) value).toString();
            } catch (Exception e) {
                throw new JSONException(e.getMessage());
            }
            // When the JSONStringer's toString gives null, this check fails and the exception
            // below is thrown.
            if (object instanceof String)
                return (String) object;
            throw new JSONException("Bad value from toJSONString: " + object);
        }
        if (value instanceof Number)
            return JSONObject.numberToString((Number) value);
        if ((value instanceof Boolean) || (value instanceof JSONObject) || (value instanceof JSONArray))
            return value.toString();

        if (value instanceof Map) return new JSONObject((Map) value).toString();

        if (value instanceof Collection)
            return new JSONArray((Collection) value).toString();

        return JSONObject.quote(value.toString());
    }

    /**
     * Takes the same steps as valueToString and gives the same result for every input.
     */
    public static String valueToStringAlt(Object value) throws JSONException {
        if (value == null || value.equals(null))
            return "null";
        if (value instanceof JSONStringer) {
            String object;
            try {
                object = ((JSONStringer) value).toString();
            } catch (Exception e) {
                throw new JSONException(e.getMessage());
            }
            if (object instanceof String)
                return (String) object;
            throw new JSONException("Bad value from toJSONString: " + object);
        }
        if (value instanceof Number)
            return JSONObject.numberToString((Number) value);
        if ((value instanceof Boolean) || (value instanceof JSONObject) || (value instanceof JSONArray))
            return value.toString();

        if (value instanceof Map) return new JSONObject((Map) value).toString();

        if (value instanceof Collection)
            return new JSONArray((Collection) value).toString();

        return JSONObject.quote(value.toString());
    }

    @Override
    public final JSONObject put(String name, int value) throws JSONException {
        return put(name, Integer.valueOf(value));
    }

    @Override
    public final JSONObject put(String name, long value) throws JSONException {
        return put(name, Long.valueOf(value));
    }

    @Override
    public final JSONObject put(String name, double value) throws JSONException {
        return put(name, Double.valueOf(value));
    }

    @Override
    public final JSONObject put(String name, boolean value) throws JSONException {
        return put(name, Boolean.valueOf(value));
    }

    @Override
    public final JSONObject put(String name, Object value) throws JSONException {
        this.checkName(name);
        // A null value removes any existing entry for the name and stores nothing.
        if (value == null) {
            entries.remove(name);
            return this;
        }
        // JSON has no text for NaN or infinities, so these Double and Float values are refused
        // before they reach entries.
        if (value instanceof java.lang.Double) {
            Double double_ = (Double) value;
            if (double_.isInfinite() || double_.isNaN())
                throw new JSONException("JSON does not allow non-finite numbers.");
        } else if (value instanceof java.lang.Float) {
            Float float_ = (Float) value;
            if (float_.isInfinite() || float_.isNaN())
                throw new JSONException("JSON does not allow non-finite numbers.");
        }
        entries.put(name, value);
        return this;
    }

    public final String checkName(String name) throws JSONException {
        if (name == null)
            throw new JSONException("Names must be non-null");
        return name;
    }

    /**
     * Builds the text by hand, writing a comma before every key except the first, since only then
     * does the buffer hold more than the opening brace. Example: put("b", 1) then put("a", "x")
     * gives {"b":1,"a":"x"}. Any exception, such as a value that valueToString rejects, makes this
     * return null instead of throwing.
     */
    public final String toOrderedJson() {
        try {
            Iterator iterator = entries.keySet().iterator();
            StringBuffer buffer = new StringBuffer("{");
            while (iterator.hasNext()) {
                if (buffer.length() > 1)
                    buffer.append(',');
                Object item = iterator.next();
                buffer.append(JSONObject.quote(item.toString()));
                buffer.append(':');
                buffer.append(valueToString(entries.get(item)));
            }
            buffer.append('}');
            return buffer.toString();
        } catch (Exception ignored) {
        }
        return null;
    }

}
