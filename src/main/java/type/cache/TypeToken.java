/*
 * Captures the type argument of an anonymous subclass such as List<String>. The type is interned
 * in a shared map via putIfAbsent, so callers with equal types get the first stored Type object.
 */
package type.cache;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TypeToken<T> {

    public static ConcurrentHashMap typeCache = new ConcurrentHashMap(16, 0.75F, 1);

    public final Type type;

    // Puts List<String> into the cache when the class is loaded
    static {
        new TypeToken<List<String>>() {};
    }

    public TypeToken() {
        // Creating TypeToken directly, not as a subclass, throws ClassCastException here because
        // its superclass is then a plain Class.
        Type modifyType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type cacheType = (Type) typeCache.get(modifyType);
        if (cacheType == null) {
            typeCache.putIfAbsent(modifyType, modifyType);
            cacheType = (Type) typeCache.get(modifyType);
        }
        type = cacheType;
    }
}
