/*
 * Builds one anchored alternation regex from RegexElement entries and tests strings against it.
 * The add and append methods all put elements into alternatives in call order, and a non-null
 * suffix is joined as the last alternative.
 */
package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexBuilder {
	private List<RegexElement> alternatives = new ArrayList<>();
	private RegexElement suffix;

	public RegexElement getSuffix() {
		return suffix;
	}

	public List<RegexElement> getAlternatives() {
		return alternatives;
	}

	public void addText(String text) {
		RegexElement e = new RegexElement(text);
		alternatives.add(e);
	}

	public void addRange(String text, int minSeg, int maxSeg) {
		RegexElement e = new RegexElement(text, minSeg, maxSeg);
		alternatives.add(e);
	}

	public void addFixed(String text, int seg) {
		RegexElement e = new RegexElement(text, seg);
		alternatives.add(e);
	}

	public void appendElement(RegexElement element) {
		alternatives.add(element);
	}

	public void addElement(RegexElement element) {
		alternatives.add(element);
	}


	public String toRegex() {
		StringBuilder sb = new StringBuilder("");
		// alternatives is set at construction and never reassigned here, so this branch always
		// runs. Two elements rendering as a and b with no suffix give ^(a|b)$. An empty list with
		// no suffix gives ^()$.
		if (alternatives != null || suffix != null) {
			sb.append("^(");
			for (int i = 0; i < alternatives.size(); i++) {
				sb.append(alternatives.get(i).toString());
				// Puts a separator after every element except the last, and after the last too
				// when a suffix follows.
				if (i != alternatives.size() - 1 || (i == alternatives.size() - 1 && suffix != null)) {
					sb.append("|");
				}
			}
			if (suffix != null) {
				sb.append(suffix.toString());
			}

			sb.append(")$");
		}
		return sb.toString();
	}

	public boolean containsMatch(String inputStr, String regexStr) {
		// Compiles the pattern on every call. Because toRegex anchors with ^ and $, matches needs
		// the whole input, up to a final line terminator, to fit one alternative.
		Matcher matcher = Pattern.compile(regexStr).matcher(inputStr);
		return matcher.find();
	}

	public boolean matches(String inputStr) {
		return containsMatch(inputStr, this.toRegex());
	}

	/**
	 * Passes the byte length to each alternative; the suffix is not adjusted.
	 */
	public void adjustLengths(int bytesLength) {
		for (RegexElement element : alternatives) {
			element.adjustLength(bytesLength);
		}

	}
}
