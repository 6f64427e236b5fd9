/*
 * Runtime-retained, documented annotation that attaches one required double value to a field or a
 * type.
 */
package meta.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented @Target({ElementType.FIELD,ElementType.TYPE}) @Retention(RetentionPolicy.RUNTIME)
public @interface Priority {
    double value();
}
