package org.pelsalia.pdf;

import java.nio.charset.Charset;

/**
 * One of the standard Type 1 Helvetica fonts, which every PDF reader has, so nothing is
 * embedded.
 */
class PDFObjectFont extends PDFObject {

	// Indexed by the Java font style: PLAIN 0, BOLD 1, ITALIC 2, BOLD | ITALIC 3.
	private static final String[] baseFonts = {
		"Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique"
	};

	private static final Charset winAnsi = Charset.forName( "windows-1252" );

	private final int style;


	/**
	 * @param style java.awt.Font style: PLAIN, BOLD, ITALIC or BOLD | ITALIC
	 */
	public PDFObjectFont( int style ) {

		this.style = style & 3;
	}


	/**
	 * @return the number of the resource name: style BOLD (1) is named "/F2"
	 */
	public int getId() {

		return style + 1;
	}


	/**
	 * Turns the text into a PDF string literal of WinAnsiEncoding bytes, one character per byte;
	 * characters that encoding lacks become '?'. "a(b)" gives "(a\(b\))".
	 */
	static String toPDFString( String text ) {

		byte[] bytes = text.getBytes( winAnsi );

		StringBuilder sb = new StringBuilder( bytes.length + 2 );

		sb.append( '(' );

		for( byte b : bytes ) {

			char c = (char)( b & 0xFF );

			// Unbalanced parentheses would end the string early, and a backslash starts an escape.
			if( c == '\\' || c == '(' || c == ')' )
				sb.append( '\\' );

			sb.append( c );
		}

		sb.append( ')' );

		return sb.toString();
	}


	@Override
	protected void writeText( StringBuilder sb ) {

		sb.append( "/Type /Font\r" );
		sb.append( "/Subtype /Type1\r" );
		sb.append( "/BaseFont /" + baseFonts[ style ] + "\r" );
		sb.append( "/Encoding /WinAnsiEncoding\r" );
	}
}
