/*
 * Collects font and image objects and writes them as the body of a PDF resource dictionary. Each
 * font is named /F plus its id and each image /Im plus its image index, and each name is paired
 * with an indirect reference built from getIndex with generation 0.
 */
package org.pelsalia.pdf;

import java.util.Vector;

class PDFObjectResources extends PDFObject {

	private Vector<PDFObjectFont> fonts = new Vector<PDFObjectFont>();
	private Vector<PDFObjectXObject> images = new Vector<PDFObjectXObject>();


	public void addFont( PDFObjectFont o ) {

		fonts.add( o );
	}


	public void addImage( PDFObjectXObject o ) {

		images.add( o );
	}


	@Override
	protected void writeText( StringBuilder sb ) {

		sb.append( "/ProcSet [/PDF /Text /ImageB]\r" );

		// A page without fonts or images writes no /Font or /XObject entry, only the /ProcSet
		// line.
		if( fonts.size() > 0 ) {

			sb.append( "/Font << " );

			for( int i = 0; i < fonts.size(); i++ ) {

				PDFObjectFont f = fonts.elementAt( i );

				sb.append( " /F" + f.getId() + " " + f.getIndex() + " 0 R " );
			}

			sb.append( " >>\r" );
		}

		if( images.size() > 0 ) {

			sb.append( "/XObject << " );

			for( int i = 0; i < images.size(); i++ ) {

				PDFObjectXObject o = images.elementAt( i );

				sb.append( "/Im" + o.getImageIndex() + " " + o.getIndex() + " 0 R " );
			}

			sb.append( ">>\r" );
		}
	}
}
