package com.melvario.itimpact.data;

/**
 * What the part tests share: a value that needs XML escaping, String attributes set by name, and
 * the XML round trip of an object or set.
 */
final class TestObjects {

	/**
	 * Holds all five XML special characters, so a round trip passes only if each is escaped and
	 * read back.
	 */
	static final String ODD = "a & <b> \"c\" 'd'";

	private TestObjects() {
	}

	/** Sets each named attribute through its setter: with(o, "Id", "1", "Name", "x"). */
	static <T> T with(T o, String... attrValues) {
		try {
			// Arguments go in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException
			// at the last name.
			for (int i = 0; i < attrValues.length; i += 2)
				o.getClass().getMethod("set" + attrValues[i], String.class).invoke(o, attrValues[i + 1]);
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The getXML() of an object or set read by initializeFromXMLString into a new one of its class. */
	@SuppressWarnings("unchecked")
	static <T> T readBack(T o) {
		try {
			// Needs a no-argument constructor; any reflective failure surfaces as
			// IllegalStateException.
			T back = (T) o.getClass().getDeclaredConstructor().newInstance();
			back.getClass().getMethod("initializeFromXMLString", String.class)
					.invoke(back, o.getClass().getMethod("getXML").invoke(o));
			return back;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
