/*
 * Abstract storage contract: named tables of DataObjects with add, update, lookup, listing, delete
 * and lifecycle calls. The constructor seeds tables from Settings, and a subclass such as
 * DatabaseBB binds each name to its own store in preInit.
 */
package be.obravia.database;

import be.obravia.Settings;
import be.obravia.modelII.DataObject;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordFilter;

public abstract class Database {

	public Hashtable tables;
	
	public Database() {
		tables = Settings.getNamesTable();
	}
	
	/**
	 * Returns the record id given to the new object.
	 */
	public abstract String addDataObject(DataObject object, String table) throws DatabaseException;

	public abstract void updateDataObject(DataObject object, String table) throws DatabaseException, IOException;
	
	/**
	 * DatabaseBB returns the new record id on add and "-1" on update.
	 */
	public abstract String addOrUpdateDataObject(DataObject object, String table) throws DatabaseException, InvalidRecordIDException;
	
	public abstract DataObject getDataObject(String id, String table) throws DatabaseException; // search

	public abstract Vector getAllDataObjects(String table) throws DatabaseException;

	public abstract Vector getAllDataObjects(String table, RecordFilter f); // search

	public abstract Vector getAllDataObjects(String table, String regexp); // search

	/**
	 * In DatabaseBB, start and max are inclusive bounds on record ids, so 1 and 10 select ids 1
	 * through 10.
	 */
	public abstract Vector getAllDataObjects(String table, int start, int max) throws DatabaseException; // offset

	public abstract void deleteDataObject(DataObject object, String table);

	public abstract void deleteDataObject(String id, String table);

	public abstract void deleteAllObjects(String table) throws DatabaseException;
	
	public abstract void preInit();
	
	public abstract boolean needsFirstTimeInit();

	public abstract void init();
	
	public abstract void destroy();
	
	public abstract void delete();
	
}
