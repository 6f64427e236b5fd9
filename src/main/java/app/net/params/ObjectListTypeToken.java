/*
 * Gson type token that carries the generic type List<Object> at runtime.
 */
package app.net.params;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListTypeToken extends TypeToken<List<Object>> {
    public ObjectListTypeToken() {
    }
}
