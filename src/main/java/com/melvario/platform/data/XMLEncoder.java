/*
 * Escapes the five XML special characters one char at a time and copies every other char
 * unchanged.
 */
package com.melvario.platform.data;

/**
 * The XML escaping shared by BaseObject and BaseSet.
 */
final class XMLEncoder {

	private XMLEncoder() {
	}

	static String encode(String value) {
		// A null value passes through as null. For example, "a<b" becomes "a&lt;b".
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
