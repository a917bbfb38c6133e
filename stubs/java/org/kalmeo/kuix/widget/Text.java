/*
 * Holds a string that the layout wraps into lines at word spaces and at each '\n', rebuilt on
 * every height query, and paints those lines in the inherited colour.
 */
package org.kalmeo.kuix.widget;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): a text, wrapped on words to
 * the widget's width; a '\n' starts a new line.
 */
public class Text extends Widget {

	static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	private String text = "";
	private Vector lines = new Vector();

	public Text(String tag) {
		super(tag);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public boolean setAttribute(String name, String value) {
		if ("text".equals(name)) {
			setText(value);
			return true;
		}
		return super.setAttribute(name, value);
	}

	protected int getContentHeight(int contentWidth) {
		lines = wrap(text, FONT, contentWidth);
		return lines.size() * FONT.getHeight();
	}

	public void paint(Graphics g) {
		g.setFont(FONT);
		g.setColor(getStyle("color", 0x000000, true));
		for (int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.elementAt(i), 2, i * FONT.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
	}

	static Vector wrap(String text, Font font, int width) {
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			String paragraph = text.substring(start, end == -1 ? text.length() : end);
			start = end == -1 ? text.length() : end + 1;
			String line = "";
			int position = 0;
			while (position < paragraph.length()) {
				int space = paragraph.indexOf(' ', position);
				String word = paragraph.substring(position, space == -1 ? paragraph.length() : space + 1);
				position += word.length();
				if (line.length() > 0 && font.stringWidth(line + word.trim()) > width - 4) {
					lines.addElement(line);
					line = "";
				}
				line += word;
			}
			lines.addElement(line);
		}
		return lines;
	}
}
