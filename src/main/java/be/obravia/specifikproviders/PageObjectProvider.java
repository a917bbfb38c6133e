/*
 * Exposes a page record's description as body and its title as title to Kuix screens; all other
 * properties go to DataObjectProvider.
 */
package be.obravia.specifikproviders;

import be.obravia.modelII.DataObject;
import be.obravia.modelII.PageObject;
import be.obravia.providers.DataObjectProvider;

public class PageObjectProvider  extends DataObjectProvider{

	
	// CONSTANTS
	public static final String BODY_PROPERTY = "body";
	
	
	public static final String TITLE_PROPERTY = "title";
	 
	
	
	public PageObjectProvider(DataObject object, String action,
			String listItemClass, String titleBarClass) {
		super(object, action, listItemClass, titleBarClass);
		
		
	}


	/* (non-Javadoc)
	 * @see org.kalmeo.kuix.core.model.DataProvider#getUserDefinedValue(java.lang.String)
	 */
	protected Object getUserDefinedValue(String property) {

		if (BODY_PROPERTY.equals(property)) {
			// The cast requires the wrapped object to be a PageObject, even though the constructor
			// accepts any DataObject.
			return ((PageObject) dataObject).getDescription();
		} 
		else if (TITLE_PROPERTY.equals(property)) {
			return ((PageObject) dataObject).getTitle();
		}
		
		return super.getUserDefinedValue(property);
	}
	

}
