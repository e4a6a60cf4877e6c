/*
 * Shows one row per property of a PropertyTableModel: a right-aligned name label, then the control
 * of the cell that the property's info creates. setModel rebuilds the whole grid with
 * SpringLayout, sizes the label column to the widest label and every control to the widest
 * control, then fills in the values. dataChanged refreshes every cell from the model and relies on
 * the cell array that setModel builds.
 */
package org.pelsalia.property;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class PropertyPanel extends JPanel {

	private static final long serialVersionUID = -4410461987449405093L;
	private PropertyTableModel tableModel = null;
	private JPanel tablePanel = new JPanel();
	private final JPanel fillerPanel = new JPanel();
	private PropertyCell[] cells = null;
	private JLabel[] labels = null;
	private SpringLayout layout = new SpringLayout();


	public PropertyPanel() {

		super( new BorderLayout() );
		add( fillerPanel, BorderLayout.CENTER );
		add( tablePanel, BorderLayout.NORTH );

		tablePanel.setLayout( layout );
	}


	public void setModel( PropertyTableModel tableModel ) {

		this.tableModel = tableModel;

		// The old grid panel is dropped and a new one is made, so cells bound to a previous model
		// leave the display.
		this.remove( this.tablePanel );
		this.tablePanel.removeAll();

		this.tablePanel = new JPanel();

		add( this.tablePanel, BorderLayout.NORTH );

		this.layout = new SpringLayout();
		this.tablePanel.setLayout( layout );

		int count = this.tableModel.getRowCount();

		this.cells = new PropertyCell[ count ];
		this.labels = new JLabel[ count ];

		for( int i = 0; i < count; i++ ) {

			String label = this.tableModel.getName( i ) + ": ";
			this.labels[ i ] = new JLabel( label, JLabel.RIGHT );
			this.tablePanel.add( labels[ i ] );

			this.cells[ i ] = this.tableModel.getInfo( i ).createPropertyCell( tableModel, i );
			this.tablePanel.add( this.cells[ i ].getControl() );
		}


		// Both maxima start at 5, so with no rows the columns are still 5 pixels wide.
		Spring maxLabelWidth = Spring.constant( 5 );
		Spring maxCellWidth = Spring.constant( 5 );

		for( int i = 0; i < count; i++ ) {

			Spring width = layout.getConstraints( labels[ i ] ).getWidth();
			maxLabelWidth = Spring.max( maxLabelWidth, width );

			width = layout.getConstraints( cells[ i ].getControl() ).getWidth();
			maxCellWidth = Spring.max( maxCellWidth, width );
		}

		Spring west = Spring.constant( 5 );
		// Labels start at x = 5 and controls at the widest label's width plus 10: with a widest label of 80,
		// labels end at 85 and controls start at 90.
		Spring column2 = Spring.sum( maxLabelWidth, Spring.constant( 10 ) );
		Spring north = Spring.constant( 5 );

		for( int i = 0; i < count; i++ ) {

			SpringLayout.Constraints l = layout.getConstraints( labels[ i ] );
			SpringLayout.Constraints v = layout.getConstraints( cells[ i ].getControl() );

			l.setX( west );
			v.setX( column2 );
			v.setWidth( maxCellWidth );

			l.setY( north );
			v.setY( north );

			Spring lh = l.getHeight();
			Spring vh = v.getHeight();
			// Label and control share the taller height: a control 20 high beside a label 16 high
			// makes both 20, and the next row starts 25 lower.
			Spring maxHeight = Spring.max( lh, vh );

			l.setHeight( maxHeight );
			v.setHeight( maxHeight );

			north = Spring.sum( north, Spring.sum( maxHeight, Spring.constant( 5 ) ) );
		}

		// Setting the panel's east and south edges gives it a preferred size: 5 past the widest
		// control, and just below the last row including its 5-pixel gap.
		Spring maxWidth = Spring.sum( column2, Spring.sum( maxCellWidth, Spring.constant( 5 ) ) );

		SpringLayout.Constraints tc = layout.getConstraints( tablePanel );

		tc.setConstraint( SpringLayout.SOUTH, north );
		tc.setConstraint( SpringLayout.EAST, maxWidth );

		dataChanged();
	}


	public void dataChanged() {

		int count = this.tableModel.getRowCount();

		for( int i = 0; i < count; i++ ) {

			cells[ i ].updateValue();
		}

		this.validate();
	}
}
