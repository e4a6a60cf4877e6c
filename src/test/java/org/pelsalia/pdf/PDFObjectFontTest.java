package org.pelsalia.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PDFObjectFontTest {

	@Test
	void textBecomesEscapedWinAnsiString() {
		// Backslash and both parentheses are escaped; é and € become their single WinAnsi bytes,
		// and a character WinAnsi lacks becomes '?'.
		assertEquals("(a\\(b\\)\\\\c \u00e9\u0080?)", PDFObjectFont.toPDFString("a(b)\\c \u00e9\u20ac\u4e2d"));
	}
}
