/*
 * Connects an editing panel to a PropertiesInterface. It reads names, infos and values by row and
 * writes edited values back, notifying listeners before and after each real change. Only the
 * listener passed to the constructor is ever registered.
 */
package org.pelsalia.property;

import java.util.Vector;

public class PropertyTableModel {

	private PropertiesInterface data = null;
	private Vector<PropertyListener> listeners = new Vector<PropertyListener>();


	public PropertyTableModel( PropertyListener listener, PropertiesInterface data ) {

		listeners.add( listener );

		this.data = data;
	}


	private void firePropertyChange( int rowIndex, boolean completed ) {

		for( PropertyListener listener : listeners ) {

			listener.propertyValueChanged( this.data, rowIndex, completed );
		}
	}


	public int getRowCount() {

		if( data == null ) return 0;

		return data.getPropertyCount();
	}


	public String getName( int index ) {

		return data.getPropertyInfo( index ).getName();
	}


	public Object getValueAt( int rowIndex ) {

		Object o = data.getPropertyValue( rowIndex );

		// A null value becomes an empty string, which the cells then format through the property
		// info.
		if( o == null ) o = "";

		return o;
	}


	public PropertyInfo getInfo( int rowIndex ) {

		return data.getPropertyInfo( rowIndex );
	}


	public void setValueAt( Object value, int rowIndex ) {

		if( data == null ) return;

		Object objectOld = data.getPropertyValue( rowIndex );

		// An equal value is skipped, so storing unchanged text fires no events; a null old value
		// always counts as a change.
		if( objectOld == null || !objectOld.equals( value ) ) {

			// Listeners hear completed=false before the store and true after it.
			firePropertyChange( rowIndex, false );

			data.setPropertyValue( rowIndex, value );

			firePropertyChange( rowIndex, true );
		}
	}
}
