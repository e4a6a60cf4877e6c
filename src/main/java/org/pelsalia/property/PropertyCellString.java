/*
 * Edits a property as free text, parsing it through the property's info on Enter or a permanent
 * focus loss and writing the result to the model.
 */
package org.pelsalia.property;

import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class PropertyCellString extends PropertyCell {

	private final JTextField field = new JTextField();


	public PropertyCellString( PropertyTableModel tableModel, int index ) {

		super( tableModel, index );


		field.addActionListener( this );

		super.setCellStyle( field );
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
	protected void setValue( Object value ) {

		field.setText( tableModel.getInfo( tableIndex ).toString( value ) );
	}


	@Override
	public void focusGained( FocusEvent e ) {

		// Selecting all the text on focus lets typing replace the old value at once.
		field.selectAll();
	}


	@Override
	public JComponent getControl() {

		return field;
	}
}
