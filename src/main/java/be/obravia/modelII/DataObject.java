package be.obravia.modelII;

import be.obravia.comparator.IComparator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of the serialized model objects. Every record starts with the recordId and id written here,
 * followed by the subclass's class name and fields.
 */
public abstract class DataObject implements Persistable, IComparator {
	/**
	 * default constructor
	 * 
	 */
	public DataObject() {
	}

	/**
	 * Both default to "-1", so writeUTF never sees null unless a setter was given null.
	 */
	private String recordId = "-1";
	private String id = "-1";

	/**
	 * @return the recordId
	 */
	public String getRecordId() {
		return recordId;
	}

	/**
	 * @param recordId
	 *            the recordId to set
	 */
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Generates an byteArrayOutputstream of this object, this used as a handy
	 * way of code reuse. Any subclass calls the parent object serialization and
	 * this returns a byteArrayOutputstream that is later used to deserialize in
	 * the deserialization of the subclass
	 * 
	 * @return ByteArrayOutputStream with the serialized data of this object
	 */
	public ByteArrayOutputStream toByteArrayOutputStream() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DataOutputStream dout;

		try {
			dout = new DataOutputStream(outputStream);

			// serialisation attributes of this object:

			dout.writeUTF(getRecordId());

			dout.writeUTF(getId());

			// closing stream
			dout.close();
			outputStream.close();

		} catch (Exception e) {
			// Any failure, including a null recordId or id, makes this return null instead of
			// throwing.
			outputStream = null;
		}
		return outputStream;
	}

	/**
	 * Generates an UBCByteArray of this object
	 * 
	 * @return byte[] with the serialized data of this object
	 */
	public abstract byte[] toByteArray();

	/**
	 * This method returns the type of the serialzed byte array
	 * 
	 * @param byteArray
	 * @return
	 * @throws IOException
	 */
	public static String readType(byte[] byteArray) throws IOException {
		// inputstreams
		ByteArrayInputStream bin = new ByteArrayInputStream(byteArray);
		DataInputStream din = new DataInputStream(bin);

		// var that contains the string we need to retrieve from the bytearray
		String value;

		// reading the recordId from the byte array
		din.readUTF();
		// reading the id fro the byte arroy
		din.readUTF();

		// The third UTF string is the class name that every subclass writes after id. Throws
		// EOFException if the array is shorter.
		value = din.readUTF();
		// closing streams
		din.close();
		bin.close();

		return value;
	}

	/**
	 * debuggin output
	 */
	public String toString() {
		return "ID:" + id + "RECORDID:" + recordId;
	}

}
