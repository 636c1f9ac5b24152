/*
 * JUnit 4 tests that pin down how FileNameHandle splits and joins paths and how its random-name
 * helpers behave. The TemporaryFolder rule gives each test a fresh folder and deletes it
 * afterwards, so the randomFileName tests can create and probe folders without touching real ones.
 * Expected paths are built from File.separator so that they hold on any platform.
 */
package org.garrarex.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileNameHandleTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void extractsFileNameAfterAnySeparator() {
		// The cases cover a backslash, a slash and a bare drive colon as the separator before the
		// name.
		assertEquals( "a.txt" , FileNameHandle.fullPathExtractFileName( "c:\\dir\\a.txt" ) );
		assertEquals( "b.sql" , FileNameHandle.fullPathExtractFileName( "/tmp/a/b.sql" ) );
		assertEquals( "b.txt" , FileNameHandle.fullPathExtractFileName( "c:b.txt" ) );
	} // end extractsFileNameAfterAnySeparator

	@Test
	public void extractsExtensionFromNameAndFullPath() {
		// Only the text after the last dot counts, so aaa.b.sql gives sql. The dot in the folder
		// name a.dir is not taken as the extension.
		assertEquals( "sql" , FileNameHandle.fileExtractExtension( "aaa.b.sql" ) );
		assertEquals( "sql" , FileNameHandle.fullPathExtractExtension( "/temp/a.dir/aaa.sql" ) );
	} // end extractsExtensionFromNameAndFullPath

	@Test
	public void extractsDirectoryPart() {
		String s_dir = File.separator + "tmp" + File.separator + "a" + File.separator;
		assertEquals( s_dir , FileNameHandle.fullPathExtractPath( s_dir + "b.sql" ) );
		// The returned folder keeps its trailing separator, and a bare name has an empty folder
		// part.
		assertEquals( "" , FileNameHandle.fullPathExtractPath( "b.sql" ) );
	} // end extractsDirectoryPart

	@Test
	public void appendsFileWithOneSeparator() throws Exception {
		String s_expected = "dir" + File.separator + "a.txt";
		assertEquals( s_expected , FileNameHandle.pathAppendFile( "dir" , "a.txt" ) );
		// A separator already on the end of the path must not be doubled.
		assertEquals( s_expected , FileNameHandle.pathAppendFile( "dir" + File.separator , "a.txt" ) );
	} // end appendsFileWithOneSeparator

	/**
	 * An empty name or path throws instead of returning only the folder or only the name.
	 */
	@Test( expected = Exception.class )
	public void appendRefusesEmptyFileName() throws Exception {
		FileNameHandle.pathAppendFile( "dir" , "" );
	} // end appendRefusesEmptyFileName

	@Test( expected = Exception.class )
	public void appendRefusesEmptyPath() throws Exception {
		FileNameHandle.pathAppendFile( "" , "a.txt" );
	} // end appendRefusesEmptyPath

	@Test
	public void randomFileNameCreatesMissingFolderWhenAsked() throws Exception {
		// The folder is two levels deep, so creating only the last level would not be enough.
		File f_dir = new File( tmp.getRoot() , "x" + File.separator + "y" );
		File f = new File( FileNameHandle.randomFileName( f_dir.getPath() , "txt" , true ) );

		assertTrue( f_dir.isDirectory() );
		// The result is compared with the absolute folder, so the returned name must be absolute.
		assertEquals( f_dir.getAbsoluteFile() , f.getParentFile() );
		assertTrue( f.getName().endsWith( ".txt" ) );
		// Only a name is produced; the file itself is not created.
		assertFalse( f.exists() );
	} // end randomFileNameCreatesMissingFolderWhenAsked

	@Test
	public void randomFileNameIsEmptyForUnusablePath() throws Exception {
		File f_missing = new File( tmp.getRoot() , "missing" );
		// With creation off, a missing folder gives an empty string and is not made.
		assertEquals( "" , FileNameHandle.randomFileName( f_missing.getPath() , "txt" , false ) );
		assertFalse( f_missing.exists() );
		// A path that names an existing file gives an empty string even with creation on.
		assertEquals( "" , FileNameHandle.randomFileName( tmp.newFile().getPath() , "txt" , true ) );
	} // end randomFileNameIsEmptyForUnusablePath

	@Test
	public void randomTemporallyFileNameLiesInTempFolder() throws Exception {
		File f = new File( FileNameHandle.randomTemporallyFileName( "xml" ) );
		// The name must sit directly in the java.io.tmpdir folder.
		assertEquals( new File( System.getProperty( "java.io.tmpdir" ) ).getAbsoluteFile() , f.getParentFile() );
	} // end randomTemporallyFileNameLiesInTempFolder

} // end class FileNameHandleTest
