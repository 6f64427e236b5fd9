/*
 * Wraps any non-null object as a Glide cache Key whose equality, hash and disk digest all come
 * from that object.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
    public final Object object;

    /**
     * Null is rejected here, so equals, hashCode and updateDiskCacheKey can dereference the object
     * without further checks.
     */
    public ObjectKey(Object object) {
        Objects.requireNonNull(object, "Argument must not be null");
        this.object = object;
    }

    /**
     * Equality and hashCode both delegate to the wrapped object, which keeps them consistent for
     * map lookups.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    public final String toString() {
        StringBuilder sb = androidx.activity.result.AppHelpers.builder("ObjectKey{object=");
        sb.append(this.object);
        sb.append('}');
        return sb.toString();
    }

    @Override // com.bumptech.glide.load.Key
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Feeds the bytes of object.toString() in Key.CHARSET into the digest, so two objects with
        // the same string give the same disk key even if equals tells them apart.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    public final int hashCode() {
        return this.object.hashCode();
    }
}
