/*
 * Runtime-retained, documented annotation for fields and methods that gives a primary name plus
 * optional alternate names, which default to an empty array.
 */
package meta.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented @Retention(RetentionPolicy.RUNTIME) @Target({ElementType.FIELD,ElementType.METHOD})
public @interface JsonName {
    String value();

    String[] alternate() default {};
}
