package org.kalmeo.kuix.widget;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): one focusable row of a
 * list.
 */
public class ListItem extends FocusableWidget {

	public ListItem(String tag) {
		super(tag);
	}
}
