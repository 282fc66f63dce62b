/*
 * A one-method source of pattern text, called when a match needs it.
 */
package source;

/**
 * Supplies the pattern text that a TextMatcher matches against.
 */
public interface TextSource {
    String getPatternText();
}
