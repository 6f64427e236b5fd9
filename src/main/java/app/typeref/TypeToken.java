/*
 * Captures a generic type. A subclass such as new TypeToken<List<String>>() {} reads its type
 * argument from the generic superclass, or a Type is passed in directly; either way Gson's
 * $Gson$Types canonicalizes it and reduces it to a raw class. Equality compares the canonical
 * types, and the hash is computed once.
 */
package app.typeref;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int cachedHash;

    public TypeToken() {
      Type superclass = getClass().getGenericSuperclass();
      // new TypeToken() itself lands here, because its generic superclass is plain Object, a Class
      // with no type argument.
      if (superclass instanceof Class) {
        throw new RuntimeException("Missing type parameter.");
      }
      ParameterizedType parameterized = (ParameterizedType) superclass;
      this.type = com.google.gson.internal.$Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
      this.rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(type);
      this.cachedHash = type.hashCode();
    }
    public TypeToken(Type type) {
      super();
      this.type = com.google.gson.internal.$Gson$Types.canonicalize(Objects.requireNonNull(type));
      this.rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(this.type);
      this.cachedHash = this.type.hashCode();
    }

  @Override
  public final boolean equals(Object o) {
    return o instanceof TypeToken && com.google.gson.internal.$Gson$Types.equals(type, ((TypeToken<?>) o).type);
  }

  @Override
  public final int hashCode() {
    return cachedHash;
  }

  @Override
  public final String toString() {
    return com.google.gson.internal.$Gson$Types.typeToString(type);
  }

}
