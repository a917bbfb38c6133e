/*
 * Record joining two others by id: it holds its own record id and the ids of the two linked
 * records, and converts to and from a byte array for storage.
 */
package be.obravia.comparator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LinkObject {

	private String recordid;

	private String aLinkedObjectRecordId;
	private String bLinkedObjectRecordId;
		
	public LinkObject() {
	}
	
	
	/**
	 * Writes the three ids with writeUTF in a fixed order, and fromByteArray must read them back
	 * in that same order. A null id makes writeUTF throw NullPointerException, so all three must
	 * be set first. Closing flushes the data stream before the bytes are taken.
	 */
	public byte[] toByteArray() throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		dout.writeUTF(recordid);
		dout.writeUTF(aLinkedObjectRecordId);
		dout.writeUTF(bLinkedObjectRecordId);
		dout.close();
		bout.close();
		return bout.toByteArray();
	}

	public static LinkObject fromByteArray(byte[] array) throws IOException {
		LinkObject linkObject = new LinkObject();
		ByteArrayInputStream bin = new ByteArrayInputStream(array);
		DataInputStream din = new DataInputStream(bin);
		linkObject.setRecordid(din.readUTF());
		linkObject.setaLinkedObjectRecordId(din.readUTF());
		linkObject.setbLinkedObjectRecordId(din.readUTF());
		din.close();
		bin.close();
		return linkObject;
	}


	public String getRecordid() {
		return recordid;
	}


	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}


	public String getaLinkedObjectRecordId() {
		return aLinkedObjectRecordId;
	}


	public void setaLinkedObjectRecordId(String aLinkedObjectRecordId) {
		this.aLinkedObjectRecordId = aLinkedObjectRecordId;
	}


	public String getbLinkedObjectRecordId() {
		return bLinkedObjectRecordId;
	}


	public void setbLinkedObjectRecordId(String bLinkedObjectRecordId) {
		this.bLinkedObjectRecordId = bLinkedObjectRecordId;
	}

}
