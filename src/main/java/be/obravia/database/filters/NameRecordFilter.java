/*
 * Reads each record as a series of UTF strings and accepts it for an RMS enumeration when the
 * fourth string starts with a or A.
 */
package be.obravia.database.filters;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordFilter;

public class NameRecordFilter implements RecordFilter {

	public boolean matches(byte[] data) {
		
		ByteArrayInputStream bin = new ByteArrayInputStream(data);
		DataInputStream din = new DataInputStream(bin);
		// Data that ends before the fourth string, or isn't valid UTF, throws IOException and is
		// rejected.
		try {
			// Skip the first three fields
			din.readUTF();
			din.readUTF();
			din.readUTF();
			String value = din.readUTF();
			System.out.println(value);
			if(value.toLowerCase().startsWith("a")){
					return true;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

}
