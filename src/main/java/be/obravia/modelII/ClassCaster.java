/*
 * Picks the fromByteArray decoder whose class name equals the given type string, as
 * DataObject.readType reads it, and returns the rebuilt object.
 */
package be.obravia.modelII;

public class ClassCaster {
	
	public static DataObject getDataObject(String classType, byte[] data) {
		try {
			if(classType.equals(NewsObject.class.getName())) {
				return NewsObject.fromByteArray(data);
			}
			
			if(classType.equals(ExhibitorObject.class.getName())) {
				return ExhibitorObject.fromByteArray(data);
			}
			
			if(classType.equals(BrandObject.class.getName())) {
				return BrandObject.fromByteArray(data);
			}
			
			if(classType.equals(StandObject.class.getName())) {
				return StandObject.fromByteArray(data);
			}
			
			if(classType.equals(SettingsDataObject.class.getName())) {
				return SettingsDataObject.fromByteArray(data);
			}
			
			if(classType.equals(PageObject.class.getName())) {
				return PageObject.fromByteArray(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for a name matching no check, and after any decoding exception, such as
		// truncated data, is printed.
		return null;
	}

}
