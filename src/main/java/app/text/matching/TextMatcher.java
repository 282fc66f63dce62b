/*
 * Decides whether a text matches the pattern that a text source supplies.
 */
package app.text.matching;

import source.TextSource;

public interface TextMatcher {

	boolean matches(CharSequence text, TextSource textSource, boolean isMultiline);
}
