package com.melvario.itimpact.data;

import com.borland.bms.common.util.DebugUtil;
import com.melvario.platform.exception.DatabaseException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.support.JdbcUtils;

public abstract class DatabaseDao extends BaseDao {
	private static Logger logger = LoggerFactory.getLogger(DatabaseDao.class.getName());
	private Properties p =null;
	private String dbVendor=null;

	public DatabaseDao() {
		p = getProperties("tempo_sql");
	}

	/**
	 * Translates the Application Attribute Name into the Database Column Name based
	 * on database restrictions: names are cut to 28 characters
	 */
	public String getDBColumnName(String attrName) {
		String columnName = attrName;
		// Names longer than 28 characters are truncated without checking for collisions, so two
		// attributes that share their first 28 characters map to the same column.
		columnName = columnName.length() > 28 ? columnName.substring(0, 28) : columnName;
		return columnName;
	}
	/**
	 * Translates the database null object to an Application specific null object:
	 * null becomes an empty String, other values are trimmed
	 */
	public String getDBProcessVar(String thisVar) {
		thisVar = (thisVar == null) ? "" : thisVar.trim();
		return thisVar;
	}

	public boolean dbVendorLargeColumn(int colSize) {
		boolean largeColumn = false;

		// The 255 limit is strict: 255 is still a normal column and 256 is the first CLOB size.
		if (colSize > 255) { //if greater than 255, use CLOB
			largeColumn = true;
		}

		return largeColumn;
	}

	public String chopIfNeeded(String value, int length) {
		if (value == null) {
			return value;
		}
		if (value.length() > length) {
			System.out.println("!!!WARNING: " + value + " of size " + value.length() + " is longer than " + length);
			if (logger.isDebugEnabled()) {
				DebugUtil.printStackTrace(System.out);
			}
			// The warning goes to stdout, and when debug logging is on the caller's stack trace is
			// printed too, so the code that passed the oversized value can be found.
			value = value.substring(0, length);
		}
		return value;
	}

	/**
	 * Translates the XML String to ensure compatability with XML parsing
	 * Reformats the special characters & < > ' "
	 * 
	 */
	public String encodeXML(String value) {
		if (value == null) {
			return null;
		}
		//first loop to see how big
		int strSize = 0,i;
		char c;
		// The first pass only sizes the buffer; each count is the length of the replacement text,
		// for example 6 for "&apos;" and 4 for "&lt;".
		for (i=0; i<value.length(); i++) {
			c = value.charAt(i);
			if (c == '\'') {
				strSize+=6;
			} else if (c == '\"') {
				strSize+=6;
			} else if (c == '<') {
				strSize+=4;
			} else if (c == '>') {
				strSize+=4;
			} else if (c == '&') {
				strSize+=5;
			} else if (c == '\r') {
				strSize+=5;
			} else if (c == '\n') {
				strSize+=5;
			} else {
				strSize+=1;
			}
		}
		// The second pass must test for the same characters as the first pass so the estimated
		// size stays close to the real output length.
		StringBuffer sb = new StringBuffer(strSize+1);
		for (i=0; i<value.length(); i++) {
			c = value.charAt(i);
			if (c == '\'') {
				sb.append("&apos;");
			} else if (c == '\"') {
				sb.append("&quot;");
			} else if (c == '<') {
				sb.append("&lt;");
			} else if (c == '>') {
				sb.append("&gt;");
			} else if (c == '&') {
				sb.append("&amp;");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * @return returns the DB vendor, e.g. MSSQL, DB2, Oracle, MySQL and HSQL
	 */
	protected String getDatabaseVendor() {
		// The vendor is cached after the first successful lookup, so only that first call opens a
		// connection; a failed lookup returns null and leaves the cache empty, so the next call
		// tries again.
		if (dbVendor != null) {
			return dbVendor;
		}

		//read the product name from the connection metadata
		Connection conn=null;
		try {
			conn = getConnection();
			DatabaseMetaData dbmd = conn.getMetaData();
			String dbProductName = dbmd.getDatabaseProductName();
			// MSSQL is the default: any product name that matches none of the checks below is
			// treated as MSSQL, and the first match in this order wins.
			dbVendor = "MSSQL";
			if (dbProductName.indexOf("DB2") != -1) {
				dbVendor = "DB2";
			} else if (dbProductName.indexOf("MySQL") != -1) {
				dbVendor = "MySQL";
			} else if (dbProductName.indexOf("Oracle") != -1) {
				dbVendor = "Oracle";
			} else if (dbProductName.indexOf("HSQL") != -1) {
				dbVendor = "HSQL";
			}
			return dbVendor;
		} catch (Exception e) {
			logger.error("getDatabaseVendor", e);
			return null;
		} finally {
			JdbcUtils.closeConnection(conn);
		}
	}

	protected boolean isMSSQL() {
		return "MSSQL".equalsIgnoreCase(dbVendor);
	}

	/**
	 * Returns the vendor specific statement for the key if there is one, else the generic one
	 */
	protected String getSql(String key) {
		// dbVendor is only set by getDatabaseVendor, so until that has run the vendor-specific
		// lookup uses the key suffixed with "null" and in practice falls back to the generic
		// statement.
		if (p.get(key+"."+dbVendor) != null) {
			return (String)p.get(key+"."+dbVendor);
		}
		return (String)p.get(key);
	}



    protected void bindFk(String value, int size, PreparedStatement ps, int bindIndex) {
        if (value == null || value.length() == 0) {
            try {
                // An empty string is bound as SQL NULL rather than "", because an empty key would
                // not match any parent row and would break the foreign key.
                ps.setString(bindIndex, null); //set null for empty values so fk constraint works correctly
            } catch (Exception e) {
                throw new DatabaseException(e);
            }
        } else {
            bind(value, size, ps, bindIndex);
        }
    }

	protected void bind(int value, PreparedStatement ps, int bindIndex) {
		try {
			ps.setInt(bindIndex, value);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	protected void bind(long value, PreparedStatement ps, int bindIndex) {
		try {
			ps.setLong(bindIndex, value);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	protected void bind(String value, int size, PreparedStatement ps, int bindIndex) {
		bind(value, size, ps, bindIndex, true);
	}

	protected void bind(String value, int size, PreparedStatement ps, int bindIndex, boolean isClob) {
		try {
			if (value != null) {
				// Values meant for a large column (over 255, stored as CLOB) are left whole unless
				// isClob is false; every other value is cut to size, so a 300-character value
				// bound with size 255 and isClob false loses its last 45 characters.
				if (!dbVendorLargeColumn(size) || !isClob) {
					if (value.length() > size) {
						logger.error(getClass().getName() + ": " + value + " longer than " + size);	
					}
					value = chopIfNeeded(value, size);
				}
			}
			ps.setString(bindIndex, value);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}

	protected void bindColumn2(String value, int size, String type, PreparedStatement ps, int bindIndex) {
		if ("double".equals(type)) {
			try {
				if (value == null || value.length() == 0) {
					ps.setNull(bindIndex, Types.DOUBLE); //set null for empty values
				} else {
					// Only the text after the first underscore is parsed, so "3_12.5" binds 12.5;
					// a value that still does not parse is stored as NULL instead of failing the
					// statement.
					int i=value.indexOf("_");
					if (i>-1) {
						value=value.substring(i+1);
					}
					try {
						double v = Double.parseDouble(value);
						ps.setDouble(bindIndex, v);
					} catch (Exception e) {
						ps.setNull(bindIndex, Types.DOUBLE);
					}
				}
			} catch (Exception e) {
				throw new DatabaseException(e);
			}
		} else { //other types are not supported
			throw new RuntimeException("unsupported type " + type);
		}
	}

	private Properties getProperties(String resource) {
		Properties p = new Properties();
		try {
			// Every key in the tempo_sql bundle is copied, and a missing bundle is rethrown
			// unchecked, so the DAO cannot be constructed without it.
			ResourceBundle bundle = ResourceBundle.getBundle(resource);
			Enumeration e = bundle.getKeys();
			while (e.hasMoreElements()) {
				String key = (String)e.nextElement();
				String value = bundle.getString(key);
				p.put(key, value);
			}
			return p;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void closeStatement(Statement ps) {
		// Close failures are ignored so cleanup never hides the exception that is already in
		// flight.
		try {
			if (ps != null) {
				ps.close();
			}
		} catch (Exception e) {
		}
	}

	public void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Executes the given statement on the connection, printing any failure
	 * and the time taken.
	 */
	protected void executeSql(Connection conn, String sqlString){
		long before = System.currentTimeMillis();
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			stmt.execute(sqlString);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
			}
		}
		// The elapsed time is printed whether or not the statement succeeded; execution errors are
		// only printed, never rethrown.
		System.out.println("AFTER executeSql: took " + (System.currentTimeMillis()-before));
	}

	/**
	 * Collects only the first column of each row as a string, in result-set order; no rows gives
	 * an empty list.
	 */
	static class ListOfIdsResultSetExtractor implements ResultSetExtractor {
		@Override
		public Object extractData(ResultSet rs) throws SQLException, DataAccessException {
			List result = new ArrayList();
			while (rs.next()) {
				result.add(rs.getString(1));
			}
			return result;
		}
	}
}
