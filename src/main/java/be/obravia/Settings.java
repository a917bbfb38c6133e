/*
 * Holds the application's static configuration: constants for fonts, style sheets, menu layout,
 * splash screens, map halls and tiles, input thresholds, colours and storage table names, plus a
 * few mutable statics filled at run time. Static initializers run at class load and read the
 * system font heights, fill the menu icon list, load the cursor image and fill the widget list.
 * Loading the class therefore touches the display fonts and an image resource. getNamesTable gives
 * each database a fresh map keyed by the table names, and setVersion sets j2me from a platform
 * string. The MAP_CURRENT fields are not set here.
 */
package be.obravia;

import be.obravia.modelII.SettingsDataObject;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class Settings {

	public static final boolean debugging = false;
	public static String debugvar;

	public static SettingsDataObject settingsObject = null;

	/**
	 * Computed once at class load from the plain system font; each holds the pixel height of one
	 * size and stays fixed for the run.
	 */
	public static final int FONT_SMALL_PIXELS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL).getHeight();
	public static final int FONT_MEDIUM_PIXELS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_MEDIUM).getHeight();
	public static final int FONT_LARGE_PIXELS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_LARGE).getHeight();

	public static final int loadingImages = 4;
	/**
	 * Starts null; nothing in this class assigns it.
	 */
	public static String lang=null;
	/**
	 * False until setVersion runs; see that method for the rule.
	 */
	public static boolean j2me =false;
	
	public static final boolean min =true;

	public final static String basicLanguage = "en";
	public final static String basicCss = "def.css";
	public final static String iconCss = "icons.css";
	public final static String iconCssPlus = "iconsPlus.css";
	public final static String listsCss = "lists.css";
	public final static String touchCss = "touch.css";


	public final static int mainLogoHeight = 101;
	

	public final static int paddingBetweenLogoAndIcons = 1;

	public final static int iconGridGap = 5;

	public final static int actualIconHeight = 60;
	public final static int numIconRows = 3;
	public final static int minWidthIcon = 60;

	public static final Vector menuIcons;

	static {
		// Filled once at class load with nine screen-button keys, kept in the order added because
		// Vector keeps insertion order. The field is final, but the Vector itself can still be
		// changed by any caller.
		menuIcons = new Vector();

		menuIcons.addElement("mainscreenButtonNews");
		menuIcons.addElement("mainscreenButtonExhibitors");
		menuIcons.addElement("mainscreenButtonMap");
		menuIcons.addElement("mainscreenButtonFavorites");
		menuIcons.addElement("mainscreenButtonPractical");
		menuIcons.addElement("mainscreenButtonExtra");
		menuIcons.addElement("mainscreenButtonAbout");
		menuIcons.addElement("mainscreenButtonSync");
		menuIcons.addElement("mainscreenButtonExit");
	}

	// Splash screen - first initialization
	public final static String FIRST_SPLASH_SCREEN = "/img/splash_bg.png";

	public final static long DURATION_FIRST_SPLASH_SCREEN = 2000;

	public final static String SECOND_SPLASH_SCREEN = "/img/Logo-Levis.png";

	public final static long DURATION_SECOND_SPLASH_SCREEN = 1000;

	public final static String INITIALIZATION_MESSAGE_TEXT = "loading";

	/**
	 * Packed 0xRRGGBB value; 0xFFFFFF is white.
	 */
	public final static int INITIALIZATION_MESSAGE_COLOR = 0xFFFFFF;

	public final static int INITIALIZATION_MESSAGEBACKGROUND_COLOR = 0xFFFFFF;

	public final static Image CURSOR_IMAGE;

	public final static Image CURSOR_SCHEDULE_IMAGE;

	static {
		// If the image cannot be read, the IOException is printed and both cursor fields end up
		// null, so users of them must allow for null. Both fields share one Image; an image made
		// from a resource name is immutable, so neither user can change it under the other.
		Image temp = null;
		try {
			temp = Image.createImage("/img/crosshair.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		CURSOR_IMAGE = temp;
		CURSOR_SCHEDULE_IMAGE = temp;
	}

	// MAP data

	// Hall 1
	public final static String MAP_1_PREFIX = "/img/map/hall1";
	/**
	 * Each of the fourteen map entries pairs a resource path prefix with an X and a Y ratio, and
	 * every entry sets both ratios to the same value.
	 */
	public final static int MAP_1_X_RATIO = 40;
	public final static int MAP_1_Y_RATIO = 40;
	// Hall 2
	public final static String MAP_2_PREFIX = "/img/map/hall2";
	public final static int MAP_2_X_RATIO = 35;
	public final static int MAP_2_Y_RATIO = 35;
	// Hall 3
	public final static String MAP_3_PREFIX = "/img/map/hall3";
	public final static int MAP_3_X_RATIO = 35;
	public final static int MAP_3_Y_RATIO = 35;
	// Hall 4
	public final static String MAP_4_PREFIX = "/img/map/hall4";
	public final static int MAP_4_X_RATIO = 40;
	public final static int MAP_4_Y_RATIO = 40;
	// Hall 5
	public final static String MAP_5_PREFIX = "/img/map/hall5";
	public final static int MAP_5_X_RATIO = 35;
	public final static int MAP_5_Y_RATIO = 35;
	// Hall 6
	public final static String MAP_6_PREFIX = "/img/map/hall6";
	public final static int MAP_6_X_RATIO = 40;
	public final static int MAP_6_Y_RATIO = 40;
	// Hall 7
	public final static String MAP_7_PREFIX = "/img/map/hall7";
	public final static int MAP_7_X_RATIO = 40;
	public final static int MAP_7_Y_RATIO = 40;
	// Hall 8
	public final static String MAP_8_PREFIX = "/img/map/hall8";
	public final static int MAP_8_X_RATIO = 50;
	public final static int MAP_8_Y_RATIO = 50;
	// Hall 9
	public final static String MAP_9_PREFIX = "/img/map/hall9";
	public final static int MAP_9_X_RATIO = 50;
	public final static int MAP_9_Y_RATIO = 50;	
	// Hall 10
	public final static String MAP_10_PREFIX = "/img/map/hall10";
	public final static int MAP_10_X_RATIO = 40;
	public final static int MAP_10_Y_RATIO = 40;	
	// Hall 11
	public final static String MAP_11_PREFIX = "/img/map/hall11";
	public final static int MAP_11_X_RATIO = 40;
	public final static int MAP_11_Y_RATIO = 40;	
	//Hall 12
	public final static String MAP_12_PREFIX = "/img/map/hall12";
	public final static int MAP_12_X_RATIO = 40;
	public final static int MAP_12_Y_RATIO = 40;	
	//Patio
	public final static String MAP_13_PREFIX = "/img/map/patio";
	public final static int MAP_13_X_RATIO = 40;
	public final static int MAP_13_Y_RATIO = 40;	
	//Astrid
	public final static String MAP_14_PREFIX = "/img/map/astrid";
	public final static int MAP_14_X_RATIO = 35;
	public final static int MAP_14_Y_RATIO = 35;	
		
	/**
	 * Mutable state for the map in view; nothing here assigns these, so the ints read 0 and the
	 * prefix reads null until set.
	 */
	public static String MAP_CURRENT_MAP_PREFIX;
	public static int MAP_CURRENT_WIDTH;	
	public static int MAP_CURRENT_HEIGHT;
	public static int MAP_CURRENT_NUM_TILES_HOR;
	public static int MAP_CURRENT_NUM_TILES_VER;
	public static int MAP_CURRENT_TILE_WIDTH_PIXELS;
	public static int MAP_CURRENT_TILE_HEIGHT_PIXELS;
	
	public final static String imagePath = "/img/map/brussels_expo_resized2040-";

	public final static String imageExtension = ".png";

	/**
	 * Four tiles across and four down, of 408 by 280 pixels, give a full map of 4 × 408 = 1632 by
	 * 4 × 280 = 1120 pixels.
	 */
	public final static int NUM_TILES_HOR = 4;

	public final static int NUM_TILES_VER = 4;

	public final static int TILE_WIDTH_PIXELS = 408;

	public final static int TILE_HEIGHT_PIXELS = 280;

	public final static int SCROLL_SIZE_PIXELS = 25;

	public final static int DRAG_THRESHOLD_PIXELS = 1;

	public final static int DOUBLE_CLICK_THRESHOLD_PIXELS = 10;

	public final static long DOUBLE_CLICK_THRESHOLD_TIME_MILLIS = 750;

	public final static int INFOBOX_BG_COLOR = 0xD92516;

	public final static int INFOBOX_TEXT_COLOR = 0xffffff;

	public final static String TABLE_ARTISTS = "artists";

	public final static String TABLE_NEWS = "news";

	public final static String TABLE_EXHIBITORS = "exhibitors";

	public final static String TABLE_EXHIBITORS_FAVORITE = "exhibitors_fav";

	public final static String TABLE_EXHIBITORS_STANDS = "exhibitors_stands";

	public final static String TABLE_BRANDS = "brands";

	public final static String TABLE_SETTINGS = "settings";

	public final static String TABLE_STANDS = "stands";

	public final static String TABLE_PAGES = "pages";

	public final static String TABLE_PARTNERS = "partners";

	// GENERAL
	public static Hashtable getNamesTable() {
		// Builds a new Hashtable on every call, keyed by the ten TABLE_ constants; the values are
		// empty strings because Hashtable rejects null values. Database takes this as its table
		// map and DatabaseBB.preInit swaps each value for a PersistentObject, so a fresh map per
		// call keeps each database's bindings apart.
		Hashtable tables = new Hashtable();
		tables.put(Settings.TABLE_ARTISTS, "");
		tables.put(Settings.TABLE_NEWS, "");
		tables.put(Settings.TABLE_EXHIBITORS, "");
		tables.put(Settings.TABLE_EXHIBITORS_FAVORITE, "");
		tables.put(Settings.TABLE_EXHIBITORS_STANDS, "");
		tables.put(Settings.TABLE_SETTINGS, "");
		tables.put(Settings.TABLE_BRANDS, "");
		tables.put(Settings.TABLE_STANDS, "");
		tables.put(Settings.TABLE_PAGES, "");
		tables.put(Settings.TABLE_PARTNERS, "");
		return tables;
	}

	public final static String langPrefix = "/lang/interface_lang";

	public final static String HIRES_PREFIX = "hires/";

	public final static String TOUCH_PREFIX = "touch/";
	
	public final static int HIGH_RES_WIDTH_THRESHOLD = 320;

	public static void setVersion(String mobLine)
		{
		// Case-sensitive test: a string without "rim", such as "generic", sets j2me true, and one
		// containing it sets false; a null argument throws NullPointerException.
		if(mobLine.indexOf("rim")==-1){
			j2me=true;
		} else {
			j2me=false;
		}
		System.out.println("j2me:"+j2me);
		}
	
	public final static Vector widgets = new Vector();
	static {
		// Names are lowercased at load, so the list holds "exhibitorlistitem" and
		// "favoritelistitem", and lookups must use lowercase names.
		widgets.addElement("exhibitorListItem".toLowerCase());
		widgets.addElement("favoriteListItem".toLowerCase());
	}

}
