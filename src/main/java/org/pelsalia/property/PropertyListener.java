/*
 * Notified before (completed false) and after (true) a property value is stored.
 */
package org.pelsalia.property;

public interface PropertyListener {

	public void propertyValueChanged( PropertiesInterface data, int index, boolean completed );
}
