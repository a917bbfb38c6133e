/*
 * Acts as the single frame that drives the application: it creates the database, loads the data
 * and turns string messages from menus and widgets into screens. onAdded runs the setup in a fixed
 * order: choose the database, load the language table, initialise the data, then show the main
 * screen. onMessage asks MessageReceiver to build each screen, and showScreen pushes it on the
 * static screenStack and makes it current. First-time loading and sync run on background threads
 * behind a loading popup, animated by a timer that Popup starts and endPopup cancels.
 */
package be.obravia;

import be.obravia.database.Database;
import be.obravia.database.DatabaseBB;
import be.obravia.database.DatabaseJ2me;
import be.obravia.logic.MessageReceiver;
import be.obravia.modelII.SettingsDataObject;
import be.obravia.util.GenFunctions;
import be.obravia.util.Lang;
import be.obravia.util.LayoutLoader;
import be.obravia.xml.XmlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.core.KuixMIDlet;
import org.kalmeo.kuix.widget.ListItem;
import org.kalmeo.kuix.widget.Picture;
import org.kalmeo.kuix.widget.PopupBox;
import org.kalmeo.kuix.widget.Screen;
import org.kalmeo.kuix.widget.Text;
import org.kalmeo.kuix.widget.TextArea;
import org.kalmeo.util.frame.Frame;

public class MainFrame implements Frame {

	/**
	 * showScreen pushes each screen it displays; nothing in this class pops the stack.
	 */
	public static Stack screenStack = new Stack();
	
	/**
	 * Created when the class loads; Main.initDesktopContent pushes this instance onto the frame
	 * handler.
	 */
	public static MainFrame instance = new MainFrame();

	public MessageReceiver messageReceiver = new MessageReceiver();

	/**
	 * Stays null until initDeviceSpecificVariables runs, so initData must come after it.
	 */
	public static Database db;
	
	private XmlParser parser;
	
	/**
	 * Popup points this at the picture in the current popup, and the timer task changes that
	 * picture's source on each tick.
	 */
	Picture loadingAnimation;

	private Timer loadingAnimationTimer;

	private TimerTask loadingAnimationTimerTask;
	

	private PopupBox progressBox;

	public Screen mainScreen;
	public Screen topLeftScreen;
	public Screen topMiddleScreen;
	public Screen topRightScreen;
	public Screen middleMiddleScreen;
	public Screen middleRightScreen;
	public Screen bottomMiddleScreen;
	public Screen bottomLeftScreen;
	public Screen levelOneScreen;
	public Screen levelTwoScreen;
	public Screen popup;

	/**
	 * Called automatically the first time a frame is added to the stack
	 */
	public void onAdded() {
		// Runs before initData, which calls db.preInit and would fail while db is still null.
		initDeviceSpecificVariables();
		System.out.println("initLangTable:" + Lang.initLangTable(getClass()));
		initData();
		// firstTimeInit returns as soon as its thread starts, so the main screen is shown while
		// first-time loading may still be running.
		onMessage("main", null);
	}
	
	private void initData() {
		// preInit runs before needsFirstTimeInit, which picks between the two paths below.
		db.preInit();
		parser = new XmlParser(db);
		
		try {
			if (db.needsFirstTimeInit()) {
				firstTimeInit();
			} else {
				db.init();
				// Takes the first record of the "settings" collection; if there is none, elementAt
				// throws and the catch below only logs it.
				Settings.settingsObject = (SettingsDataObject) db.getAllDataObjects("settings").elementAt(0);				
			}
		} catch (Exception e) {
			GenFunctions.debug("error:" + e.getMessage());
			e.printStackTrace();
		}
	}	
	
	private void firstTimeInit() {
		// The steps run in order on one thread: show the popup, initialise the database, report
		// the counter, parse the XML data, then close the popup.
		Thread t = new Thread(new Runnable() {
			public void run() {
				Popup(Lang.getLangValue("firstTimePopup", "First time, this may take a while."));
				db.init();
				tryCounter();
				parser.initXmlData(false);
				endPopup();
			}
		});
		t.start();
	}
	
	private void initLoadingAnimationTimer() {
		loadingAnimationTimer = new Timer();
		loadingAnimationTimerTask = new TimerTask() {
			// Each new task starts from 0, so each popup's animation begins at the first image.
			private int frameIndex = 0;

			public void run() {
				// The index wraps with a modulo. If Settings.loadingImages is 4, ticks 0 to 5 show
				// loading-0 to loading-3, then loading-0 and loading-1. At the 250 ms period that
				// is four frames a second.
				loadingAnimation.setSource("loading-" + (frameIndex++ % Settings.loadingImages) + ".png");
			}
		};
	}
	
	private void Popup(String popupText) {
		// A fresh popup layout is loaded on every call, and the popup field is replaced.
		popup = LayoutLoader.load("loadingPopup.xml", null);
		TextArea popupTextArea = (TextArea) popup.getWidget("popupText");
		popupTextArea.setText(popupText);
		Picture popupPicture = (Picture) popup.getWidget("popupPicture");
		loadingAnimation = popupPicture;
		//Start timer
		try {
			// On the first call the timer is still null. After endPopup the timer is cancelled and
			// cannot be scheduled again. In both cases the catch builds a new timer and task and
			// retries.
			loadingAnimationTimer.schedule(loadingAnimationTimerTask, 0, 250);
		} catch (Exception e) {
			initLoadingAnimationTimer();
			loadingAnimationTimer.schedule(loadingAnimationTimerTask, 0, 250);
		}
		// The returned box is kept so that endPopup can remove it.
		progressBox = Kuix.showPopupBox("sync", -1, popup, null, null, null, null, null);
	}
	
	private void endPopup() {
		// The flag is set before remove so that it applies to this removal.
		progressBox.cleanUpWhenRemoved = true;
		progressBox.remove();
		// Cancelling means the next Popup must go through the catch above to rebuild the timer and
		// task.
		loadingAnimationTimerTask.cancel();
		loadingAnimationTimer.cancel();
	}
	
	public void initDeviceSpecificVariables() {
		// The Settings.j2me flag picks the database implementation; every other database call here
		// goes through the Database type.
		if (Settings.j2me) {
			db = new DatabaseJ2me();
		} else {
			db = new DatabaseBB();
		}
	}

	/**
	 * Send a message from menus to the frame. Must return false to be caught
	 * else send to desktop then menubar
	 */
	public boolean onMessage(Object msg, Object[] params) {
		System.out.println("Message: " + msg);
		// Each handled message returns false so that the message stops here; a message that
		// matches no branch reaches the final return true and is passed on.
		if ("loadingFinished".equals(msg)) {
			return false;
		} else if ("main".equals(msg)) {
			mainScreen = messageReceiver.main();
			showScreen(mainScreen);
			return false;
		} else if ("back".equals(msg)) {
			messageReceiver.back();
			return false;
		} else if ("nextPopup".equals(msg)) {
			GenFunctions.debug("next");
			return false;
		} else if ("exit".equals(msg)) {
			KuixMIDlet.getDefault().notifyDestroyed();
			return false;
		} else if ("browser".equals(msg)) {
			try {
				// params[0] must be the URL string to hand to the platform; a
				// ConnectionNotFoundException is only printed.
				KuixMIDlet.getDefault().platformRequest((String) params[0]);
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		} else if ("reload".equals(msg)) {
			reloadData();
			return false;
		} else if ("sync".equals(msg)) {
			syncData();
			return false;
		} else if ("news".equals(msg)) {
			topLeftScreen = messageReceiver.topLeft();
			showScreen(topLeftScreen);
			return false;
		} else if ("newsObject".equals(msg)) {
			// The record id is read from the "recordid" Text widget inside the tapped list item.
			final ListItem item = (ListItem) params[0];
			Text recordid = (Text) item.getWidget("recordid");
			String recordString = recordid.getText();
			levelOneScreen = messageReceiver.showNewsObject(recordString, "1");
			showScreen(levelOneScreen);
			return false;
		} else if ("exhibitors".equals(msg)) {
			topMiddleScreen = messageReceiver.topMiddle();
			showScreen(topMiddleScreen);
			return false;
		} else if ("exhibitorObject".equals(msg)) {
			final ListItem item = (ListItem) params[0];
			Text recordid = (Text) item.getWidget("recordid");
			String recordString = recordid.getText();
			levelOneScreen = messageReceiver.showExhibitorObject(recordString);
			showScreen(levelOneScreen);
			return false;
		} else if ("toggleFavoriteFromList".equals(msg)) {
			final ListItem item = (ListItem) params[0];
			Text recordid = (Text) item.getWidget("recordid");
			String recordString = recordid.getText();
			// The favourite picture is found by position: it is the sibling right after the first
			// child of the item's child widget, so this depends on the list item layout.
			Picture pic = (Picture)item.getChild().getChild().next;
			messageReceiver.toggleFavorite(recordString, pic);
			return false;
		} else if ("toggleFavoriteFromDetail".equals(msg)) {
			String recordString = (String)params[0];
			Picture pic = (Picture)params[1];
			messageReceiver.toggleFavorite(recordString, pic);
			return false;
		} else if ("exhibitorlistitemRight".equals(msg)) {
			// Leaves the current list through back, moves to the next exhibitor page, then
			// rebuilds and shows the list for that page.
			messageReceiver.back();
			messageReceiver.nextExhibitorPage();
			topMiddleScreen = messageReceiver.topMiddle();
			showScreen(topMiddleScreen);
			return false;
		} else if ("exhibitorlistitemLeft".equals(msg)) {
			// Same sequence as the next-page case, but it moves to the previous page.
			messageReceiver.back();
			messageReceiver.previousExhibitorPage();
			topMiddleScreen = messageReceiver.topMiddle();
			showScreen(topMiddleScreen);
			return false;
		} else if ("favorites".equals(msg)) {
			middleMiddleScreen = messageReceiver.middleMiddle();
			showScreen(middleMiddleScreen);
			return false;
		} else if ("map".equals(msg)) {
			middleRightScreen = messageReceiver.middleRight();
			showScreen(middleRightScreen);
			return false;
		} else if ("extra".equals(msg)) {
			bottomMiddleScreen = messageReceiver.bottomMiddle();
			showScreen(bottomMiddleScreen);
			return false;
		} else if ("practical".equals(msg)) {
			bottomLeftScreen = messageReceiver.bottomLeft();
			showScreen(bottomLeftScreen);
			return false;
		} else if ("aboutBati".equals(msg)) {
			levelTwoScreen = messageReceiver.aboutBatibouw();
			showScreen(levelTwoScreen);
			return false;
		} else if ("aboutAppli".equals(msg)) {
			levelTwoScreen = messageReceiver.aboutApplication();
			showScreen(levelTwoScreen);
			return false;
		} else if ("showPractical".equals(msg)) {
			String recordString = (String) params[0];
			levelTwoScreen = messageReceiver.showPractical(recordString);
			showScreen(levelTwoScreen);
			return false;
		} else if ("showMap".equals(msg)) {
			String mapname = (String) params[0];
			levelOneScreen = messageReceiver.showMap(mapname);
			showScreen(levelOneScreen);
			return false;
		} else if ("credits".equals(msg)) {
			levelTwoScreen = messageReceiver.credits();
			showScreen(levelTwoScreen);
			return false;
		} else if ("showPartner".equals(msg)) {
			String recordString = (String) params[0];
			levelOneScreen = messageReceiver.showPartner(recordString);
			showScreen(levelOneScreen);
			return false;
		} else if ("newsItemPage".equals(msg)) {
			String recordString = (String) params[0];
			String page = (String) params[1];
			levelOneScreen = messageReceiver.showNewsObject(recordString, page);
			showScreen(levelOneScreen);
			return false;
		} else if ("manual".equals(msg)) {
			// Page 1 is used when there are no params or params[0] is not a String; a String that
			// is not a number makes parseInt throw NumberFormatException.
			if (params == null || params.length == 0 || !(params[0] instanceof String) ) {
				levelTwoScreen = messageReceiver.showManualScreen(1);
			} else {
				levelTwoScreen = messageReceiver.showManualScreen(Integer.parseInt((String)params[0]));
			}
			showScreen(levelTwoScreen);
			return false;
		} else if ("showStandOnMap".equals(msg)) {
			String standRecordId = (String) params[0];
			String hallId = (String) params[1];
			// The returned map screen replaces middleRightScreen, the same field the plain "map"
			// message sets.
			middleRightScreen = messageReceiver.showOnMap(standRecordId, hallId);
			showScreen(middleRightScreen);
			return false;
		}

		return true;
	}
	
	/**
	 * Change the current rendering screen
	 * @param screen
	 */
	public void showScreen(Screen screen){
		// The screen is pushed before it is made current.
		screenStack.push(screen);
		screen.setCurrent();
	}

	/**
	 * Called automatically when a frame is removed from the stack.
	 * <p>
	 * Notice a frame can be added and removed several times before beeing
	 * displayed.
	 */
	public void onRemoved() {
		System.out.println("Frame = removed from stack");
	}
	
	/**
	 * refreshes the data on a background thread
	 */
	private void syncData() {
		// Runs off the calling thread, showing the loading popup while parser.updateXmlData runs.
		Thread t = new Thread(new Runnable() {
			public void run() {
				Popup("Synchronising data..");
				parser.updateXmlData();
				endPopup();
			}
		});
		t.start();
	}

	private void reloadData() {
		// The "reload" message only reaches this log line.
		System.out.println("reload data");
	}
	
	private static String urlEncode(String s) {
    	// A null input returns null rather than an empty string.
    	if (s == null) {
    		return null;	
    	}
    	// Each character in the switch becomes its percent code, and every other character is
    	// appended unchanged. For example, "a b/c" becomes "a%20b%2Fc".
    	StringBuffer resultStr = new StringBuffer(s.length());
    	for (int i=0; i<s.length(); i++) {
    		char ch = s.charAt(i);
   			switch (ch) {
   			case ' ':
   	   			resultStr.append("%20");
   	   			break;
   			case '!':
	   			resultStr.append("%21");
	   			break;
        	case '#':
	   			resultStr.append("%23");
	   			break;
       		case '$':
	   			resultStr.append("%24");
	   			break;
        	case '&':
	   			resultStr.append("%26");
	   			break;
        	case '\'':
	   			resultStr.append("%27");
	   			break;
        	case '(':
	   			resultStr.append("%28");
	   			break;
        	case ')':
	   			resultStr.append("%29");
	   			break;
        	case '+':
	   			resultStr.append("%2B");
	   			break;
        	case ',':
	   			resultStr.append("%2C");
	   			break;
        	case '/':
	   			resultStr.append("%2F");
	   			break;
        	case ':':
	   			resultStr.append("%3A");
	   			break;
        	case ';':
	   			resultStr.append("%3B");
	   			break;
        	case '=':
	   			resultStr.append("%3D");
	   			break;
        	case '?':
	   			resultStr.append("%3F");
	   			break;
        	case '@':
	   			resultStr.append("%40");
	   			break;
        	case '[':
	   			resultStr.append("%5B");
	   			break;
        	case ']':
	   			resultStr.append("%5D");
	   			break;
	   		default:
				resultStr.append(ch);
				break;
			}
    	}
		return resultStr.toString();
	}

	// Reports a usage count with device information to the counter server
	private void tryCounter() {
		// A Random seeded with the current time gives the id for this report.
		Random r = new Random();
		r.setSeed(System.currentTimeMillis());
		long id = r.nextLong();
		id = Math.abs(id);
        try {
    		// Model, platform, and profiles plus configuration joined by a space are each passed
    		// through urlEncode before they are put into the query.
    		String url = "http://stats.example/actions/count.php?id=" + id + "&appname=APP_NAME&model="+urlEncode(Kuix.getCanvas().getPlatformName()) +"&type="+urlEncode(System.getProperty("microedition.platform"))+"&os="+urlEncode(System.getProperty("microedition.profiles")+" "+System.getProperty("microedition.configuration"));
    		System.out.println(url);
    		HttpConnection conn = parser.getConnection(url);
        	// Opening the input stream sends the request; the response is not read, and the reader
        	// and connection are just closed.
        	InputStreamReader in = new InputStreamReader(conn.openInputStream(), "UTF-8");
        	in.close();
        	conn.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
