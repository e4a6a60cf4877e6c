/*
 * Edits an image-name property with a text field and a button side by side. The button opens an
 * image selection dialog over the shared ImageCache and stores the chosen name. Enter in the field
 * or a permanent focus loss stores the typed text, as in the other cells.
 */
package org.pelsalia.property;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.pelsalia.ImageCache;
import org.pelsalia.ImageSelectionDialog;

public class PropertyCellImage extends PropertyCell implements ActionListener {

	private final JPanel componentPanel;
	private final JTextField field = new JTextField();
	private final JButton button;
	private static final String buttonAction = "selectImage";


	public PropertyCellImage( PropertyTableModel tableModel, int index ) {

		super( tableModel, index );
		
		// The field has no border of its own because the enclosing panel receives the cell border
		// in setCellStyle.
		field.setBorder( null );
		field.addActionListener( this );
		// The field registers its own focus listener, so focusGained selects its text and
		// focusLost stores it.
		field.addFocusListener( this );
		
		button = new JButton( "Img..." );
		button.setActionCommand( buttonAction );
		button.addActionListener( this );

		this.componentPanel = new JPanel();
		this.componentPanel.setLayout( new BorderLayout() );
		this.componentPanel.add( field, BorderLayout.CENTER );
		this.componentPanel.add( button, BorderLayout.EAST );
		
		super.setCellStyle( this.componentPanel );
	}


	@Override
	public JComponent getControl() {

		return this.componentPanel;
	}


	@Override
	public void focusGained( FocusEvent e ) {

		field.selectAll();
	}


	@Override
	protected void setValue( Object value ) {

		field.setText( tableModel.getInfo( tableIndex ).toString( value ) );
	}


	@Override
	public void storeValue() {

		String s = field.getText();
		Object o = tableModel.getInfo( tableIndex ).parseString( s );

		if( o != null ) {

			tableModel.setValueAt( o, tableIndex );
		}
	}


	@Override
	public void actionPerformed( ActionEvent e ) {

		// Both the field and the button report here. The button is recognized by its action
		// command, and any other command falls to the base class, which stores the field text.
		if( e.getActionCommand().equals( buttonAction ) ) {
			
			ImageCache cache = ImageCache.getInstance();

			ImageSelectionDialog dialog = new ImageSelectionDialog( null, cache );
			
			if( dialog != null ) {

				// The selection is read after showDialog returns; a null selection leaves the
				// field and the model unchanged.
				dialog.showDialog();
				String selectedImage = dialog.getSelection();
				if( selectedImage != null ) {
					
					field.setText( selectedImage );
					storeValue();
				}
			}
		}
		else {
			
			super.actionPerformed( e );
		}
	}
}
