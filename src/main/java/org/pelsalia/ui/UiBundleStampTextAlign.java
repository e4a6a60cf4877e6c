/*
 * Defines a radio menu entry under Style/Text align that, when chosen, copies a fixed list of
 * vertical alignments into the open document's style, one per stamp text position.
 */
package org.pelsalia.ui;

import javax.swing.ButtonGroup;

import org.pelsalia.DocStyle;
import org.pelsalia.DocStyle.VerticalAlign;
import org.pelsalia.UiPlatform;

public class UiBundleStampTextAlign extends UiBundle {

	private final VerticalAlign[] aligns;
	/**
	 * Static, so every instance's radio item joins the same group, and choosing one entry clears
	 * the check on the others.
	 */
	private static final ButtonGroup group = new ButtonGroup();

	public UiBundleStampTextAlign(String name, VerticalAlign va1, VerticalAlign va2, VerticalAlign va3) {
		this(name, new VerticalAlign[] { va1, va2, va3 });
	}

	public UiBundleStampTextAlign(String name, VerticalAlign[] aligns) {
		super("STAMP_TEXT_ALIGN" + name, RuleStatic.TRUE, RuleStatic.TRUE, new RuleStampTextAlign(aligns));
		this.aligns = aligns;
		addUiItem(new UiItemMenuRadio(6100, "Style/Text align", name, group));
	}

	@Override
	public void doAction(UiPlatform ui) {
		DocStyle style = ui.getDoc().getStyle();
		// Array index is the position passed to the style, so the constructor with three aligns
		// sets positions 0 to 2.
		for (int i = 0; i < aligns.length; i++) {
			style.setStampTextVerticalAlign(i, aligns[i]);
		}
	}

}
