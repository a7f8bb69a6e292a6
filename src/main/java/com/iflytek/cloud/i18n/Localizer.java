/*
 * Picks one of three parallel string tables by the static locale and returns an entry by index,
 * mapping out-of-range indices to a default instead of throwing.
 */
package com.iflytek.cloud.i18n;

import java.util.Locale;

/**
 * i18n localizer, provides translation tables for other classes to get i18n strings
 */
public class Localizer {
	
	/**
	 * Matched with equals against Locale.US and Locale.TRADITIONAL_CHINESE only; any other value
	 * selects the Chinese tables.
	 */
	private static Locale locale = Locale.CHINA;
	
	public static String getHint(int index) {
		String[] hints = ChineseStrings.labels;
		if(locale.equals(Locale.US)) {
			hints = EnglishStrings.labels;
		} else if(locale.equals(Locale.TRADITIONAL_CHINESE)) {
			hints = TraditionalStrings.labels;
		}
		
		if(index < 0 || index >= hints.length) {
			return "";
		} else {
			return hints[index];
		}
	}
	
	public static String getErrorMessage(int index) {
		String[] hints = ChineseStrings.errorMessages;
		if(locale.equals(Locale.US)) {
			hints = EnglishStrings.errorMessages;
		} else if(locale.equals(Locale.TRADITIONAL_CHINESE)) {
			hints = TraditionalStrings.errorMessages;
		}
		
		// Index 0 is excluded as well because entry 0 of every errorMessages table is blank; for
		// example, getErrorMessage(0) and getErrorMessage(30) both return getErrorTitle(1).
		if(index <= 0 || index >= hints.length) {
			// fall back to the "unexpected error" title
			return getErrorTitle(1);
		} else {
			return hints[index];
		}
	}
	
	public static String getErrorTitle(int index) {
		String[] titles = ChineseStrings.errorTitles;
		if(locale.equals(Locale.US)) {
			titles = EnglishStrings.errorTitles;
		} else if(locale.equals(Locale.TRADITIONAL_CHINESE)) {
			titles = TraditionalStrings.errorTitles;
		}
		
		if(index < 0 || index >= titles.length) {
			return "";
		} else {
			return titles[index];
		}
	}
	
	
}
