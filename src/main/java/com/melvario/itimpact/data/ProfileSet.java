/*
 * Holds Profile objects in a concurrent map keyed by user id, together with a highest-id counter
 * and a timestamp, and converts the whole set to and from XML. Loading goes through
 * ProfileSetSaxHandler, which fills the map and header fields directly and reports profiles whose
 * UserId is already present. addProfile is the other way in, and it also raises the highest id.
 * Writing goes through getXML, getXMLSorted or getXMLShallow, which all emit the same ProfileSet
 * header. sortObjects returns an ordered list of user ids that getXMLSorted can take to emit
 * profiles in that order.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseSet;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProfileSet extends BaseSet
{
	private Map<String,Profile> localHashMap = new ConcurrentHashMap<String,Profile>();
	/**
	 * Largest numeric id seen, either read from the highestid attribute of a loaded document or
	 * raised by addProfile; it is written back out in every XML header.
	 */
	long highestid = 0;
	/**
	 * Timestamp string taken from the header attribute when loading and written back unchanged; it
	 * stays empty until set.
	 */
	String timestamp = "";

	public ProfileSet()
	{} //ProfileSet

	public Map<String,Profile> getLocalHashMap()
	{
		return localHashMap;
	} //getLocalHashMap

	/**
	 * Replaces the whole map with the caller's map, so later adds, lookups, sorts and writes all
	 * go to that map instead of the concurrent one.
	 */
	public void setLocalHashMap( HashMap var )
	{
		localHashMap = var;
	} //setLocalHashMap

	public Profile get( Object key )
	{
		// ConcurrentHashMap.get throws NullPointerException on a null key, so a null key is
		// answered with null here before the lookup.
		if( key == null )
			return null;
		return getLocalHashMap().get( key );
	} //get

	public long getHighestID()
	{
		return this.highestid;
	} //getHighestID

	/**
	 * Runs under the same object lock as addProfile and setTimeStamp, so an id written here and
	 * the compare-and-raise in addProfile do not overlap; the getters read without the lock.
	 */
	public synchronized void setHighestID( long id )
	{
		this.highestid = id;
	} //setHighestID

	public String getTimeStamp()
	{
		return this.timestamp;
	} //getTimeStamp

	public synchronized void setTimeStamp( String stamp )
	{
		this.timestamp = stamp;
	} //setTimeStamp

	/**
	 * Stores the profile first, then raises highestid only when the key is exactly 12 characters
	 * long and parses as a long. For example, the key 000000000042 parses to 42 and raises a
	 * highestid of 17 to 42, while a 5-character key adds the profile and leaves the counter as it
	 * was.
	 */
	public synchronized void addProfile( String key , Profile var )
	{
		getLocalHashMap().put( key , var );

		long thisId = 0;
		// Only the length is checked before parsing, so a 12-character key with letters in it
		// falls into the empty catch and leaves thisId at 0, which never raises the counter.
		try {if( key.length() == 12 ) thisId = Long.parseLong( key );}
		catch( Exception e ) { }

		if( thisId > this.highestid )
			this.highestid = thisId;
	} //addProfile

	/**
	 * Parses the named file as UTF-8 into this set and returns the profiles the handler skipped
	 * because their UserId was already a key; those are not added. A null name, a parse,
	 * missing-file or read error, or a parser configuration error all give an empty Vector, with a
	 * message on standard error for all but the last.
	 */
	public Vector initializeFromXMLFile( String fileXML )
	{
		if( fileXML == null )
			return new Vector();

		try
		{
			// The handler writes straight into this set, so profiles already in the set stay, and
			// a file that repeats one of their UserIds reports that profile as a duplicate.
			ProfileSetSaxHandler handler = new ProfileSetSaxHandler();
			handler.setProfileSet( this );

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			FileReader r = new FileReader( fileXML, java.nio.charset.StandardCharsets.UTF_8 );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( r ), handler );
			r.close();
			return( handler.getDuplicateItems() );
		}
		catch( SAXException se ) {
			System.err.println( "Error parsing file: " + fileXML + ": " + se);
		}
		catch( FileNotFoundException fnfe ) {
			System.err.println( "File Not Found: " + fileXML + fnfe );
		}
		catch( IOException ioe ) {
			System.err.println( "Error reading file: " + fileXML + ioe );
		}
		catch ( ParserConfigurationException e1 ) {
		} //try

		return new Vector();
	} //initializeFromXMLFile

	/**
	 * Same parse as initializeFromXMLFile but from an in-memory string encoded to UTF-8 bytes; the
	 * duplicate list the handler collects is not returned, and errors only print to standard
	 * error.
	 */
	public void initializeFromXMLString( String xmlString )
	{
		if( xmlString == null )
			return;

		try
		{
			ProfileSetSaxHandler handler = new ProfileSetSaxHandler();
			handler.setProfileSet( this );
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			ByteArrayInputStream bsis = new ByteArrayInputStream( xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8) );
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new InputSource( bsis ), handler );
		}
		catch( SAXException se) {
			System.err.println( "Error parsing string: " + se);
		}
		catch( IOException ioe ) {
			System.err.println( "Error reading string: " + ioe );
		}
		catch ( ParserConfigurationException e1 ) {
		} //try
	} //initializeFromXMLString

	/**
	 * Removes by key only; highestid is left as it is even when the removed profile held the
	 * highest id.
	 */
	public void removeProfile( String key )
	{
		getLocalHashMap().remove( key );
	} //removeProfile

	/**
	 * Iterates the map's live values; with the default ConcurrentHashMap the iterator tolerates
	 * changes made during iteration, and the order follows the map rather than any key order.
	 */
	public Iterator<Profile> getAllIter()
	{
		return getLocalHashMap().values().iterator();
	} //getAllIter

	public String getXML()
	{
		return getXML( true );
	} //getXML

	/**
	 * Writes the header with highestid, the map size as numitems and the timestamp, then one
	 * Profile element per map entry, with each attribute value taken from the profile's encoded
	 * getter.
	 */
	public String getXML( boolean internal )
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProfileSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		// Profiles come out in the map's own unspecified order; getXMLSorted gives a fixed order
		// instead.
		Iterator<Profile> allIter = getAllIter();
		while( allIter.hasNext() )
		{
			Profile profile = allIter.next();
			sb.append( "	<Profile\n" );
			sb.append("UserId = \""+profile.getEncodedUserId()+"\"\n");
			sb.append("UserName = \""+profile.getEncodedUserName()+"\"\n");
			sb.append("FirstName = \""+profile.getEncodedFirstName()+"\"\n");
			sb.append("LastName = \""+profile.getEncodedLastName()+"\"\n");
			sb.append("MiddleInitial = \""+profile.getEncodedMiddleInitial()+"\"\n");
			sb.append("Title = \""+profile.getEncodedTitle()+"\"\n");
			sb.append("DepartmentName = \""+profile.getEncodedDepartmentName()+"\"\n");
			sb.append("DepartmentId = \""+profile.getEncodedDepartmentId()+"\"\n");
			sb.append("DepartmentCode = \""+profile.getEncodedDepartmentCode()+"\"\n");
			sb.append("Field1 = \""+profile.getEncodedField1()+"\"\n");
			sb.append("Field2 = \""+profile.getEncodedField2()+"\"\n");
			sb.append("Field3 = \""+profile.getEncodedField3()+"\"\n");
			sb.append("Field4 = \""+profile.getEncodedField4()+"\"\n");
			sb.append("EmailAddress = \""+profile.getEncodedEmailAddress()+"\"\n");
			sb.append("Field5 = \""+profile.getEncodedField5()+"\"\n");
			sb.append("Field6 = \""+profile.getEncodedField6()+"\"\n");
			sb.append("Theme = \""+profile.getEncodedTheme()+"\"\n");
			sb.append("SkillClassId = \""+profile.getEncodedSkillClassId()+"\"\n");
			sb.append("SkillClassPercentages = \""+profile.getEncodedSkillClassPercentages()+"\"\n");
			sb.append("CostCenterId = \""+profile.getEncodedCostCenterId()+"\"\n");
			sb.append("HoursPerWeek = \""+profile.getEncodedHoursPerWeek()+"\"\n");
			sb.append("CalendarId = \""+profile.getEncodedCalendarId()+"\"\n");
			sb.append("ManagerId = \""+profile.getEncodedManagerId()+"\"\n");
			sb.append("LaborRate = \""+profile.getEncodedLaborRate()+"\"\n");
			sb.append("CurrencyLR = \""+profile.getEncodedCurrencyLR()+"\"\n");
			sb.append("ExternalId = \""+profile.getEncodedExternalId()+"\"\n");
			sb.append("Locale = \""+profile.getEncodedLocale()+"\"\n");
			sb.append("CurrencyMode = \""+profile.getEncodedCurrencyMode()+"\"\n");
			sb.append("CurrencyCode = \""+profile.getEncodedCurrencyCode()+"\"\n");
			sb.append("SyncData = \""+profile.getEncodedSyncData()+"\"\n");
			sb.append( "      />\n" );
		}
		sb.append( "</ProfileSet>\n" );
		return sb.toString();
	} //getXML

	/**
	 * Emits the same document as getXML but only for the keys in sortedkeys, in that order, with
	 * attributes indented further; a null list falls back to getXML. Every key must be present in
	 * the map, since each lookup result is used directly. numitems still reports the whole map's
	 * size, so with a subset of keys it differs from the number of Profile elements written.
	 */
	public String getXMLSorted( Vector sortedkeys )
	{
		if( getLocalHashMap() == null )
			return getXMLShallow();
		if( sortedkeys == null )
			return getXML();

		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProfileSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );

		for( int i = 0; i < sortedkeys.size(); i++ )
		{
			Profile profile = getLocalHashMap().get( (String) sortedkeys.elementAt(i) );
			sb.append( "	<Profile\n" );
			sb.append("		UserId = \""+profile.getEncodedUserId()+"\"\n");
			sb.append("		UserName = \""+profile.getEncodedUserName()+"\"\n");
			sb.append("		FirstName = \""+profile.getEncodedFirstName()+"\"\n");
			sb.append("		LastName = \""+profile.getEncodedLastName()+"\"\n");
			sb.append("		MiddleInitial = \""+profile.getEncodedMiddleInitial()+"\"\n");
			sb.append("		Title = \""+profile.getEncodedTitle()+"\"\n");
			sb.append("		DepartmentName = \""+profile.getEncodedDepartmentName()+"\"\n");
			sb.append("		DepartmentId = \""+profile.getEncodedDepartmentId()+"\"\n");
			sb.append("		DepartmentCode = \""+profile.getEncodedDepartmentCode()+"\"\n");
			sb.append("		Field1 = \""+profile.getEncodedField1()+"\"\n");
			sb.append("		Field2 = \""+profile.getEncodedField2()+"\"\n");
			sb.append("		Field3 = \""+profile.getEncodedField3()+"\"\n");
			sb.append("		Field4 = \""+profile.getEncodedField4()+"\"\n");
			sb.append("		EmailAddress = \""+profile.getEncodedEmailAddress()+"\"\n");
			sb.append("		Field5 = \""+profile.getEncodedField5()+"\"\n");
			sb.append("		Field6 = \""+profile.getEncodedField6()+"\"\n");
			sb.append("		Theme = \""+profile.getEncodedTheme()+"\"\n");
			sb.append("		SkillClassId = \""+profile.getEncodedSkillClassId()+"\"\n");
			sb.append("		SkillClassPercentages = \""+profile.getEncodedSkillClassPercentages()+"\"\n");
			sb.append("		CostCenterId = \""+profile.getEncodedCostCenterId()+"\"\n");
			sb.append("		HoursPerWeek = \""+profile.getEncodedHoursPerWeek()+"\"\n");
			sb.append("		CalendarId = \""+profile.getEncodedCalendarId()+"\"\n");
			sb.append("		ManagerId = \""+profile.getEncodedManagerId()+"\"\n");
			sb.append("		LaborRate = \""+profile.getEncodedLaborRate()+"\"\n");
			sb.append("		CurrencyLR = \""+profile.getEncodedCurrencyLR()+"\"\n");
			sb.append("		ExternalId = \""+profile.getEncodedExternalId()+"\"\n");
			sb.append("		Locale = \""+profile.getEncodedLocale()+"\"\n");
			sb.append("		CurrencyMode = \""+profile.getEncodedCurrencyMode()+"\"\n");
			sb.append("		CurrencyCode = \""+profile.getEncodedCurrencyCode()+"\"\n");
			sb.append("		SyncData = \""+profile.getEncodedSyncData()+"\"\n");
			sb.append( "      />\n" );
		}
		sb.append( "</ProfileSet>\n" );
		return sb.toString();
	} //getXMLSorted

	/**
	 * Header only, with highestid, the map size and the timestamp but no Profile elements, giving
	 * a summary of the set without its contents.
	 */
	public String getXMLShallow()
	{
		StringBuilder sb = new StringBuilder();
		sb.append( "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n" );
		sb.append( "<ProfileSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" " );
		sb.append( "xsi:noNamespaceSchemaLocation = \"\"\n" );
		sb.append( "	highestid = \"" + highestid + "\"\n" );
		sb.append( "	numitems = \"" + getLocalHashMap().size() + "\"\n" );
		sb.append( "	timestamp = \"" + timestamp + "\">\n" );
		sb.append( "</ProfileSet>\n" );
		return sb.toString();
	} //getXMLShallow

	/**
	 * Returns user ids ordered by one profile attribute, ready for getXMLSorted. An empty map
	 * gives an empty Vector, and a null or empty sortAttr, or a name not in the list below, gives
	 * all keys in map order. Runs under the object lock, like addProfile.
	 */
	public synchronized Vector sortObjects( String sortAttr , boolean asc )
	{
		if( getLocalHashMap() == null )
			return new Vector();

		int filteredSize = getLocalHashMap().size();
		if( filteredSize == 0 )
			return new Vector();

		if( sortAttr == null || sortAttr.length() == 0 )
			return new Vector( getLocalHashMap().keySet() );

		boolean numtype = false;
		// A _NUM_ prefix asks the comparator for a numeric comparison and is stripped;
		// _NUM_HoursPerWeek, for example, leaves HoursPerWeek with numtype true.
		if( sortAttr.startsWith( "_NUM_" ))
		{
			numtype = true;
			sortAttr = sortAttr.substring( 5 );
		} //if

		String sortAttr2 = "";
		// Text after a + names a tie-break attribute, kept only for text sorts. LastName+FirstName
		// gives LastName with sortAttr2 FirstName, while _NUM_HoursPerWeek+LastName gives
		// HoursPerWeek with sortAttr2 left empty.
		int secondAttrIndex = sortAttr.indexOf( "+" );
		if( secondAttrIndex != -1 )
		{
			if( !numtype )
				sortAttr2 = sortAttr.substring( secondAttrIndex + 1 );
			sortAttr = sortAttr.substring( 0 , secondAttrIndex );
		} //if

		// Only the primary attribute is checked against these names, and sortAttr2 is passed on as
		// given. SkillClassPercentages is written to XML but is not listed, so sorting by it
		// returns keys in map order.
		boolean foundSortAttr = false;
		if( sortAttr.equals( "UserId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "UserName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "FirstName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "LastName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "MiddleInitial" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Title" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "DepartmentName" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "DepartmentId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "DepartmentCode" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Field1" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Field2" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Field3" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Field4" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "EmailAddress" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Field5" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Field6" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Theme" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "SkillClassId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "CostCenterId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "HoursPerWeek" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "CalendarId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ManagerId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "LaborRate" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "CurrencyLR" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "ExternalId" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "Locale" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "CurrencyMode" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "CurrencyCode" ))
			foundSortAttr = true;
		else if( sortAttr.equals( "SyncData" ))
			foundSortAttr = true;
		if( !foundSortAttr )
			return new Vector( getLocalHashMap().keySet() );

		// Sorts an array of the values taken at this point, so map changes after toArray do not
		// affect the result. The order is decided by ProfileComparator, built from the primary and
		// tie-break attributes, the direction and the numeric flag.
		Object result[] = getLocalHashMap().values().toArray();
		Arrays.sort( result , new ProfileComparator( sortAttr , sortAttr2 , asc , numtype ));

		// Collects each profile's UserId in sorted order; these match the map keys when the SAX
		// handler loaded the profiles, because it keys them by UserId.
		Vector sortedKeys = new Vector( filteredSize );
		for( int i = 0; i < result.length; i++ )
			sortedKeys.add( (( Profile )result[ i ]).getUserId() );

		return sortedKeys;
	} //sortObjects

} //ProfileSet
