/*
 * Parses a pet XML file with PetXmlHandler, which pushes the file's data into a PetActor. loadFrom
 * stores the path and the actor before calling load, which reads those fields; calling load on a
 * fresh loader therefore has no path or actor to use.
 */
package garteto.xml;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import garteto.animation.PetActor;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PetXmlLoader {

    private PetActor pet;
    private String path;

    public PetXmlLoader() {
	super();
    }

    public void load(Files.FileType fileType) throws IOException,
	    ParserConfigurationException, SAXException {

	SAXParserFactory sf = SAXParserFactory.newInstance();
	// Namespace awareness is needed because PetXmlHandler matches elements by localName, which
	// parsers without it may leave empty.
	sf.setNamespaceAware(true);
	SAXParser sp = sf.newSAXParser();
	XMLReader xr = sp.getXMLReader();
	try {
	    // External entities are turned off where the parser supports it; a parser that lacks
	    // either feature keeps its default.
	    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}
	catch (SAXException e) {
	    // parser does not support these features
	}

	// fileType chooses the root that libGDX resolves the path against, such as internal assets or
	// external storage.
	InputStream xml = Gdx.files.getFileHandle(this.path, fileType).read();
	xr.setContentHandler(new PetXmlHandler(this.pet));
	xr.parse(new InputSource(new BufferedInputStream(xml)));

    }

    public void loadFrom(String path, PetActor pet,
	    Files.FileType type) throws IOException,
	    ParserConfigurationException, SAXException {
	this.path = path;
	this.pet = pet;
	this.load(type);
    }

}
