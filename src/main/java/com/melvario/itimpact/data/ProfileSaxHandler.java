package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A Sax Handler class. This is for parsing the XML
 */
public class ProfileSaxHandler extends DefaultHandler {

    /**
     * Must be set through setProfile before parsing starts, or the first Profile element throws
     * NullPointerException. One object receives every Profile element of the document.
     */
    Profile local = null;
  
    /**
     * Sets up the object for this class to use
     * @param local the object to store results in
     */
    public void setProfile(Profile local) {
        // The handler writes into the given object in place and creates none of its own, so the
        // caller keeps the reference to read the results.
        this.local = local;
    }
    
    /**
     * Called at the start of the document
     */
    public void startDocument () {}

    /**
     * Called at the end of the document
     */
    public void endDocument () {}

    /**
     * The main logic for the parse data
     * @param uri  the namespace being used
     * @param name the local name of the element
     * @param qName the XML element qName
     * @param atts the attributes to be parsed
     * @throws SAXException if there is a formatting issue in the XML
     */
    public void startElement (String uri, String name, String qName, 
                              Attributes atts) throws SAXException {

        // Only the element whose qualified name is exactly "Profile" is read. A prefixed name such
        // as "p:Profile" is skipped, and so are child elements and text.
        if (qName.equals("Profile" )) {
            int numAtts = atts.getLength();
            // When several Profile elements appear, each one overwrites the same object, so
            // attributes from the last element win. Attributes missing from an element leave the
            // earlier values unchanged.
            for (int i = 0; i < numAtts; i++)
            {
              // Each attribute is checked against every name, and names not listed are ignored.
              // Matching is by exact, case-sensitive qualified name.
              if (atts.getQName(i).equals("UserId")) local.setUserId(atts.getValue(i)); 
              if (atts.getQName(i).equals("UserName")) local.setUserName(atts.getValue(i)); 
              if (atts.getQName(i).equals("FirstName")) local.setFirstName(atts.getValue(i)); 
              if (atts.getQName(i).equals("LastName")) local.setLastName(atts.getValue(i)); 
              if (atts.getQName(i).equals("MiddleInitial")) local.setMiddleInitial(atts.getValue(i)); 
              if (atts.getQName(i).equals("Title")) local.setTitle(atts.getValue(i)); 
              if (atts.getQName(i).equals("DepartmentName")) local.setDepartmentName(atts.getValue(i)); 
              if (atts.getQName(i).equals("DepartmentId")) local.setDepartmentId(atts.getValue(i)); 
              if (atts.getQName(i).equals("DepartmentCode")) local.setDepartmentCode(atts.getValue(i)); 
              if (atts.getQName(i).equals("Field1")) local.setField1(atts.getValue(i)); 
              if (atts.getQName(i).equals("Field2")) local.setField2(atts.getValue(i)); 
              if (atts.getQName(i).equals("Field3")) local.setField3(atts.getValue(i)); 
              if (atts.getQName(i).equals("Field4")) local.setField4(atts.getValue(i)); 
              if (atts.getQName(i).equals("EmailAddress")) local.setEmailAddress(atts.getValue(i)); 
              if (atts.getQName(i).equals("Field5")) local.setField5(atts.getValue(i)); 
              if (atts.getQName(i).equals("Field6")) local.setField6(atts.getValue(i)); 
              if (atts.getQName(i).equals("Theme")) local.setTheme(atts.getValue(i)); 
              if (atts.getQName(i).equals("SkillClassId")) local.setSkillClassId(atts.getValue(i)); 
              // SkillClassPercentages is loaded here, but ProfileComparator has no sort option for
              // it.
              if (atts.getQName(i).equals("SkillClassPercentages")) local.setSkillClassPercentages(atts.getValue(i)); 
              if (atts.getQName(i).equals("CostCenterId")) local.setCostCenterId(atts.getValue(i)); 
              if (atts.getQName(i).equals("HoursPerWeek")) local.setHoursPerWeek(atts.getValue(i)); 
              if (atts.getQName(i).equals("CalendarId")) local.setCalendarId(atts.getValue(i)); 
              if (atts.getQName(i).equals("ManagerId")) local.setManagerId(atts.getValue(i)); 
              if (atts.getQName(i).equals("LaborRate")) local.setLaborRate(atts.getValue(i)); 
              if (atts.getQName(i).equals("CurrencyLR")) local.setCurrencyLR(atts.getValue(i)); 
              if (atts.getQName(i).equals("ExternalId")) local.setExternalId(atts.getValue(i)); 
              if (atts.getQName(i).equals("Locale")) local.setLocale(atts.getValue(i)); 
              if (atts.getQName(i).equals("CurrencyMode")) local.setCurrencyMode(atts.getValue(i)); 
              if (atts.getQName(i).equals("CurrencyCode")) local.setCurrencyCode(atts.getValue(i)); 
              // SyncData is copied as plain attribute text, the same as every other field, with no
              // parsing.
              if (atts.getQName(i).equals("SyncData")) local.setSyncData(atts.getValue(i)); 
            }
        } // end if
    }

    /**
     * Called at the end of every element
     * @param uri  the namespace being used
     * @param name the local name of the element
     * @param qName the XML element qName
     * @throws SAXException if there is a formatting issue in the XML
     */
    public void endElement (String uri, String name, String qName) throws SAXException {

    }

    /**
     * Gets the character data between tags
     * @param ch the character set to evaluate
     * @param start  the starting character
     * @param length  the number of characters in the set
     */
    public void characters (char ch[], int start, int length) {

    }

}
