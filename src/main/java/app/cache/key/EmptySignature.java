package app.cache.key;

import cachekey.CacheKey;

import java.security.MessageDigest;

// 空实现
public final class EmptySignature implements CacheKey {
    /**
     * Shared instance that adds no bytes to the digest, so every use digests identically.
     */
    public static final EmptySignature instance = new EmptySignature();

    @Override // cachekey.CacheKey
    public final void updateDigest(MessageDigest messageDigest) {
    }

    public final String toString() {
        return "EmptySignature";
    }
}
