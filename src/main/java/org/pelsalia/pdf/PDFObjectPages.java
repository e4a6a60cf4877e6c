package org.pelsalia.pdf;

import java.util.Vector;

/**
 * Page tree: a single node that lists every page in order.
 */
class PDFObjectPages extends PDFObject {

	private Vector<PDFObjectPage> pages = new Vector<PDFObjectPage>();


	public void addPage( PDFObjectPage o ) {

		pages.add( o );
	}


	@Override
	protected void writeText( StringBuilder sb ) {

		sb.append( "/Type /Pages\r" );
		sb.append( "/Kids [" );

		for( int i = 0; i < pages.size(); i++ ) {

			sb.append( " " + pages.elementAt( i ).getIndex() + " 0 R" );
		}

		sb.append( " ]\r" );
		sb.append( "/Count " + pages.size() + "\r" );
	}
}
