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
	 * Class handles are resolved by name on first use and cached in these static fields.
	 */
	static Class newsObjectClass;

	static Class exhibitorObjectClass;

	static Class brandObjectClass;

	static Class standObjectClass;

	static Class settingsDataObjectClass;

	static Class pageObjectClass;

	static Class partnerObjectClass;

	/**
	 * clazz must be the fully qualified name returned by Class.getName. The result is null when no
	 * name matches, when clazz is null, or when fromByteArray throws, since every Exception is
	 * caught and printed. A class missing at run time raises NoClassDefFoundError, an Error that
	 * this catch does not stop.
	 */
	public static DataObject getDataObject(String clazz, byte[] data) {
		try {
			if (newsObjectClass == null) {
				try {
					newsObjectClass = Class
							.forName("be.obravia.modelII.NewsObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			// Checks run in a fixed order and return on the first match.
			if (clazz.equals(newsObjectClass.getName())) {
				return NewsObject.fromByteArray(data);
			}
			if (exhibitorObjectClass == null) {
				try {
					exhibitorObjectClass = Class
							.forName("be.obravia.modelII.ExhibitorObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			if (clazz.equals(exhibitorObjectClass.getName())) {
				return ExhibitorObject.fromByteArray(data);
			}
			if (brandObjectClass == null) {
				try {
					brandObjectClass = Class
							.forName("be.obravia.modelII.BrandObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			if (clazz.equals(brandObjectClass.getName())) {
				return BrandObject.fromByteArray(data);
			}
			if (standObjectClass == null) {
				try {
					standObjectClass = Class
							.forName("be.obravia.modelII.StandObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			if (clazz.equals(standObjectClass.getName())) {
				return StandObject.fromByteArray(data);
			}
			if (settingsDataObjectClass == null) {
				try {
					settingsDataObjectClass = Class
							.forName("be.obravia.modelII.SettingsDataObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			if (clazz.equals(settingsDataObjectClass.getName())) {
				return SettingsDataObject.fromByteArray(data);
			}
			if (pageObjectClass == null) {
				try {
					pageObjectClass = Class
							.forName("be.obravia.modelII.PageObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			if (clazz.equals(pageObjectClass.getName())) {
				return PageObject.fromByteArray(data);
			}
			if (pageObjectClass == null) {
				try {
					pageObjectClass = Class
							.forName("be.obravia.modelII.PageObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			if (clazz.equals(pageObjectClass.getName())) {
				return PageObject.fromByteArray(data);
			}
			if (partnerObjectClass == null) {
				try {
					partnerObjectClass = Class
							.forName("be.obravia.modelII.PartnerObject");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}

			if (clazz.equals(partnerObjectClass.getName())) {
				return PartnerObject.fromByteArray(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
