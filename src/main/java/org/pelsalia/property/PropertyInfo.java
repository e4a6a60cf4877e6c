/*
 * Describes one property: its name, an optional list of allowed values as text, the conversion
 * between text and value, and which cell type edits it.
 */
package org.pelsalia.property;

public abstract class PropertyInfo {

	private final String name;
	protected final String[] validValues;

	
	public PropertyInfo( String name, String[] validValues ) {
		
		this.name = name;
		this.validValues = validValues;
	}
	
	
	public String getName() {
		
		return name;
	}
	
	
	public abstract Object parseString( String s );
	

	public abstract String toString( Object o );


	public String[] getValidValues() {
		
		return validValues;
	}


	public abstract PropertyCell createPropertyCell( PropertyTableModel tableModel, int index );
}
