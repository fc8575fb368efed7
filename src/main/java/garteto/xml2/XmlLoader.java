/*
 * Parses an XML file, reached through a libGDX file handle, with a SAX reader that passes each
 * element to a TrackParser through XmlItemHandler; load stores the path and parser before parse
 * runs.
 */
package garteto.xml2;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import garteto.model.TrackParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XmlLoader
	{
		private String path;
		private TrackParser listener;
		
		public void parse(FileType fileType)throws IOException, ParserConfigurationException, SAXException
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Needed because XmlItemHandler matches on localName, which can be empty without
			// namespace awareness.
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			
			XMLReader xr = sp.getXMLReader();
			// The path is resolved against the given FileType, such as internal assets or external
			// storage; an absent file throws when read.
			InputStream inputStream=Gdx.files.getFileHandle(path, fileType).read();
			
			XmlItemHandler dataHandler = new XmlItemHandler(listener);
			xr.setContentHandler(dataHandler);
			xr.parse(new InputSource(new BufferedInputStream(inputStream)));
		}
		
		/**
		 * Calling parse directly uses the path and parser from the last load, or null before any
		 * load.
		 */
		public void load(String path,TrackParser parser,FileType type)throws IOException, ParserConfigurationException, SAXException
		{
			this.path=path;
			this.listener=parser;
			parse(type);
		}
	}
