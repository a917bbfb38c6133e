package net.rim.device.api.system;

/**
 * Stand-in for the BlackBerry device API (not served by any registry): holds one object; commit
 * has nothing to write, as the store lives in memory.
 */
public class PersistentObject {

	private Object contents;

	public synchronized Object getContents() {
		return contents;
	}

	public synchronized void setContents(Object contents) {
		this.contents = contents;
	}

	public void commit() {
	}
}
