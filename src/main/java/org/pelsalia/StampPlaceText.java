/*
 * Text line used inside a stamp: plain 7 point Helvetica with no margin, so each line is (int)(1.5
 * * 7) = 10 points high.
 */
package org.pelsalia;

import java.awt.Font;

import org.w3c.dom.Node;

public class StampPlaceText extends StampText {
	private static final int FONT_DEF_SIZE = 7;
	private static final int DEFAULT_MARGINAL = 0;

	public StampPlaceText(String text) {
		super(text, Font.PLAIN, FONT_DEF_SIZE, DEFAULT_MARGINAL);
	}

	public StampPlaceText(Node xmlText) {
		super(xmlText, Font.PLAIN, FONT_DEF_SIZE, DEFAULT_MARGINAL);
	}

	public StampPlaceText(StampPlaceText other) {
		super(other);
	}

	public StampPrintable deepCopy() {
		return new StampPlaceText(this);
	}
}
