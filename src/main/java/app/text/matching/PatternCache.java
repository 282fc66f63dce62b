/*
 * Caches compiled regular expressions by their source text and keeps at most the given number,
 * dropping the least recently used entry. getPattern compiles the text on a miss and stores the
 * result; a hit moves that entry to most recent. Get and put are each synchronized, but not
 * together.
 */
package app.text.matching;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {

    private LruCache<String, Pattern> cache;

    public PatternCache(int sizeLimit) {
        cache = new LruCache<>(sizeLimit);
    }

    public Pattern getPattern(String patternText) {
        Pattern pattern = cache.get(patternText);
        if (pattern == null) {
            pattern = Pattern.compile(patternText);
            cache.put(patternText, pattern);
        }
        return pattern;
    }

    /**
     * Access-ordered map that drops the least recently used entry once it holds more than maxSize entries.
     */
    private static class LruCache<K, V> {

        private int maxSize;
        private LinkedHashMap<K, V> map;

        public LruCache(int maxSize) {
            this.maxSize = maxSize;

            // Sized so maxSize entries fit under the 0.75 load factor: for 100, 100 * 4 / 3 + 1 =
            // 134, and 134 * 0.75 = 100.5.
            int initialCapacity = maxSize * 4 / 3 + 1;
            float loadFactor = 0.75f;
            boolean accessOrder = true;
            this.map = new LinkedHashMap<K, V>(initialCapacity, loadFactor,
                    accessOrder) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    return size() > LruCache.this.maxSize;
                }
            };
        }

        public synchronized V get(K key) {
            return map.get(key);
        }

        public synchronized void put(K key, V value) {
            map.put(key, value);
        }
    }
}
