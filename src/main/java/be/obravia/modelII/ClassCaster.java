package be.obravia.modelII;

/**
 * Maps a stored class name to the matching fromByteArray. Names not tested below yield null.
 */
public class ClassCaster {
	
	/**
	 * Filled on the first call and reused after that.
	 */
	static Class newsObjectClass;
	static Class exhibitorObjectClass;
	static Class brandObjectClass;
	static Class standObjectClass;
	static Class settingsDataObjectClass;
	static Class pageObjectClass;
	
	public static DataObject getDataObject(String classType, byte[] data) {
		try {
			if(newsObjectClass == null) {
				try {
					newsObjectClass = Class.forName("be.obravia.modelII.NewsObject");
				} catch (ClassNotFoundException e) {
					// This is an Error, not an Exception, so it passes the outer catch and reaches
					// the caller.
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			// classType must be the fully qualified name, as written by getClass().getName(). A
			// null classType throws NullPointerException, which the outer catch turns into null.
			if(classType.equals(newsObjectClass.getName())) {
				return NewsObject.fromByteArray(data);
			}
			
			if(exhibitorObjectClass == null) {
				try {
					exhibitorObjectClass = Class.forName("be.obravia.modelII.ExhibitorObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			if(classType.equals(exhibitorObjectClass.getName())) {
				return ExhibitorObject.fromByteArray(data);
			}
			
			if(brandObjectClass == null) {
				try {
					brandObjectClass = Class.forName("be.obravia.modelII.BrandObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			if(classType.equals(brandObjectClass.getName())) {
				return BrandObject.fromByteArray(data);
			}
			
			if(standObjectClass == null) {
				try {
					standObjectClass = Class.forName("be.obravia.modelII.StandObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			if(classType.equals(standObjectClass.getName())) {
				return StandObject.fromByteArray(data);
			}
			
			if(settingsDataObjectClass == null) {
				try {
					settingsDataObjectClass = Class.forName("be.obravia.modelII.SettingsDataObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			if(classType.equals(settingsDataObjectClass.getName())) {
				return SettingsDataObject.fromByteArray(data);
			}
			
			if(pageObjectClass == null) {
				try {
					pageObjectClass = Class.forName("be.obravia.modelII.PageObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			if(classType.equals(pageObjectClass.getName())) {
				return PageObject.fromByteArray(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also returned when fromByteArray throws, for example on truncated data.
		return null;
	}

}
