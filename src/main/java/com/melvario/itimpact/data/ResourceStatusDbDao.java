/*
 * Adds writes and lookups to the read access: find by id or by a sample object, insert one or a
 * set, update by object or by SQL with parameters, and delete by object, set, id or SQL.
 */
package com.melvario.itimpact.data;

public interface ResourceStatusDbDao extends ResourceStatusDao {

    public ResourceStatus findById(String id);

    public ResourceStatus findById(ResourceStatus m);

    public int insert(ResourceStatus resourceStatus);

    public int[] insert(ResourceStatusSet resourceStatusSet);

    public int update(ResourceStatus mNew);

    public int update(String sql, String[] sqlParams);

    public void delete(ResourceStatus resourceStatus);

    public void delete(ResourceStatusSet resourceStatusSet);

    public void delete(String id);

    public void delete(String sql, String[] sqlParams);

}
