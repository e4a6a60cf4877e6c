package org.pelsalia.ui;

import java.util.Vector;

import javax.swing.KeyStroke;

import org.pelsalia.UiPlatform;

/**
 * Abstract user interface item
 * */
public abstract class UiItem {

	/** Bundle to which this item belong */
	protected UiBundle bundle = null;
	/** Position of item */
	private final int position;
	/** Accelerator key strokes */
	private final Vector<KeyStroke> keyStrokes = new Vector<>();

	public UiItem(int position) {
		this.position = position;
	}

	/**
	 * Must be called before addUiComponent in subclasses that read bundle there, or they hit a
	 * null bundle.
	 */
	public void setBundle(UiBundle bundle) {
		this.bundle = bundle;
	}

	/**
	 *  Add user interface element to UiPlatform
	 * @param uip UiPlatform where UI component will be added
	 */
	public abstract void addUiComponent(UiPlatform uip);

	/**
	 * These default setters do nothing, so items without such a state ignore the call.
	 */
	public void setEnabled(boolean enabled) {
		// Implemented in descendant classes
	}

	public void setVisible(boolean visible) {
		// Implemented only by items that can be hidden
	}

	public void setChecked(boolean checked) {
		// Implemented only by items that can be checked
	}

	/**
	 * Get position of item
	 * 
	 * @return integer position of item.
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Get any first key stroke for item
	 * @return KeyStroke object, or null if not set
	 */
	protected KeyStroke getKeyStroke() {
		// Only the first stroke is returned, even if several were added.
		if (keyStrokes.isEmpty())
			return null;
		return keyStrokes.elementAt(0);
	}

	/**
	 * Add accelerator key stroke
	 * @param keyStroke
	 *            accelerator
	 */
	protected void addKeyStroke(KeyStroke keyStroke) {
		keyStrokes.add(keyStroke);
	}
}
