/*
 * Callbacks that a PageView sends when a press or popup trigger hits a printable on a page.
 */
package org.pelsalia;

import java.awt.Component;

public interface PageViewActionListener
{
	void pagePressed(int pageNumber, StampPrintable printable);
	void pagePopUp(int pageNumber, StampPrintable printable, Component source, int x, int y);
}
