/*
 * Holds a stand's hall and its outline as parallel x and y integer arrays, and converts them to
 * and from a byte record and a "x,y;x,y" text form. toByteArray appends the class name, coordinate
 * text and hall after the parent's bytes, and fromByteArray reads them back in a fixed order, so
 * the two must change together. setCoords fills the arrays and can scale each point; resizeCoords
 * later shrinks them in place by a per-hall percentage.
 */
package be.obravia.modelII;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.kalmeo.util.MathFP;
import org.kalmeo.util.StringTokenizer;

public class StandObject extends DataObject implements Persistable {

	private String hall;

	/**
	 * Has the same length as yCoords, and index i of both arrays forms one point; both stay null
	 * until setCoords runs.
	 */
	private int[] xCoords;

	private int[] yCoords;

	public StandObject() {
	}

	public byte[] toByteArray() {
		try {
			ByteArrayOutputStream realOutputStream = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(realOutputStream);

			// The parent's fields come first, so a reader must consume them before this class's
			// three strings.
			ByteArrayOutputStream parentStream = super
					.toByteArrayOutputStream();
			parentStream.close();
			dout.write(parentStream.toByteArray());

			dout.writeUTF(this.getClass().getName());
			// Null coordinates or a null hall are written as empty strings, because writeUTF
			// cannot take null.
			dout.writeUTF(getCoords() == null ? "" : getCoords());
			dout.writeUTF(getHall() == null ? "" : getHall());

			dout.close();
			realOutputStream.close();

			return realOutputStream.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException, in which case callers get null instead of bytes.
		return null;
	}

	/**
	 * Reads the record id and id, discards the next string, then reads the coordinate text and the
	 * hall; this order has to match what toByteArray produces.
	 */
	public static DataObject fromByteArray(byte[] data) throws IOException {
		ByteArrayInputStream bin = new ByteArrayInputStream(data);
		DataInputStream din = new DataInputStream(bin);
		StandObject object = new StandObject();
		String recordId = din.readUTF();
		object.setRecordId(recordId);
		String id = din.readUTF();
		object.setId(id);
		din.readUTF();
		object.setCoords(din.readUTF());
		object.setHall(din.readUTF());
		din.close();
		bin.close();
		return object;
	}

	public void setCoords(final String coordString) {
		setCoords(coordString, false);
	}

	/**
	 * Splits on ";" into points and on "," into x and y, and sizes both arrays from the point
	 * count. With correct set, a value of 100 becomes about 100*3200/4728 = 67.7, which rounds up
	 * to 68. A NumberFormatException is printed and stops parsing, so later points stay at zero.
	 */
	public void setCoords(final String coordString, boolean correct) {
		try {
			StringTokenizer st = new StringTokenizer(coordString, ";");
			xCoords = new int[st.countTokens()];
			yCoords = new int[st.countTokens()];
			int c = 0;
			while (st.hasMoreElements()) {
				StringTokenizer point = new StringTokenizer(st.nextToken(), ",");
				xCoords[c] = Integer.parseInt(point.nextToken());
				yCoords[c] = Integer.parseInt(point.nextToken());
				// optionally scale each point by 3200/4728, rounding up
				if (correct) {
					xCoords[c] = MathFP.toInt(MathFP.ceil(MathFP.mul(MathFP
							.toFP(xCoords[c]), MathFP.div(MathFP.toFP(3200),
							MathFP.toFP(4728)))));
					yCoords[c] = MathFP.toInt(MathFP.ceil(MathFP.mul(MathFP
							.toFP(yCoords[c]), MathFP.div(MathFP.toFP(3200),
							MathFP.toFP(4728)))));
				}
				c++;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the text that setCoords accepts: arrays {10,30} and {20,40} give "10,20;30,40", and
	 * no coordinates give "".
	 */
	public String getCoords() {
		StringBuffer sb = new StringBuffer();

		if (xCoords != null) {
			for (int i = 0; i < xCoords.length; i++) {
				sb.append(xCoords[i] + "," + yCoords[i]);
				if (i != (xCoords.length - 1)) {
					sb.append(";");
				}
			}
			return sb.toString();
		}
		return "";
	}

	public int[] getXCoords() {
		return xCoords;
	}
	
	/**
	 * Needs coordinates to be set first. Scales each x by percent/100 and rounds up after both the
	 * multiply and the divide, so 7 at 35 percent gives 245, then 2.45, which rounds up to 3.
	 */
	public void resizeXCoords(int percent) {
		for (int i = 0; i < xCoords.length; i++) {
			int x = xCoords[i];
			System.out.println(" old X: " + x);
			x = MathFP.toInt(MathFP.ceil(MathFP.mul(MathFP.toFP(x), MathFP.toFP(percent))));
			x = MathFP.toInt(MathFP.ceil(MathFP.div(MathFP.toFP(x), MathFP.toFP(100))));
			System.out.println(" new X: " + x);
			xCoords[i] = x;
		}
	}

	public void resizeYCoords(int percent) {
		for (int i = 0; i < yCoords.length; i++) {
			int y = yCoords[i];
			System.out.println(" old Y: " + y);
			y = MathFP.toInt(MathFP.ceil(MathFP.mul(MathFP.toFP(y), MathFP.toFP(percent))));
			y = MathFP.toInt(MathFP.ceil(MathFP.div(MathFP.toFP(y), MathFP.toFP(100))));
			System.out.println(" new Y: " + y);
			yCoords[i] = y;
		}
	}
	
	/**
	 * Picks 35, 40 or 50 percent from the hall number and scales both axes; any other hall leaves
	 * the points unchanged. The hall must be non-null, and each call shrinks the points again, so
	 * a second call at 40 leaves 16 percent of the starting size.
	 */
	public void resizeCoords() {
		if(hall.equals("1")) {
			resizeXCoords(40);
			resizeYCoords(40);
		} else if (hall.equals("2")) {
			resizeXCoords(35);
			resizeYCoords(35);
		} else if (hall.equals("3")) {
			resizeXCoords(35);
			resizeYCoords(35);
		} else if (hall.equals("4")) {
			resizeXCoords(40);
			resizeYCoords(40);
		}else if (hall.equals("5")) {
			resizeXCoords(35);
			resizeYCoords(35);
		}else if (hall.equals("6")) {
			resizeXCoords(40);
			resizeYCoords(40);
		}else if (hall.equals("7")) {
			System.out.println(getId());
			
			resizeXCoords(40);
			resizeYCoords(40);
		}else if (hall.equals("8")) {
			resizeXCoords(50);
			resizeYCoords(50);
		}else if (hall.equals("9")) {
			resizeXCoords(50);
			resizeYCoords(50);
		}else if (hall.equals("10")) {
			resizeXCoords(40);
			resizeYCoords(40);
		}else if (hall.equals("11")) {	
			resizeXCoords(40);
			resizeYCoords(40);
		}else if (hall.equals("12")) {
			resizeXCoords(40);
			resizeYCoords(40);
		}else if (hall.equals("13")) {
			resizeXCoords(40);
			resizeYCoords(40);
		}else if (hall.equals("14")) {
			resizeXCoords(35);
			resizeYCoords(35);
		}
	}

	public int[] getYCoords() {
		return yCoords;
	}
	
	/**
	 * True only when both arrays exist, and setCoords assigns them together.
	 */
	public boolean hasCoordinates() {
		if(xCoords != null && yCoords != null) {
			return true;
		}
		return false;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

}
