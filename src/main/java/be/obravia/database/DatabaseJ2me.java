package be.obravia.database;

import be.obravia.modelII.DataObject;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Stores each table as an RMS record store; tables maps a table name to its open RecordStore once
 * init has run.
 */
public class DatabaseJ2me extends Database {

	public DatabaseJ2me() {
		super();
	}

	
	public void preInit() {
		System.out.println("J2me preinit database");
	}
	
	public boolean needsFirstTimeInit() {
		
		String[] recordStores=RecordStore.listRecordStores();
		// listRecordStores returns null when the suite owns no record stores yet, so first-time
		// init is needed only if none exist at all.
		if(recordStores==null) return true;
		return false;
	}
	
	public void init() {
		
		System.out.println("J2me init database");
		// Opens every known table, creating missing stores, and puts the open store under the same
		// key. A table that fails to open is only printed and keeps its old value.
		Enumeration e=tables.keys();
		while(e.hasMoreElements()) {
			String tableName=(String)e.nextElement();
			RecordStore recordstore=null;
			try {
				recordstore=RecordStore.openRecordStore(tableName,true);
				tables.put(tableName,recordstore);
			} catch (RecordStoreException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			
		}
		
	}
	
	/**
	 * Returns null for an unknown table name; callers then fail with a NullPointerException on
	 * first use of the store.
	 */
	public RecordStore getRecordStore(String tableName) {
		
		RecordStore recordstore=null;
		try {
			// ...get it from the class with all name-recordStore couples
			recordstore = (RecordStore)tables.get(tableName);
		} catch (NullPointerException e) {
			System.out.println("No key given, tableName == null");
		}
		
		return recordstore;
		
	}
	
	
	/**
	 * The record id only exists after addRecord, so the object is stored once, given its id, and
	 * stored again so the saved bytes carry their own id. Returns the new id as a string.
	 */
	public String addDataObject(DataObject dataObject,String tableName) throws DatabaseException {
		
		byte data[] = null;
		// make the sendable object a bytearray 
		data = dataObject.toByteArray();
		
		try {
			// Get the recordstore where the object should be saved
			RecordStore recordstore = getRecordStore(tableName);
			tables.put(tableName,recordstore);
			// Add the bytearray to the recordstore and return the recordID
			int recordId=recordstore.addRecord(data,0,data.length);
			
			dataObject.setRecordId(""+recordId);
			data= dataObject.toByteArray();
			recordstore.setRecord(recordId,data,0,data.length);
			return recordId+"";
		} 
		catch (RecordStoreFullException e) {
			throw new DatabaseException(e);
		} 
		catch (RecordStoreNotOpenException e) {
			throw new DatabaseException(e);
		}
		catch (RecordStoreException e) {
			throw new DatabaseException(e);
		}
		catch (NullPointerException e) {
			throw new DatabaseException(e);
		}
		catch (Exception e) {
			throw new DatabaseException(e);
		}
		
		
		
	}
	
	/**
	 * recordid must parse as an int; a non-numeric id ends up as a DatabaseException. The concrete
	 * class is chosen by the type read from the bytes.
	 */
	public DataObject getDataObject(String recordid,String tableName) throws DatabaseException {

		byte[] data=null;
		int recordId;
		
		try {
			// Get the recordstore where the object should be loaded from
			RecordStore recordstore = getRecordStore(tableName);
			
			// Get the bytearray from the recordstore 
			recordId = Integer.parseInt(recordid);
			data=recordstore.getRecord(recordId);		
		} catch (RecordStoreNotOpenException e) {
			throw new DatabaseException(e);
		} catch (InvalidRecordIDException e) {
			throw new DatabaseException(e);
		} catch (RecordStoreException e) {
			throw new DatabaseException(e);
		} catch (NullPointerException e) {
			throw new DatabaseException(e);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		
		try {
			// The type is always readed from the bytearray to 
			// deserialise it properly
			return ClassCaster.getDataObject(DataObject.readType(data),data);
		} catch (IOException e) {
			throw new DatabaseException(e);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		
		
	}
	
	/**
	 * Unlike the table-name variant, an IOException while deserialising is only printed and null
	 * is returned, so callers can receive null.
	 */
	public DataObject getDataObject(String recordid, RecordStore recordstore) throws DatabaseException {

		DataObject result=null;
		byte[] data=null;
		int recordId;
		
		try {

			//get the bytearray from the recordstore 
			recordId = Integer.parseInt(recordid);
			data=recordstore.getRecord(recordId);		
		} catch (RecordStoreNotOpenException e) {
			throw new DatabaseException(e);
		} catch (InvalidRecordIDException e) {
			throw new DatabaseException(e);
		} catch (RecordStoreException e) {
			throw new DatabaseException(e);
		} catch (NullPointerException e) {
			throw new DatabaseException(e);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		
		try {
			// The type is always readed from the bytearray to 
			// deserialise it properly
			result=ClassCaster.getDataObject(DataObject.readType(data),data);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		
		return result;
		
	}
	
	/**
	 * parseInt runs outside the try, so a null or non-numeric record id throws to the caller;
	 * delete failures are only printed.
	 */
	public void deleteDataObject(DataObject dataObject,String tableName) {
//		Get the recordstore where the object should be deleted from	
		RecordStore recordstore = getRecordStore(tableName);
		int recordId=Integer.parseInt(dataObject.getRecordId());
		try {
			recordstore.deleteRecord(recordId);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void deleteDataObject(String recordId,String tableName) {
//		Get the recordstore where the object should be deleted from	
		RecordStore recordstore = getRecordStore(tableName);
		int recordid=Integer.parseInt(recordId);
		try {
			recordstore.deleteRecord(recordid);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void updateDataObject(DataObject dataObject, String tableName) throws DatabaseException {
		
		//		Get the recordstore where the object should be updated
		RecordStore recordstore = getRecordStore(tableName);
		
		//		Update the record with the bytearray
		int recordId=Integer.parseInt(dataObject.getRecordId());
		try {
			recordstore.setRecord(recordId, dataObject.toByteArray(), 0, dataObject.toByteArray().length);
		} catch (RecordStoreNotOpenException e) {
			throw new DatabaseException(e);
		} catch (InvalidRecordIDException e) {
			throw new DatabaseException(e);
		} catch (RecordStoreException e) {
			throw new DatabaseException(e);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		
	}
	
	/**
	 * Any lookup failure, including a missing or unparsable id, counts as not found and leads to
	 * an add. Returns the new id on add and "-1" on update.
	 */
	public String addOrUpdateDataObject(DataObject dataObject,
			String tableName) throws DatabaseException {
		
		DataObject d = null;
try {
		d = getDataObject(dataObject.getRecordId(),tableName);
		} catch (Exception e) {
			System.out.println("DataObject not found");
		}
//		If not found -> add / Else -> update
		if(d == null) {
			// Add the object to the recordstore
			return addDataObject(dataObject,tableName);
		} else {
			dataObject.setRecordId(d.getRecordId());
			// Update the object into the recordstore
			try {
				updateDataObject(dataObject,tableName);
			} catch (Exception e) {
				throw new DatabaseException(e);
			}
			return "-1";
		}
			
	}

	/**
	 * With no comparator, RMS returns records in an unspecified order.
	 */
	public Vector getAllDataObjects(String tableName) throws DatabaseException {
		Vector result =new Vector();
				
		try {
			// Get the recordstore where the objects should be loaded from
			RecordStore recordstore = getRecordStore(tableName);
		
			// Create a recordenumeration
			RecordEnumeration records = recordstore.enumerateRecords(null, null, false);

			// Loop the recordenumeration
			while (records.hasNextElement()) {
				DataObject dataObject = null;
				int id = records.nextRecordId();
				// Get the object with this ID
				dataObject = getDataObject(id+"", tableName);
				// Add the object to the result
				result.addElement(dataObject);
			}
			
			// Return result
			return result;
		} catch (RecordStoreNotOpenException e) {
			throw new DatabaseException(e);
		} catch (InvalidRecordIDException e) {
			throw new DatabaseException(e);
		} catch (Exception e) {
			throw new DatabaseException(e);
		}		
		
		
		
	}
	
	/**
	 * Removes the records but keeps the store. RMS does not reuse deleted record ids, so later
	 * adds get new ids.
	 */
	public void deleteAllObjects(String tableName) throws DatabaseException {
		
		try {
			RecordStore recordstore = getRecordStore(tableName);
			RecordEnumeration records = recordstore.enumerateRecords(null, null, false);
			while(records.hasNextElement()) {
			
				int id = records.nextRecordId();
				recordstore.deleteRecord(id);
			}
			
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		
	}
	
	/**
	 * start and end are inclusive bounds on record ids, not positions: start 3, end 5 returns
	 * whichever of ids 3, 4 and 5 still exist, in record id order. Elements can be null.
	 */
	public Vector getAllDataObjects(String tableName, int start,int end) throws DatabaseException {
		
		Vector result = new Vector();
		
		try {
			RecordStore recordstore = getRecordStore(tableName);
			RecordEnumeration records = recordstore.enumerateRecords(null, null, false);
			while(records.hasNextElement()) {
			
				int id = records.nextRecordId();
				if((id)>=start&&id<=end) {
					DataObject d = getDataObject(id+"", recordstore);
					// RMS enumerates in no fixed order; a page keeps the stored (sorted) order
					int position = 0;
					while (position < result.size() && Integer.parseInt(((DataObject) result.elementAt(position)).getRecordId()) < id) {
						position++;
					}
					result.insertElementAt(d, position);
				}
			}
			
			
		} catch (Exception e) {
			throw new DatabaseException(e);
		}
		
		return result;
	}
	
	/**
	 * Returns at most 50 objects: the loop stops once the 50th has been read and added. On an
	 * error the objects read so far are returned.
	 */
	public Vector getAllDataObjects(String tableName, String breaker) {
		
		boolean continuation = true;
		Vector result =new Vector();
		
		try {
			int count=0;
			RecordStore recordstore = getRecordStore(tableName);
			RecordEnumeration records = recordstore.enumerateRecords(null, null, false);
			while((records.hasNextElement())&&continuation) {
			
				DataObject dataObject = null;
				int id = records.nextRecordId();
				// Get the object with this ID
				dataObject = getDataObject(id+"", tableName);
				
				// Stop after 50 objects
				count++;
				if(count==50) {
					continuation = false;
				}
				
				// Add the object to the result
				result.addElement(dataObject);
			
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	/**
	 * Only records accepted by recordFilter are read; on an error the partial list is returned.
	 */
	public Vector getAllDataObjects(String tableName, RecordFilter recordFilter) {
		
		Vector result = new Vector();
		
		try {
			// Get the recordstore where the objects should be loaded from
			RecordStore recordstore = getRecordStore(tableName);
		
			
			// Create a recordenumeration
			RecordEnumeration records = recordstore.enumerateRecords(recordFilter, null, false);

			// Loop the recordenumeration
			while (records.hasNextElement()) {
				DataObject dataObject = null;
				int id = records.nextRecordId();
				// Get the object with this ID
				dataObject = getDataObject(id+"", tableName);
				// Add the object to the result
				result.addElement(dataObject);
			}
			
			// Return result
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		return result;
	}
	
	/**
	 * Closes every store in tables; the first failure stops the loop and leaves the rest open.
	 */
	public void destroy() {
		// close all recordstores
		Enumeration enumeration=tables.elements();
		try {
			while(enumeration.hasMoreElements()) {
				RecordStore recordStore=(RecordStore)enumeration.nextElement();
				recordStore.closeRecordStore();
			}
			System.out.println("Closing recordstores");
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * RMS refuses to delete a store that is still open, so destroy must run first; the first
	 * failure stops the loop.
	 */
	public void delete() {
		// delete all recordstores
		Enumeration enumeration=tables.keys();
		try {
			while(enumeration.hasMoreElements()) {
				String recordStoreName=(String)enumeration.nextElement();
				RecordStore.deleteRecordStore(recordStoreName);
			}
			System.out.println("Deleting recordstores");
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}

}
