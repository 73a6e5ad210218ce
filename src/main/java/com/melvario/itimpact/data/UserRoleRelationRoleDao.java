package com.melvario.itimpact.data;

/**
 * persistence API for UserRoleRelationRole objects
 */
public interface UserRoleRelationRoleDao {

}
