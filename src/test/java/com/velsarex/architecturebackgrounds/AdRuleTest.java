/*
 * Checks that AdRule reads every field of a full rule, fills missing or empty fields of a shorter
 * rule with 0 or "", and reads an empty rule as all zeros.
 */
package com.velsarex.architecturebackgrounds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRuleTest {
	@Test
	public void readsFullPartialAndEmptyRules() {
		AdRule full = new AdRule("1,5,2,3,4,6,unit,screen");
		assertEquals(1, full.maxShownSinceStart);
		assertEquals(5, full.maxShownInAll);
		assertEquals(2, full.theres);
		assertEquals(3, full.maureen);
		assertEquals(4, full.albania);
		assertEquals(6, full.chorus);
		assertEquals("unit", full.kularanjan);
		assertEquals("screen", full.vision);

		// "2,,7" splits into three fields, so the empty second field reads 0 and every field from
		// the fourth on lies past the end.
		AdRule partial = new AdRule("2,,7");
		assertEquals(2, partial.maxShownSinceStart);
		assertEquals(0, partial.maxShownInAll);
		assertEquals(7, partial.theres);
		assertEquals(0, partial.chorus);
		assertEquals("", partial.kularanjan);

		AdRule empty = new AdRule("");
		assertEquals(0, empty.maxShownSinceStart);
		assertEquals(0, empty.maxShownInAll);
		assertEquals("", empty.vision);
	}
}
