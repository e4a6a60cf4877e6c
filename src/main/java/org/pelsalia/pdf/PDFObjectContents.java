package org.pelsalia.pdf;

/**
 * Content stream of a page, holding the operators PDFGraphics2D wrote, uncompressed.
 */
class PDFObjectContents extends PDFObject {

	private final StringBuilder content;


	/**
	 * @param content operators, one byte per character
	 */
	public PDFObjectContents( StringBuilder content ) {

		this.content = content;
	}


	@Override
	protected void writeText( StringBuilder sb ) {

		sb.append( "/Length " + content.length() + "\r" );
	}


	@Override
	protected void writeTextStream( StringBuilder sb ) {

		// A carriage return alone may not end the "stream" line.
		sb.append( "stream\r\n" );

		sb.append( content );

		sb.append( "\rendstream\r" );
	}
}
