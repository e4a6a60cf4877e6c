/*
 * Keeps a list of recent files in a single shared instance, with the newest file at the end, and
 * saves up to eight absolute paths in the user preferences for its package. The constructor reads
 * keys filename8 down to filename1, so the stored newest file (filename1) ends up last. The
 * getters count from the end, so index 0 is the newest. storeList writes the newest eight back as
 * filename1 upward.
 */
package org.pelsalia.preferences;

import java.io.File;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class LatestFiles {

	private final static String PREF_FILENAME = "filename";
	private final static int MAX_STORED_NAMES_COUNT = 8;
	private static LatestFiles theInstance = null;
	private Vector<File> files = new Vector<File>();
	private final Preferences prefs = Preferences.userNodeForPackage( getClass() );


	private LatestFiles() {

		for( int i = 0; i < MAX_STORED_NAMES_COUNT; i++ ) {

			String name = prefs.get( PREF_FILENAME + ( MAX_STORED_NAMES_COUNT - i ), null );
			
			if( name != null ) {
				
				files.add( new File( name ) );
			}
		}
	}
	
	
	public static synchronized LatestFiles getInstance() {
		
		if( theInstance == null ) {
			
			theInstance = new LatestFiles();
		}
		
		return theInstance;
	}

	
	public File[] getLatestFiles( int max ) {

		int count = files.size();
		// Asking for 5 files when 3 are stored returns 3, newest first.
		int nCount = Math.min( max, count );

		File[] f = new File[ nCount ];

		for( int i = 0; i < nCount; i++ ) {

			f[ i ] = files.elementAt( count - 1 - i );
		}

		return f;
	}


	public File getLatestFile( int latest ) {
		
		int count = files.size();
		
		if( latest < 0 ) return null;
		if( latest >= count ) return null;
		
		return files.elementAt( count - 1 - latest );
	}
	
	
	public void addFile( String fileName ) {

		addFile( new File( fileName ) );
	}
	
	
	/**
	 * An equal entry is removed first, so re-adding a file moves it to the newest end instead of
	 * duplicating it; File.equals compares the pathnames as given.
	 */
	public void addFile( File file ) {
		
		for( int i = 0; i < files.size(); i++ ) {
			
			if( files.elementAt( i ).equals( file ) ) {
				
				files.remove( i );
				break;
			}
		}
		
		files.add( file );
	}

	
	public void storeList() {

		int count = files.size();
		int nCount = Math.min( MAX_STORED_NAMES_COUNT, count );

		try {

			// Only keys 1 to nCount are written, and any higher keys keep their stored values.
			for( int i = 0; i < nCount; i++ ) {

				File f = files.elementAt( count - 1 - i );
				
				prefs.put( PREF_FILENAME + ( i+1 ), f.getAbsolutePath() );
			}

			prefs.flush();
		}
		catch( BackingStoreException e ) {

			System.err.println( "Can not store list of recent files" );
			System.err.println( e.toString() );
		}
	}
}
