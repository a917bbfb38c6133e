package org.kalmeo.kuix.widget;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): a widget that takes the
 * focus; fire or a tap on it sends its action.
 */
public class FocusableWidget extends Widget {

	public FocusableWidget(String tag) {
		super(tag);
	}

	public boolean isFocusable() {
		return true;
	}
}
