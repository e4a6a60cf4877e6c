/*
 * Adds a Style/Image colouring radio item for one colouring value, labelled with its lower-cased
 * name, that sets the document style's stamp image colouring.
 */
package org.pelsalia.ui;

import javax.swing.ButtonGroup;

import org.pelsalia.DocStyle;
import org.pelsalia.UiPlatform;

public class UiBundleStampColoring extends UiBundle {
	private final DocStyle.ImageColouring color;
	private final static ButtonGroup group=new ButtonGroup();

	public UiBundleStampColoring(DocStyle.ImageColouring color) {
		super("IMG_COLOR"+color.name(),RuleStatic.TRUE,RuleStatic.TRUE,new RuleImageColor(color));
		this.color=color;
		// Every colouring item uses the same order 6300 and the shared static group, so only one
		// stays selected.
		addUiItem(new UiItemMenuRadio(6300, "Style/Image colouring", color.name().toLowerCase(), group));
	}
	
	public void doAction(UiPlatform mainFrame) {
		mainFrame.getDoc().getStyle().setStampImageColouring(color);
	}

}
