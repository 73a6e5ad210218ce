/*
 * Keeps a registry of service definitions in a concurrent map keyed by service ID. Each definition
 * pairs a class name with a comma-separated method list, and the constructor seeds the map with a
 * fixed table of urn: entries. More entries can be merged in from an XML file or string:
 * ServiceSetSaxHandler writes them straight into the map returned by getLocalHashMap and collects
 * any IDs already present as duplicates. The set writes back out to the same XML shape, with
 * highestid and timestamp on the root element, either in map order or in the key order produced by
 * sortObjects.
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

public class ServiceSet extends BaseSet {
	/**
	 * Every read and write in this class and in the SAX handler goes through getLocalHashMap, so
	 * replacing this map with setLocalHashMap redirects all of them.
	 */
	private Map<String, Service> localHashMap = new ConcurrentHashMap<String, Service>();
	/**
	 * Counter behind getNextID; the public addService only ever raises it, but setHighestID and
	 * the XML highestid attribute assign it directly, so either can lower it.
	 */
	long highestid = 0;
	String timestamp = "";

	public ServiceSet() {

		// Seeded entries go through the private addService, which leaves highestid alone; because
		// these keys exist before any XML load, a loaded Service with one of these IDs is reported
		// as a duplicate and does not replace the seeded entry.
		addService("urn:agile", "com.melvario.publishedinterfaces.servlet.AgileServlet", "agile");

		addService("urn:UserManagerServlet", "com.melvario.publishedinterfaces.servlet.UserComponentInterface", "getAllUsers,addUser,removeUsers");
		addService("urn:ObjectiveManagerServlet", "com.melvario.publishedinterfaces.servlet.ObjectiveComponentInterface", "getObjectives,getObjective,addObjective,updateObjective,deleteObjective");
		addService("urn:LoginManagerServlet", "com.melvario.publishedinterfaces.servlet.LoginComponentInterface", "login,logoff,isLoggedIn");
		addService("urn:ProjectManagerServlet", "com.melvario.publishedinterfaces.servlet.ProjectComponentInterface", "getProjects,addProject,updateProjects,deleteProjects,subscribeToProjects,unsubscribeFromProjects,getProjectDetail,updateProject,renderProjectWizard,attachObjectiveToProject,addProjectWithObjective,renderProjectWizard,getStatusDetail,renderAdminControls,renderNewProjectWizard,renderInvestmentFileAttachmentControl,getInvestmentAttachment");
		addService("urn:ITimpactServlet", "com.melvario.publishedinterfaces.servlet.ITimpactComponentInterface", "renderMainNavigation,renderLogo,renderSystemBar,renderStatusBar");
		addService("urn:ITimpactAdminServlet", "com.melvario.publishedinterfaces.servlet.ITimpactAdminComponentInterface", "renderAdminControls,getLegaQuestionDetail,getLegaFormDetail");
		addService("urn:PolicyManagerServlet", "com.melvario.publishedinterfaces.servlet.PolicyComponentInterface", "renderPolicyManager,getAllRolePolicies,addRolePolicies,getRolePolicyDetail");

		addService("urn:ManagementManagerServlet", "com.melvario.publishedinterfaces.servlet.ManagementComponentInterface", "getITManagementView");
		addService("urn:ValueManagerServlet", "com.melvario.publishedinterfaces.servlet.ValueComponentInterface", "getBusinessValueView");
		addService("urn:AlignmentManagerServlet", "com.melvario.publishedinterfaces.servlet.AlignmentComponentInterface", "getBusinessAlignmentView");
		addService("urn:PreferenceManagerServlet", "com.melvario.publishedinterfaces.servlet.PreferenceComponentInterface", "getLegaFilterDetail,setLegaFilter");

		addService("urn:InvestmentManagerServlet", "com.melvario.publishedinterfaces.servlet.InvestmentComponentInterface", "getAllInvestmentViewSet,getMyProjects,getInvestmentReport,renderAllInvestmentsControls,getPriorityValueDetail,getFastAddProjectDetail,getManhourDetail,getBudgetDetail");

		addService("urn:AssignValueWizardServlet", "com.melvario.publishedinterfaces.servlet.PriorityComponentInterface", "page1,finishedPage");

		addService("urn:NewInvestmentRequestWizardServlet", "com.melvario.publishedinterfaces.servlet.InvestmentRequestWizardComponentInterface", "page1,page2,page3");

		addService("urn:LicenseManagerServlet", "com.melvario.publishedinterfaces.servlet.LicenseManagerComponentInterface", "");

		addService("urn:IProjectBatchServlet", "com.melvario.publishedinterfaces.servlet.IProjectBatchServlet", "");
		addService("urn:IExportServlet", "com.melvario.publishedinterfaces.servlet.IExportServlet", "");
		addService("urn:IFileManagerServlet", "com.melvario.publishedinterfaces.servlet.IFileManagerServlet", "");
		addService("urn:IWidgetServlet", "com.melvario.publishedinterfaces.servlet.IWidgetServlet", "");
		addService("urn:IXLSFileUploadServlet", "com.melvario.publishedinterfaces.servlet.IXLSFileUploadServlet", "");

		addService("urn:TaskFileUploadServlet", "com.melvario.publishedinterfaces.servlet.TaskFileUploadComponentInterface", "");
		addService("urn:ISystemServlet", "com.melvario.publishedinterfaces.servlet.ISystemServlet", "");

		addService("urn:IWebServices", "com.melvario.publishedinterfaces.servlet.IWebServices", "");
		addService("urn:IWebServices2", "com.melvario.publishedinterfaces.servlet.IWebServices2", "");
		addService("urn:ITaskBatch", "com.melvario.publishedinterfaces.servlet.ITaskBatch", "");
		addService("urn:IDashboard", "com.melvario.publishedinterfaces.servlet.IDashboard", "");

		addService("urn:IProcessManager", "com.melvario.publishedinterfaces.servlet.ProcessManagerInterface", "");

		addService("urn:HelpServlet", "com.melvario.publishedinterfaces.servlet.HelpComponentInterface", "");

		addService("urn:Gemini", "com.borland.gemini.common.web.GeminiServlet", "");
	}

	public Map<String, Service> getLocalHashMap() {
		return localHashMap;
	}

	/**
	 * Swaps in the given map for the concurrent one; the seeded entries stay in the old map and
	 * are not carried over.
	 */
	public void setLocalHashMap(HashMap localHashMap) {
		this.localHashMap = localHashMap;
		return;
	}

	public Service get(Object localKey) {
		// ConcurrentHashMap throws NullPointerException on a null key, so the guard makes a null
		// key behave like an absent one and return null.
		if (localKey == null) {
			return null;
		} else {
			return getLocalHashMap().get(localKey);
		}
	}

	@Override
	public long getHighestID() {
		return highestid;
	}

	public synchronized void setHighestID(long newhid) {
		highestid = newhid;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public synchronized void setTimeStamp(String newts) {
		timestamp = newts;
	}

	/**
	 * Increments before formatting, so with highestid at 41 this issues "000000000042" and leaves
	 * the counter at 42.
	 */
	public synchronized String getNextID() {
		highestid++;
		return IDString(highestid);
	}

	/**
	 * Left-pads the decimal form with zeros to twelve characters, so 42 gives "000000000042". A
	 * value with more than twelve digits makes the pad length negative, and the array allocation
	 * throws NegativeArraySizeException.
	 */
	public synchronized String IDString(long idnum) {
		String nStr = Long.toString(idnum);
		int size = nStr.length();
		char[] sbuf = new char[12 - size];
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = '0';
		}
		String sbufStr = new String(sbuf);
		String numStr = sbufStr + nStr;
		return numStr;
	}

	/**
	 * Used only by the constructor; overwrites any entry with the same ID and never touches
	 * highestid.
	 */
	private void addService(String serviceId, String className, String methodList){
		this.getLocalHashMap().put(serviceId, new Service(serviceId, className, methodList));
		return;
	}

	/**
	 * Stores or replaces the entry, then raises highestid only when the ID is exactly twelve
	 * characters and parses as an int, as IDString output does: "000000000042" yields 42. A parse
	 * failure, including any number above Integer.MAX_VALUE, is caught and leaves thisId at 0, so
	 * highestid stays unchanged.
	 */
	public synchronized void addService(String serviceId, Service opservice) {
		this.getLocalHashMap().put(serviceId, opservice);
		// get highest id from the ServiceId...
		long thisId = 0;
		try {
			if (serviceId.length() == 12)
				thisId = Integer.parseInt(serviceId);
		} catch (Exception e) {
		}
		if (thisId > highestid) {
			highestid = thisId;
		}
		return;
	}

	// external entities are never needed for service definitions
	private static SAXParserFactory newParserFactory() {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// setFeature throws if the parser implementation does not recognize a feature; the
		// exception is swallowed and the factory is returned with its default for that feature.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		return factory;
	}

	/**
	 * Returns the Service objects whose IDs were already in the map, so an empty result means
	 * either that every entry was new or that the load failed. Entries read before a parse error
	 * stay in the map.
	 */
	public Vector initializeFromXMLFile(String fileXML) {
		if (fileXML == null) {
			return new Vector();
		}
		// OK, try to parse an input stream saxhandler obj.
		try {
			ServiceSetSaxHandler handler = new ServiceSetSaxHandler();
			handler.setServiceSet(this);
			// construct a factory to construct a parser
			SAXParserFactory factory = newParserFactory();
			// The reader decodes the file as UTF-8 before the parser sees it, and a
			// character-stream InputSource makes the parser ignore the encoding named in the XML
			// declaration.
			FileReader r = new FileReader(fileXML, java.nio.charset.StandardCharsets.UTF_8);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(r), handler);
			r.close();
			return handler.getDuplicateItems();
		} catch (SAXException se) {
			System.err.println("Error parsing file: " + fileXML + ": " + se);
		} catch (FileNotFoundException fnfe) {
			// A missing file is reported only for these four file names; any other missing path
			// falls through silently to the empty result.
			if (fileXML.endsWith("ldprojectset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldstatusvalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("ldtypevalueset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			} else if (fileXML.endsWith("lduserset.xml")) {
				System.err.println("File Not Found: " + fileXML + fnfe);
			}
		} catch (IOException ioe) {
			System.err.println("Error reading file: " + fileXML + ioe);
		} catch (ParserConfigurationException e) {
		}
		return new Vector();
	}

	/**
	 * Same merge as initializeFromXMLFile, but the duplicates the handler collects are discarded.
	 */
	public void initializeFromXMLString(String xmlString) {
		if (xmlString == null) {
			return;
		}
		// OK, try to parse an input stream saxhandler obj.
		try {
			ServiceSetSaxHandler handler = new ServiceSetSaxHandler();
			handler.setServiceSet(this);
			// construct a factory to construct a parser
			SAXParserFactory factory = newParserFactory();
			// The string is re-encoded as UTF-8 bytes, so the parser reads a byte stream and works
			// out the encoding itself.
			byte[] xmlBytes = xmlString.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ByteArrayInputStream bsis = new ByteArrayInputStream(xmlBytes, 0, xmlBytes.length);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new InputSource(bsis), handler);
		} catch (SAXException se) {
			System.err.println("Error parsing string: " + xmlString + ": " + se);
		} catch (IOException ioe) {
			System.err.println("Error reading string: " + xmlString + ioe);
		} catch (ParserConfigurationException e) {
		}
		return;
	}

	public void removeService(String serviceId) {
		this.getLocalHashMap().remove(serviceId);
		return;
	}

	@Override
	public Iterator getAllIter() {
		return getLocalHashMap().values().iterator();
	}

	public String getXML() {
		return getXML(true);
	}

	/**
	 * Writes the root attributes highestid and timestamp, which ServiceSetSaxHandler reads back,
	 * plus numitems, which it ignores. It then writes one Service element per entry in the map's
	 * iteration order, which ConcurrentHashMap leaves unspecified.
	 */
	public String getXML(boolean internal) {

		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}

		// Add the initial XML info...
		StringBuilder sb = new StringBuilder();

		Service local;
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append(
				"<ServiceSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");

		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		Iterator allIter2 = getAllIter();
		if (allIter2 != null) {
			while (allIter2.hasNext()) {
				local = (Service) allIter2.next();
				sb.append("\t<Service\n");
				sb.append("ServiceId = \"" + local.getEncodedServiceId() + "\"\n");
				sb.append("ClassName = \"" + local.getEncodedClassName() + "\"\n");
				sb.append("MethodList = \"" + local.getEncodedMethodList() + "\"\n");

				sb.append("      />\n");
			}
		}

		sb.append("</ServiceSet>\n");

		return sb.toString();
	}

	/**
	 * Produces the same document as getXML but visits entries in the order of sortedkeys, such as
	 * the list sortObjects returns. Every key must be in the map, because a missing one yields
	 * null and the getEncodedServiceId call then throws. numitems still counts the whole map, not
	 * the keys given.
	 */
	public String getXMLSorted(Vector sortedkeys) {

		if (getLocalHashMap() == null) {
			return getXMLShallow();
		}
		if (sortedkeys == null) {
			return getXML();
		}

		// Add the initial XML info...
		StringBuilder sb = new StringBuilder();

		Service local;
		sb.append("<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n");
		sb.append("<ServiceSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n");

		sb.append("\thighestid = \"" + highestid + "\"\n");
		sb.append("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		sb.append("\ttimestamp = \"" + timestamp + "\">\n");

		int numsorted = sortedkeys.size();
		for (int i = 0; i < numsorted; i++) {
			local = getLocalHashMap().get((String) sortedkeys.elementAt(i));
			sb.append("\t<Service\n");
			sb.append("\t\tServiceId = \"" + local.getEncodedServiceId() + "\"\n");
			sb.append("\t\tClassName = \"" + local.getEncodedClassName() + "\"\n");
			sb.append("\t\tMethodList = \"" + local.getEncodedMethodList() + "\"\n");
			sb.append("      />\n");
		}

		sb.append("</ServiceSet>\n");

		return sb.toString();
	}

	public String getXMLShallow() {
		String xmlStr = new String();

		xmlStr = "<?xml version = \"1.0\" encoding = \"UTF-8\"?>\n";
		xmlStr += "<ServiceSet xmlns:xsi = \"http://www.w3.org/2000/10/XMLSchema-instance\" xsi:noNamespaceSchemaLocation = \"\"\n";
		xmlStr += ("\thighestid = \"" + highestid + "\"\n");
		xmlStr += ("\tnumitems = \"" + getLocalHashMap().size() + "\"\n");
		xmlStr += ("\ttimestamp = \"" + timestamp + "\">\n");
		xmlStr += "</ServiceSet>\n";

		return xmlStr;
	}

	/**
	 * Returns service IDs, not Service objects, in the comparator's order. An empty map gives an
	 * empty Vector; a null, empty or unrecognized primary attribute gives the keys unsorted, in
	 * map order.
	 */
	public synchronized Vector sortObjects(String sortAttr, boolean asc) {
		if (getLocalHashMap() == null) {
			return new Vector();
		}

		int filteredSize = getLocalHashMap().size();
		if (filteredSize == 0) {
			return new Vector();
		}

		if (sortAttr == null) {
			return new Vector(getLocalHashMap().keySet());
		}
		if (sortAttr.length() == 0) {
			return new Vector(getLocalHashMap().keySet());
		}

		boolean numtype = false;

		// look for the NUMERIC substitute prefix "_NUM_"
		if (sortAttr.startsWith("_NUM_")) {
			numtype = true;
			sortAttr = sortAttr.substring(5);
		}

		// check if this request has a second sort attr
		String sortAttr2 = "";
		// A plus sign splits off a secondary attribute: "ClassName+MethodList" passes ClassName as
		// primary and MethodList as secondary. With the numeric prefix the secondary part is cut
		// and dropped, so "_NUM_ServiceId+ClassName" passes ServiceId alone. The secondary name is
		// never checked against the three known attributes.
		int secondAttrIndex = sortAttr.indexOf("+");
		if (secondAttrIndex != -1) {
			if(!numtype)
				sortAttr2 = sortAttr.substring(secondAttrIndex + 1);
			sortAttr = sortAttr.substring(0, secondAttrIndex);
		}

		boolean foundSortAttr = false;

		if (sortAttr.equals("ServiceId")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("ClassName")) {
			foundSortAttr = true;
		}
		else if (sortAttr.equals("MethodList")) {
			foundSortAttr = true;
		}

		if (!foundSortAttr) {
			return new Vector(getLocalHashMap().keySet());
		}

		// The sort runs on a snapshot array, so the map itself is untouched, and the IDs are then
		// read out in sorted order.
		Object[] result = getLocalHashMap().values().toArray();
		Arrays.sort(result, new ServiceComparator(sortAttr, sortAttr2, asc, numtype));

		Vector sortedKeys = new Vector(filteredSize);
		for (int i = 0; i < result.length; i++) {
			Service local = (Service) result[i];
			sortedKeys.add(local.getServiceId());
		}

		return sortedKeys;
	}
}
