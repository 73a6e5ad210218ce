package com.melvario.platform.data;

/**
 * Superclass of the data objects: the null-safe field comparison that their equals methods use,
 * XML escaping for their encoded getters, and clone.
 */
public abstract class BaseObject implements Cloneable {

	/**
	 * Null-safe comparison of two field values: two nulls are equal, a null and a value are not.
	 */
	public static boolean equals(Object o1, Object o2) {
		// This keeps equals(null, null) true without calling a method on null.
		if (o1 == null)
			return o2 == null;
		return o1.equals(o2);
	}

	/**
	 * Escapes & < > " ' so the value can stand inside a quoted XML attribute.
	 */
	public String encodeXML(String value) {
		return XMLEncoder.encode(value);
	}

	@Override
	public Object clone() {
		try {
			// Object.clone makes a shallow copy. The exception cannot arise because the class
			// implements Cloneable, so it is rethrown unchecked.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
