package be.obravia.database;

import be.obravia.modelII.BrandObject;
import be.obravia.modelII.DataObject;
import be.obravia.modelII.ExhibitorObject;
import be.obravia.modelII.NewsObject;
import be.obravia.modelII.PageObject;
import be.obravia.modelII.PartnerObject;
import be.obravia.modelII.SettingsDataObject;
import be.obravia.modelII.StandObject;

/**
 * Turns a stored class name plus bytes back into the matching model object.
 */
public class ClassCaster {

	/**
	 * clazz must be the fully qualified name returned by Class.getName. The result is null when no
	 * name matches, when clazz is null, or when fromByteArray throws, since every Exception is
	 * caught and printed.
	 */
	public static DataObject getDataObject(String clazz, byte[] data) {
		try {
			// Checks run in a fixed order and return on the first match.
			if (clazz.equals(NewsObject.class.getName())) {
				return NewsObject.fromByteArray(data);
			}
			if (clazz.equals(ExhibitorObject.class.getName())) {
				return ExhibitorObject.fromByteArray(data);
			}
			if (clazz.equals(BrandObject.class.getName())) {
				return BrandObject.fromByteArray(data);
			}
			if (clazz.equals(StandObject.class.getName())) {
				return StandObject.fromByteArray(data);
			}
			if (clazz.equals(SettingsDataObject.class.getName())) {
				return SettingsDataObject.fromByteArray(data);
			}
			if (clazz.equals(PageObject.class.getName())) {
				return PageObject.fromByteArray(data);
			}
			if (clazz.equals(PartnerObject.class.getName())) {
				return PartnerObject.fromByteArray(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
