/*
 * Gives read access to PolicyComponentXML records, returning the set that belongs to one role id.
 */
package com.melvario.itimpact.data;

public interface PolicyComponentXMLDao {
  public PolicyComponentXMLSet findByRoleId(String nRoleId);
}
