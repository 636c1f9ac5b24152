package org.garrarex.string;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The class auto create valid file name, differ from {@see java.io.File} , it will return a random valid file name instead of a validator of valid one, {@see java.io.File#createTempFile(String, String) }<br>
 * as least allow any one modify file name manually.
 *
 */
public class FileNameHandle {

	/**
	 * Extract file name from <b>absolute path</b>
	 * e.g. c:\filename.ext ==> filename.ext
	 * @param as_fullPath Absolute path
	 * @return Extracted file name (name & extension) only
	 */
	public static String fullPathExtractFileName(String as_fullPath) {
		String s_return = as_fullPath;

		if( as_fullPath.indexOf( "\\" ) >= 0 ) {
			s_return = as_fullPath.substring( as_fullPath.lastIndexOf( "\\" ) + 1 );
		} else
			if( as_fullPath.indexOf( "/" ) >= 0 ) {
				s_return = as_fullPath.substring( as_fullPath.lastIndexOf( "/" ) + 1 );
			} else
				if( as_fullPath.indexOf( ":" ) >= 0 ) {
					s_return = as_fullPath.substring( as_fullPath.lastIndexOf( ":" ) + 1 );
				} // end if ...

		return s_return;
	} // end fullPathExtractFileName .

	/**
	 * Extract Extension from <b>absolute path</b>
	 * e.g. c:\filename.ext ==> ext
	 * @param as_file Absolute path , Relative Path , or File Name
	 * @return Extracted Extension (file's external nature)
	 */
	public static String fileExtractExtension(final String as_file) {
		String s_return = as_file;

		// a name without a dot has no extension
		if( s_return.lastIndexOf( "." ) < 0 ) {
			return "";
		}
		s_return = s_return.substring( s_return.lastIndexOf( "." ) + 1 );

		return s_return;
	} // end fileExtractExtension .

	/**
	 * Extract file name's suffix, to determine its trait when it's executed (file's inherit nature)
	 * e.g. /temp/aaa/aaa.sql ==> sql ; aaa.sql==>sql
	 * @param as_fullPath Absolute or relative file path
	 * @return Extracted extension , like exe
	 */
	public static String fullPathExtractExtension(String as_fullPath) {
		String s_fileName = fullPathExtractFileName( as_fullPath );

		return fileExtractExtension( s_fileName );
	} // end fullPathExtractExtension

	/**
	 * Extract the directory part of a path, up to and including the last separator.
	 * @param as_fullPath Absolute or relative file path
	 * @return The directory part, or an empty string if there is no separator
	 */
	public static String fullPathExtractPath(String as_fullPath) {
		int i_index = as_fullPath.lastIndexOf( File.separator );

		return as_fullPath.substring( 0 , i_index + 1 );
	} // end fullPathExtractPath

	/** Combine to a whole file path name
	 * @param as_path
	 * @param as_file
	 * @return Whole file path name
	 */
	public static String pathAppendFile(String as_path,String as_file) throws Exception {
		if( as_file.length() == 0 ) {
			throw new Exception( "File name should not be empty." );
		} // end if of s_file

		if( as_path.length() > 0 ) {

			// Append separator
			if( !as_path.substring( as_path.length() - 1 ).equals( File.separator ) ) {
				as_path += File.separator;
			}

			return as_path + as_file;
		} else {
			throw new Exception( "Path should not be empty, can not append file name." );
		}

	} // end pathAppendFile

	/**
	 *
	 * @param as_path Where you need to create these temporally file
	 * @param as_ext specific extension of the temporally file
	 * @param ab_autoCreatePath <p> if the directory does not exist, it should be auto created </p>
	 * @return A valid random temporally file name, e.g. <i>c:\temp\yyyyMMdd_hhmmss.SSS.n.ext </i> <br>
	 *         like , c:\temp\20160801_123146.359.3.txt ; an empty string if the path is not a usable directory
	 * @throws Exception
	 */
	public static String randomFileName(String as_path , String as_ext , boolean ab_autoCreatePath) throws Exception {
		boolean b_pathValid = false;
		String s_return = new String();
		File f = new File( as_path );
		Logger l = Logger.getLogger( "FileNameHandle" );

		try {
			if( f.exists() ) {
				// As the temporally file is a FILE ,rather than DIRECTORY
				if( f.isDirectory() ) {
					b_pathValid = true;
				}
			} else {
				if( ab_autoCreatePath ) {
					b_pathValid = f.mkdirs();
				}
			} // end if ... [ if path exist ]
		} catch( Exception eo ) {
			throw eo;
		} // end try ...

		if(b_pathValid){
			Random r = new Random( new Random( 999 ).nextInt() );

			SimpleDateFormat sdf = new SimpleDateFormat( "yyyyMMdd_hhmmss.SSS" ); // e.g. 20160801_123005.359
			File t;
			l.log( Level.FINEST , "before path separator : {0}" , as_path );
			if( !as_path.substring( as_path.length() - 1 ).equals( File.separator ) ) {
				as_path += File.separator;
				l.log( Level.FINEST , "after path separator : {0}" , as_path );
			}


			do {
				t = new File( as_path + String.format( "%s.%s." + as_ext , sdf.format( new Date() ) , r.nextInt( 99 ) ) );
			} while( t.exists() );

			s_return = t.getAbsolutePath();

		} // end if ...

		return s_return;
	}// end randomFileName

	/**
	 * Generate a random valid temporally file <br>
	 * The location is <b>System.getProperty("java.io.tmpdir")</b> and the <b>file name extension is $as_ext</b>
	 * @param as_ext the expected extension of file
	 * @return A valid random temporally file name, e.g. <i>c:\temp\yyyyMMdd_hhmmss.SSS.n.ext </i> <br>
	 *         like , c:\temp\20160801_123146.359.3.txt
	 * @throws Exception
	 */
	public static String randomTemporallyFileName(String as_ext) throws Exception {
		return FileNameHandle.randomFileName( System.getProperty( "java.io.tmpdir" ) , as_ext , true );
	} // end randomTemporallyFileName

} // end class FileNameHandle .
