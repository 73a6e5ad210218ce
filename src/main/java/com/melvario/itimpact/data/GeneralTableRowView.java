package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;

import java.util.List;

// Defines the data for a single View node

public class GeneralTableRowView extends BaseObject {
   
	/**
	 * All string fields start as "" so the getters return non-null values unless a setter is
	 * passed null.
	 */
	protected String Id = "";
	protected String Currency = "";
	protected String SortAttr = "";
	protected String F_SortAttr = "";
	protected String Subscribed = "";
	protected String ManageProgress = "";
	protected String Type = "";
	protected String Status = "";
	protected String Copy = "";
	protected String Delete = "";
	protected String SDOverride = "";
	protected String CDOverride = "";
	protected String HighLight = "";
	/**
	 * Unlike the string fields, this list starts as null.
	 */
	protected List<LegaSummary> SummaryVector = null;

	
	// Construction
	public GeneralTableRowView() {
		super();
	}

// Getter/Setters	


	/**
	 * Gets the id
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getId() {
		return Id;
	}

	/**
	 * Escaped form used when writing the value into an XML attribute in toString.
	 */
	public String getEncodedId() {
		return encodeXML(Id);
	}


	/**
	 * Sets the id
	 * @param id The id to set
	 */
	public void setId(String id) {
		Id = id;
	}


	/**
	 * Gets the status
	 * @return Returns a String
	 */
	public String getStatus() {
		return Status;
	}

	/**
	 * Sets the status
	 * @param status The status to set
	 */
	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * Gets the SDOverride
	 * @return Returns a String
	 */
	public String getSDOverride() {
		return SDOverride;
	}

	/**
	 * Sets the SDOverride
	 * @param sDOverride The SDOverride to set
	 */
	public void setSDOverride(String sDOverride) {
		SDOverride = sDOverride;
	}

	/**
	 * Gets the CDOverride
	 * @return Returns a String
	 */
	public String getCDOverride() {
		return CDOverride;
	}

	/**
	 * Sets the CDOverride
	 * @param cDOverride The CDOverride to set
	 */
	public void setCDOverride(String cDOverride) {
		CDOverride = cDOverride;
	}

	/**
	 * Gets the currency
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getCurrency() {
		return Currency;
	}

	public String getEncodedCurrency() {
		return encodeXML(Currency);
	}


	/**
	 * Sets the currency
	 * @param currency The currency to set
	 */
	public void setCurrency(String currency) {
		Currency = currency;
	}


	/**
	 * Gets the sortAttr
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getSortAttr() {
		return SortAttr;
	}

	public String getEncodedSortAttr() {
		return encodeXML(SortAttr);
	}


	/**
	 * Sets the sortAttr
	 * @param sortAttr The sortAttr to set
	 */
	public void setSortAttr(String sortAttr) {
		SortAttr = sortAttr;
	}


	/**
	 * Gets the f_SortAttr
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getF_SortAttr() {
		return F_SortAttr;
	}


		public String getEncodedF_SortAttr() {
		return encodeXML(F_SortAttr);
	}

		

	/**
	 * Sets the f_SortAttr
	 * @param fSortAttr The f_SortAttr to set
	 */
	public void setF_SortAttr(String fSortAttr) {
		F_SortAttr = fSortAttr;
	}



	/**
	 * Gets the subscribed
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getSubscribed() {
		return Subscribed;
	}

	public String getEncodedSubscribed() {
		return encodeXML(Subscribed);
	}

	/**
	 * Sets the subscribed
	 * @param subscribed The subscribed to set
	 */
	public void setSubscribed(String subscribed) {
		Subscribed = subscribed;
	}


	/**
	 * Gets the manageProgress
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getManageProgress() {
		return ManageProgress;
	}


	public String getEncodedManageProgress() {
		return encodeXML(ManageProgress);
	}

	/**
	 * Sets the manageProgress
	 * @param manageProgress The manageProgress to set
	 */
	public void setManageProgress(String manageProgress) {
		ManageProgress = manageProgress;
	}


	/**
	 * Gets the type
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getType() {
		return Type;
	}

	public String getEncodedType() {
		return encodeXML(Type);
	}


	/**
	 * Sets the type
	 * @param type The type to set
	 */
	public void setType(String type) {
		Type = type;
	}


	/**
	 * Gets the copy
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getCopy() {
		return Copy;
	}


		public String getEncodedCopy() {
		return encodeXML(Copy);
	}

		

	/**
	 * Sets the copy
	 * @param copy The copy to set
	 */
	public void setCopy(String copy) {
		Copy = copy;
	}


	/**
	 * Gets the delete
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getDelete() {
		return Delete;
	}

	public String getEncodedDelete() {
		return encodeXML(Delete);
	}

	/**
	 * Sets the delete
	 * @param delete The delete to set
	 */
	public void setDelete(String delete) {
		Delete = delete;
	}


	/**
	 * Gets the highlight
	 * @return Returns a String
	 */
@ColumnWidth(value=255)
	public String getHighLight() {
		return HighLight;
	}

       public String getEncodedHighLight() {
		return encodeXML(HighLight);
	}

	/**
	 * Sets the highlight
	 * @param highLight The highlight to set
	 */
	public void setHighLight(String highLight) {
		HighLight = highLight;
	}

// Support SummaryVector

        public List<LegaSummary> getSummaryVector() {
		return SummaryVector;
	}

	public void setSummaryVector(List<LegaSummary> vector) {
		SummaryVector = vector;
	}


    /**
     * Two rows are equal only if every string field and SummaryVector match. Status, SDOverride
     * and CDOverride are not compared, so rows differing only in those count as equal.
     */
    public boolean equals(Object obj) {
		if (!(obj instanceof GeneralTableRowView)) {
			return false;
		}
		GeneralTableRowView m = (GeneralTableRowView) obj;
		if (!equals(getId(), m.getId())) {
			return false;
		}
		if (!equals(getCurrency(), m.getCurrency())) {
			return false;
		}
		if (!equals(getSortAttr(), m.getSortAttr())) {
			return false;
		}
		if (!equals(getF_SortAttr(), m.getF_SortAttr())) {
			return false;
		}
		if (!equals(getSubscribed(), m.getSubscribed())) {
			return false;
		}
		if (!equals(getManageProgress(), m.getManageProgress())) {
			return false;
		}
		if (!equals(getType(), m.getType())) {
			return false;
		}
		if (!equals(getCopy(), m.getCopy())) {
			return false;
		}
		if (!equals(getDelete(), m.getDelete())) {
			return false;
		}
		if (!equals(getHighLight(), m.getHighLight())) {
			return false;
		}
		if (!equals(getSummaryVector(), m.getSummaryVector())) {
			return false;
		}
		return true;
	}

	/**
	 * @see java.lang.Object#toString()
	 * Define the format for output
	 */
	
public String toString () {
		// Emits one self-closing element whose attribute names match what
		// GeneralTableRowViewSaxHandler reads. Status, SDOverride, CDOverride and SummaryVector
		// are not written, so they do not survive a round trip through that handler.
		String xmlStr = new String();
		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		
		xmlStr = xmlStr + "<GeneralTableRowView\n";
        xmlStr = xmlStr + "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr = xmlStr + "\txsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr = xmlStr + "\n";
		xmlStr = xmlStr + "\tId = \"" + getEncodedId() + "\"\n";
		xmlStr = xmlStr + "\tCurrency = \"" + getEncodedCurrency() + "\"\n";
		xmlStr = xmlStr + "\tSortAttr = \"" + getEncodedSortAttr() + "\"\n";
		xmlStr = xmlStr + "\tF_SortAttr = \"" + getEncodedF_SortAttr() + "\"\n";
		xmlStr = xmlStr + "\tSubscribed = \"" + getEncodedSubscribed() + "\"\n";
		xmlStr = xmlStr + "\tManageProgress = \"" + getEncodedManageProgress() + "\"\n";
		xmlStr = xmlStr + "\tType = \"" + getEncodedType() + "\"\n";
		xmlStr = xmlStr + "\tCopy = \"" + getEncodedCopy() + "\"\n";
		xmlStr = xmlStr + "\tDelete = \"" + getEncodedDelete() + "\"\n";
		xmlStr = xmlStr + "\tHighLight = \"" + getEncodedHighLight() + "\"\n";
	    xmlStr = xmlStr + "      />";
		return xmlStr;
	}

}
