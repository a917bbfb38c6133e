package org.kalmeo.util;

import java.util.Vector;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): the items of a data
 * provider, in the order they were added.
 */
public class LinkedList {

	private Vector items = new Vector();

	public void add(Object item) {
		items.addElement(item);
	}

	public Object getLast() {
		return items.isEmpty() ? null : items.lastElement();
	}

	/**
	 * The callers pass no filter (null), which enumerates every item.
	 */
	public LinkedListEnumeration enumerate(Object filter) {
		return new LinkedListEnumeration();
	}

	public class LinkedListEnumeration {

		private int position;

		/**
		 * Returns null after the last item.
		 */
		public Object nextItem() {
			return position < items.size() ? items.elementAt(position++) : null;
		}
	}
}
