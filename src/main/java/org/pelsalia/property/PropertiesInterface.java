/*
 * Exposes an object's properties by index: count, description, value and setter.
 */
package org.pelsalia.property;

public interface PropertiesInterface {
	
	public int getPropertyCount();
	public PropertyInfo getPropertyInfo( int index );
	public Object getPropertyValue( int index );
	public void setPropertyValue( int index, Object value );
}
