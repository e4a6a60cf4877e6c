/*
 * Runs a three-step Swing wizard that turns a scanned source image into separate stamp images
 * saved as PNG files. When the file chooser approves a file, the image is loaded into sourceFile
 * and sourceIcon. Stepping to the second card starts a background picker, whose property events
 * drive the progress display and, on its final phase, fill in the results and set imagesPicked.
 * isStepToCardPossible gates navigation on pickerRunning, imagesPicked and the load state.
 * Stepping to the third card hands the picked images to the editor, and finish writes the edited
 * images to targetDirectory.
 */
package org.pelsalia.image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.MediaTracker;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

import org.pelsalia.AbstractWizardDialog;

/**
 * Wizard dialog, that uses optional way to import images into library.
 * 
 * Dialog has 3 steps:
 * 
 * 1. Select source image file. 2. Search stamp images from source image. 3.
 * Modify, rotate and choose images for library.
 * 
 * 
 */
public class ImageImportWizard extends AbstractWizardDialog implements ActionListener, PropertyChangeListener {

	private static final long serialVersionUID = -554990417561934465L;
	/**
	 * Shared preferred size for every stamp preview, both the empty placeholder and each picked
	 * image.
	 */
	private static final Dimension stampViewSize = new Dimension(200, 150);

	/**
	 * These card indices must match the order of PANEL_NAMES, PANEL_HELPS and PANEL_IMAGE_NAMES,
	 * because getPanelIcon and getPanelHelp index those arrays by card.
	 */
	private static final int SELECT_FILE_PANEL_INDEX = 0;
	private static final int SEARCH_PARTS_PANEL_INDEX = 1;
	private static final int MODIFY_IMAGES_PANEL_INDEX = 2;
	private static final String[] PANEL_NAMES = { "Select", "Check", "Modify" };
	private static final String PANEL_HELPS[] = {
			"Select source image file. Good source image has solid background color. Good background colors are: black, green, blue and red.",
			"Check result of image analyzing. If the analyze fails, then step back and try with another image.",
			"Modify stamp images. Rotate images correctly, and remove useless images. Then save by pressing Finish." };

	private static final String[] PANEL_IMAGE_NAMES = { "images/wizard_image_file.png",
			"images/wizard_analyze.png", "images/wizard_modify.png" };
	private static final ImageIcon[] panelIcons;
	static {
		// Icons are loaded once, at class initialisation; a missing resource leaves a null entry,
		// so getPanelIcon may return null for that card.
		panelIcons = new ImageIcon[PANEL_IMAGE_NAMES.length];
		for (int i = 0; i < panelIcons.length; i++) {
			URL imageURL = ImageImportWizard.class.getResource(PANEL_IMAGE_NAMES[i]);
			if (imageURL != null) {
				panelIcons[i] = new ImageIcon(imageURL);
			}
		}
	}

	/*
	 * File panel
	 */
	private final JFileChooser fileChooser = new JFileChooser();
	private ImageViewer imageViewer = new ImageViewer();

	/*
	 * Search parts panel
	 */
	private final ImageViewerWithDraws searchImage = new ImageViewerWithDraws();
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private final JLabel phaseLabel = new JLabel("");
	private final JPanel stampImagesPane = new JPanel();

	/*
	 * Modify images
	 */
	private final ImageEditControl imageEditor = new ImageEditControl();

	/*
	 * Picker logic
	 */
	private ImageIcon sourceIcon = null;
	private File sourceFile = null;
	private ImagePickerInterface picker = null;
	private ImagePickerWorker pickerTask = null;
	/**
	 * While true, every step is refused, including steps back, until postWorkPicker clears it.
	 */
	private boolean pickerRunning = false;
	/**
	 * -1 means no picker run has finished, 0 means a run found nothing, and only a value above 0
	 * opens the modify card.
	 */
	private int imagesPicked = -1;
	private final File targetDirectory;

	/**
	 * Creates dialog.
	 * 
	 * @param frame
	 *            main frame
	 * @param targetDirectory
	 *            target directory to save images
	 */
	public ImageImportWizard(JFrame frame, File targetDirectory) {
		super(frame, "Image Import Wizard", PANEL_NAMES);
		this.targetDirectory = targetDirectory;
	}

	@Override
	protected ImageIcon getPanelIcon(int card) {
		return panelIcons[card];
	}

	@Override
	protected String getPanelHelp(int card) {
		return PANEL_HELPS[card];
	}

	/**
	 * Determines, if step to a given (index) card is allowed or not.
	 * 
	 * @param index
	 *            card to step to
	 * @return true, if allowed
	 */
	@Override
	protected boolean isStepToCardPossible(int index) {
		// Checks run in order: the base rule first, then a loaded image for card 1, then the
		// running lock, then picked images for card 2. For example, after a run picking 3 images,
		// stepping from card 1 to card 2 is allowed, but during a run every step is refused.
		if (!super.isStepToCardPossible(index)) {
			return false;
		}
		if (index == SEARCH_PARTS_PANEL_INDEX && !isImageFileSelected()) {
			return false;
		}
		if (pickerRunning) {
			return false;
		}
		if (index == MODIFY_IMAGES_PANEL_INDEX && imagesPicked <= 0) {
			return false;
		}
		return true;
	}

	@Override
	protected void cardChanged(int previousCard, int newCard) {
		// Only the forward step from card 0 to card 1 starts a picker, so going back and forward
		// again reruns the analysis on the current file.
		if (previousCard == SELECT_FILE_PANEL_INDEX && newCard == SEARCH_PARTS_PANEL_INDEX) {
			startPickerProcess();
		} else if (previousCard == SEARCH_PARTS_PANEL_INDEX && newCard == MODIFY_IMAGES_PANEL_INDEX) {
			// The editor receives the images only on the step from card 1 to card 2, after
			// postWorkPicker has confirmed that at least one image exists.
			imageEditor.setImages(picker.getImages());
		}
	}

	@Override
	protected void finish() {
		// Each image gets its own uniquely named temp file in targetDirectory; a failed write is
		// reported and the loop goes on with the rest, and the dialog is hidden regardless.
		for (BufferedImage stampImage : imageEditor.getImages()) {
			try {
				File tmpImageFile = File.createTempFile("image", ".png", targetDirectory);
				ImageIO.write(stampImage, "png", tmpImageFile);
			} catch (IOException e) {
				System.err.println("Can not save image");
			}
		}
		setVisible(false);
	}

	@Override
	protected Component createCardPanel(int panelIndex) {
		switch (panelIndex) {
		case SELECT_FILE_PANEL_INDEX:
			return CreateSelectFilePanel();
		case SEARCH_PARTS_PANEL_INDEX:
			return CreateSearchPartsPanel();
		case MODIFY_IMAGES_PANEL_INDEX:
			// The same editor instance serves as the card, so images set in cardChanged appear in
			// it; an unknown index yields null.
			return imageEditor;
		}
		return null;
	}

	/**
	 * Creates select file panel.
	 * 
	 * @return panel
	 */
	private Component CreateSelectFilePanel() {
		fileChooser.setFileFilter(new ImageFilenameFilter());
		fileChooser.setControlButtonsAreShown(true);
		// The wizard receives the chooser's approve and cancel commands through actionPerformed.
		fileChooser.addActionListener(this);
		fileChooser.setBorder(BorderFactory.createTitledBorder("File Chooser"));

		JPanel imagePanel = new JPanel();
		imagePanel.setBorder(BorderFactory.createTitledBorder("Image"));
		imagePanel.setPreferredSize(new Dimension(400, 500));
		imagePanel.setLayout(new BorderLayout());
		imagePanel.add(imageViewer, BorderLayout.CENTER);

		JPanel selectFilePanel = new JPanel();
		selectFilePanel.setLayout(new BorderLayout());
		selectFilePanel.add(fileChooser, BorderLayout.WEST);
		selectFilePanel.add(imagePanel, BorderLayout.CENTER);

		return selectFilePanel;
	}

	/**
	 * Creates panel for part search phase of wizard.
	 * 
	 * @return created panel
	 */
	private Component CreateSearchPartsPanel() {
		JPanel searchPanel = new JPanel();
		searchPanel.setBorder(BorderFactory.createTitledBorder("Analyze of Source Image"));
		searchPanel.setLayout(new BorderLayout());
		searchPanel.add(searchImage, BorderLayout.CENTER);

		JPanel progressPanel = new JPanel();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressPanel.add(new JLabel("Progress:"));
		progressPanel.add(progressBar);
		progressPanel.add(phaseLabel);
		progressPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		stampImagesPane.setLayout(new BoxLayout(stampImagesPane, BoxLayout.PAGE_AXIS));
		// The empty placeholder viewer gives the stamp pane a size before any results exist;
		// startPickerProcess removes it.
		ImageViewer imageView = new ImageViewer();
		imageView.setPreferredSize(stampViewSize);
		stampImagesPane.add(imageView);
		JScrollPane stampImagesScroll = new JScrollPane(stampImagesPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		stampImagesScroll.setBorder(BorderFactory.createTitledBorder("Stamp Images"));

		JPanel enclosePanel = new JPanel();
		enclosePanel.setLayout(new BorderLayout());
		enclosePanel.add(progressPanel, BorderLayout.SOUTH);
		enclosePanel.add(searchPanel, BorderLayout.CENTER);
		enclosePanel.add(stampImagesScroll, BorderLayout.EAST);

		return enclosePanel;
	}

	/*
	 * Action event distribution.
	 */
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		// Chooser commands are handled only on the select card: approve loads the file and cancel
		// hides the dialog; every event still goes on to the base class.
		if (getCardIndex() == SELECT_FILE_PANEL_INDEX) {
			if (actionCommand.equals(JFileChooser.APPROVE_SELECTION)) {
				loadImageFile();
			} else if (actionCommand.equals(JFileChooser.CANCEL_SELECTION)) {
				setVisible(false);
			}
		}
		super.actionPerformed(e);
	}

	/*
	 * Loads image file from selected file.
	 */
	private void loadImageFile() {
		File selectedFile = fileChooser.getSelectedFile();
		// Approving the same file again keeps the existing icon, so the image is not reloaded.
		if (selectedFile != null && !selectedFile.equals(sourceFile)) {
			sourceFile = selectedFile;
			sourceIcon = new ImageIcon(selectedFile.getAbsolutePath(), selectedFile.getAbsolutePath());
			imageViewer.setImage(sourceIcon.getImage());
		}
	}

	/**
	 * Determines, is a valid file selected in file selection panel.
	 * 
	 * @return true, if file is successfully loaded
	 */
	private boolean isImageFileSelected() {
		// Only COMPLETE counts as loaded; an errored or aborted load keeps the search card closed.
		if (sourceFile != null && sourceIcon != null && sourceIcon.getImageLoadStatus() == MediaTracker.COMPLETE) {
			return true;
		}
		return false;
	}

	/**
	 * Start new image picking process in background.
	 */
	private void startPickerProcess() {
		// The results of any earlier run are cleared, and imagesPicked is reset to -1, so stale
		// stamps can neither show nor open the modify card.
		phaseLabel.setText("");
		progressBar.setValue(0);
		searchImage.setImage(null);
		stampImagesPane.removeAll();
		pickerRunning = true;
		imagesPicked = -1;

		// Create picker and worker to make a working session.
		picker = new ImagePickerPolygonSimplify();
		picker.setSourceFile(sourceFile);
		pickerTask = new ImagePickerWorker(picker);
		// The listener is registered before execute, so no progress event from the run is missed.
		pickerTask.addPropertyChangeListener(this);

		pickerTask.execute();
		// Refreshes the buttons now that pickerRunning locks navigation.
		updateWizardButtonEnables();
	}

	/**
	 * After work operations of picker.
	 */
	private void postWorkPicker() {
		// Reached only from propertyChange when the picker reports its final phase; clearing the
		// flag here reopens navigation.
		pickerRunning = false;
		progressBar.setValue(100);
		searchImage.setImage(picker.getOriginalImage());
		Vector<BufferedImage> stampImages = picker.getImages();
		searchImage.clearElements();
		// The crop polygons found by the picker are drawn in cyan over the original image, so the
		// user can judge the analysis.
		for (Polygon polygon : picker.getCropPolygons()) {
			searchImage.addPolygon(polygon, Color.CYAN);
		}
		// Show picked images in EDT.
		imagesPicked = stampImages.size();
		stampImagesPane.removeAll();
		for (int i = 0; i < imagesPicked; i++) {
			BufferedImage stampImage = stampImages.elementAt(i);
			ImageViewer imageView = new ImageViewer();
			imageView.setPreferredSize(stampViewSize);
			imageView.setImage(stampImage);
			stampImagesPane.add(imageView);
		}

		if (imagesPicked == 0) {
			phaseLabel.setText("No stamps found!");
		}
		updateWizardButtonEnables();
	}

	/**
	 * Redistributes progress event from picker task.
	 * 
	 * @param event
	 *            event
	 */
	public void propertyChange(PropertyChangeEvent event) {
		String propertyName = event.getPropertyName();
		if ("progress".equals(propertyName)) {
			// The value is used directly as the bar value, so it is expected within the bar's 0 to
			// 100 range.
			int progress = (Integer) event.getNewValue();
			progressBar.setValue(progress);

		} else if ("progressPhase".equals(propertyName)) {
			// The phase number is turned into a label by the picker, and only the phase the picker
			// calls final triggers postWorkPicker; if that phase never arrives, pickerRunning
			// stays true and navigation stays locked.
			int progressPhase = (Integer) event.getNewValue();
			phaseLabel.setText(picker.getPhaseName(progressPhase));
			if (picker.isFinalPhase(progressPhase)) {
				postWorkPicker();
			}
		}
	}
}
