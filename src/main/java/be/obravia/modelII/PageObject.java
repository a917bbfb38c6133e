package be.obravia.modelII;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Serialized as recordId, id, class name, title and description, all as UTF strings. fromByteArray
 * reads them back in that order.
 */
public class PageObject extends DataObject implements Persistable {

	/**
	 * default constructor
	 * 
	 */
	public PageObject() {
	}

	// Model Properties

	private String title;
	private String description;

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

			// The base stream holds the recordId and id bytes. Closing a ByteArrayOutputStream has
			// no effect, so they stay readable.
			outputStream.close();

			// writing all objects from the parent object
			dout.write(outputStream.toByteArray());

			// writing the classtype of this object
			dout.writeUTF(this.getClass().getName());

			// Writing the class attributes
			dout.writeUTF(this.getTitle() == null ? "" : this.getTitle());

			// A null field is written as "" because writeUTF rejects null, so it reads back as "".
			dout.writeUTF(this.getDescription() == null ? "" : this
					.getDescription());

			// closing all streams
			dout.close();
			realOutputStream.close();

			// retrieving the data to byte array
			return realOutputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returned when a write fails, such as a string over 65535 encoded bytes.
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
		PageObject object = new PageObject();

		// this inputStream is to manage the reading of parent object
		DataInputStream inputStream;

		// reading the record id and the id of the object from the parent object
		inputStream = din;
		// Truncated input throws EOFException here or on a later read. The class name after id is
		// read only to move past it.
		String recordId = inputStream.readUTF();

		object.setRecordId(recordId);

		String id = inputStream.readUTF();
		object.setId(id);

		// reading the rest of the attributes of this object
		inputStream = din;

		// reading the classType of this object
		inputStream.readUTF();

		// readuing the other attributes

		object.setTitle(inputStream.readUTF());

		object.setDescription(inputStream.readUTF());

		// closing the streams
		din.close();
		bin.close();

		return object;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

}
