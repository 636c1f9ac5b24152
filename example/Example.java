/*
 * Command-line driver that takes an XML file, an XSD schema and an XSL stylesheet as its three
 * arguments and prints the result of each FileNameHandle and XMLHandle call. The file-name results
 * feed later calls: the extracted name and folder are joined again by pathAppendFile, and the
 * folder is reused for randomFileName. Validation runs in three input forms on the same pair of
 * files, and the transform works on the file texts read into memory.
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.garrarex.string.FileNameHandle;
import org.garrarex.xml.XMLHandle;

/**
 * Runs every public call of FileNameHandle and XMLHandle once.
 * java -cp target/classes example/Example.java FILE.xml SCHEMA.xsd STYLE.xsl
 */
public class Example {

	public static void main( String[] as_args ) throws Exception {
		// Fewer than three arguments ends in ArrayIndexOutOfBoundsException before any output.
		String s_xml = as_args[0];
		String s_xsd = as_args[1];
		String s_xsl = as_args[2];

		String s_fileName = FileNameHandle.fullPathExtractFileName( s_xml );
		String s_path = FileNameHandle.fullPathExtractPath( s_xml );
		System.out.println( "fullPathExtractFileName : " + s_fileName );
		System.out.println( "fileExtractExtension : " + FileNameHandle.fileExtractExtension( s_fileName ) );
		System.out.println( "fullPathExtractExtension : " + FileNameHandle.fullPathExtractExtension( s_xml ) );
		System.out.println( "fullPathExtractPath : " + s_path );
		System.out.println( "pathAppendFile : " + FileNameHandle.pathAppendFile( s_path , s_fileName ) );
		System.out.println( "randomFileName : " + FileNameHandle.randomFileName( s_path , "xml" , false ) );
		System.out.println( "randomTemporallyFileName : " + FileNameHandle.randomTemporallyFileName( "xml" ) );

		XMLHandle xh = new XMLHandle();
		// Reading a stream uses it up, so each validation form opens fresh FileInputStreams, and
		// try-with-resources closes them even when validateXML throws.
		try( InputStream in_xml = new FileInputStream( s_xml ) ; InputStream in_xsd = new FileInputStream( s_xsd ) ) {
			// The brackets make an empty message visible as []; the tests expect an empty message
			// for a valid document.
			System.out.println( "validateXML( streams ) : [" + xh.validateXML( in_xml , in_xsd ) + "]" );
		}
		try( InputStream in_xml = new FileInputStream( s_xml ) ) {
			System.out.println( "validateXML( stream , XSD path ) : [" + xh.validateXML( in_xml , s_xsd ) + "]" );
		}
		System.out.println( "validateXML( paths ) : [" + xh.validateXML( s_xml , s_xsd ) + "]" );
		try( InputStream in_xml = new FileInputStream( s_xml ) ) {
			// tryParse returns nothing, and the tests show it reports parse errors on standard
			// error.
			XMLHandle.tryParse( in_xml );
			System.out.println( "tryParse : done (errors, if any, on standard error)" );
		}
		// transformXML takes text rather than paths, so both files are read whole and decoded as
		// UTF-8, whatever encoding they are in.
		String s_xmlText = new String( Files.readAllBytes( Paths.get( s_xml ) ) , "UTF-8" );
		String s_xslText = new String( Files.readAllBytes( Paths.get( s_xsl ) ) , "UTF-8" );
		System.out.println( "transformXML : " + XMLHandle.transformXML( s_xmlText , s_xslText ) );
	} // end main

} // end class Example
