/*
 * Checks the regex TextMatcher's rules, and the pattern cache's reuse and least-recently-used
 * eviction.
 */
package app.text.matching;

import static org.junit.Assert.*;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.junit.Test;

public class RegexTextMatcherTest {
    /**
     * JUnit builds a new test instance per method, so every test gets a fresh matcher.
     */
    private final TextMatcher matcher = RegexTextMatcher.create();

    private boolean matches(String text, String pattern, boolean multiline) {
        // The lambda acts as the TextSource that supplies the pattern.
        return matcher.matches(text, () -> pattern, multiline);
    }

    @Test
    public void emptyPatternNeverMatches() {
        // An empty pattern fails even against empty text.
        assertFalse(matches("", "", false));
        assertFalse(matches("abc", "", true));
    }

    @Test
    public void wholeMatchOrPrefixWhenMultiline() {
        // Without multiline the whole text must match. With it, a match at the start is enough,
        // which is why "aab" passes but "baa" fails.
        assertTrue(matches("aaa", "a+", false));
        assertFalse(matches("aab", "a+", false));
        assertTrue(matches("aab", "a+", true));
        assertFalse(matches("baa", "a+", true));
    }

    @Test(expected = PatternSyntaxException.class)
    public void invalidPatternThrows() {
        // "(a" leaves a group unclosed, so compiling the pattern throws.
        matches("a", "(a", false);
    }

    @Test
    public void patternCacheReusesAndEvictsLeastRecentlyUsed() {
        // With capacity 2, a third distinct pattern forces one entry out.
        PatternCache cache = new PatternCache(2);
        Pattern a = cache.getPattern("a"), b = cache.getPattern("b");
        assertSame(a, cache.getPattern("a"));
        cache.getPattern("c"); // evicts b, the least recently used
        assertSame(a, cache.getPattern("a"));
        // After eviction, "b" is compiled again into a new Pattern object.
        assertNotSame(b, cache.getPattern("b"));
    }
}
