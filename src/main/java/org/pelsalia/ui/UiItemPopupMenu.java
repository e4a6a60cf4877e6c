/*
 * Adds a labelled popup menu entry bound to its bundle's command; setEnabled works only after
 * addUiComponent has stored the returned item.
 */
package org.pelsalia.ui;

import javax.swing.JMenuItem;

import org.pelsalia.UiPlatform;

class UiItemPopupMenu extends UiItem {

	private final String text;
	private JMenuItem menuItem = null;

	public UiItemPopupMenu(int position, String text) {
		super(position);
		this.text = text;
	}

	@Override
	public void addUiComponent(UiPlatform uip) {
		this.menuItem = uip.addPopUpMenuItem(text, bundle.getCommand());
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.menuItem.setEnabled(enabled);
	}
}
