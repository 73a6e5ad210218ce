package com.melvario.platform.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The width of the column behind a data object's attribute, on its getter; read at run time through
 * MetaInfo.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ColumnWidth {
	/**
	 * The annotation is kept at run time so MetaInfo can read it. It only counts on a public
	 * get-prefixed method without parameters.
	 */
	int value();
}
