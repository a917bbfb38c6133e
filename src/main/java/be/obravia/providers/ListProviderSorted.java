/*
 * Supplies title bar values for a sorted list and adds to the translated title the first letter of
 * the item that the enumeration yields second. The list is fetched by its id each time the title
 * is read, so the letter follows the current contents.
 */
package be.obravia.providers;

import be.obravia.comparator.INameComparator;
import be.obravia.util.Lang;

import org.kalmeo.kuix.core.model.DataProvider;
import org.kalmeo.util.LinkedList;

public class ListProviderSorted extends DataProvider {

	public static final String TITLE_PROPERTY = "titleBarTitle";
	public static final String TITLEBAR_ICON = "titleBarIcon";
	public static final String TITLEBAR_CLASS = "titleBarClass";
	private String listId, titleBarTitle, titleBarIcon;
	private String titleBarClass = "customTitleBar ";

	public ListProviderSorted(String listId, String titleBarTitle, String titleBarIcon, String titleBarClass){
		this.listId = listId;
		this.titleBarTitle = titleBarTitle;
		this.titleBarIcon = titleBarIcon;
		this.titleBarClass += titleBarClass;	
	}
	@Override 
	protected Object getUserDefinedValue(String property){
		
		if (TITLE_PROPERTY.equals(property)) {
			String title = "";
			// If the list is missing, the result is the plain translated title with no letter.
			LinkedList list = (LinkedList) getItemsValue(listId);
			if(list == null){
				title = Lang.getLangValue(titleBarTitle, "List.").toUpperCase();
			}else{
				LinkedList.LinkedListEnumeration iterator =list.enumerate(null);
				// The first nextItem result is discarded, and the letter comes from the item
				// returned by the second call. Items must be DataObjectProviders whose data object
				// implements INameComparator with a non-empty compare string. With no second item
				// the title has no letter.
				iterator.nextItem();
				DataObjectProvider dataObjectProviderFirst = (DataObjectProvider) iterator.nextItem();
				if (dataObjectProviderFirst == null) {
					return Lang.getLangValue(titleBarTitle, "List.").toUpperCase();
				}
				DataObjectProvider dataObjectProviderLast = (DataObjectProvider) list.getLast();
				
				
				INameComparator first = (INameComparator) dataObjectProviderFirst.getDataObject();
				INameComparator last = (INameComparator) dataObjectProviderLast.getDataObject();
								
				// Any digit becomes '#', so compare string "9lives" gives "TITLE -#- " and "zebra"
				// gives "TITLE -Z- ", where TITLE is the translated, upper-cased title.
				char from = first.getCompareString().charAt(0);
				
				if(Character.isDigit(from)){
					from = '#';
				}
				
				title = Lang.getLangValue(titleBarTitle, "List.").toUpperCase();
				System.out.println(title);
				
				title += " -"+ Character.toUpperCase(from)+"- ";
				
			}
			
			
			return title;
		}
		
		if (TITLEBAR_ICON.equals(property)) {
			return titleBarIcon;
		}
		if (TITLEBAR_CLASS.equals(property)) {
			return titleBarClass;
		}
		// The result of the list lookup is not used; visible and enabled always answer "true".
		if("visible".equals(property)){
			getItemsValue(listId);
			return "true";
		}
		if("enabled".equals(property)){
			return "true";
		}
		
		// Answers "favorite" with its translated, upper-cased label.
		if(property.equals("favorite")){
			return Lang.getLangValue("favorite", "favorite").toUpperCase();
		}
		
		return super.getUserDefinedValue(property);
	}
}
