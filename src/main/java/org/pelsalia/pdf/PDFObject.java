package org.pelsalia.pdf;

/**
 * Numbered indirect object of a PDF file: "N 0 obj", its dictionary, an optional stream and
 * "endobj". The writer gives the number when the object is added to the file.
 */
abstract class PDFObject {

	private int index;


	/**
	 * @return the object number, by which other objects refer to this one as "N 0 R"
	 */
	public int getIndex() {

		return index;
	}


	void setIndex( int index ) {

		this.index = index;
	}


	/**
	 * Appends the whole object; every character is one byte of the file.
	 */
	public void write( StringBuilder sb ) {

		sb.append( index + " 0 obj\r" );
		sb.append( "<<\r" );

		writeText( sb );

		sb.append( ">>\r" );

		writeTextStream( sb );

		sb.append( "endobj\r" );
	}


	/**
	 * Appends the entries of the dictionary, without the brackets.
	 */
	protected abstract void writeText( StringBuilder sb );


	/**
	 * Appends the stream that follows the dictionary; objects without one write nothing.
	 */
	protected void writeTextStream( StringBuilder sb ) {

	}
}
