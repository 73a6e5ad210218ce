/*
 * Turns SAX events for a ProfileSet document into changes on the set given to setProfileSet. The
 * ProfileSet element's highestid and timestamp attributes go to the set's setters, and each
 * Profile element becomes a new Profile filled from its attributes by name. A profile whose UserId
 * is already a key in the set's map is not stored; it is kept in a list that getDuplicateItems
 * returns after parsing, so the first occurrence wins. Other elements and all text content are
 * ignored.
 */
package com.melvario.itimpact.data;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that loads a ProfileSet; setProfileSet must be called before parsing.
 */
public class ProfileSetSaxHandler extends DefaultHandler
{

	ProfileSet localSet = null;
	/**
	 * Profile built for the current Profile element; a fresh one replaces it at each new element.
	 */
	Profile local = null;
	/**
	 * Later occurrences of a UserId; created in the constructor, so it is never null, even when
	 * nothing was parsed.
	 */
	Vector duplicateItems = null;

	public ProfileSetSaxHandler()
	{
		duplicateItems = new Vector();
	} //ProfileSetSaxHandler

	public void setProfileSet( ProfileSet set )
	{
		localSet = set;
	} //setProfileSet

	public Vector getDuplicateItems()
	{
		return duplicateItems;
	} //getDuplicateItems

	public void startDocument()
	{} //startDocument

	public void endDocument()
	{} //endDocument

	public void startElement( String uri, String name, String qName, Attributes atts )
	throws SAXException
	{
		if( qName.equals( "ProfileSet" ))
		{
			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				// Attribute names are matched exactly, and others on ProfileSet are ignored.
				// Long.parseLong throws NumberFormatException on a non-numeric highestid, and
				// since that is not a SAXException it leaves the parse as a runtime exception.
				if( atts.getQName(i).compareTo( "highestid" ) == 0 )
					localSet.setHighestID( Long.parseLong( atts.getValue(i) ));
				else if( atts.getQName(i).compareTo( "timestamp" ) == 0 )
					localSet.setTimeStamp( atts.getValue(i) );
			}
		} //ProfileSet
		else if( qName.equals( "Profile" ) )
		{
			local = new Profile();

			int numAtts = atts.getLength();
			for( int i = 0; i < numAtts; i++ )
			{
				// Each attribute is tested against every name with independent ifs. Names are
				// case-sensitive, and an unknown attribute is ignored, leaving that Profile field
				// at its default.
				if( atts.getQName(i).equals( "UserId" ))
					local.setUserId( atts.getValue(i) );
				if( atts.getQName(i).equals( "UserName" ))
					local.setUserName( atts.getValue(i) );
				if( atts.getQName(i).equals( "FirstName" ))
					local.setFirstName( atts.getValue(i) );
				if( atts.getQName(i).equals( "LastName" ))
					local.setLastName( atts.getValue(i) );
				if( atts.getQName(i).equals( "MiddleInitial" ))
					local.setMiddleInitial( atts.getValue(i) );
				if( atts.getQName(i).equals( "Title" ))
					local.setTitle( atts.getValue(i) );
				if( atts.getQName(i).equals( "DepartmentName" ))
					local.setDepartmentName( atts.getValue(i) );
				if( atts.getQName(i).equals( "DepartmentId" ))
					local.setDepartmentId( atts.getValue(i) );
				if( atts.getQName(i).equals( "DepartmentCode" ))
					local.setDepartmentCode( atts.getValue(i) );
				if( atts.getQName(i).equals( "Field1" ))
					local.setField1( atts.getValue(i) );
				if( atts.getQName(i).equals( "Field2" ))
					local.setField2( atts.getValue(i) );
				if( atts.getQName(i).equals( "Field3" ))
					local.setField3( atts.getValue(i) );
				if( atts.getQName(i).equals( "Field4" ))
					local.setField4( atts.getValue(i) );
				if( atts.getQName(i).equals( "EmailAddress" ))
					local.setEmailAddress( atts.getValue(i) );
				if( atts.getQName(i).equals( "Field5" ))
					local.setField5( atts.getValue(i) );
				if( atts.getQName(i).equals( "Field6" ))
					local.setField6( atts.getValue(i) );
				if( atts.getQName(i).equals( "Theme" ))
					local.setTheme( atts.getValue(i) );
				if( atts.getQName(i).equals( "SkillClassId" ))
					local.setSkillClassId( atts.getValue(i) );
				if( atts.getQName(i).equals( "SkillClassPercentages" ))
					local.setSkillClassPercentages( atts.getValue(i) );
				if( atts.getQName(i).equals( "CostCenterId" ))
					local.setCostCenterId( atts.getValue(i) );
				if( atts.getQName(i).equals( "HoursPerWeek" ))
					local.setHoursPerWeek( atts.getValue(i) );
				if( atts.getQName(i).equals( "CalendarId" ))
					local.setCalendarId( atts.getValue(i) );
				if( atts.getQName(i).equals( "ManagerId" ))
					local.setManagerId( atts.getValue(i) );
				if( atts.getQName(i).equals( "LaborRate" ))
					local.setLaborRate( atts.getValue(i) );
				if( atts.getQName(i).equals( "CurrencyLR" ))
					local.setCurrencyLR( atts.getValue(i) );
				if( atts.getQName(i).equals( "ExternalId" ))
					local.setExternalId( atts.getValue(i) );
				if( atts.getQName(i).equals( "Locale" ))
					local.setLocale( atts.getValue(i) );
				if( atts.getQName(i).equals( "CurrencyMode" ))
					local.setCurrencyMode( atts.getValue(i) );
				if( atts.getQName(i).equals( "CurrencyCode" ))
					local.setCurrencyCode( atts.getValue(i) );
				if( atts.getQName(i).equals( "SyncData" ))
					local.setSyncData( atts.getValue(i) );
			} //for

			// Duplicates are judged by UserId against everything in the map, including profiles
			// that were there before this parse. The map is written directly, so highestid is not
			// raised from profile ids here.
			if( localSet.getLocalHashMap().containsKey( local.getUserId() ))
				duplicateItems.add( local );
			else
				localSet.getLocalHashMap().put( local.getUserId() , local );
		} //Profile
	} //startElement

	public void endElement( String uri, String name, String qName )
	throws SAXException
	{} //endElement

	/**
	 * Character data is ignored because all profile data is carried in attributes.
	 */
	public void characters( char[] ch, int start, int length)
	{} //characters

} //ProfileSetSaxHandler
