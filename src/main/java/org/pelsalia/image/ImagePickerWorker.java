package org.pelsalia.image;

import javax.swing.SwingWorker;

/**
 * Runs image picker in background. Progress is reported as property
 * "progress" (0 to 100) and phase as property "progressPhase" (Integer).
 * 
 */
public class ImagePickerWorker extends SwingWorker<Void, Void> implements ImagePickerProgressListener {

	private final ImagePickerInterface picker;
	private Integer finalPhase = null;

	/**
	 * Creates worker.
	 * 
	 * @param picker
	 *            picker to run
	 */
	public ImagePickerWorker(ImagePickerInterface picker) {
		this.picker = picker;
	}

	@Override
	protected Void doInBackground() {
		picker.process(this);
		// The final phase is told only now, when the picker's images and
		// polygons are complete.
		if (finalPhase != null) {
			firePropertyChange("progressPhase", null, finalPhase);
		}
		return null;
	}

	/**
	 * Passes picker's progress on as property "progress".
	 */
	public void progress(int percent) {
		setProgress(percent);
	}

	/**
	 * Passes picker's phase on as property "progressPhase"; the final phase is
	 * held until the picker has finished.
	 */
	public void phase(int progressPhase) {
		if (picker.isFinalPhase(progressPhase)) {
			finalPhase = progressPhase;
		} else {
			// Old value null, so a phase is reported even if it equals the
			// previous one.
			firePropertyChange("progressPhase", null, progressPhase);
		}
	}
}
