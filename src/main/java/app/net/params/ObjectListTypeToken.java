package app.net.params;

import java.util.List;

/**
 * As a concrete subclass, it keeps List<Object> in its generic superclass signature, where it can
 * be read at runtime.
 */
class ObjectListTypeToken extends f3.a_2<List<Object>> {
    public ObjectListTypeToken() {
    }
}
