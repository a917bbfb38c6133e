/*
 * Exposes one data object to Kuix bindings as its record id, together with the list item action,
 * list item class and title bar class given at construction; other properties go to the Kuix base
 * provider. The object can be replaced later and is read again on each lookup.
 */
package be.obravia.providers;

import be.obravia.modelII.DataObject;

import org.kalmeo.kuix.core.model.DataProvider;

public class DataObjectProvider extends DataProvider{
	
	public static final String LISTITEM_ACTION = "listItemAction";
	public static final String LISTITEM_CLASS = "listItemClass";
	public static final String TITLEBAR_CLASS = "titleBarClass";
	public static final String ID_PROPERTY = "recordid";
	
	protected DataObject dataObject;
	/**
	 * The constructor appends the caller's class here, so "arrow " stays as a base style class;
	 * titleBarClass works the same way with "customTitleBar ".
	 */
	private String listItemClass = "arrow ";
	private String listItemAction;
	private String titleBarClass = "customTitleBar ";
	
	public DataObjectProvider(DataObject dataObject, String action, String listItemClass, String titleBarClass) {
		this.dataObject = dataObject;
		listItemAction = action;
		this.listItemClass += listItemClass;
		this.titleBarClass += titleBarClass;		
	}
	

	@Override
	protected Object getUserDefinedValue(String property) {
		if (ID_PROPERTY.equals(property)) {
			return dataObject.getRecordId();
		}
		if (TITLEBAR_CLASS.equals(property)) {
			return titleBarClass;
		}
		if (LISTITEM_ACTION.equals(property)) {
			return listItemAction;
		}
		
		if (LISTITEM_CLASS.equals(property)) {
			return listItemClass;
		}
		
		return super.getUserDefinedValue(property);
	}

	public DataObject getDataObject() {
		return dataObject;
	}
	
	public void setDataObject(DataObject dataObject) {
		this.dataObject = dataObject;
	}
}
