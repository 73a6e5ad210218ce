/*
 * Fills a BusinessAlignmentTableViewSet from SAX events. The root element's highestid and
 * timestamp attributes go onto the set. Each BusinessAlignmentTableView element becomes a new view
 * object, stored in the set's map under its Id. The set must be supplied through
 * setBusinessAlignmentTableViewSet before parsing starts, because startElement writes to it
 * without a null check. A view whose Id is already in the map is not stored; it goes into
 * duplicateItems, which the caller reads afterwards through getDuplicateItems. Text content and
 * end tags are ignored, so all data arrives through attributes.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BusinessAlignmentTableViewSetSaxHandler extends DefaultHandler {

	/**
	 * Target set, null until setBusinessAlignmentTableViewSet runs; startElement dereferences it
	 * when storing a view and when it meets a recognised root attribute.
	 */
	BusinessAlignmentTableViewSet localBusinessAlignmentTableViewSet = null;
	/**
	 * The view being built for the current element; it is replaced for each
	 * BusinessAlignmentTableView element and never reset, so after parsing it holds the last one
	 * seen.
	 */
	BusinessAlignmentTableView local = null;
	/**
	 * Views rejected because their Id was already in the map, kept in document order; it is
	 * created only in the constructor and never cleared, so reusing the handler for a second parse
	 * keeps the earlier entries.
	 */
	Vector duplicateItems = null;

	//=========================================================================
	public BusinessAlignmentTableViewSetSaxHandler()
	//=========================================================================
	{
		super();
		duplicateItems = new Vector();
	}

	//=========================================================================
	public void setBusinessAlignmentTableViewSet(
		BusinessAlignmentTableViewSet bo)
	//=========================================================================
	{
		localBusinessAlignmentTableViewSet = bo;
	}

	//=========================================================================
	public Vector getDuplicateItems()  { return duplicateItems; }
	//=========================================================================

	//===============  document handlers  =====================================
	//=========================================================================
	public void startDocument ()
	//=========================================================================
	{
	}

	//=========================================================================
	public void endDocument ()
	//=========================================================================
	{
	}

	//===============  element handlers  ======================================
	//=========================================================================
	public void startElement(
	    String uri,
	    String name,
	    String qName,
	    Attributes atts
	    ) throws SAXException
	//=========================================================================
	{
		// Element names are matched against the qualified name exactly and case-sensitively; any
		// other element is ignored.
		if (qName.equals("BusinessAlignmentTableViewSet")) {

			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				if(atts.getQName(i).compareTo("highestid") == 0) {
					// Long.parseLong throws NumberFormatException if highestid is not a whole
					// number.
					localBusinessAlignmentTableViewSet.setHighestID(Long.parseLong(atts.getValue(i))); }
				else if(atts.getQName(i).compareTo("timestamp") == 0) {
					localBusinessAlignmentTableViewSet.setTimeStamp(atts.getValue(i)); }
			}

		} else if (qName.equals("BusinessAlignmentTableView")) {

			local = new BusinessAlignmentTableView();

			int numAtts = atts.getLength();
			for (int i = 0; i < numAtts; i++) {
				// Each attribute name is tested against every known name; unknown attributes are
				// skipped, and a missing attribute leaves that property as the new view's
				// constructor set it.
				if (atts.getQName(i).equals("Id")) {
					local.setId(atts.getValue(i)); }
				if (atts.getQName(i).equals("Group")) {
					local.setGroup(atts.getValue(i)); }
				if (atts.getQName(i).equals("Type")) {
					local.setType(atts.getValue(i)); }
				if (atts.getQName(i).equals("Status")) {
					local.setStatus(atts.getValue(i)); }
				if (atts.getQName(i).equals("Subscribed")) {
					local.setSubscribed(atts.getValue(i)); }
				if (atts.getQName(i).equals("Name")) {
					local.setName(atts.getValue(i)); }
				if (atts.getQName(i).equals("StatusValue")) {
					local.setStatusValue(atts.getValue(i)); }
				if (atts.getQName(i).equals("CompositePoints")) {
					local.setCompositePoints(atts.getValue(i)); }
				if (atts.getQName(i).equals("TotalCost")) {
					local.setTotalCost(atts.getValue(i)); }
				if (atts.getQName(i).equals("F_TotalCost")) {
					local.setF_TotalCost(atts.getValue(i)); }
				if (atts.getQName(i).equals("RemainingCost")) {
					local.setRemainingCost(atts.getValue(i)); }
				if (atts.getQName(i).equals("F_RemainingCost")) {
					local.setF_RemainingCost(atts.getValue(i)); }
				if (atts.getQName(i).equals("TotalManHours")) {
					local.setTotalManHours(atts.getValue(i)); }
				if (atts.getQName(i).equals("F_TotalManHours")) {
					local.setF_TotalManHours(atts.getValue(i)); }
				if (atts.getQName(i).equals("RemainingManHours")) {
					local.setRemainingManHours(atts.getValue(i)); }
				if (atts.getQName(i).equals("F_RemainingManHours")) {
					local.setF_RemainingManHours(atts.getValue(i)); }
				if (atts.getQName(i).equals("SortAttr")) {
					local.setSortAttr(atts.getValue(i)); }
				if (atts.getQName(i).equals("F_SortAttr")) {
					local.setF_SortAttr(atts.getValue(i)); }
			}

			// The Id is read only after all attributes are applied, so the key is the Id
			// attribute's value wherever it sits in the element. The first view wins: with two
			// views both carrying Id 7, the first is put in the map and the second is appended to
			// duplicateItems, leaving the map entry unchanged.
			if (localBusinessAlignmentTableViewSet.getLocalHashMap().containsKey(local.getId())) {
				duplicateItems.add(local);
			} else {
				localBusinessAlignmentTableViewSet.getLocalHashMap().put(
					local.getId(), local);
			}
		}
	}

	//=========================================================================
	public void endElement(String uri, String name, String qName) throws SAXException
	//=========================================================================
	{
	}

	//=========================================================================
	public void characters(char[] ch, int start, int length)
	//=========================================================================
	{
	}

}
