package org.garrarex.xml;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML Handling class. Validation and transformation .
 */
public class XMLHandle {


	private class SimpleErrorHandler implements ErrorHandler{
		private StringBuffer s_errorMessage=new StringBuffer();

		/**
		 * Append one more error's/warning's description to the message
		 * @param s_mesg
		 */
		public void appendErrorMessage(final String s_mesg){
			s_errorMessage.append(Character.toChars( 13 ));
			s_errorMessage.append(s_mesg);
		}

		/**
		 * @return
		 * the s_errorMessage
		 */
		public String getErrorMessage() {
			return s_errorMessage.toString();
		}


		@Override
		public void warning( SAXParseException e ) throws SAXException {
			appendErrorMessage( e.getMessage() );
			appendErrorMessage( new StringBuilder( "At line : " ).append( Integer.toString( e.getLineNumber() ) ).toString() );
			appendErrorMessage( new StringBuilder( "Character : " ).append( Integer.toString( e.getColumnNumber() ) ).toString() );

		} // end warning


		@Override
		public void error( SAXParseException e ) throws SAXException {
			appendErrorMessage( e.getMessage() );
			appendErrorMessage( new StringBuilder( "At line : " ).append( Integer.toString( e.getLineNumber() ) ).toString() );
			appendErrorMessage( new StringBuilder( "Character : " ).append( Integer.toString( e.getColumnNumber() ) ).toString() );
		} // end error


		@Override
		public void fatalError( SAXParseException e ) throws SAXException {
			appendErrorMessage( e.getMessage() );
			appendErrorMessage( new StringBuilder( "At line : " ).append( Integer.toString( e.getLineNumber() ) ).toString() );
			appendErrorMessage( new StringBuilder( "Character : " ).append( Integer.toString( e.getColumnNumber() ) ).toString() );
		} // end fatalError

	} // end class SimpleErrorHandler


	/**
	 * A simple empty EntityResolver
	 *
	 */
	public class NoDTDEntityResolver implements EntityResolver{
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
				throws SAXException, IOException {
			if( systemId.contains( ".dtd" ) ){
				return new InputSource( new StringReader( "" ) );
			}

			return null;
		}
	} // end class NoDTDEntityResolver

	/**
	 * Validate XML format (must be well-format xml ) by XSD , this version use DOM Parser ,
	 * consumes much more memory resources if XML file you feed it is a large one . such as 200 M .
	 *
	 * @param in_xml input stream <br> As xml
	 * @param in_xsd input stream <br> As xsd
	 * @return Validation Message , this string may begin with <br> 0x0D(=the ASCII code of ENTER which represented as <i>Character.toChars( 13 )</i> )
	 * @throws Exception
	 */
	public  String validateXML(InputStream in_xml,InputStream in_xsd) throws Exception{

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating( false );
        factory.setNamespaceAware( true );
        // Do not resolve external entities of the parsed document
        factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

        SchemaFactory schemaFactory = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI );
        factory.setSchema(schemaFactory.newSchema(
            new Source[] {new StreamSource(in_xsd)}));


        DocumentBuilder builder = factory.newDocumentBuilder();

        SimpleErrorHandler seh = new SimpleErrorHandler();

        builder.setErrorHandler( seh );
        builder.setEntityResolver( new NoDTDEntityResolver() );



        builder.parse( new InputSource( in_xml) );

        return seh.getErrorMessage();
	} // end validateXML

	/**
	 * @see #validateXML(InputStream, InputStream)
	 * @param in_xml
	 * @param as_xsdFile
	 * @return Validation Message
	 * @throws Exception
	 */
	public  String validateXML(InputStream in_xml, String as_xsdFile) throws Exception{
		try( FileInputStream in_xsd=new FileInputStream(as_xsdFile) ) {

			return validateXML( in_xml, in_xsd );
		}
	}

	/**
	 * @see #validateXML(InputStream, InputStream)
	 * @param as_xmlFile
	 * @param as_xsdFile
	 * @return Validation Message
	 * @throws Exception
	 */
	public  String validateXML(String as_xmlFile, String as_xsdFile) throws Exception{


        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating( false );
        factory.setNamespaceAware( true );
        // Do not resolve external entities of the parsed document
        factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

        SchemaFactory schemaFactory = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI );
        factory.setSchema(schemaFactory.newSchema(
            new Source[] {new StreamSource( as_xsdFile)}));

        DocumentBuilder builder = factory.newDocumentBuilder();

        SimpleErrorHandler seh = new SimpleErrorHandler();

        builder.setErrorHandler( seh );
        builder.setEntityResolver( new NoDTDEntityResolver() );

        builder.parse( new InputSource( as_xmlFile ) );

        return seh.getErrorMessage();
	} // end validateXML


	/**
	 * Just a test , tries to parse the stream and prints any error.
	 * @param in_xml
	 */
	public static void tryParse( InputStream in_xml ) {
		try{

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			 factory.setValidating( false );
			 // Do not resolve external entities of the parsed document
			 factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			 factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

			 DocumentBuilder builder = factory.newDocumentBuilder();



			 builder.setEntityResolver(new EntityResolver() {

					@Override
					public InputSource resolveEntity(String publicId, String systemId)
							throws SAXException, IOException {
						if( systemId.contains( ".dtd" ) ){
							return new InputSource( new StringReader( "" ) );
						}

						return null;
					}
				});


			 builder.parse( in_xml );

		}catch(Exception eo){
			eo.printStackTrace();
		}


	}

	/**
	 * XML Transformation single method.
	 * @param as_xml
	 * @param as_xslt
	 * @return new transformed xml
	 * @throws Exception
	 */
	public static String transformXML(final String as_xml, final String as_xslt) throws Exception{

		ByteArrayOutputStream ba=new ByteArrayOutputStream();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating( false );
		factory.setNamespaceAware( true );
		// Do not resolve external entities of the parsed document
		factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

		DocumentBuilder builder = factory.newDocumentBuilder();




		builder.setEntityResolver(new EntityResolver() {

			@Override
			public InputSource resolveEntity( String publicId, String systemId ) throws SAXException, IOException {
				if( systemId.contains( ".dtd" ) ) {
					return new InputSource( new StringReader( "" ) );
				}

				return null;
			}
		});



		TransformerFactory tFactory= TransformerFactory.newInstance();

		Transformer transformer=tFactory.newTransformer( new StreamSource( new StringReader( as_xslt ) ) );

		Document docXML=builder.parse(  new InputSource( new StringReader( as_xml ) ) );


		transformer.transform( new DOMSource( docXML ), new StreamResult(ba) );

		return new String(ba.toByteArray(), transformer.getOutputProperty( OutputKeys.ENCODING ));
	}



}
