package org.pelsalia;

/**
 * Small helpers shared by the album classes.
 */
public class Misc {

	/**
	 * Escapes the characters that XML gives a meaning, so that the text reads back unchanged.
	 */
	public static String convertToXmlString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				case '\'':
					sb.append("&apos;");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}
}
