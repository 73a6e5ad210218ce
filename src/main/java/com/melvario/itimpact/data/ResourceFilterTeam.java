/*
 * Holds one link between a user, a filter and a team as three strings that each start as the empty
 * string, and renders it as XML. Every XML builder reads values through the encoded getters, which
 * pass them through the inherited encodeXML. getXML and toString produce a standalone document
 * with a declaration and the schema-instance namespace, while getInnerXML gives only the indented
 * element for nesting. Class metadata is built once and shared through a static field.
 */
package com.melvario.itimpact.data;

import com.melvario.platform.data.BaseObject;
import com.melvario.platform.data.ColumnWidth;
import com.melvario.platform.data.MetaInfo;

public class ResourceFilterTeam 
    extends BaseObject {

    protected String UserId = "";
    protected String FilterId = "";
    protected String TeamId = "";
    private static MetaInfo metaInfo;

    /**
     * Built on the first call from the class of a throwaway instance and cached in metaInfo, so
     * later calls return the same object.
     */
    public static MetaInfo getMetaInfo() {

        if (metaInfo == null) {
            metaInfo = new MetaInfo(new ResourceFilterTeam().getClass());
        }

        return metaInfo;
    }

    /**
     * True only when all three fields equal ""; a null field counts as non-empty because
     * "".equals(null) is false, so a freshly built instance is empty.
     */
    public boolean isEmpty() {

        if (!"".equals(this.getUserId())) 
            return false;

        if (!"".equals(this.getFilterId())) 
            return false;

        if (!"".equals(this.getTeamId())) 
            return false;

        return true;

    }
// UserId
    @ColumnWidth(12)
    public String getUserId() {
        return UserId;
    }

    public String getEncodedUserId() {
        return encodeXML(UserId);
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
// FilterId
    @ColumnWidth(12)
    public String getFilterId() {
        return FilterId;
    }

    public String getEncodedFilterId() {
        return encodeXML(FilterId);
    }

    public void setFilterId(String FilterId) {
        this.FilterId = FilterId;
    }
// TeamId
    @ColumnWidth(250)
    public String getTeamId() {
        return TeamId;
    }

    public String getEncodedTeamId() {
        return encodeXML(TeamId);
    }

    public void setTeamId(String TeamId) {
        this.TeamId = TeamId;
    }

    /**
     * Returns a copy with every field of this object.
     */
    public Object clone() {
        ResourceFilterTeam m = new ResourceFilterTeam();
        m.setUserId(this.getUserId());
        m.setFilterId(this.getFilterId());
        m.setTeamId(this.getTeamId());
        return m;
    }

    public String getXML() {
        return getXML(true);
    }

    /**
     * Attributes follow the namespace lines one per line without indentation, and the element ends
     * with a self-closing tag.
     */
    public String getXML(boolean internal) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
        sb.append("<ResourceFilterTeam\n");
        sb.append("\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n");
        sb.append("\txsi:noNamespaceSchemaLocation = \"\"\n");
        sb.append("\n");

        sb.append("UserId = \"" + this.getEncodedUserId() + "\"\n");
        sb.append("FilterId = \"" + this.getEncodedFilterId() + "\"\n");
        sb.append("TeamId = \"" + this.getEncodedTeamId() + "\"\n");
        sb.append("      />");
        return sb.toString();
    }

    public String getInnerXML() {
        // Capacity estimate of 50 per line plus each encoded value's length and 10 for the close.
        // With all fields empty it is 50 + 3*50 + 10 = 210, so the buffer starts at 211 and still
        // grows if the text is longer.
        int strSize = 0;
        strSize += 50;
        strSize += 50 + this.getEncodedUserId().length();
        strSize += 50 + this.getEncodedFilterId().length();
        strSize += 50 + this.getEncodedTeamId().length();
        strSize += 10;

        /*
        The StringBuffer constructor method takes one argument int size which is the predetermined size of the buffer.
        */
        StringBuffer sb = new StringBuffer(strSize+1);

        // No declaration or namespace, and a leading tab with a trailing newline, so several
        // elements can sit side by side inside an outer document.
        sb.append("\t<ResourceFilterTeam\n");
        sb.append("\t\tUserId = \"" + this.getEncodedUserId() + "\"\n");
        sb.append("\t\tFilterId = \"" + this.getEncodedFilterId() + "\"\n");
        sb.append("\t\tTeamId = \"" + this.getEncodedTeamId() + "\"\n");
        sb.append("\t/>\n");
        return sb.toString();
    }

    /**
     * Same contents as clone, but typed as ResourceFilterTeam so callers need no cast.
     */
    public ResourceFilterTeam copyStringAttrs() {
        ResourceFilterTeam copyVar = new ResourceFilterTeam();
        copyVar.setUserId(this.getUserId());
        copyVar.setFilterId(this.getFilterId());
        copyVar.setTeamId(this.getTeamId());
        return copyVar;
    }

    /**
     * A null argument or an object that is not a ResourceFilterTeam returns false.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ResourceFilterTeam)) 
            return false;
        ResourceFilterTeam m = (ResourceFilterTeam) o;

        // Fields are compared with the inherited two-argument equals in the order UserId,
        // FilterId, TeamId, and the first mismatch returns false.
        if (!this.equals(this.getUserId(), m.getUserId()))
            return false;
        if (!this.equals(this.getFilterId(), m.getFilterId()))
            return false;
        if (!this.equals(this.getTeamId(), m.getTeamId()))
            return false;

        return true;
    }

    public String toString() {
        // Same text as getXML except that each attribute line starts with a tab.
        String xmlStr = new String();
        xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
        xmlStr += "<ResourceFilterTeam\n";
        xmlStr += "\txmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\"\n";
        xmlStr += "\txsi:noNamespaceSchemaLocation = \"\"\n";
        xmlStr += "\n";
        xmlStr += "\tUserId = \"" + this.getEncodedUserId() + "\"\n";
        xmlStr += "\tFilterId = \"" + this.getEncodedFilterId() + "\"\n";
        xmlStr += "\tTeamId = \"" + this.getEncodedTeamId() + "\"\n";
        xmlStr += "      />";

        return xmlStr;
    }

}
