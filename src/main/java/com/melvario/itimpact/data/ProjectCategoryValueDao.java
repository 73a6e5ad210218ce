package com.melvario.itimpact.data;

/**
 * Marker for data access to the category values of a project; ProjectCategoryValueDbDao holds the
 * methods.
 */
public interface ProjectCategoryValueDao {
}
