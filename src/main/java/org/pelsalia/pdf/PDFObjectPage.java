package org.pelsalia.pdf;

/**
 * One page: its size, its content stream and the resources the stream names.
 */
class PDFObjectPage extends PDFObject {

	private final PDFObjectPages parent;
	private final double width, height;
	private final PDFObjectContents contents;
	private final PDFObjectResources resources;


	/**
	 * @param width page width in points, as is height
	 */
	public PDFObjectPage( PDFObjectPages parent, double width, double height, PDFObjectContents contents, PDFObjectResources resources ) {

		this.parent = parent;
		this.width = width;
		this.height = height;
		this.contents = contents;
		this.resources = resources;
	}


	@Override
	protected void writeText( StringBuilder sb ) {

		sb.append( "/Type /Page\r" );
		sb.append( "/Parent " + parent.getIndex() + " 0 R\r" );
		sb.append( "/MediaBox [0 0 " + PDFGraphics2D.num( width ) + " " + PDFGraphics2D.num( height ) + "]\r" );
		sb.append( "/Contents " + contents.getIndex() + " 0 R\r" );
		sb.append( "/Resources " + resources.getIndex() + " 0 R\r" );
	}
}
