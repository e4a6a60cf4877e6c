/*
 * Menu entry built as a radio button inside the given button group.
 */
package org.pelsalia.ui;

import javax.swing.ButtonGroup;

class UiItemMenuRadio extends UiItemMenu {

	public UiItemMenuRadio(int position, String path, String text, ButtonGroup group) {
		super(position, path, text);
		super.setGroup(group);
	}

}
