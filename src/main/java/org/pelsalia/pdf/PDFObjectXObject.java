/*
 * Turns a w by h array of packed RGB pixels into a PDF image XObject, built once in the
 * constructor. Each row is PNG Sub-filtered, the bytes are compressed with Deflater, and the
 * result is kept as uppercase hex text. writeText writes the dictionary that has a reader undo
 * this with ASCIIHexDecode and then FlateDecode with predictor 11, and writeTextStream writes the
 * hex text itself.
 */
package org.pelsalia.pdf;

import java.util.zip.Deflater;

class PDFObjectXObject extends PDFObject {
	
	private static final char[] digits = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	private final String streamData;
	private final int w, h;
	private final int imageIndex;


	public PDFObjectXObject( int w, int h, int[] rgb, int imageIndex ) {

		this.w = w;
		this.h = h;
		this.imageIndex = imageIndex;
		this.streamData = createStreamData( w, h, rgb );
	}


	private String createStreamData( int w, int h, int[] rgb ) {

		int size = w * h;

		// Each row has one filter-type byte plus three bytes per pixel, so a 4 by 2 image needs
		// 3*8+2 = 26 bytes.
		byte[] data = new byte[ 3 * size + h ];

		int index = 0;

		for( int y = 0; y < h; y++ ) {

			data[ index++ ] = 1;	// PNG "Sub" filtering (difference to left pixel)
			
			for( int x = 0; x < w; x++ ) {

				int rgb0 = rgb[ x + y * w ];

				int r0 = ( ( rgb0 >> 16 ) & 0xFF );
				int g0 = ( ( rgb0 >>  8 ) & 0xFF );
				int b0 = ( ( rgb0 >>  0 ) & 0xFF );
				
				// The first pixel of a row is differenced against zero, so it is stored unchanged,
				// as the Sub filter expects.
				int rgb1 = ( x > 0 ) ? rgb[ x + y * w - 1 ] : 0;

				int r1 = ( ( rgb1 >> 16 ) & 0xFF );
				int g1 = ( ( rgb1 >>  8 ) & 0xFF );
				int b1 = ( ( rgb1 >>  0 ) & 0xFF );
				
				// The byte cast keeps the difference modulo 256: 10 - 250 becomes 16, which the
				// decoder adds back modulo 256.
				data[ index++ ] = (byte)( r0 - r1 );
				data[ index++ ] = (byte)( g0 - g1 );
				data[ index++ ] = (byte)( b0 - b1 );
			}
		}

		// Room for zlib's header, block and checksum bytes, which outgrow tiny images.
		byte[] out = new byte[ size * 6 + 64 ];

		Deflater deflater = new Deflater();

		deflater.setInput( data );
		deflater.finish();

		int len = deflater.deflate( out );
		deflater.end();

		StringBuilder sb = new StringBuilder( 2 * len + 2 );

		char[] digits = PDFObjectXObject.digits;

		for( int i = 0; i < len; i++ ) {
			
			// Masking after the shift drops sign bits, so byte 0xA7 gives 'A' then '7'.
			sb.append( digits[ ( out[ i ] >> 4 ) & 0xF ] );
			sb.append( digits[ ( out[ i ] >> 0 ) & 0xF ] );
		}

		return sb.toString();
	}


	public int getImageIndex() {

		return imageIndex;
	}

	
	@Override
	protected void writeText( StringBuilder sb ) {

		sb.append( "/Type /XObject\r" );
		sb.append( "/Subtype /Image\r" );
		sb.append( "/Width " + w + "\r" );
		sb.append( "/Height " + h + "\r" );
		sb.append( "/ColorSpace /DeviceRGB\r" );
		sb.append( "/BitsPerComponent 8\r" );
		// The length is counted in hex characters, which is twice the compressed byte count,
		// because the hex text is what the stream holds.
		sb.append( "/Length " + streamData.length() + "\r" );
		// The null pairs with ASCIIHexDecode, which takes no parameters.
		sb.append( "/DecodeParms [null <</Predictor 11 /Colors 3 /BitsPerComponent 8 /Columns " + w + " >> ] \r" );
		sb.append( "/Filter [/ASCIIHexDecode /FlateDecode]\r" );
	}


	@Override
	protected void writeTextStream( StringBuilder sb ) {

		sb.append( "stream\r" );

		sb.append( streamData );
		
		sb.append( "\r" );

		sb.append( "endstream\r" );
	}
}
