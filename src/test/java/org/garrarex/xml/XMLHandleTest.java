/*
 * JUnit 4 tests for XMLHandle that cover schema validation in all three input forms, the error
 * output of tryParse, and XSLT through transformXML. The schema accepts only a root n that holds
 * an xs:int, so <n>12</n> is valid and <n>x12</n> is not. The helpers turn text into a new stream
 * or a TemporaryFolder file, which lets validateAllForms feed the same document to each overload
 * and compare the messages.
 */
package org.garrarex.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLHandleTest {

	private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
			+ "<xs:element name='n' type='xs:int'/></xs:schema>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static InputStream stream( String as_text ) {
		// getBytes uses the platform default charset, which does not matter here because every
		// text passed in is ASCII.
		return new ByteArrayInputStream( as_text.getBytes() );
	}

	private String file( String as_text ) throws Exception {
		// Each call makes a new file, so the schema is written again for each form that needs it.
		File f = tmp.newFile();
		Files.write( f.toPath() , as_text.getBytes() );
		return f.getPath();
	}

	/** The messages of the three validateXML forms, in the order streams, stream and XSD path, both paths. */
	private String[] validateAllForms( String as_xml ) throws Exception {
		XMLHandle xh = new XMLHandle();
		return new String[] {
				xh.validateXML( stream( as_xml ) , stream( XSD ) ),
				xh.validateXML( stream( as_xml ) , file( XSD ) ),
				xh.validateXML( file( as_xml ) , file( XSD ) ) };
	}

	@Test
	public void validateXMLGivesEmptyMessageForValidDocument() throws Exception {
		// An empty message means the document is valid, and every form must agree on that.
		for( String s_mesg : validateAllForms( "<n>12</n>" ) ) {
			assertEquals( "" , s_mesg );
		}
		// a DOCTYPE whose DTD is nowhere is read as an empty one
		for( String s_mesg : validateAllForms( "<!DOCTYPE n SYSTEM 'n.dtd'><n>12</n>" ) ) {
			assertEquals( "" , s_mesg );
		}
	} // end validateXMLGivesEmptyMessageForValidDocument

	@Test
	public void validateXMLNamesBadValueForInvalidDocument() throws Exception {
		for( String s_mesg : validateAllForms( "<n>x12</n>" ) ) {
			assertTrue( s_mesg , s_mesg.contains( "'x12'" ) );
			assertTrue( s_mesg , s_mesg.contains( "At line : 1" ) );
		}
	} // end validateXMLNamesBadValueForInvalidDocument

	@Test( expected = Exception.class )
	public void validateXMLThrowsOnMalformedDocument() throws Exception {
		// A mismatched end tag is malformed XML and throws, unlike a schema error, which comes
		// back as a message.
		new XMLHandle().validateXML( stream( "<n>12</m>" ) , stream( XSD ) );
	} // end validateXMLThrowsOnMalformedDocument

	@Test
	public void tryParsePrintsErrorOnlyForMalformedDocument() {
		PrintStream err = System.err;
		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		try {
			// System.err is swapped out so that printed errors can be read, and the finally
			// restores it for later tests.
			System.setErr( new PrintStream( ba , true ) );
			XMLHandle.tryParse( stream( "<!DOCTYPE n SYSTEM 'n.dtd'><n>12</n>" ) );
			assertEquals( "" , ba.toString() );
			XMLHandle.tryParse( stream( "<n>12</m>" ) );
			// The captured output accumulates across calls, so this check depends on the first
			// call having printed nothing.
			assertTrue( ba.toString().contains( "SAXParseException" ) );
		} finally {
			System.setErr( err );
		}
	} // end tryParsePrintsErrorOnlyForMalformedDocument

	@Test
	public void transformXMLAppliesStylesheet() throws Exception {
		// One stylesheet serves both inputs: /note matches the input without a namespace, and
		// /p:note matches urn:p, whose prefix must also be bound in the stylesheet.
		String s_xslt = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform' xmlns:p='urn:p'>"
				+ "<xsl:output method='text'/>"
				+ "<xsl:template match='/note'>To: <xsl:value-of select='to'/></xsl:template>"
				+ "<xsl:template match='/p:note'>NS To: <xsl:value-of select='p:to'/></xsl:template>"
				+ "</xsl:stylesheet>";

		// The text output method adds no XML declaration, so the result is exactly the template
		// text.
		assertEquals( "To: Ann" , XMLHandle.transformXML( "<note><to>Ann</to></note>" , s_xslt ) );
		assertEquals( "NS To: Ann" , XMLHandle.transformXML( "<p:note xmlns:p='urn:p'><p:to>Ann</p:to></p:note>" , s_xslt ) );
		// non-ASCII text comes back whole, whatever encoding the documents declare
		assertEquals( "To: J\u00fcrgen" , XMLHandle.transformXML( "<?xml version='1.0' encoding='ISO-8859-1'?><note><to>J\u00fcrgen</to></note>" , s_xslt ) );
		assertEquals( "To: J\u00fcrgen" , XMLHandle.transformXML( "<note><to>J\u00fcrgen</to></note>" , s_xslt.replace( "method='text'" , "method='text' encoding='ISO-8859-1'" ) ) );
	} // end transformXMLAppliesStylesheet

} // end class XMLHandleTest
