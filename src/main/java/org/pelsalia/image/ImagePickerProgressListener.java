package org.pelsalia.image;

/**
 * Listener of image picker's progress.
 * 
 */
public interface ImagePickerProgressListener {

	/**
	 * Tells overall progress.
	 * 
	 * @param percent
	 *            progress from 0 to 100
	 */
	public void progress(int percent);

	/**
	 * Tells that picker entered a new phase.
	 * 
	 * @param progressPhase
	 *            progress phase
	 */
	public void phase(int progressPhase);
}
