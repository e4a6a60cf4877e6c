package org.pelsalia.property;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

/**
 * A property with valid values is edited in a combo box of their texts.
 */
class PropertyCellComboTest {

	@Test
	void anIntegerValueIsShownAndKeptByItsText() {
		PropertyInfo info = new PropertyInfoInteger("Size", new String[] { "10", "20" });
		Object[] value = { Integer.valueOf(20) };
		PropertyTableModel model = new PropertyTableModel((data, index, completed) -> {
		}, new PropertiesInterface() {
			public int getPropertyCount() {
				return 1;
			}

			public PropertyInfo getPropertyInfo(int index) {
				return info;
			}

			public Object getPropertyValue(int index) {
				return value[0];
			}

			public void setPropertyValue(int index, Object v) {
				value[0] = v;
			}
		});
		PropertyCell cell = info.createPropertyCell(model, 0);
		cell.updateValue();
		assertEquals("20", ((JComboBox<?>) cell.getControl()).getSelectedItem());
		// A commit, as a loss of focus makes, keeps the model's value.
		cell.storeValue();
		assertEquals(Integer.valueOf(20), value[0]);
	}
}
