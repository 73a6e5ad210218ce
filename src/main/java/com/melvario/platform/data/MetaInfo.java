package com.melvario.platform.data;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a data object's class declares of itself: the width of each attribute, read from the
 * ColumnWidth annotations on its getters.
 */
public class MetaInfo {

	private final Map<String, Integer> columnWidths = new LinkedHashMap<String, Integer>();

	public MetaInfo(Class<?> type) {
		// getMethods lists public methods, inherited ones included. The key is the getter name
		// without "get", so getUserName gives UserName.
		for (Method m : type.getMethods()) {
			ColumnWidth width = m.getAnnotation(ColumnWidth.class);
			if (width != null && m.getName().startsWith("get") && m.getParameterCount() == 0)
				columnWidths.put(m.getName().substring(3), width.value());
		}
	}

	/**
	 * The width of an attribute, or -1 when its getter carries no ColumnWidth.
	 */
	public int getColumnWidth(String attrName) {
		Integer width = columnWidths.get(attrName);
		return width == null ? -1 : width;
	}
}
