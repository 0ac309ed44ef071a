/*
 * Matches a String against a fixed expected text using PopupUtils.sameText; non-String input
 * throws ClassCastException.
 */
package app.ads;

import java.util.function.Predicate;

public final class StringMatchPredicate implements Predicate {
	public final String expected;

	public StringMatchPredicate(String expected) {
		this.expected = expected;
	}

	@Override
	public final boolean test(Object o) {
		return PopupUtils.sameText(expected, (String) o);
	}
}
