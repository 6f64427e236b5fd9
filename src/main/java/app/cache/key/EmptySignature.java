/*
 * Supplies a shared Glide Key that writes nothing into the disk cache digest, so using it as a
 * signature leaves the request's cache key unchanged.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

// 空实现
public final class EmptySignature implements Key {
    public static final EmptySignature instance = new EmptySignature();

    @Override // com.bumptech.glide.load.Key
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public final String toString() {
        return "EmptySignature";
    }
}
