/*
 * Reads a cage resource XML fully into memory, then parses it with ResourceXmlHandler, which
 * passes paths, items, theme and birds to the screen and stage.
 */
package garteto.xml;

import android.os.Environment;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import garteto.wallpaper.WallpaperScreen;
import garteto.wallpaper.WallpaperStage;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlLoader {

    public XmlLoader() {
	super();
    }

    public void parse(String file_name,
	    Files.FileType fileType, WallpaperScreen listener, WallpaperStage paths)
	    throws IOException, ParserConfigurationException, SAXException {
	SAXParserFactory factory = SAXParserFactory.newInstance();
	// ResourceXmlHandler matches by localName, which relies on this namespace setting; external
	// entities are disabled below where the parser supports it.
	factory.setNamespaceAware(true);
	SAXParser sp = factory.newSAXParser();
	XMLReader r = sp.getXMLReader();
	try {
	    r.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    r.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}
	catch (SAXException e) {
	    // parser does not support these features
	}

	InputStream is = null;

	// Internal files come from libGDX assets, and External files are resolved against the external
	// storage root. Any other FileType leaves is null, so building the reader below throws
	// NullPointerException.
	if (fileType == Files.FileType.Internal) {
	    FileHandle fh = Gdx.files.internal(file_name);
	    is = fh.read();
	}
	else if (fileType == Files.FileType.External) {
	    File file = new File(Environment.getExternalStorageDirectory(),
		    file_name);
	    is = new FileInputStream(file);
	}

	// Bytes are decoded with the platform default charset. Lines are joined without separators, so
	// text that spans two lines loses its line break before parsing.
	BufferedReader in = new BufferedReader(new InputStreamReader(is));
	StringBuilder buffer = new StringBuilder();
	String chunk = null;
	while ((chunk = in.readLine()) != null)
	    buffer.append(chunk);

	r.setContentHandler(new ResourceXmlHandler(listener, paths));

	java.io.StringReader sreader = new java.io.StringReader(
		buffer.toString());
	org.xml.sax.InputSource iss = new org.xml.sax.InputSource();
	iss.setCharacterStream(sreader);
	r.parse(iss);
    }
}
