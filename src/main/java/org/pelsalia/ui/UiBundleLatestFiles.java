/*
 * Adds one Album menu entry per recent-file slot that loads the file stored in LatestFiles at that
 * index.
 */
package org.pelsalia.ui;

import java.io.File;

import org.pelsalia.UiPlatform;
import org.pelsalia.preferences.LatestFiles;

public class UiBundleLatestFiles extends UiBundle {
	private final int index;
	private final LatestFiles files;
	private final UiItemMenu menu;

	
	public UiBundleLatestFiles(int index) {
		super("LOAD_LATEST_FILE"+index,RuleStatic.TRUE,new RuleLatestFileNameAvailable(index),RuleStatic.FALSE);
		this.files=LatestFiles.getInstance();
		this.index=index;
		File f=files.getLatestFile(this.index);
		String name=f==null?"<none>":f.getName();
		menu=new UiItemMenu(4000 + index, "Album", name);
		addUiItem(menu);
	}

	/**
	 * Refreshes the label from the current list on each state check, but keeps the previous text
	 * when the slot has become empty.
	 */
	public void checkStatesOfUiComponents(UiPlatform platform) {
		super.checkStatesOfUiComponents(platform);
		File file=files.getLatestFile(index);
		if(file!=null)
			menu.setText(file.getName());
	}
	
	public void doAction(UiPlatform mainFrame) {
		// The file is looked up again when the action runs, so it follows changes made to the list
		// after construction.
		File f=files.getLatestFile(index);
		if(f!=null)
			mainFrame.loadFile(f);
	}

}
