package be.obravia.modelII;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Serialized as recordId, id, class name, then name, url, img, description and descriptionText as
 * UTF strings. fromByteArray reads them in the same order. ClassCaster.getDataObject returns null
 * for this class name, so records are read with PartnerObject.fromByteArray.
 */
public class PartnerObject extends DataObject {
	/**
	 * default constructor
	 * 
	 */
	public PartnerObject() {
		// Leaves recordId and id at "-1".
		super();
	}

	// Model Properties

	private String name;
	private String url;
	private String img;
	private String description;
	private String descriptionText;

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
			dout.writeUTF(this.getName() == null ? "" : this.getName());

			dout.writeUTF(this.getUrl() == null ? "" : this.getUrl());

			dout.writeUTF(this.getImg() == null ? "" : this.getImg());

			// Null fields are written as "" because writeUTF rejects null, so they read back as
			// "".
			dout.writeUTF(this.getDescription() == null ? "" : this
					.getDescription());

			// A string over 65535 bytes in modified UTF-8 makes writeUTF throw, and the method
			// then returns null.
			dout.writeUTF(this.getDescriptionText() == null ? "" : this
					.getDescriptionText());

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
		PartnerObject object = new PartnerObject();

		// this inputStream is to manage the reading of parent object
		DataInputStream inputStream;

		// reading the record id and the id of the object from the parent object
		inputStream = din;
		// EOFException reaches the caller on truncated input. The class name after id is read and
		// discarded.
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

		object.setUrl(inputStream.readUTF());

		object.setImg(inputStream.readUTF());

		object.setDescription(inputStream.readUTF());

		// descriptionText is the last field, so any bytes after it are ignored.
		object.setDescriptionText(inputStream.readUTF());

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

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the img
	 */
	public String getImg() {
		return img;
	}

	/**
	 * @param img
	 *            the img to set
	 */
	public void setImg(String img) {
		this.img = img;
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

	/**
	 * @return the descriptionText
	 */
	public String getDescriptionText() {
		return descriptionText;
	}

	/**
	 * @param descriptionText
	 *            the descriptionText to set
	 */
	public void setDescriptionText(String descriptionText) {
		this.descriptionText = descriptionText;
	}

}
