package be.obravia.modelII;

import be.obravia.comparator.IIdComparator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Serialized as recordId, id, class name, then pubdate as an 8-byte long, then title, img, url,
 * thumb, body and summary as UTF strings. fromByteArray reads them in the same order. pubdate is a
 * primitive that defaults to 0 and is written as-is.
 */
public class NewsObject extends DataObject implements Persistable, IIdComparator {
	
	/**
	 * default constructor
	 * 
	 */
	public NewsObject() {
	}

	// Model Properties

	private long pubdate;
	private String title;
	private String img;
	private String url;
	private String thumb;
	private String body;
	private String summary;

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
			dout.writeLong(this.getPubdate() == 0 ? 0 : this.getPubdate());

			// Null strings are written as "" because writeUTF throws on null, so they read back as
			// "".
			dout.writeUTF(this.getTitle() == null ? "" : this.getTitle());

			dout.writeUTF(this.getImg() == null ? "" : this.getImg());

			dout.writeUTF(this.getUrl() == null ? "" : this.getUrl());

			dout.writeUTF(this.getThumb() == null ? "" : this.getThumb());

			// Any field over 65535 bytes in modified UTF-8, body included, makes writeUTF throw
			// and the call return null.
			dout.writeUTF(this.getBody() == null ? "" : this.getBody());

			dout.writeUTF(this.getSummary() == null ? "" : this.getSummary());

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
		NewsObject object = new NewsObject();

		// this inputStream is to manage the reading of parent object
		DataInputStream inputStream;

		// reading the record id and the id of the object from the parent object
		inputStream = din;
		// Reads throw EOFException on truncated input. The class name after id is skipped, and
		// pubdate must be read with readLong before the strings.
		String recordId = inputStream.readUTF();

		object.setRecordId(recordId);

		String id = inputStream.readUTF();
		object.setId(id);

		// reading the rest of the attributes of this object
		inputStream = din;

		// reading the classType of this object
		inputStream.readUTF();

		// readuing the other attributes

		object.setPubdate(inputStream.readLong());

		object.setTitle(inputStream.readUTF());

		object.setImg(inputStream.readUTF());

		object.setUrl(inputStream.readUTF());

		object.setThumb(inputStream.readUTF());

		object.setBody(inputStream.readUTF());

		object.setSummary(inputStream.readUTF());

		// closing the streams
		din.close();
		bin.close();

		return object;
	}

	/**
	 * debugging output
	 */
	public String toString() {
		return super.toString() + "|TITLE:" + title + "|";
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
	 * @return the thumb
	 */
	public String getThumb() {
		return thumb;
	}

	/**
	 * @param thumb
	 *            the thumb to set
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * @return the body
	 */
	public String getBody() {
		return body;
	}

	/**
	 * @param body
	 *            the body to set
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the pubdate
	 */
	public long getPubdate() {
		return pubdate;
	}

	/**
	 * @param pubdate
	 *            the pubdate to set
	 */
	public void setPubdate(long pubdate) {
		this.pubdate = pubdate;
	}

	/**
	 * The comparison key is the id, which stays "-1" until it is set.
	 */
	public String getCompareId() {
		return getId();
	}

}
