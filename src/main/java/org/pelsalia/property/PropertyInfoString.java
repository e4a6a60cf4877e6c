/*
 * Describes a text property: parsing returns the text unchanged, and a list of valid values makes
 * the editor a combo box.
 */
package org.pelsalia.property;

public class PropertyInfoString extends PropertyInfo {

	public PropertyInfoString( String name, String[] validValues ) {

		super( name, validValues );
	}


	@Override
	public Object parseString( String s ) {

		if( s == null ) return null;

		return s;
	}


	@Override
	public String toString( Object o ) {

		// The exact class check shows error text for a value that is not a String instead of
		// failing on the cast.
		if( o.getClass() != String.class ) {

			return "Invalid type in PropertyInfoString:toString";
		}

		return( (String)o );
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
