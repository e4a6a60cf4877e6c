/*
 * Adds a radio item to Style/Page border for one border style, labelled with the lower-cased enum
 * name, that sets the document style's page border.
 */
package org.pelsalia.ui;

import javax.swing.ButtonGroup;

import org.pelsalia.DocStyle;
import org.pelsalia.UiPlatform;

public class UiBundlePageStyleBorder extends UiBundle {
	private final DocStyle.BorderStyle style;
	/**
	 * Shared by all border items, so only one is selected at a time.
	 */
	private final static ButtonGroup group=new ButtonGroup();

	public UiBundlePageStyleBorder(int offset, DocStyle.BorderStyle style) {
		super("PAGE_BORDER"+style.name(),RuleStatic.TRUE,RuleStatic.TRUE,new RulePageBorder(style));
		this.style=style;
		// Order is 6400 plus the caller's offset, e.g. offset 2 gives 6402.
		addUiItem(new UiItemMenuRadio(6400+offset, "Style/Page border", style.name().toLowerCase(), group));
	}
	
	public void doAction(UiPlatform mainFrame) {
		mainFrame.getDoc().getStyle().setPageBorderStyle(style);
	}

}
