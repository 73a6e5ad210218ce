/*
 * Declares fetching all custom categories as one CustomCategorySet, plus getNextId.
 */
package com.melvario.itimpact.data;

public interface CustomCategoryDao {
    public CustomCategorySet getAllCustomCategories();
    public String getNextId();
}
