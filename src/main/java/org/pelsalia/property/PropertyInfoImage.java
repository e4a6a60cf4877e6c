/*
 * A string property with no fixed values, edited by an image cell with a selection button.
 */
package org.pelsalia.property;

public class PropertyInfoImage extends PropertyInfoString {

	public PropertyInfoImage( String name ) {

		super( name, null );
	}

	
	@Override
	public PropertyCell createPropertyCell( PropertyTableModel tableModel, int index ) {
		
		return new PropertyCellImage( tableModel, index );
	}


}
