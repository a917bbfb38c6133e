package org.kalmeo.kuix.widget;

import java.util.Vector;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): the current screen and the
 * popups shown over it.
 */
public class Desktop {

	public Screen screen;
	public Vector popups = new Vector();
}
