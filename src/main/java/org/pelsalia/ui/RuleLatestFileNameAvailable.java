package org.pelsalia.ui;

import org.pelsalia.UiPlatform;
import org.pelsalia.preferences.LatestFiles;

/**
 * State rule that returns state as true if required latest file name is available.
 *
 */
class RuleLatestFileNameAvailable 
extends UiStateRule
{
	/**
	 * The LatestFiles instance is taken once, when the rule is created.
	 */
	private final LatestFiles files = LatestFiles.getInstance();
	private final int index;
	
	public RuleLatestFileNameAvailable(int index) {
		this.index = index;
	}

	@Override
	public boolean state(UiPlatform platform) {		
		// A null file name at this index means no latest file is recorded there.
		return files.getLatestFile(index)!=null;
	}

}
