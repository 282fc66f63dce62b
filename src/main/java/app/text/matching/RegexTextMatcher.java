package app.text.matching;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import source.TextSource;

/**
 * Text matcher that uses regular expressions.
 */
public final class RegexTextMatcher implements TextMatcher {

	/**
	 * Compiled patterns are shared by all calls on this matcher, for up to 100 distinct pattern
	 * strings.
	 */
	private final PatternCache cache = new PatternCache(100);

	private RegexTextMatcher() {
	}

	public static TextMatcher create() {
		return new RegexTextMatcher();
	}

	private static boolean matchesPattern(CharSequence text, Pattern pattern, boolean isMultiline) {
		Matcher matcher = pattern.matcher(text);

		// lookingAt requires a match that begins at index 0 of text.
		if (!matcher.lookingAt()) {
			return false;
		}

		// a match of only the start of the text is accepted when the flag is set
		return matcher.matches() || isMultiline;
	}

	@Override
	public boolean matches(CharSequence text, TextSource textSource, boolean isMultiline) {
		String patternText = textSource.getPatternText();

		// an empty pattern never matches
		if (patternText.length() == 0) {
			return false;
		}

		// An invalid pattern string makes Pattern.compile throw PatternSyntaxException, which
		// reaches the caller.
		return matchesPattern(text, cache.getPattern(patternText), isMultiline);
	}
}
