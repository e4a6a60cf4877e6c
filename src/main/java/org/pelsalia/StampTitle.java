/*
 * Title text with a 5 point margin and a caller-chosen font style and size.
 */
package org.pelsalia;

import org.w3c.dom.Node;

public class StampTitle extends StampText {
	private static final int DEFAULT_MARGINAL = 5;

	public StampTitle(String text, int font_style, int font_size) {
		super(text, font_style, font_size, DEFAULT_MARGINAL);
	}

	public StampTitle(Node sub, int font_style, int font_size) {
		super(sub, font_style, font_size, DEFAULT_MARGINAL);
	}

	public StampTitle(StampTitle title) {
		super(title);
	}

	public StampPrintable deepCopy() {
		return new StampTitle(this);
	}
}
