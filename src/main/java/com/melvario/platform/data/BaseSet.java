package com.melvario.platform.data;

import java.util.Collections;
import java.util.Iterator;

/**
 * Superclass of the sets of data objects. Each set keeps its own map and overrides getHighestID and
 * getAllIter.
 */
public abstract class BaseSet {

	public String encodeXML(String value) {
		return XMLEncoder.encode(value);
	}

	/**
	 * These are the defaults for a subclass that does not override them: 0 here and an empty
	 * iterator below.
	 */
	public long getHighestID() {
		return 0;
	}

	public Iterator getAllIter() {
		return Collections.emptyIterator();
	}
}
