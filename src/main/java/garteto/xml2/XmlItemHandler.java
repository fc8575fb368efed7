/*
 * SAX handler that passes elements to a TrackParser: an item opens a track, keyframe and action
 * add to it, and a closing items element ends it.
 */
package garteto.xml2;

import garteto.model.TrackParser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlItemHandler extends DefaultHandler
{
	private TrackParser target;

	public XmlItemHandler(TrackParser target)
	{
		this.target=target;
	}

	public void startElement (String uri,String localName,String qName, Attributes attr)
	{
		// Matches on localName, which only a namespace-aware parser fills in, as XmlLoader sets
		// up.
		if (localName.equals("item"))
			target.startTrack(attr);
		else if (localName.equals("keyframe"))
			target.addKeyframe(attr);
		else if (localName.equals("action"))
			target.addEvent(attr);
	}

	public void endElement (String uri, String localName, String qName)
	{
		if (localName.equals("items"))
			target.endTrack();		
	}

}
