package org.kalmeo.kuix.core.model;

import java.util.Hashtable;

import org.kalmeo.util.LinkedList;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): the values a layout binds
 * with @{property}, and the item lists that a list repeats its item layout for.
 */
public class DataProvider {

	private Hashtable items = new Hashtable();

	/**
	 * Subclasses answer their own properties here; null means no value.
	 */
	protected Object getUserDefinedValue(String property) {
		return null;
	}

	public Object getValue(String property) {
		Object value = getUserDefinedValue(property);
		return value != null ? value : items.get(property);
	}

	public void addItem(String property, DataProvider item) {
		LinkedList list = (LinkedList) items.get(property);
		if (list == null) {
			list = new LinkedList();
			items.put(property, list);
		}
		list.add(item);
	}

	public LinkedList getItemsValue(String property) {
		return (LinkedList) items.get(property);
	}
}
