/*
 * Supplies a list screen's title bar values and an optional second menu to Kuix bindings, and
 * translates and upper-cases the title on each lookup.
 */
package be.obravia.providers;

import be.obravia.util.Lang;

import org.kalmeo.kuix.core.model.DataProvider;

public class ListProvider extends DataProvider{
	
	public static final String TITLE_PROPERTY = "titleBarTitle";
	public static final String TITLEBAR_ICON = "titleBarIcon";
	public static final String TITLEBAR_CLASS = "titleBarClass";
	public static final String SECOND_MENU_TITLE = "secondMenuTitle";
	public static final String SECOND_MENU_ACTION = "secondMenuAction";
	/**
	 * Static, so each new ListProvider overwrites it for every reader of the class.
	 */
	public static String LIST_PROPERTY;
	private String titleBarTitle;
	private String titleBarIcon;
	private String titleBarClass = "customTitleBar ";
	private String secondMenuTitle;
	private String secondMenuAction;
	
	
	public ListProvider(String listId, String titleBarTitle, String titleBarIcon, String titleBarClass, String secondMenuTitle, String secondMenuAction){
		LIST_PROPERTY = listId;
		this.titleBarTitle = titleBarTitle;
		this.titleBarIcon = titleBarIcon;
		this.titleBarClass += titleBarClass;
		this.secondMenuTitle = secondMenuTitle;
		this.secondMenuAction = secondMenuAction;
	}
	
	@Override 
	protected Object getUserDefinedValue(String property){
		if (TITLE_PROPERTY.equals(property)) {
			return Lang.getLangValue(titleBarTitle, "List.").toUpperCase();
		}
		if (TITLEBAR_ICON.equals(property)) {
			return titleBarIcon;
		}
		if (TITLEBAR_CLASS.equals(property)) {
			return titleBarClass;
		}
		// Enabled and visible give the same answer, so the second menu is shown and made usable
		// together.
		if("enabled".equals(property)){
			return hasSecondMenu();
		}
		if("visible".equals(property)){
			return hasSecondMenu();
		}
		if (SECOND_MENU_TITLE.equals(property)) {
			return secondMenuTitle;
		}
		if (SECOND_MENU_ACTION.equals(property)) {
			return secondMenuAction;
		}
		return super.getUserDefinedValue(property);
	}
	
	/**
	 * Returns text rather than a boolean: "false" when either value is null or both are empty,
	 * otherwise "true". So an empty title with action "x" still gives "true".
	 */
	public String hasSecondMenu(){
		if(secondMenuTitle != null && secondMenuAction != null){
			if(secondMenuTitle.equals("") && secondMenuAction.equals("")){
				return "false";
			}
			return "true";
		}
		return "false";
	}
	
}
