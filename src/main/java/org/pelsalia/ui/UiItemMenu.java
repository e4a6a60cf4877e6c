/*
 * Wraps one Swing menu entry. The constructors store the path, label and optional accelerator, and
 * addUiComponent later builds the real item and registers it with the platform under the bundle's
 * command. The setters for enabled, visible, checked and text act on that built item, so they need
 * addUiComponent to have run first.
 */
package org.pelsalia.ui;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import org.pelsalia.UiPlatform;

/**
 * Base class for menu items, can be radiogroup
 */
class UiItemMenu extends UiItem {

	private final String path;
	private final String text;
	private final KeyStroke keyStroke;
	private ButtonGroup group = null;
	private JMenuItem menuItem = null;

	public UiItemMenu(int position, String path, String text) {
		// null means no accelerator.
		this(position, path, text, null);
	}

	public UiItemMenu(int position, String path, String text, int keyCode, int modifiers) {
		this(position, path, text, KeyStroke.getKeyStroke(keyCode, modifiers));
	}

	public UiItemMenu(int position, String path, String text, KeyStroke keyStroke) {
		super(position);
		this.path = path;
		this.text = text;
		this.keyStroke = keyStroke;
	}

	@Override
	public void addUiComponent(UiPlatform uip) {
		// The group present at add time picks the item type, so setGroup has to come before
		// addUiComponent for a radio entry.
		if (group == null) {
			menuItem = new JMenuItem(text);
		} else {
			menuItem = new JRadioButtonMenuItem(text);
			group.add(menuItem);
		}
		// The bundle must already be set through setBundle, as its command is read here.
		uip.addMenuItem(menuItem, path, this.bundle.getCommand());
		// The stroke is recorded only here, so getKeyStroke returns null before the component is
		// added.
		if (keyStroke != null) {
			addKeyStroke(keyStroke);
			menuItem.setAccelerator(keyStroke);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.menuItem.setEnabled(enabled);
	}

	@Override
	public void setVisible(boolean visible) {
		this.menuItem.setVisible(visible);
	}

	@Override
	public void setChecked(boolean checked) {
		this.menuItem.setSelected(checked);
	}

	public void setText(String text) {
		this.menuItem.setText(text);
	}

	public ButtonGroup getGroup() {
		return this.group;
	}

	public void setGroup(ButtonGroup group) {
		this.group = group;
	}

}
