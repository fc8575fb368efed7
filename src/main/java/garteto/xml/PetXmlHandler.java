/*
 * SAX handler that feeds a pet XML file into its actor. A pet element sets the anchor, and each
 * keyframe element adds animation data through the actor's animator. Elements are matched on
 * localName, so the parser must be namespace aware.
 */
package garteto.xml;

import garteto.animation.PetActor;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PetXmlHandler extends DefaultHandler {

    private PetActor pet;

    public PetXmlHandler(PetActor pet) {
	this.pet = pet;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
	    String qName, Attributes attributes) {

	if (localName.equals("pet")) {
	    pet.parseAnchor(attributes);
	}
	else if (localName.equals("keyframe")) {
	    pet.animator.parseAnimation(attributes);
	}
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
    }

}
