/*
 * Fills a LegaAlertViewSet from SAX events: the LegaAlertViewSet root element supplies highestid
 * and timestamp, and each LegaAlertView element becomes a new record built from its attributes.
 * setLegaAlertViewSet must be called before parsing, as every element writes into that set.
 * Records go straight into the set's map, bypassing addLegaAlertView, so highestid comes only from
 * the root attribute. Records whose AlertId is already in the map are kept aside in
 * duplicateItems, which getDuplicateItems returns after the parse.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaAlertViewSetSaxHandler extends DefaultHandler {

	LegaAlertViewSet localLegaAlertViewSet = null;
	LegaAlertView local = null;
	Vector duplicateItems = null;

   public LegaAlertViewSetSaxHandler() {
      super ();
		duplicateItems = new Vector();
   }

	public void setLegaAlertViewSet (LegaAlertViewSet set) {
		localLegaAlertViewSet = set;
	}

	public Vector getDuplicateItems () 
	{
		return duplicateItems;
	}


   public void startDocument() {
   }

   public void endDocument() { 
   }

   public void startElement(String uri, String name,
        String qName, Attributes atts)
        throws SAXException {

      // Element names are matched on qName, which a non-namespace-aware parser, the factory
      // default, fills in. The highestid attribute must parse as a decimal long.
      if (qName.equals("LegaAlertViewSet")) {
         int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)  {
				if (atts.getQName(i).compareTo("highestid") == 0)  {
					localLegaAlertViewSet.setHighestID (Long.parseLong (atts.getValue(i))); 
				} else if (atts.getQName(i).compareTo("timestamp") == 0)  {
					localLegaAlertViewSet.setTimeStamp (atts.getValue(i)); 
				}
			}
      }
      else if (qName.equals("LegaAlertView")) { 
			local = new LegaAlertView ();
			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++)  {
				if (atts.getQName(i).equals("AlertId")) {
					local.setAlertId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("AlertType")) {
					local.setAlertType (atts.getValue(i));
				}
				if (atts.getQName(i).equals("AlertName")) {
					local.setAlertName (atts.getValue(i));
				}
				if (atts.getQName(i).equals("ItemId")) {
					local.setItemId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("UserId")) {
					local.setUserId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectId")) {
					local.setProjectId (atts.getValue(i));
				}
				if (atts.getQName(i).equals("ProjectName")) {
					local.setProjectName (atts.getValue(i));
				}
				if (atts.getQName(i).equals("Age")) {
					local.setAge (atts.getValue(i));
				}
				if (atts.getQName(i).equals("F_Age")) {
					local.setF_Age (atts.getValue(i));
				}
			}
			// The first record with a given AlertId wins; later ones, including ones matching
			// records loaded before this parse, go to duplicateItems.
			if (localLegaAlertViewSet.getLocalHashMap().containsKey(local.getAlertId())) { 
         	duplicateItems.add(local);
			} else {
				localLegaAlertViewSet.getLocalHashMap().put(local.getAlertId(), local);
			}
      }
	}

   public void endElement(String uri,
      String name, String qName)
      throws SAXException 
   { 
	}

	/**
	 * Text content is ignored; all record data is carried in attributes.
	 */
	public void characters(char buf [], int offset, int len)
	{
	}

}
