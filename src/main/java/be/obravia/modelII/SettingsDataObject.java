package be.obravia.modelII;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * All settings live in static fields. toByteArray writes the current class-wide values,
 * fromByteArray overwrites them, and the returned object carries only recordId and id.
 */
public class SettingsDataObject extends DataObject implements Persistable {
	/**
	 * default constructor
	 * 
	 */
	public SettingsDataObject() {
		super();
	}

	// Model Properties

	// the all request timesstamp
	public static long allTimestamp = -1;

	public static int NUM_EXHIBITORS = 0;
	public static final int NUM_EXHIBITORS_PER_PAGE = 10;
	/**
	 * Computed once at class load from 0, giving 0, and recomputed only in fromByteArray.
	 */
	public static int NUM_EXHIBITORS_PAGES = NUM_EXHIBITORS
			/ NUM_EXHIBITORS_PER_PAGE;

	public static int NUM_NEWSITEMS = 0;
	public static final int NUM_NEWSITEMS_PER_PAGE = 10;
	public static int NUM_NEWS_PAGES = NUM_NEWSITEMS / NUM_NEWSITEMS_PER_PAGE;

	/**
	 * Generates an UBCBytearray of this object
	 * 
	 * @return byte[] with the serialized data of this object
	 */
	public byte[] toByteArray() {

		ByteArrayOutputStream realOutputStream;
		// OutputStream
		ByteArrayOutputStream outputStream;
		DataOutputStream dout;
		try {

			realOutputStream = new ByteArrayOutputStream();
			// OutputStream
			dout = new DataOutputStream(realOutputStream);
			// this hack is for retrieving the old realoutputstream
			outputStream = toByteArrayOutputStream();

			outputStream.close();

			// writing all objects from the parent object
			dout.write(outputStream.toByteArray());

			// writing the classtype of this object
			dout.writeUTF(this.getClass().getName());

			// Writing the class attributes

			dout.writeInt(NUM_EXHIBITORS);

			// After the class name come the exhibitor count, the news count, then the timestamp as
			// a long. fromByteArray reads the same order.
			dout.writeInt(NUM_NEWSITEMS);

			dout.writeLong(allTimestamp);

			// closing all streams
			dout.close();
			realOutputStream.close();

			// retrieving the data to byte array
			return realOutputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates a new instance of this object, the necessary data to fill this
	 * object is loaded form the byte array
	 * 
	 * @param byteArray
	 *            the byte array
	 * @return the new DataObject
	 * @throws IOException
	 */
	public static DataObject fromByteArray(byte byteArray[])
			throws IOException {
		// creating the inputstreams
		ByteArrayInputStream bin = new ByteArrayInputStream(byteArray);
		DataInputStream din = new DataInputStream(bin);
		SettingsDataObject object = new SettingsDataObject();

		// this inputStream is to manage the reading of parent object
		DataInputStream inputStream;

		// reading the record id and the id of the object from the parent object
		inputStream = din;
		String recordId = inputStream.readUTF();

		object.setRecordId(recordId);

		String id = inputStream.readUTF();
		object.setId(id);
		// reading the rest of the attributes of this object
		inputStream = din;

		// reading the classType of this object
		inputStream.readUTF();

		// reading the other attributes

		NUM_EXHIBITORS = inputStream.readInt();
		// Index of the last page that holds exhibitors: 25 exhibitors give 2, 20 give 1, and 9 give 0.
		NUM_EXHIBITORS_PAGES = (NUM_EXHIBITORS - 1) / NUM_EXHIBITORS_PER_PAGE;

		NUM_NEWSITEMS = inputStream.readInt();
		NUM_NEWS_PAGES = NUM_NEWSITEMS / NUM_NEWSITEMS_PER_PAGE;

		allTimestamp = inputStream.readLong();

		// closing the streams
		din.close();
		bin.close();

		return object;
	}

}
