package be.obravia.database;

import be.obravia.Settings;
import be.obravia.modelII.DataObject;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordFilter;

import net.rim.device.api.system.PersistentObject;
import net.rim.device.api.system.PersistentStore;

/**
 * Keeps each table as one Vector of DataObjects inside a PersistentObject. Every change sets and
 * commits the whole Vector.
 */
public class DatabaseBB extends Database {

	/**
	 * Must run before any other call. Until then tables maps names to "", so the cast in
	 * getPersistentObject fails.
	 */
	public void preInit() {

		// Bind each table name to its persistent object
		Enumeration e = tables.keys();
		while (e.hasMoreElements()) {
			String tableName = (String)e.nextElement();
			// String.hashCode is deterministic, so a given name reaches the same stored object on
			// every run. Two names with equal hash codes would share one store.
			long key = tableName.hashCode();

			PersistentObject po = PersistentStore.getPersistentObject(key);
			tables.put(tableName, po);
		}
		
	}
	
	/**
	 * Decided from the news table alone: empty or unreadable means init is needed.
	 */
	public boolean needsFirstTimeInit() {
		try {
			PersistentObject persistentObject = getPersistentObject(Settings.TABLE_NEWS);
			Vector vector = getVector(persistentObject);
			if (vector.size() == 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	public void init() {
		
	}

	// RIM specifics and persistent storage	
	public PersistentObject getPersistentObject(String id) {
		try {
			return (PersistentObject) tables.get(id);
		} catch (Exception e) {
			System.out.println("Table not found");
			return null;
		}		
	}
	
	/**
	 * An empty store yields a new Vector that is saved only when a caller passes it to
	 * setContents. A null pstore throws NullPointerException.
	 */
	protected Vector getVector(PersistentObject pstore) {
		Vector vector = (Vector)pstore.getContents();
		if (vector == null) {
			vector = new Vector();
		}
		return vector;
	}
	
	// Public API specifics
	public Vector getAllDataObjects(String table) throws DatabaseException {
		PersistentObject persistentObject = getPersistentObject(table);
		try {
			return getVector(persistentObject);
		} catch (NullPointerException e) {
			throw new DatabaseException(e);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * The record id is one more than the last object's, so the first object in an empty table gets
	 * "1" and no id is given twice after a delete. The id is set before commit, so it is stored with
	 * the object.
	 */
	public String addDataObject(DataObject object, String table) throws DatabaseException {
		try {
			PersistentObject persistentObject = getPersistentObject(table);
			Vector vector = getVector(persistentObject);
			int recordId = vector.isEmpty() ? 1 : Integer.parseInt(((DataObject) vector.lastElement()).getRecordId()) + 1;
			vector.addElement(object);
			object.setRecordId(String.valueOf(recordId));
			synchronized(persistentObject) {
				persistentObject.setContents(vector);
				persistentObject.commit();
			}
		} catch (NullPointerException e) {
			throw new DatabaseException(e);
		} catch (IndexOutOfBoundsException e) {
			throw new DatabaseException(e);
		} catch (ClassCastException e) {
			throw new DatabaseException(e);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		return object.getRecordId();
	}
	
	/**
	 * Linear scan by record id; it returns a copy, so that changing it leaves the stored object as
	 * it is. It returns null when nothing matches, when the table is unknown, or when an element is
	 * not a DataObject or has a null record id.
	 */
	public DataObject getDataObject(String recordid, String table) {
		DataObject object = null;
		try {
			PersistentObject persistentObject = getPersistentObject(table);
			Vector vector = getVector(persistentObject);
			int size = vector.size();
			for (int i = 0; i < size; i++)
			{
				DataObject o = (DataObject)vector.elementAt(i);
				if (o.getRecordId().equals(recordid))
				{
					byte[] data = o.toByteArray();
					object = ClassCaster.getDataObject(DataObject.readType(data), data);
					break;
				}
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
			object = null;
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	} 
	
	/**
	 * The same scan as above, but matching getId. Failures also yield null rather than the
	 * declared DatabaseException.
	 */
	public DataObject getDataObjectById(String id, String table) throws DatabaseException {
		DataObject object = null;
		try {
			PersistentObject persistentObject = getPersistentObject(table);
			Vector vector = getVector(persistentObject);
			int size = vector.size();
			for (int i = 0; i < size; i++)
			{
				DataObject o = (DataObject)vector.elementAt(i);
				if (o.getId().equals(id))
				{
					object = o;
					break;
				}
			}
		} catch (ClassCastException e) {
			e.printStackTrace();
			object = null;
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
	
	/**
	 * Adds the object when no existing object has its record id and returns the new id. Otherwise
	 * it replaces the object in place and returns "-1".
	 */
	public String addOrUpdateDataObject(DataObject dataObject, String table) throws DatabaseException {
		DataObject existingObject = getDataObject(dataObject.getRecordId(), table);
		if (existingObject == null) {
			try {
				return addDataObject(dataObject, table);
			} catch (DatabaseException e) {
				throw new DatabaseException(e);
			} 
		} else {
			updateDataObject(dataObject, table);
			return "-1";
		}
	}
	
	/**
	 * Replaces the stored object with the same record id; with none, the table is only committed.
	 */
	public void updateDataObject(DataObject object, String table) throws DatabaseException {
		PersistentObject persistentObject = getPersistentObject(table);
		Vector vector = getVector(persistentObject);
		for (int i = 0; i < vector.size(); i++) {
			if (((DataObject) vector.elementAt(i)).getRecordId().equals(object.getRecordId())) {
				vector.setElementAt(object, i);
			}
		}
		synchronized(vector) {
			try {
				persistentObject.setContents(vector);
				persistentObject.commit();
			} catch (Exception e) {
				throw new DatabaseException(e);
			}
		}
	}
	
	public Vector getAllDataObjects(String table, RecordFilter f) {
		return null;
	}

	public Vector getAllDataObjects(String table, String regexp) {
		return null;
	}

	/**
	 * As in DatabaseJ2me, start and max are inclusive bounds on record ids.
	 */
	public Vector getAllDataObjects(String table, int start, int max) throws DatabaseException {
		Vector result = new Vector();
		Vector all = getAllDataObjects(table);
		for (int i = 0; i < all.size(); i++) {
			int recordId = Integer.parseInt(((DataObject) all.elementAt(i)).getRecordId());
			if (recordId >= start && recordId <= max) {
				result.addElement(all.elementAt(i));
			}
		}
		return result;
	}

	/**
	 * Removes the stored object with the same record id.
	 */
	public void deleteDataObject(DataObject object, String table) {
		deleteDataObject(object.getRecordId(), table);
	}
	
	/**
	 * Removes the stored object whose record id is id. All failures are printed and swallowed.
	 */
	public void deleteDataObject(String id, String table) {
		try {
			PersistentObject persistentObject = getPersistentObject(table);
			Vector vector = getVector(persistentObject);
			for (int i = 0; i < vector.size(); i++) {
				if (((DataObject) vector.elementAt(i)).getRecordId().equals(id)) {
					vector.removeElementAt(i);
					break;
				}
			}
			synchronized(persistentObject) {
				persistentObject.setContents(vector);
				persistentObject.commit();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void destroy() {
		
	}

	public void delete() {
		
	}

	public void deleteAllObjects(String table) throws DatabaseException {
		PersistentObject persistentObject = getPersistentObject(table);
		synchronized(persistentObject) {
			persistentObject.setContents(new Vector());
			persistentObject.commit();
		}
	}


}
