package com.velsarex.architecturebackgrounds;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class bhishmaTest {
	@Test
	public void readsFullPartialAndEmptyRules() {
		bhishma full = new bhishma("1,5,2,3,4,6,unit,screen");
		assertEquals(1, full.batting);
		assertEquals(5, full.commentary);
		assertEquals(2, full.theres);
		assertEquals(3, full.maureen);
		assertEquals(4, full.albania);
		assertEquals(6, full.chorus);
		assertEquals("unit", full.kularanjan);
		assertEquals("screen", full.vision);

		bhishma partial = new bhishma("2,,7");
		assertEquals(2, partial.batting);
		assertEquals(0, partial.commentary);
		assertEquals(7, partial.theres);
		assertEquals(0, partial.chorus);
		assertEquals("", partial.kularanjan);

		bhishma empty = new bhishma("");
		assertEquals(0, empty.batting);
		assertEquals(0, empty.commentary);
		assertEquals("", empty.vision);
	}
}
