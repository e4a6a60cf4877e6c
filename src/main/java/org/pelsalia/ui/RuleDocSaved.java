package org.pelsalia.ui;

import org.pelsalia.UiPlatform;

/**
 * State rule that returns state as true if stamp document
 * data are read from file or saved to file, otherwise false.
 *
 */
class RuleDocSaved 
extends UiStateRule
{
	/**
	 * Shared instance; the rule keeps no state, so one object serves every user.
	 */
	public final static RuleDocSaved SAVED = new RuleDocSaved();
	
	@Override
	public boolean state(UiPlatform platform) {		
		// A null file name means the document has not been read from or saved to a file.
		return platform.getDoc().getFileName()!=null;

	}

}
