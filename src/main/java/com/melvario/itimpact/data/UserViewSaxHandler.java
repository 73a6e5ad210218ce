/*
 * Copies the attributes of UserView elements from an XML document into one UserView object while a
 * SAX parser drives the callbacks. The caller must supply the target with setUserView before
 * parsing, because startElement writes into it without a null check. Only start tags named
 * UserView are read, and text, end tags and all other elements are ignored. Attributes are matched
 * by qualified name, and each recognised one calls the setter of the same name.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserViewSaxHandler extends DefaultHandler {

    /**
     * This target is shared by every callback, and nothing here resets it between parses, so
     * reusing the handler keeps writing into the last object set.
     */
    UserView local = null;

    public void setUserView(UserView var) {
        local = var;
    }

    public void startDocument ()
    {
    }

    public void endDocument ()
    {
    }

    public void startElement (String uri, String name,
                              String qName, Attributes atts)
            throws SAXException
    {

        // Every UserView element writes into the same object, so in a document with several of
        // them, later attributes overwrite earlier ones and attributes a later element lacks keep
        // their earlier values.
        if (qName.equals("UserView")) {
            int numAtts = atts.getLength();

            // The checks are independent ifs rather than else-ifs, so each attribute is compared
            // against every name, and an unrecognised name matches none and is skipped.
            for (int i = 0; i < numAtts; i++ ) {
                if (atts.getQName(i).equals("UserId")) {
                    local.setUserId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("UserName")) {
                    local.setUserName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("DepartmentId")) {
                    local.setDepartmentId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("DepartmentName")) {
                    local.setDepartmentName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("CostCenterId")) {
                    local.setCostCenterId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("CostCenterName")) {
                    local.setCostCenterName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("SkillClassId")) {
                    local.setSkillClassId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("SkillClassName")) {
                    local.setSkillClassName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("HoursPerDay")) {
                    local.setHoursPerDay(atts.getValue(i));
                }

                if (atts.getQName(i).equals("CalendarName")) {
                    local.setCalendarName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("EmailAddress")) {
                    local.setEmailAddress(atts.getValue(i));
                }

                if (atts.getQName(i).equals("PassWord")) {
                    local.setPassWord(atts.getValue(i));
                }

                if (atts.getQName(i).equals("FullName")) {
                    local.setFullName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("FullNameDepartment")) {
                    local.setFullNameDepartment(atts.getValue(i));
                }

                if (atts.getQName(i).equals("LoggedOn")) {
                    local.setLoggedOn(atts.getValue(i));
                }

                if (atts.getQName(i).equals("RoleName")) {
                    local.setRoleName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("RoleTypeId")) {
                    local.setRoleTypeId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("RoleTypeName")) {
                    local.setRoleTypeName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("ManagerId")) {
                    local.setManagerId(atts.getValue(i));
                }

                if (atts.getQName(i).equals("ManagerName")) {
                    local.setManagerName(atts.getValue(i));
                }

                if (atts.getQName(i).equals("Disabled")) {
                	// new Boolean(String) gives true only for "true" in any letter case and false
                	// for anything else, including null, so "TRUE" yields true and "yes" yields
                	// false; the empty catch keeps any exception from this step away from the
                	// parser.
                	try { local.setDisabled(new Boolean(atts.getValue(i))); }
                	catch (Exception x) {}
               }
            }
        }
    }

    public void endElement (String uri, String name, String qName)
            throws SAXException
    {
        // Do nothing ...
    }

    /**
     * Element text is discarded, so values reach the UserView only through attributes.
     */
    public void characters (char[] ch, int start, int length)
    {
        // Do nothing ...
    }

}
