/*
 * Fills a caller-supplied ProjectSubscriptionViewSet from SAX events, so
 * setProjectSubscriptionViewSet must be called before parsing. The set element supplies the
 * highest id and timestamp. Each view element becomes a new ProjectSubscriptionView, stored in the
 * set's map under its SubscriberId, or placed in duplicateItems if that id is already there. Text
 * content and element ends are ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//   SAX handler that fills a ProjectSubscriptionViewSet from its XML form.
//   Views whose SubscriberId is already present are collected as duplicates.
//
public class ProjectSubscriptionViewSetSaxHandler extends DefaultHandler {

   /**
    * Null until setProjectSubscriptionViewSet is called; a matching element parsed before then
    * throws NullPointerException.
    */
   ProjectSubscriptionViewSet localProjectSubscriptionViewSet = null;
   ProjectSubscriptionView local = null;
   /**
    * Created once and returned live by getDuplicateItems, so it accumulates across parses that
    * reuse this handler.
    */
   Vector duplicateItems = null;
   
   public ProjectSubscriptionViewSetSaxHandler() {
      super();
      duplicateItems = new Vector();
   }

   public void setProjectSubscriptionViewSet(ProjectSubscriptionViewSet projectSubscriptionViewSet) {
      localProjectSubscriptionViewSet = projectSubscriptionViewSet;
   }

   public Vector getDuplicateItems() {
      return duplicateItems;
   }

   public void startDocument() {
   }

   public void endDocument() {
   }

   public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
      if (qName.equals("ProjectSubscriptionViewSet")) {
         int numAtts = atts.getLength();
         for (int i=0;i<numAtts;i++) {
            if (atts.getQName(i).compareTo("highestid")==0) {
               // Long.parseLong throws an unchecked NumberFormatException on a non-numeric value,
               // which escapes the parse.
               localProjectSubscriptionViewSet.setHighestID(Long.parseLong(atts.getValue(i)));
            }
            else if (atts.getQName(i).compareTo("timestamp")==0) {
               localProjectSubscriptionViewSet.setTimeStamp(atts.getValue(i));
            }
         }
      }
      else if (qName.equals("ProjectSubscriptionView")) {
         local = new ProjectSubscriptionView();
         int numAtts = atts.getLength();
         for (int i=0;i<numAtts;i++) {
            if (atts.getQName(i).equals("SubscriberId"))
               local.setSubscriberId(atts.getValue(i));
            if (atts.getQName(i).equals("SubscriberName"))
               local.setSubscriberName(atts.getValue(i));
            if (atts.getQName(i).equals("Points"))
               local.setPoints(atts.getValue(i));
            if (atts.getQName(i).equals("SubscribedTime"))
               local.setSubscribedTime(atts.getValue(i));
            if (atts.getQName(i).equals("PointsSetTime"))
               local.setPointsSetTime(atts.getValue(i));
         }
         // The first view with a given SubscriberId wins: two views with SubscriberId "7" keep the
         // first in the map and add the second to duplicateItems.
         if (localProjectSubscriptionViewSet.getLocalHashMap().containsKey(local.getSubscriberId())) {
            duplicateItems.add(local);
         }
         else {
            localProjectSubscriptionViewSet.getLocalHashMap().put(local.getSubscriberId(), local);
         }
      }
   }

   public void endElement(String uri, String name, String qName) throws SAXException {
   }

   public void characters(char[] ch, int start, int length) {
   }
}
