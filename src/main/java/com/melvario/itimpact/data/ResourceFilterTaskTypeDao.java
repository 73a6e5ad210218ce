package com.melvario.itimpact.data;

/**
 * DAO interfaces for ResourceFilterTaskType
 */
public abstract interface ResourceFilterTaskTypeDao {
}
