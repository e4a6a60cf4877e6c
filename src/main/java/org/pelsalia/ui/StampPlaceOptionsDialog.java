/*
 * Edits a stamp place's width, height and three text lines in a modal dialog built on
 * OptionsDialog. The constructor loads the place's current values into the fields. On OK the base
 * class calls updateData(true), which parses and range-checks the size before writing the size and
 * texts back. An invalid size shows an error and returns false, so the dialog stays open for
 * correction.
 */
package org.pelsalia.ui;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pelsalia.StampPlace;

/**
 * Modal dialog which is used to set options of a stamp place.
 *
 */
class StampPlaceOptionsDialog extends OptionsDialog {

	private static final long serialVersionUID = -5414008343883616938L;
	
	private final StampPlace place;
	
	/**
	 * Fields text1 to text3 map to text indexes 0 to 2 of the place, in both load and save.
	 */
	private JTextField text1 = new JTextField(16);
	private JTextField text2 = new JTextField(16);
	private JTextField text3 = new JTextField(16);
	
	private JTextField sizeX = new JTextField(6);
	private JTextField sizeY = new JTextField(6);
	
	public StampPlaceOptionsDialog(StampPlace place, JFrame frame) {
		super(frame,"Stamp options");
		this.place = place;
		updateData(false);
	}

	/**
	 * @return pane	which has input components for every stamp place option.
	 * 			Labels are located before the components.
	 */
	@Override
	protected JPanel createOptionsPane() {
		JPanel text1Panel = new JPanel();
		JPanel text2Panel = new JPanel();
		JPanel text3Panel = new JPanel();
		text1Panel.add(new JLabel("text1:"));
		text2Panel.add(new JLabel("text2:"));
		text3Panel.add(new JLabel("text3:"));
		text1Panel.add(text1);
		text2Panel.add(text2);
		text3Panel.add(text3);
		JPanel textsPanel = new JPanel();
		textsPanel.setLayout(new BoxLayout(textsPanel,BoxLayout.PAGE_AXIS));
		textsPanel.setBorder(BorderFactory.createTitledBorder("Texts"));
		textsPanel.add(text1Panel);
		textsPanel.add(text2Panel);
		textsPanel.add(text3Panel);

		JPanel widthPanel = new JPanel();
		JPanel heightPanel = new JPanel();
		widthPanel.add(new JLabel("width:"));
		heightPanel.add(new JLabel("height:"));
		widthPanel.add(sizeX);
		heightPanel.add(sizeY);
		JPanel sizePanel = new JPanel();
		sizePanel.setLayout(new BoxLayout(sizePanel,BoxLayout.PAGE_AXIS));
		sizePanel.setBorder(BorderFactory.createTitledBorder("Size"));
		sizePanel.add(widthPanel);
		sizePanel.add(heightPanel);
		
		// The size group is stacked above the texts group.
		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new BoxLayout(optionsPanel,BoxLayout.PAGE_AXIS));
		optionsPanel.add(sizePanel);
		optionsPanel.add(textsPanel);
		
		return optionsPanel;
	}

	@Override
	protected boolean updateData(boolean save) {
		int width;
		int height;
		if (save) {
			try {
				width = Integer.parseInt(sizeX.getText());
				height = Integer.parseInt(sizeY.getText());
				// The accepted range is 1 to 180 for width and 1 to 280 for height; for example
				// 180 by 281 fails the height check and reaches the catch.
				if (width<=0 || height<=0 || width>180 || height>280) {
					throw new Exception("Invalid size ");
				}
				place.setSize(new Dimension(width,height));
			} catch (Exception e) {
				JOptionPane.showMessageDialog(
						ownerFrame,"Given size is invalid", "Error", 
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
			
			// Texts are written only after the size was accepted, so a rejected size leaves the
			// place's texts unchanged as well.
			place.setText(0, text1.getText());
			place.setText(1, text2.getText());
			place.setText(2, text3.getText());
		} else {
			Dimension size = place.getSize();
			sizeX.setText(Integer.toString(size.width));
			sizeY.setText(Integer.toString(size.height));

			text1.setText(place.getText(0));
			text2.setText(place.getText(1));
			text3.setText(place.getText(2));
		}
		return true;
	}

}
