package org.pelsalia.ui;

import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.pelsalia.UiPlatform;

/**
 * Class which defines an indivudial UI bundle. Bundle
 * has one or more UI items which all have same action command.
 * A bundle may have several keyboard and mouse shortcuts
 * and it is also responsible for carrying out the action
 * when user activates it.
 *
 */
public abstract class UiBundle
{
	/**
	 * getUiItems returns this same vector, so changes made through it change the bundle's items.
	 */
	protected final Vector<UiItem> uiItems = new Vector<UiItem>();
	private final String command;
	private final UiStateRule enableRule;
	private final UiStateRule visibleRule;
	private final UiStateRule checkedRule;
	
	private final Vector<KeyStroke> globalKeyboardActions = new Vector<KeyStroke>();

	/**
	 * Creates new instance.
	 * 
	 * @param command - action command string
	 */
	public UiBundle(String command) {
		// Without a rule the bundle is always enabled.
		this(command,RuleStatic.TRUE);
	}

	/**
	 * Creates new instance.
	 * 
	 * @param command - action command string
	 * @param enableRule - state rule which defines if controls for this action should be enabled
	 */
	public UiBundle(String command, UiStateRule enableRule) {
		// Default rules keep the controls visible and never checked.
		this(command,enableRule,RuleStatic.TRUE,RuleStatic.FALSE);
	}

	/**
	 * Creates new instance.
	 * 
	 * @param command - action command string
	 * @param enableRule - state rule which defines if controls for this action should be enabled
	 * @param visibleRule - state rule which defines if controls for this action should be visible
	 * @param checkedRule - state rule which defines if controls for this action should be checked
	 */
	public UiBundle(String command, UiStateRule enableRule, UiStateRule visibleRule, UiStateRule checkedRule) {
		this.command = command;
		this.enableRule = enableRule;
		this.visibleRule = visibleRule;
		this.checkedRule = checkedRule;
	}

	/**
	 * @return true if bundle action is undoable
	 */
	public boolean isUndoable() {
		// Default; subclasses return false for actions that must not be recorded for undo.
		return true;
	}

	/**
	 * Helper method for adding keyboard shortcut action
	 * which is registered to the stamp pane.
	 * @param keyStroke - key stroke object
	 */
	protected void addGlobalKeyboardAction(KeyStroke keyStroke) {
		globalKeyboardActions.add(keyStroke);
	}

	/**
	 * Helper method which adds one UI element to the bundle.
	 * @param uiItem
	 */
	protected void addUiItem(UiItem uiItem) {
		uiItems.add(uiItem);
		// Each item gets a back-reference to its bundle, so an item should belong to one bundle
		// only.
		uiItem.setBundle(this);
	}
		
	/**
	 * @return action command string
	 */
	public String getCommand() {
		return command;
	}
	
	/**
	 * Creates all UI elements which are declared for this
	 * bundle. Method uses current UI building platform as
	 * method parameter. 
	 * 
	 * @param platform
	 */
	public void addUiComponents(UiPlatform platform) {
		for (UiItem uiItem : uiItems) {
			uiItem.addUiComponent(platform);
		}
	}
	
	/**
	 * Disables the stamp pane's own handling of the key strokes
	 * of the UI items and registers the keyboard actions
	 * of the bundle to the stamp pane.
	 * 
	 * @param platform
	 */
	public void addKeyboardStuff(UiPlatform platform) {
        // Only the tree pane's focused key bindings are touched.
        InputMap inputMap = 
        	platform.getTreePane().getInputMap(JComponent.WHEN_FOCUSED);
		for (UiItem uiItem : uiItems) {
			KeyStroke keyStroke = uiItem.getKeyStroke();
			if (keyStroke != null) {
				// Binding to "none" stops the tree pane's own binding for this stroke from running
				// as well while it has focus.
				inputMap.put(keyStroke, "none");
			}
		}
        for (KeyStroke keyStroke : globalKeyboardActions) {
        	// Each global stroke sends this bundle's command to the platform action listener while
        	// the tree pane has focus.
        	platform.getTreePane().registerKeyboardAction(
        			platform.getActionListener(),
        			command, 
        			keyStroke, 
        			JComponent.WHEN_FOCUSED);
        }
	}
	
	/**
	 * Method is used to update all states of controls bound to this bundle.
	 * @param platform
	 */
	public void checkStatesOfUiComponents(UiPlatform platform) {
		// All three rules are evaluated on every call, and every item in the bundle gets the same
		// states.
		setEnableToAll(enableRule.state(platform));
		setVisibleToAll(visibleRule.state(platform));
		setCheckedToAll(checkedRule.state(platform));
	}
	
	/**
	 * Method which is called when user activates the bundle
	 * UI item.
	 * 
	 * @param platform
	 */
	public abstract void doAction(UiPlatform platform);

	/**
	 * @param enabled - new enabled state of all UI items
	 */
	private void setEnableToAll(boolean enabled) {
		for (UiItem uiItem : uiItems) {
			uiItem.setEnabled(enabled);
		}
	}
	
	/**
	 * @param visible - new visible state of all UI items
	 */
	private void setVisibleToAll(boolean visible) {
		for (UiItem uiItem : uiItems) {
			uiItem.setVisible(visible);
		}
	}
	
	/**
	 * @param checked - new checked state of all UI items
	 */
	private void setCheckedToAll(boolean checked) {
		for (UiItem uiItem : uiItems) {
			uiItem.setChecked(checked);
		}
	}

	public Vector<UiItem> getUiItems() {
		return uiItems;
	}
	
}
