/*
 * Starts the MIDlet on a BlackBerry device profile, where the jobs run on DatabaseBB with only the
 * bundled data imported. It then repeats the news, exhibitor paging and favorite jobs, and finally
 * edits and deletes exhibitor records through the store directly.
 */
package be.obravia;

import static be.obravia.Guide.*;
import static org.junit.Assert.*;

import be.obravia.database.DatabaseBB;
import be.obravia.modelII.DataObject;
import be.obravia.modelII.ExhibitorObject;

import java.util.Vector;

import org.junit.Test;
import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.widget.Screen;
import org.kalmeo.kuix.widget.Widget;

/**
 * Job 18: on a platform containing "rim" the jobs run on DatabaseBB. No server runs, so the usage
 * count fails and the import goes on.
 */
public class BlackBerryTest {

	@Test
	public void job18_jobsRunOnThePersistentStore() throws Exception {
		// The proxy points at a local port where this test starts no server, so every feed and
		// count request fails.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		start("--device", "org/microemu/device/default/blackberry.xml");
		assertTrue(MainFrame.db instanceof DatabaseBB);
		assertEquals(12, MainFrame.db.getAllDataObjects("exhibitors").size());
		assertEquals(1, MainFrame.db.getAllDataObjects("settings").size());

		assertTrue(text(show("news").getWidget("myList")).contains("Doors open at ten\n18/02/2026 09:00"));
		assertTrue(text(choose("myList", 0)).contains("/02/2026"));
		show("back");

		Vector before = snapshot(MainFrame.db.getAllDataObjects("exhibitors"));
		Screen list = show("exhibitors");
		// Eleven rows are the partner banner and the first ten of the twelve exhibitors.
		assertEquals(11, items(list, "myList").size());
		Widget row = items(list, "myList").elementAt(3);
		show("toggleFavoriteFromList", row);
		Screen detail = show("exhibitorObject", row);
		assertTrue(text(detail).contains("Stand nr B201 in Hall 2"));
		show("back");
		row = items(current(), "myList").elementAt(4);
		show("toggleFavoriteFromList", row);
		show("toggleFavoriteFromList", items(current(), "myList").elementAt(3));
		// Toggling favorites must not touch the exhibitor store, so the record id, id and name of
		// each exhibitor must be unchanged, in order.
		assertEquals(before, snapshot(MainFrame.db.getAllDataObjects("exhibitors")));
		assertEquals("Brick & Co\n", text(show("favorites").getWidget("myList")));
		show("back");
		// Row 3 goes on and off once more. Brick & Co, from row 4, must stay the only favorite.
		show("toggleFavoriteFromList", items(current(), "myList").elementAt(3));
		show("toggleFavoriteFromList", items(current(), "myList").elementAt(3));
		assertEquals("an id given after a delete is new", "Brick & Co\n", text(show("favorites").getWidget("myList")));
		show("back");

		show("exhibitors");
		// The right key on a list row turns to the next page, which holds the remaining
		// exhibitors.
		onEventThread(() -> items(current(), "myList").elementAt(1).processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_RIGHT));
		assertTrue(text(current().getWidget("myList")).contains("Jade Bathrooms"));

		ExhibitorObject last = (ExhibitorObject) MainFrame.db.getDataObject("12", "exhibitors");
		last.setName("Jade Baths");
		MainFrame.db.updateDataObject(last, "exhibitors");
		MainFrame.db.deleteDataObject("11", "exhibitors");
		assertNull(MainFrame.db.getDataObject("11", "exhibitors"));
		assertEquals("Jade Baths", ((ExhibitorObject) MainFrame.db.getDataObject("12", "exhibitors")).getName());
	}

	/**
	 * Builds one "recordId id name" line per object, so Vector.equals compares the count, the
	 * order and these three fields. A non-ExhibitorObject element fails the cast.
	 */
	static Vector<String> snapshot(Vector objects) {
		Vector<String> snapshot = new Vector<String>();
		for (Object o : objects) {
			snapshot.add(((DataObject) o).getRecordId() + " " + ((DataObject) o).getId() + " " + ((ExhibitorObject) o).getName());
		}
		return snapshot;
	}
}
