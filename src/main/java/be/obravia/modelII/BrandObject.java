package be.obravia.modelII;

import be.obravia.comparator.INameComparator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Serialized as recordId, id, fully qualified class name, then name, all as DataOutput UTF
 * strings. fromByteArray reads them in the same order. A null name is written as "" and reads back
 * as "".
 */
public class BrandObject extends DataObject implements INameComparator {

	/**
	 * default constructor
	 * 
	 */
	public BrandObject() {
	}

	// Model Properties

	private String name;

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

			// Closing a ByteArrayOutputStream has no effect, so its bytes can still be read below.
			outputStream.close();

			// writing all objects from the parent object
			dout.write(outputStream.toByteArray());

			// writing the classtype of this object
			dout.writeUTF(this.getClass().getName());

			// Writing the class attributes
			dout.writeUTF(this.getName() == null ? "" : this.getName());

			// closing all streams
			dout.close();
			realOutputStream.close();

			// retrieving the data to byte array
			return realOutputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when a write fails, such as a string over 65535 encoded bytes.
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
		BrandObject object = new BrandObject();

		// this inputStream is to manage the reading of parent object
		DataInputStream inputStream;

		// reading the record id and the id of the object from the parent object
		inputStream = din;
		// Reads throw EOFException on a truncated array. The class name after id is skipped
		// because the caller already chose this class by it.
		String recordId = inputStream.readUTF();

		object.setRecordId(recordId);

		String id = inputStream.readUTF();
		object.setId(id);

		// reading the rest of the attributes of this object
		inputStream = din;

		// reading the classType of this object
		inputStream.readUTF();

		// readuing the other attributes
		object.setName(inputStream.readUTF());

		// closing the streams
		din.close();
		bin.close();

		return object;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getCompareString() {
		return getName();
	}

}
