/*
 * Binds one menu entry's action, style class and title text for Kuix. The given class is appended
 * to a base "arrow " class, and unknown properties go to the base provider.
 */
package be.obravia.providers;

import org.kalmeo.kuix.core.model.DataProvider;

public class MenuItemProvider extends DataProvider {

	public static final String PROPERTY_TITLE = "title";
	public static final String LISTITEM_ACTION = "listItemAction";
	public static final String LISTITEM_CLASS = "listItemClass";
	private String listItemClass = "arrow ";
	private String listItemAction;
	private String listItemName;

	public MenuItemProvider(String action, String listItemClass, String name) {
		listItemAction = action;
		this.listItemClass += listItemClass;
		listItemName = name;
	}

	@Override
	protected Object getUserDefinedValue(String property) {
		if (LISTITEM_ACTION.equals(property)) {
			return listItemAction;
		}

		if (LISTITEM_CLASS.equals(property)) {
			return listItemClass;
		}
		if (PROPERTY_TITLE.equals(property)) {
			return listItemName;
		}
		return super.getUserDefinedValue(property);
	}
}
