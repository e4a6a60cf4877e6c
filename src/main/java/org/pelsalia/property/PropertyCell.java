/*
 * Base for one editing control bound to a row of a PropertyTableModel. updateValue pulls the model
 * value into the control through setValue, and storeValue pushes edits back to the model. Both an
 * action event (such as Enter) and a permanent focus loss on registered components call
 * storeValue.
 */
package org.pelsalia.property;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public abstract class PropertyCell implements FocusListener, ActionListener {

	protected final PropertyTableModel tableModel;
	protected final int tableIndex;

	private static final Border valueBorder = BorderFactory.createEtchedBorder( EtchedBorder.LOWERED );
	
	
	public PropertyCell( PropertyTableModel tableModel, int index ) {

		this.tableModel = tableModel;
		this.tableIndex = index;
	}

	
	protected void setCellStyle( JComponent c ) {

		c.setBorder( valueBorder );
		c.addFocusListener( this );
	}

	
	public void updateValue() {

		setValue( tableModel.getValueAt( tableIndex ) );
	}


	public abstract void storeValue();


	public abstract JComponent getControl();


	protected abstract void setValue( Object value );


	@Override
	public void focusGained( FocusEvent e ) {}


	@Override
	public void focusLost( FocusEvent e ) {

		// A temporary focus loss, such as switching windows, does not store, so half-typed text is
		// not parsed early.
		if( !e.isTemporary() ) {

			storeValue();
		}
	}


	@Override
	public void actionPerformed( ActionEvent e ) {

		storeValue();
	}
}
