/*
 * Creates a toolbar button from a tooltip and icon file, bound to its bundle's command; the bundle
 * must be set before adding, and setEnabled needs the button created.
 */
package org.pelsalia.ui;

import javax.swing.JButton;

import org.pelsalia.UiPlatform;

class UiItemToolBarButton extends UiItem {

	private final String toolTip;
	private final String iconFile;
	private JButton button = null;

	public UiItemToolBarButton(int position, String toolTip, String iconFile) {
		super(position);
		this.toolTip = toolTip;
		this.iconFile = iconFile;
	}

	@Override
	public void addUiComponent(UiPlatform uip) {
		this.button = uip.createToolBarButton(bundle.getCommand(), toolTip, iconFile);
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.button.setEnabled(enabled);
	}

}
