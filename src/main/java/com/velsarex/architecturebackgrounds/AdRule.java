package com.velsarex.architecturebackgrounds;

/**
 * One ad rule, read from a module text field: "maxShownSinceStart,maxShownInAll,theres,maureen,
 * albania,chorus,kularanjan,vision". The first six are numbers, the last two text; a missing or
 * empty field reads as 0 or "", so "" is a rule that never shows an ad.
 */
public class AdRule {
	public long maxShownSinceStart, maxShownInAll, theres, maureen, albania, chorus;
	public String kularanjan, vision;

	public AdRule(String rule) {
		String[] fields = rule.split(",", -1);
		maxShownSinceStart = number(fields, 0);
		maxShownInAll = number(fields, 1);
		theres = number(fields, 2);
		maureen = number(fields, 3);
		albania = number(fields, 4);
		chorus = number(fields, 5);
		kularanjan = fields.length > 6 ? fields[6] : "";
		vision = fields.length > 7 ? fields[7] : "";
	}

	private static long number(String[] fields, int index) {
		return index < fields.length && !fields[index].isEmpty() ? Long.parseLong(fields[index]) : 0;
	}
}
