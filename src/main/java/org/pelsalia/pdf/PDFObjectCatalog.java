package org.pelsalia.pdf;

/**
 * Root of the file, named by the trailer; it points at the page tree.
 */
class PDFObjectCatalog extends PDFObject {

	private final PDFObjectPages pages;


	public PDFObjectCatalog( PDFObjectPages pages ) {

		this.pages = pages;
	}


	@Override
	protected void writeText( StringBuilder sb ) {

		sb.append( "/Type /Catalog\r" );
		sb.append( "/Pages " + pages.getIndex() + " 0 R\r" );
	}
}
