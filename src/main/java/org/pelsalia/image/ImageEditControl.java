package org.pelsalia.image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Control to modify picked stamp images: the user selects an image, and
 * turns it a quarter left or right, or removes it.
 * 
 */
public class ImageEditControl extends JPanel implements ActionListener {

	private static final long serialVersionUID = 4403532640958183122L;

	private static final int THUMB_SIZE = 150;
	private static final String ROTATE_LEFT_COMMAND = "Rotate Left";
	private static final String ROTATE_RIGHT_COMMAND = "Rotate Right";
	private static final String REMOVE_COMMAND = "Remove";

	private Vector<BufferedImage> images = new Vector<BufferedImage>();
	private final DefaultListModel<ImageIcon> thumbs = new DefaultListModel<ImageIcon>();
	private final JList<ImageIcon> imageList = new JList<ImageIcon>(thumbs);

	/**
	 * Creates control.
	 */
	public ImageEditControl() {
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder("Stamp Images"));
		imageList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		imageList.setVisibleRowCount(-1);
		// Gray shows the white margins of the stamps.
		imageList.setBackground(Color.GRAY);
		imageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		imageList.setFixedCellWidth(THUMB_SIZE + 10);
		imageList.setFixedCellHeight(THUMB_SIZE + 10);
		((DefaultListCellRenderer) imageList.getCellRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		add(new JScrollPane(imageList), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		for (String command : new String[] { ROTATE_LEFT_COMMAND, ROTATE_RIGHT_COMMAND, REMOVE_COMMAND }) {
			JButton button = new JButton(command);
			button.addActionListener(this);
			buttonPanel.add(button);
		}
		add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Sets images to modify. The vector is modified in place, so it keeps
	 * the edits.
	 * 
	 * @param images
	 *            images
	 */
	public void setImages(Vector<BufferedImage> images) {
		this.images = images;
		thumbs.clear();
		for (BufferedImage image : images) {
			thumbs.addElement(createThumb(image));
		}
	}

	/**
	 * Gets images that remain, as turned.
	 * 
	 * @return images
	 */
	public Vector<BufferedImage> getImages() {
		return images;
	}

	/**
	 * Turns or removes the selected image.
	 */
	public void actionPerformed(ActionEvent e) {
		int index = imageList.getSelectedIndex();
		if (index < 0) {
			return;
		}
		if (REMOVE_COMMAND.equals(e.getActionCommand())) {
			images.remove(index);
			thumbs.remove(index);
			imageList.setSelectedIndex(Math.min(index, thumbs.size() - 1));
		} else {
			BufferedImage turned = turn(images.get(index), ROTATE_RIGHT_COMMAND.equals(e.getActionCommand()));
			images.set(index, turned);
			thumbs.set(index, createThumb(turned));
		}
	}

	/**
	 * Turns image a quarter.
	 * 
	 * @param image
	 *            image to turn
	 * @param right
	 *            true to turn clockwise, false to turn counterclockwise
	 * @return turned image
	 */
	private static BufferedImage turn(BufferedImage image, boolean right) {
		int width = image.getWidth();
		int height = image.getHeight();
		BufferedImage turned = new BufferedImage(height, width, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (right) {
					turned.setRGB(height - 1 - y, x, image.getRGB(x, y));
				} else {
					turned.setRGB(y, width - 1 - x, image.getRGB(x, y));
				}
			}
		}
		return turned;
	}

	/**
	 * Creates thumbnail icon that fits in the list cell.
	 * 
	 * @param image
	 *            image
	 * @return icon
	 */
	private static ImageIcon createThumb(BufferedImage image) {
		double scale = Math.min((double) THUMB_SIZE / image.getWidth(), (double) THUMB_SIZE / image.getHeight());
		int width = Math.max(1, (int) (image.getWidth() * scale));
		int height = Math.max(1, (int) (image.getHeight() * scale));
		BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = thumb.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		return new ImageIcon(thumb);
	}
}
