package net.rim.device.api.system;

import java.util.Hashtable;

/**
 * Stand-in for the BlackBerry device API (not served by any registry): one PersistentObject per
 * key, kept in memory for the life of the JVM.
 */
public class PersistentStore {

	private static Hashtable objects = new Hashtable();

	public static synchronized PersistentObject getPersistentObject(long key) {
		PersistentObject object = (PersistentObject) objects.get(new Long(key));
		if (object == null) {
			object = new PersistentObject();
			objects.put(new Long(key), object);
		}
		return object;
	}
}
