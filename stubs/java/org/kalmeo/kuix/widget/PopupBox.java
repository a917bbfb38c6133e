package org.kalmeo.kuix.widget;

import javax.microedition.lcdui.Graphics;

import org.kalmeo.kuix.core.Kuix;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): a box shown over the
 * screen, holding the widgets of its content.
 */
public class PopupBox extends Widget {

	public boolean cleanUpWhenRemoved;
	private Widget content;

	public PopupBox(String styleClass, Widget content) {
		super("popupbox");
		setAttribute("class", styleClass);
		this.content = content;
	}

	public void remove() {
		Kuix.getCanvas().getDesktop().popups.removeElement(this);
		if (cleanUpWhenRemoved) {
			content = null;
		}
		invalidate();
	}

	/**
	 * Centres the box, 10 pixels in from the sides, and draws it with its content.
	 */
	public void paintPopup(Graphics g, int canvasWidth, int canvasHeight) {
		int boxHeight = content.layout(0, 0, canvasWidth - 20);
		int top = (canvasHeight - boxHeight) / 2;
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, canvasWidth, canvasHeight);
		g.setColor(getStyle("background-color", 0xFFFFFF, false));
		g.fillRect(10, top, canvasWidth - 20, boxHeight);
		g.setColor(0x000000);
		g.drawRect(10, top, canvasWidth - 21, boxHeight - 1);
		for (Widget w = content.getChild(); w != null; w = w.next) {
			w.paintTree(g, 10, top, 10, top, canvasWidth - 20, boxHeight, null);
		}
	}
}
