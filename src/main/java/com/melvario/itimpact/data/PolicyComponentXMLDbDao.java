/*
 * Adds storage operations to the role lookup: find one record by both ids, and insert, update or
 * delete one record, a whole set, or rows chosen by a clause with string parameters.
 */
package com.melvario.itimpact.data;

public interface PolicyComponentXMLDbDao extends PolicyComponentXMLDao {
  public PolicyComponentXML findById(String nRoleId, String nPolicyComponentId);
  public PolicyComponentXML findById(PolicyComponentXML pKey);
  public int insert(PolicyComponentXML nVar);
  public int[] insert(PolicyComponentXMLSet nVar);
  public int update(PolicyComponentXML nVar);
  public int update(String updateClause, String[] params);
  public void delete(PolicyComponentXML nVar);
  public void delete(PolicyComponentXMLSet nVar);
  public void delete(String nRoleId, String nPolicyComponentId);
  public void delete(String whereClause, String[] params);
}
