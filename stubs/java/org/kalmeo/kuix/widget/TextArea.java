package org.kalmeo.kuix.widget;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): a text given as simple HTML;
 * &lt;br /&gt; and &lt;p&gt; break the line, other tags are dropped.
 */
public class TextArea extends Text {

	public TextArea(String tag) {
		super(tag);
	}

	public void setText(String html) {
		StringBuffer text = new StringBuffer();
		int position = 0;
		while (position < html.length()) {
			int open = html.indexOf('<', position);
			int close = open == -1 ? -1 : html.indexOf('>', open);
			if (close == -1) {
				text.append(html.substring(position));
				break;
			}
			text.append(html.substring(position, open));
			String tag = html.substring(open + 1, close).trim().toLowerCase();
			if (tag.startsWith("br") || tag.equals("p")) {
				text.append('\n');
			}
			position = close + 1;
		}
		super.setText(text.toString());
	}
}
