/*
 * Places a separator in the menu at the stored path when added to the platform.
 */
package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

class UiItemMenuSeparator extends UiItem {

	private final String path;

	public UiItemMenuSeparator(int position, String path) {
		super(position);
		this.path = path;
	}

	@Override
	public void addUiComponent(UiPlatform uip) {
		uip.addMenuSeparator(path);
	}

}
