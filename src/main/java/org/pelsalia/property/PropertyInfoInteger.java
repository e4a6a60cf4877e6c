/*
 * Describes an integer property: text is parsed to an Integer, and valid values, when given, are
 * offered in a combo box.
 */
package org.pelsalia.property;

import javax.swing.JOptionPane;

public class PropertyInfoInteger extends PropertyInfo {

	public PropertyInfoInteger( String name, String[] validValues ) {

		super( name, validValues );
	}


	@Override
	public Object parseString( String s ) {

		if( s == null ) return null;

		try {

			int i = Integer.parseInt( s );

			return new Integer( i );
		}
		catch( Exception e ) {

			// Unparsable text shows an error dialog and yields null, which the cells treat as no
			// change.
			JOptionPane.showMessageDialog( null, "Invalid number!", "Property Error", JOptionPane.ERROR_MESSAGE );
		}

		return null;
	}


	@Override
	public String toString( Object o ) {

		// Any value that is not an Integer, such as the empty string the model returns for a null
		// value, is shown as error text.
		if( o.getClass() != Integer.class ) {

			return "Invalid type in PropertyInfoInteger:toString";
		}

		return o.toString();
	}


	@Override
	public PropertyCell createPropertyCell( PropertyTableModel tableModel, int index ) {
		
		if( validValues == null ) {
			
			return new PropertyCellString( tableModel, index );
		}
		else {
			
			return new PropertyCellCombo( tableModel, index, validValues );
		}
	}
}
