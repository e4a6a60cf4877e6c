package org.pelsalia.pdf;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

/**
 * Writes a PDF file of a Pageable, drawing each page through its Printable as printing does.
 */
public class PDFWriter {

	private Vector<PDFObject> objects = new Vector<PDFObject>();
	private PDFObjectFont[] fonts = new PDFObjectFont[ 4 ];
	private int imageCount = 0;


	private PDFWriter() {

	}


	/**
	 * Writes every page, each as large as its PageFormat, to the file.
	 *
	 * @throws IOException when the file can not be written
	 * @throws PrinterException when a page can not be drawn
	 */
	public static void write( Pageable document, File file ) throws IOException, PrinterException {

		Files.write( file.toPath(), new PDFWriter().createFile( document ).getBytes( StandardCharsets.ISO_8859_1 ) );
	}


	private String createFile( Pageable document ) throws PrinterException {

		PDFObjectPages pages = new PDFObjectPages();
		PDFObjectCatalog catalog = add( new PDFObjectCatalog( pages ) );

		add( pages );

		for( int i = 0; i < document.getNumberOfPages(); i++ ) {

			PageFormat pf = document.getPageFormat( i );

			StringBuilder content = new StringBuilder();
			PDFObjectResources resources = new PDFObjectResources();

			PDFGraphics2D g = new PDFGraphics2D( this, resources, content, pf.getHeight() );

			if( document.getPrintable( i ).print( g, pf, i ) == Printable.NO_SUCH_PAGE )
				break;

			g.dispose();

			pages.addPage( add( new PDFObjectPage( pages, pf.getWidth(), pf.getHeight(), add( new PDFObjectContents( content ) ), add( resources ) ) ) );
		}

		// Every character stands for one byte, so the builder's length is the byte offset.
		StringBuilder sb = new StringBuilder( "%PDF-1.4\r%\u00e2\u00e3\u00cf\u00d3\r" );

		int[] offsets = new int[ objects.size() ];

		for( int i = 0; i < objects.size(); i++ ) {

			offsets[ i ] = sb.length();

			objects.elementAt( i ).write( sb );
		}

		int xref = sb.length();

		// Each entry is exactly 20 bytes, ending in CR LF; object 0 heads the free list.
		sb.append( "xref\r0 " + ( objects.size() + 1 ) + "\r" );
		sb.append( "0000000000 65535 f\r\n" );

		for( int i = 0; i < offsets.length; i++ ) {

			sb.append( String.format( "%010d 00000 n\r\n", offsets[ i ] ) );
		}

		sb.append( "trailer\r<< /Size " + ( objects.size() + 1 ) + " /Root " + catalog.getIndex() + " 0 R >>\r" );
		sb.append( "startxref\r" + xref + "\r%%EOF\r" );

		return sb.toString();
	}


	/**
	 * Numbers the object in the order of adding, from 1.
	 */
	<T extends PDFObject> T add( T o ) {

		objects.add( o );
		o.setIndex( objects.size() );

		return o;
	}


	/**
	 * One font object per style serves every page.
	 */
	PDFObjectFont getFont( int style ) {

		if( fonts[ style & 3 ] == null )
			fonts[ style & 3 ] = add( new PDFObjectFont( style ) );

		return fonts[ style & 3 ];
	}


	PDFObjectXObject addImage( int w, int h, int[] rgb ) {

		return add( new PDFObjectXObject( w, h, rgb, ++imageCount ) );
	}
}
