/*
 * Copies attribute values from a SAX parse into a single LegaProjectImporterMap supplied
 * beforehand. setLegaProjectImporterMap must be called before parsing starts, because startElement
 * writes straight into that object and the field is null until then. Only start tags named
 * LegaProjectImporterMap are examined. Every other callback is empty, so nested elements, end tags
 * and text content have no effect.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LegaProjectImporterMapSaxHandler extends DefaultHandler
{
  /**
   * The target is filled in place and never created here. The caller keeps ownership and reads the
   * parsed values from its own reference once parsing finishes.
   */
  LegaProjectImporterMap importerMap = null;

  /**
   * Passing null, or never calling this method, causes a NullPointerException at the first
   * matching element.
   */
  public void setLegaProjectImporterMap(LegaProjectImporterMap map)
  { importerMap = map; }


  /*** start of XML SAX definition methods ***/

  public void startDocument()
  { }

  public void endDocument()
  { }

  /**
   * The element is matched on qName, the raw tag name including any prefix, exactly and
   * case-sensitively. A prefixed tag such as x:LegaProjectImporterMap is therefore skipped.
   */
  public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException
  {                   
    if (qName.equals("LegaProjectImporterMap")){
      int numAtts = atts.getLength();
      // Attributes are read by index in document order, and names that match none of the tests
      // below are ignored. If the element appears more than once in a document, later occurrences
      // overwrite values set by earlier ones.
      for (int i=0; i<numAtts; i++)
      {
        // The tests are independent ifs rather than an else chain, but each attribute name can
        // match at most one of them. Each matching value is stored as the raw string from the
        // parser, with no trimming or parsing.
        if ((atts.getQName(i)).equals("FieldDelimiter")) importerMap.setFieldDelimiter(atts.getValue(i));
	if ((atts.getQName(i)).equals("StartId")) importerMap.setStartId(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field01")) importerMap.setField01(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field02")) importerMap.setField02(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field03")) importerMap.setField03(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field04")) importerMap.setField04(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field05")) importerMap.setField05(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field06")) importerMap.setField06(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field07")) importerMap.setField07(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field08")) importerMap.setField08(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field09")) importerMap.setField09(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field10")) importerMap.setField10(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field11")) importerMap.setField11(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field12")) importerMap.setField12(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field13")) importerMap.setField13(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field14")) importerMap.setField14(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field15")) importerMap.setField15(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field16")) importerMap.setField16(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field17")) importerMap.setField17(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field18")) importerMap.setField18(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field19")) importerMap.setField19(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field20")) importerMap.setField20(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field21")) importerMap.setField21(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field22")) importerMap.setField22(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field23")) importerMap.setField23(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field24")) importerMap.setField24(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field25")) importerMap.setField25(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field26")) importerMap.setField26(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field27")) importerMap.setField27(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field28")) importerMap.setField28(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field29")) importerMap.setField29(atts.getValue(i));
	if ((atts.getQName(i)).equals("Field30")) importerMap.setField30(atts.getValue(i));
      }
    }
  }

  public void endElement(String uri, String name, String qName) throws SAXException
  { }

  /**
   * Text between tags is discarded, so all data must arrive as attributes of the element.
   */
  public void characters(char[] ch, int start, int length)
  { }

  /*** end of XML SAX definition methods ***/
}
