package com.melvario.itimpact.data;

/**
 * Read-only access to the full set of type icons.
 */
public interface TypeIconDao {

	// Retrieve all type icons
	public TypeIconSet getAllTypeIcons();
}
