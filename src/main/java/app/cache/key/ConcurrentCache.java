/*
 * Holds one process-wide, raw-typed ConcurrentHashMap as a static cache that any code can share.
 */
package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;

// 全局缓存实例（线程安全）
public final class ConcurrentCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
