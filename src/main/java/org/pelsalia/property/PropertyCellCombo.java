/*
 * Shows a property's allowed values in a combo box and stores the choice in the model each time an
 * item event fires.
 */
package org.pelsalia.property;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class PropertyCellCombo extends PropertyCell implements ItemListener {

	private final JComboBox comboBox;


	public PropertyCellCombo( PropertyTableModel tableModel, int index, Object[] values ) {

		super( tableModel, index );

		this.comboBox = new JComboBox( values );
		this.comboBox.addItemListener( this );

		super.setCellStyle( comboBox );
	}


	@Override
	public void storeValue() {

		// The chosen text goes through the property's parser, so an integer property stores an
		// Integer; a null parse result leaves the model untouched.
		Object item = this.comboBox.getSelectedItem();
		String s = item.toString();
		Object o = tableModel.getInfo( tableIndex ).parseString( s );
		
		if( o != null ) {
			
			tableModel.setValueAt( o, tableIndex );
		}
	}


	@Override
	protected void setValue( Object value ) {

		// The items are text, so the model value is shown as its text.
		this.comboBox.setSelectedItem( tableModel.getInfo( tableIndex ).toString( value ) );
	}


	@Override
	public JComponent getControl() {

		return this.comboBox;
	}


	@Override
	public void itemStateChanged( ItemEvent e ) {

		storeValue();
	}
}
