/*
 * Drives one shared headless MIDlet through the user jobs, with a local feed server as the HTTP
 * proxy. The tests run in name order, not declaration order, so job03 runs third and job17, which
 * exits the MIDlet, runs last. Each test leaves by sending back until it reaches the screen the
 * next test expects. State carries over between tests: favorites set in job07 are read in job08,
 * and job15 rewrites the feed files that later syncs read.
 */
package be.obravia;

import static be.obravia.Guide.*;
import static org.junit.Assert.*;

import be.obravia.modelII.ExhibitorObject;
import be.obravia.modelII.SettingsDataObject;
import be.obravia.providers.ListProviderSorted;
import be.obravia.specifikproviders.ExhibitorObjectProvider;
import be.obravia.util.LayoutLoader;
import be.obravia.util.ParseUtils;
import be.obravia.widgets.MapWidget;
import be.obravia.xml.XmlParser;

import feedserver.FeedServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.widget.Picture;
import org.kalmeo.kuix.widget.Screen;
import org.kalmeo.kuix.widget.Text;
import org.kalmeo.kuix.widget.Widget;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * The jobs of ../shared/JOBS.md on RMS, in their order, with the feed and counter server stand-in
 * as the HTTP proxy.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GuideTest {

	/**
	 * This is a temporary copy of stubs/feed, so job15 can overwrite feed files without changing
	 * the checked-in ones.
	 */
	static File feed;
	/**
	 * Collects the title and text of every emulator message; job12 waits here for the opened link.
	 */
	static Vector<String> messages = new Vector<String>();

	@BeforeClass
	public static void startGuide() throws Exception {
		feed = Files.createTempDirectory("feed").toFile();
		for (File file : new File("stubs/feed").listFiles()) {
			Files.copy(file.toPath(), new File(feed, file.getName()).toPath());
		}
		// Binding port 0 yields a free port, and closing the socket lets FeedServer bind that same
		// port.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		FeedServer.start(port, feed);
		// With the proxy set, the MIDlet's feed and count requests reach FeedServer, which answers
		// by URL path.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		Message.addListener((level, title, text, throwable) -> messages.add(title + " " + text));
		// start() returns only once the settings record exists and no popup is open, so the import
		// has finished before job01.
		start();
	}

	@Test
	public void job01_startShowsTheMainMenuInEnglish() {
		assertEquals("en", Settings.lang);
		Vector<Widget> entries = items(show("main"), "myList");
		// The nine entries are every menu icon that MainScreenProvider knows, in its order.
		assertEquals(9, entries.size());
		assertEquals("News\nExhibitors\nMap\nFavorites\nPractical\nExtra\nAbout\nSync\nExit\n", text(current().getWidget("myList")));
		assertEquals(entries.firstElement(), current().getFocusedWidget());
	}

	@Test
	public void job02_firstLaunchCountsOnceAndImportsTheBundledData() throws Exception {
		// The count is sent once on first launch; job03 checks that a later launch adds none.
		assertEquals(1, FeedServer.counts.size());
		assertTrue(FeedServer.counts.get(0), FeedServer.counts.get(0).matches("id=\\d+ model=\\S+ type=\\S+ os=.+"));
		Vector exhibitors = MainFrame.db.getAllDataObjects("exhibitors", 1, 12);
		assertEquals("3D Windows", ((ExhibitorObject) exhibitors.firstElement()).getName());
		assertEquals("Jade Bathrooms", ((ExhibitorObject) exhibitors.lastElement()).getName());
		// the items marked remove="true" and the stand without coordinates are skipped
		assertEquals(12, MainFrame.db.getAllDataObjects("exhibitors").size());
		assertEquals(3, MainFrame.db.getAllDataObjects("news").size());
		assertEquals(12, MainFrame.db.getAllDataObjects("stands").size());
		assertEquals(2, MainFrame.db.getAllDataObjects("pages").size());
		assertEquals(2, MainFrame.db.getAllDataObjects("partners").size());
		assertEquals(1, SettingsDataObject.NUM_EXHIBITORS_PAGES);
		assertTrue(SettingsDataObject.allTimestamp > 0);
		// Input made only of whitespace and line breaks must not pass as coordinates.
		assertFalse("coordinates of spaces are not valid", new XmlParser(MainFrame.db).validData(" \r\n "));
	}

	@Test
	public void job04_newsPagesThroughALongBody() {
		Screen list = show("news");
		assertTrue(text(list), text(list).contains("Doors open at ten\n18/02/2026 09:00\n"));
		Screen detail = choose("myList", 0);
		assertNotSame(list, detail);
		assertTrue(text(detail).contains("The fair opens every day at ten."));
		// Each list row carries its record id in a hidden text, which newsItemPage needs.
		String recordId = ((Text) items(list, "myList").firstElement().getWidget("recordid")).getText();
		// Pages 2 to 4 are opened by message rather than by key, to reach the last page of the
		// body.
		for (int page = 2; page <= 4; page++) {
			detail = show("newsItemPage", recordId, String.valueOf(page));
		}
		assertTrue(text(detail).contains("Parking is available next to hall 5."));
		// Exact equality proves the last page shows only the date and the final text, with no next
		// link.
		assertEquals("the last page has no next link", "18/02/2026 09:00\nParking is available next to hall 5.\n", text(detail));
		show("back");
	}

	@Test
	public void job05_exhibitorPagesRollRound() {
		Screen first = show("exhibitors");
		Vector<Widget> rows = items(first, "myList");
		// The second page holds 3 rows: the banner plus exhibitors 11 and 12 of twelve.
		assertEquals("partner banner and ten exhibitors", 11, rows.size());
		// A nonzero height shows that the banner image was loaded.
		assertTrue(((Picture) rows.firstElement().getChild().next).getHeight() > 0);
		assertTrue(text(rows.elementAt(1)).startsWith("3D Windows"));
		assertTrue(text(rows.elementAt(10)).startsWith("Helio Solar"));
		onEventThread(() -> rows.elementAt(1).processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_RIGHT));
		Vector<Widget> second = items(current(), "myList");
		assertEquals(3, second.size());
		assertTrue(text(second.elementAt(1)).startsWith("Iris Kitchens"));
		// Right on the last page wraps round to the first page; the left key below wraps back the
		// other way.
		onEventThread(() -> second.elementAt(1).processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_RIGHT));
		assertTrue(text(items(current(), "myList").elementAt(1)).startsWith("3D Windows"));
		onEventThread(() -> items(current(), "myList").elementAt(1).processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_LEFT));
		assertTrue(text(items(current(), "myList").elementAt(1)).startsWith("Iris Kitchens"));
		onEventThread(() -> items(current(), "myList").elementAt(1).processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_LEFT));
		show("back");
		// A list holding only a banner item must still take its title from the title key.
		ListProviderSorted bannerOnly = new ListProviderSorted("filledExhibitorsList", "titleBarTitleExhibitors", "", "");
		bannerOnly.addItem("filledExhibitorsList", new ExhibitorObjectProvider(new ExhibitorObject(), "", "", ""));
		assertEquals("EXHIBITORS", bannerOnly.getValue(ListProviderSorted.TITLE_PROPERTY));
	}

	@Test
	public void job06_exhibitorDetailShowsItsStand() throws Exception {
		show("exhibitors");
		// Row 2 is the second exhibitor, because row 0 is the banner.
		Screen detail = choose("myList", 2);
		assertEquals("FAVORITE\nContact\nMain Street 2, 1000 Brussels\nhttp://www.example.com/acme\nSectors\nTiles\n"
				+ "Acme Tiles shows its new range at the fair.\nStands\nStand nr A102 in Hall 1\n", text(detail));
		assertEquals(14, detail.getWidget("favoriteIcon").getWidth());
		show("back");
		// Two backs go from the detail to the list, then to the main menu.
		show("back");
		ExhibitorObject twoStands = (ExhibitorObject) MainFrame.db.getDataObject("2", "exhibitors");
		// Adding B201 to the in-memory object and building the provider by hand checks that
		// several stands are listed in order.
		twoStands.getStands().addElement("B201");
		ExhibitorObjectProvider provider = new ExhibitorObjectProvider(twoStands, "", "", "");
		provider.addStands();
		// The layout is loaded on the event thread, as a screen change would do.
		assertTrue(text(onEventThread(() -> LayoutLoader.load("detail_exhibitor.xml", provider))).endsWith("Stand nr A102 in Hall 1\nStand nr B201 in Hall 2\n"));
	}

	@Test
	public void job07_favoriteOnAndOffFromTheListAndTheDetail() throws Exception {
		Screen list = show("exhibitors");
		Widget row = items(list, "myList").elementAt(3);
		show("toggleFavoriteFromList", row);
		// The toggle writes to the separate exhibitors_fav store.
		assertEquals(1, MainFrame.db.getAllDataObjects("exhibitors_fav").size());
		String recordId = ((Text) row.getWidget("recordid")).getText();
		Screen detail = show("exhibitorObject", row);
		assertEquals("Blue Roofing", ((ExhibitorObject) MainFrame.db.getDataObject(recordId, "exhibitors")).getName());
		Picture icon = (Picture) detail.getWidget("favoriteIcon");
		// toggleFavoriteFromDetail takes the record id and the icon to update; two calls turn the
		// favorite off and on again.
		show("toggleFavoriteFromDetail", recordId, icon);
		assertEquals(0, MainFrame.db.getAllDataObjects("exhibitors_fav").size());
		show("toggleFavoriteFromDetail", recordId, icon);
		assertEquals(1, MainFrame.db.getAllDataObjects("exhibitors_fav").size());
		show("back");
		show("back");
	}

	@Test
	public void job08_favoritesListFollowsChangesMadeInADetail() {
		Screen favorites = show("favorites");
		// Blue Roofing is still a favorite from job07.
		assertEquals("Blue Roofing\n", text(favorites.getWidget("myList")));
		Screen detail = choose("myList", 0);
		show("toggleFavoriteFromDetail", "3", detail.getWidget("favoriteIcon"));
		Screen back = show("back");
		// Going back rebuilds the favorites screen rather than reusing the old one, so it shows
		// the removal made in the detail.
		assertNotSame(favorites, back);
		assertEquals("", text(back.getWidget("myList")));
		show("back");
	}

	@Test
	public void job09_mapsListTheHallsAndShowTheTiledMap() throws Exception {
		assertEquals("Astrid\nPatio\nMap 1\nMap 2\nMap 3\nMap 4\nMap 5\nMap 6\nMap 7\nMap 8\nMap 9\nMap 10\nMap 11\nMap 12\n",
				text(show("map").getWidget("myList")));
		// Row 2 is Map 1, which opens hall1.
		Screen map = choose("myList", 2);
		MapWidget widget = (MapWidget) map.getChild().getChild();
		assertTrue(widget.getHeight() > 100);
		// The map widget must consume the down key to scroll.
		assertTrue(onEventThread(() -> widget.processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_DOWN)));
		assertEquals("/img/map/hall1", Settings.MAP_CURRENT_MAP_PREFIX);
		show("back");
		show("back");
	}

	@Test
	public void job10_standOnMapCentresTheHall() throws Exception {
		show("exhibitors");
		Screen detail = choose("myList", 5);
		// The stand row of exhibitor row 5 opens its hall, hall3.
		Screen map = choose("standList", 0);
		assertNotSame(detail, map);
		assertEquals("/img/map/hall3", Settings.MAP_CURRENT_MAP_PREFIX);
		MapWidget widget = (MapWidget) map.getChild().getChild();
		onEventThread(() -> {
			// Centring on the middle of the 908 by 1681 map at factor 2 must keep the view on the
			// half-size map. For example, a widget 240 wide gives a topLeftX of 454 minus 240,
			// which is 214.
			widget.centerOn(908 / 2, 1681 / 2, 2);
			return null;
		});
		// topLeftX is private, so it is read by reflection.
		Field topLeftX = MapWidget.class.getDeclaredField("topLeftX");
		topLeftX.setAccessible(true);
		assertEquals("the view stays on the half-size map", 908 / 2 - widget.getWidth(), topLeftX.getInt(widget));
		show("back");
		// Stand "99" cannot be read, so the map falls back to hall 2, which is given as the second
		// argument.
		show("showStandOnMap", "99", "2");
		assertEquals("a stand that can't be read shows its hall", "/img/map/hall2", Settings.MAP_CURRENT_MAP_PREFIX);
		show("back");
		// The three backs go map, detail, list, then main menu.
		show("back");
		show("back");
	}

	@Test
	public void job11_practicalPages() {
		assertEquals("About the fair\n", text(show("practical").getWidget("myList")));
		// The first practical entry opens a sub-list, whose first entry is a page.
		assertEquals("Getting there\nOpening hours\n", text(choose("myList", 0).getWidget("myList")));
		Screen page = choose("myList", 0);
		assertEquals("By metro: line 6, stop Heysel.\nBy car: exit 8 of the ring road.\n", text(page));
		show("back");
		show("back");
		show("back");
	}

	@Test
	public void job12_partnersAndJob13_openALink() throws Exception {
		assertEquals("City Radio\nBuild Magazine\n", text(show("extra").getWidget("myList")));
		Screen partner = choose("myList", 1);
		// Row 1, Build Magazine, has a link; row 0, City Radio, has none.
		assertEquals("The monthly magazine for builders and renovators.\nhttp://www.example.com/magazine\n", text(partner));
		assertTrue(((Picture) partner.getChild()).getHeight() > 0);
		onEventThread(() -> {
			// Fire on the partner screen opens its link, which the emulator reports as a message.
			partner.processKey(Kuix.KEY_PRESSED, Kuix.KEY_FIRE);
			return null;
		});
		waitFor(() -> messages.toString().contains("http://www.example.com/magazine"));
		show("back");
		assertEquals("City Radio: no link", "Listen to the fair live every morning.\n", text(choose("myList", 0)));
		show("back");
		show("back");
	}

	@Test
	public void job14_creditsAndManual() {
		assertEquals("Credits\nManual\n", text(show("aboutAppli").getWidget("myList")));
		assertEquals("DISCLAIMER\n", text(choose("myList", 0)));
		show("back");
		Screen page = choose("myList", 1);
		// Seven rounds lead from manual page 1 to page 8. In each round, down focuses the "read
		// more" link and fire opens the next page.
		for (int n = 2; n <= 8; n++) {
			assertTrue(text(page).endsWith("read more\n"));
			Screen shown = page;
			page = onEventThread(() -> {
				shown.processKey(Kuix.KEY_PRESSED, Kuix.KEY_DOWN);
				shown.processKey(Kuix.KEY_PRESSED, Kuix.KEY_FIRE);
				return current();
			});
		}
		// The last page starts with SHARE and has no link onward.
		assertTrue(text(page).startsWith("SHARE"));
		assertFalse(text(page).contains("read more"));
	}

	@Test
	public void job15_syncFetchesWhatChangedSinceTheLastTime() throws Exception {
		long last = SettingsDataObject.allTimestamp;
		// The wait puts the changed stamps at least one second after the last sync, since they are
		// compared as yyyyMMddHHmmss strings.
		Thread.sleep(1000);
		String changed = ParseUtils.formatForGET(System.currentTimeMillis());
		// eight new exhibitors bring the total to 20: two full pages
		StringBuilder exhibitors = new StringBuilder("<exposants>");
		// Ids 20 to 27 add eight exhibitors to the twelve, making 20, which is two full pages of
		// ten.
		for (int id = 20; id < 28; id++) {
			exhibitors.append("<exposant id=\"" + id + "\" changed=\"" + changed + "\"><name>Kappa Pools " + id + "</name></exposant>");
		}
		Files.write(new File(feed, "exposants_en.xml").toPath(), (exhibitors + "</exposants>").getBytes("UTF-8"));
		// One new news item brings the total to 4.
		Files.write(new File(feed, "news_en.xml").toPath(), ("<news><item id=\"9\" changed=\"" + changed
				+ "\"><title>Pools in hall 4</title><pubdate>2026-02-21 08:00</pubdate><body>New.</body></item></news>").getBytes("UTF-8"));
		show("sync");
		// The sync is done once the timestamp has moved and no popup is open.
		waitFor(() -> SettingsDataObject.allTimestamp > last && popupsClosed());
		assertTrue(text(show("news").getWidget("myList")).contains("Pools in hall 4"));
		show("back");
		show("exhibitors");
		onEventThread(() -> items(current(), "myList").elementAt(1).processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_RIGHT));
		assertEquals(11, items(current(), "myList").size());
		// Page 2 now runs from Iris Kitchens to Kappa Pools 27, with a banner row first.
		assertTrue(text(items(current(), "myList").elementAt(10)).startsWith("Kappa Pools 27"));
		onEventThread(() -> items(current(), "myList").elementAt(1).processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_RIGHT));
		assertTrue(text(items(current(), "myList").elementAt(1)).startsWith("3D Windows"));
		onEventThread(() -> items(current(), "myList").elementAt(1).processKeyEvent(Kuix.KEY_PRESSED, Kuix.KEY_LEFT));
		assertTrue(text(items(current(), "myList").elementAt(1)).startsWith("Iris Kitchens"));
		show("back");
		// an unchanged feed adds nothing the next time
		show("sync");
		waitFor(() -> MainFrame.db.getAllDataObjects("exhibitors").size() == 20 && popupsClosed());
		// The count is the 3 bundled items plus item 9; the second sync added none, since its
		// items are not later than the new sincedate.
		assertEquals(4, MainFrame.db.getAllDataObjects("news").size());
	}

	@Test
	public void job16_backReturnsToThePreviousScreen() {
		Screen main = show("main");
		Screen news = show("news");
		choose("myList", 0);
		// Back returns the same screen objects, so the stack keeps screens rather than rebuilding
		// them.
		assertSame(news, show("back"));
		assertSame(main, show("back"));
	}

	@Test
	public void job17_exitEndsTheMidlet() throws Exception {
		show("exit");
		// Exiting replaces Main as the emulator's current MIDlet.
		waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof Main));
	}

	@Test
	public void job03_laterLaunchReadsTheStoresAndCanSync() throws Exception {
		// Zeroing the page count shows that onAdded on a second frame recomputes it from the
		// stores.
		SettingsDataObject.NUM_EXHIBITORS_PAGES = 0;
		MainFrame later = new MainFrame();
		onEventThread(() -> {
			later.onAdded();
			return null;
		});
		assertEquals(1, SettingsDataObject.NUM_EXHIBITORS_PAGES);
		// A later launch sends no new count.
		assertEquals(1, FeedServer.counts.size());
		long last = SettingsDataObject.allTimestamp;
		onEventThread(() -> later.onMessage("sync", null));
		waitFor(() -> SettingsDataObject.allTimestamp > last && popupsClosed());
		// This runs before job15 rewrites the feed, so the sync finds no new exhibitors and the
		// count stays 12.
		assertEquals(12, MainFrame.db.getAllDataObjects("exhibitors").size());
	}
}
