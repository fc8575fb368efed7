/*
 * SAX handler for a cage resource XML. A path element sets cageDir from its image attribute and
 * itemDir from its xml attribute. Item, theme and bird elements are passed with their attributes
 * to the WallpaperScreen in document order, and other elements are ignored.
 */
package garteto.xml;

import garteto.wallpaper.WallpaperScreen;
import garteto.wallpaper.WallpaperStage;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceXmlHandler extends DefaultHandler {
    private WallpaperScreen listener;
    private WallpaperStage paths;

    public ResourceXmlHandler(WallpaperScreen listener, WallpaperStage paths) {
	this.listener = listener;
	this.paths = paths;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
	    String qName, Attributes atts) {
	if (localName.equals("path")) {
	    this.paths.cageDir = atts.getValue("image");
	    this.paths.itemDir = atts.getValue("xml");
	}
	if (localName.equals("item")) {
	    this.listener.addItem(atts);
	}
	if (localName.equals("theme")) {
	    this.listener.loadTheme(atts);
	}
	if (localName.equals("bird")) {
	    this.listener.addBird(atts);
	}
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
    }
}
