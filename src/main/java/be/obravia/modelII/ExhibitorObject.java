package be.obravia.modelII;

import be.obravia.comparator.INameComparator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Serialized as recordId, id, class name, then the nine UTF strings in the order written below.
 * After them come sectors and stands, each as an int count followed by that many UTF strings.
 * fromByteArray must read the same sequence, so a new field goes at the same place in both
 * methods.
 */
public class ExhibitorObject extends DataObject implements Persistable,
		INameComparator {

	/**
	 * default constructor
	 * 
	 */
	public ExhibitorObject() {
	}

	// Model Properties

	private String name;
	private String url;
	private String url2;
	private String contact;
	private String urlExtra;
	private String type;
	private String bannerUrl;
	private String image;
	private String bio;
	/**
	 * Both lists hold Strings, since toByteArray casts every element to String.
	 */
	private Vector sectors = new Vector();
	private Vector stands = new Vector();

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

			// Each null field is written as "" because writeUTF throws on null, so readers get ""
			// back.
			dout.writeUTF(this.getUrl() == null ? "" : this.getUrl());

			dout.writeUTF(this.getUrl2() == null ? "" : this.getUrl2());

			dout.writeUTF(this.getContact() == null ? "" : this.getContact());

			dout.writeUTF(this.getUrlExtra() == null ? "" : this.getUrlExtra());

			dout.writeUTF(this.getType() == null ? "" : this.getType());

			dout.writeUTF(this.getBannerUrl() == null ? "" : this
					.getBannerUrl());

			dout.writeUTF(this.getImage() == null ? "" : this.getImage());

			// Any string whose modified UTF-8 form exceeds 65535 bytes makes writeUTF throw, and
			// the whole call returns null.
			dout.writeUTF(this.getBio() == null ? "" : this.getBio());

			// Example: sectors ["a", "b"] is written as int 2 followed by two UTF strings. An
			// empty vector writes only 0.
			dout.writeInt(sectors.size());
			for (int i = 0; i < sectors.size(); i++) {
				// A non-String element throws ClassCastException, which the IOException catch does
				// not handle.
				dout.writeUTF((String) sectors.elementAt(i));
			}

			dout.writeInt(stands.size());
			for (int i = 0; i < stands.size(); i++) {
				dout.writeUTF((String) stands.elementAt(i));
			}

			// closing all streams
			dout.close();
			realOutputStream.close();

			// retrieving the data to byte array
			return realOutputStream.toByteArray();
		} catch (IOException e) {
			// Failures print the trace and fall through to return null.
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
		ExhibitorObject object = new ExhibitorObject();

		// this inputStream is to manage the reading of parent object
		DataInputStream inputStream;

		// reading the record id and the id of the object from the parent object
		inputStream = din;
		// Reads throw EOFException on truncated input. The class name after id is read and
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

		object.setUrl2(inputStream.readUTF());

		object.setContact(inputStream.readUTF());

		object.setUrlExtra(inputStream.readUTF());

		object.setType(inputStream.readUTF());

		object.setBannerUrl(inputStream.readUTF());

		object.setImage(inputStream.readUTF());

		object.setBio(inputStream.readUTF());

		Vector sectors = new Vector();
		// This is the count written by toByteArray. A zero or negative value skips the loop and
		// leaves the list empty.
		int size = inputStream.readInt();
		for (int i = 0; i < size; i++) {
			System.out.println(i);
			sectors.addElement(inputStream.readUTF());
		}
		object.setSectors(sectors);

		Vector stands = new Vector();
		size = inputStream.readInt();
		for (int i = 0; i < size; i++) {
			System.out.println(i);
			stands.addElement(inputStream.readUTF());
		}
		object.setStands(stands);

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
	 * @return the url2
	 */
	public String getUrl2() {
		return url2;
	}

	/**
	 * @param url2
	 *            the url2 to set
	 */
	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	/**
	 * @return the contact
	 */
	public String getContact() {
		return contact;
	}

	/**
	 * @param contact
	 *            the contact to set
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @return the urlExtra
	 */
	public String getUrlExtra() {
		return urlExtra;
	}

	/**
	 * @param urlExtra
	 *            the urlExtra to set
	 */
	public void setUrlExtra(String urlExtra) {
		this.urlExtra = urlExtra;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the bannerUrl
	 */
	public String getBannerUrl() {
		return bannerUrl;
	}

	/**
	 * @param bannerUrl
	 *            the bannerUrl to set
	 */
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * @return the bio
	 */
	public String getBio() {
		return bio;
	}

	/**
	 * @param bio
	 *            the bio to set
	 */
	public void setBio(String bio) {
		this.bio = bio;
	}

	/**
	 * @return the sectors
	 */
	public Vector getSectors() {
		return sectors;
	}

	/**
	 * @param sectors
	 *            the sectors to set
	 */
	public void setSectors(Vector sectors) {
		this.sectors = sectors;
	}

	/**
	 * @return the stands
	 */
	public Vector getStands() {
		return stands;
	}

	/**
	 * @param stands
	 *            the stands to set
	 */
	public void setStands(Vector stands) {
		this.stands = stands;
	}

	/**
	 * Debug Printing
	 */
	public String toString() {
		return super.toString() + "|NAME:" + getName() + "|BIO:" + getBio()
				+ "|CONTACT:" + getContact();
	}

	/**
	 * Name used for comparison. It is null if never set, and "" after fromByteArray of a null
	 * name.
	 */
	public String getCompareString() {
		return getName();
	}
}
