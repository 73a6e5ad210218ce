/*
 * Copies the CurrencyId, ToCurrencyId and ToCurrencyRate attributes of a CurrencyConversion
 * element into the one CurrencyConversion object given through setCurrencyConversion, which must
 * be called before parsing; other elements, text and element ends are ignored.
 */
package com.melvario.itimpact.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CurrencyConversionSaxHandler extends DefaultHandler
{
	CurrencyConversion currencyConversion = null;


	/**
	 * Must receive a non-null object before parsing, or the first CurrencyConversion element
	 * throws a NullPointerException.
	 */
	public void setCurrencyConversion(CurrencyConversion cC)
	{
		currencyConversion = cC;
	}

	@Override
	public void startDocument()
	{
	}


	@Override
	public void endDocument()
	{
	}



	@Override
	public void startElement(String uri, 
			String name, 
			String qName,
			Attributes atts) throws SAXException
			{
		int numAtts = 0;


		// If several such elements appear, each one overwrites the same object's fields, so the
		// last one wins.
		if (qName.equals("CurrencyConversion")) {


			numAtts = atts.getLength();

			for (int i = 0; i < numAtts; i++)
			{
				if (atts.getQName(i).equals("CurrencyId"))
					currencyConversion.setCurrencyId(atts.getValue(i));
				if (atts.getQName(i).equals("ToCurrencyId"))
					currencyConversion.setToCurrencyId(atts.getValue(i));
				if (atts.getQName(i).equals("ToCurrencyRate"))
					currencyConversion.setToCurrencyRate(atts.getValue(i));
			}

		}

			} // End startElement

	@Override
	public void endElement(String uri,
			String name,
			String qName) throws SAXException
			{
			}


	@Override
	public void characters(char[] ch,
			int start,
			int length)
	{

	}

}
