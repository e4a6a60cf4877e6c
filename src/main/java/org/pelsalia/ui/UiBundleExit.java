/*
 * Ends the program after an optional save, reached both from the Album menu Exit entry and from
 * the window close button. The constructor switches the main frame to DO_NOTHING_ON_CLOSE and
 * registers this bundle as its window listener, so closing the window only calls windowClosing,
 * which passes this bundle's command to platform.runCommand instead of closing the frame directly.
 */
package org.pelsalia.ui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.pelsalia.UiPlatform;
import org.pelsalia.preferences.LatestFiles;

public class UiBundleExit extends UiBundle implements WindowListener {
	private final UiPlatform platform;

	public UiBundleExit(UiPlatform platform) {
		super("EXIT");
		this.platform=platform;
		addUiItem(new UiItemMenuSeparator(5099, "Album"));
		addUiItem(new UiItemMenu(5100, "Album", "Exit"));
		platform.getMainFrame().setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		platform.getMainFrame().addWindowListener(this);
	}

	public void doAction(UiPlatform mainFrame) {
		// Yes saves and falls through to the exit only if UiBundleSave.save returns true; No exits
		// without saving; cancelling or closing the dialog returns and keeps the program running.
		switch(JOptionPane.showConfirmDialog(null, "Do you want save the document?")) {
		case JOptionPane.YES_OPTION: if(UiBundleSave.save(mainFrame)==false) return; 
		case JOptionPane.NO_OPTION: break;
		default: return;
		}
		// The recent-file list is stored before System.exit, since code after that call is not
		// reached.
		LatestFiles.getInstance().storeList();
		System.exit(0);
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		platform.runCommand(getCommand());
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
