/*
 * Wraps a stand for list display and answers the name property with a caption fixed at
 * construction, not with a field read from the stand. Every other property, including the action,
 * is resolved by DataObjectProvider.
 */
package be.obravia.specifikproviders;

import be.obravia.modelII.DataObject;
import be.obravia.providers.DataObjectProvider;

public class StandObjectProvider extends DataObjectProvider {

	// CONSTANTS
	public static final String TITLE_PROPERTY = "name";
	
	private String name;

	public StandObjectProvider(DataObject object, String action,
			String listItemClass, String titleBarClass, String name) {
		super(object, action, listItemClass, titleBarClass);
		this.name = name;
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.kalmeo.kuix.core.model.DataProvider#getUserDefinedValue(java.lang
	 * .String)
	 */
	protected Object getUserDefinedValue(String property) {
		if (TITLE_PROPERTY.equals(property)) {
			return name;
		}
		
		return super.getUserDefinedValue(property);
	}

}
