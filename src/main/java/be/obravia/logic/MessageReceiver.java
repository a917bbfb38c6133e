/*
 * Builds each Kuix screen of the application by filling a provider and passing it to
 * LayoutLoader.load with an XML layout, and handles a few actions that change state. Most screen
 * methods read objects from MainFrame.db and wrap each one in a provider. A DatabaseException is
 * printed and replaced by an empty list, an empty object or null, so a screen is still returned.
 * exhibitorPage is changed by nextExhibitorPage and previousExhibitorPage and read by topMiddle,
 * so a page change shows only once topMiddle runs again. toggleFavorite writes the exhibitors_fav
 * table that middleMiddle reads, and back rebuilds those two list screens when it returns to them.
 */
package be.obravia.logic;

import be.obravia.MainFrame;
import be.obravia.Settings;
import be.obravia.database.DatabaseException;
import be.obravia.modelII.DataObject;
import be.obravia.modelII.ExhibitorObject;
import be.obravia.modelII.NewsObject;
import be.obravia.modelII.PageObject;
import be.obravia.modelII.PartnerObject;
import be.obravia.modelII.SettingsDataObject;
import be.obravia.modelII.StandObject;
import be.obravia.providers.DataObjectImageProvider;
import be.obravia.providers.ListProvider;
import be.obravia.providers.ListProviderSorted;
import be.obravia.providers.MainScreenProvider;
import be.obravia.providers.ManualProvider;
import be.obravia.providers.MapProvider;
import be.obravia.providers.MenuItemProvider;
import be.obravia.specifikproviders.CreditsProvider;
import be.obravia.specifikproviders.ExhibitorObjectProvider;
import be.obravia.specifikproviders.NewsObjectProvider;
import be.obravia.specifikproviders.PageObjectProvider;
import be.obravia.specifikproviders.PartnerProvider;
import be.obravia.util.Lang;
import be.obravia.util.LayoutLoader;
import be.obravia.util.Polygon;
import be.obravia.widgets.MapWidget;
import be.obravia.widgets.OnFocusListener;

import java.util.Vector;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.widget.Picture;
import org.kalmeo.kuix.widget.Screen;

public class MessageReceiver implements IMessages {
    
    /**
     * Margin style computed by main from the canvas width and handed to the main screen provider.
     */
    private String style;
    /**
     * Zero-based index of the exhibitor page shown by topMiddle; the two paging methods keep it
     * between 0 and SettingsDataObject.NUM_EXHIBITORS_PAGES inclusive.
     */
    private int exhibitorPage = 0;
    
    
    public MessageReceiver() {
    }

    /**
     * Builds the main menu screen, with its content block centred on a width of 195 pixels.
     */
    public Screen main() {
        // main screen, centered horizontally
        int reqWidth = 195;
        int canvasWidth = Kuix.getCanvas().getWidth();
        // Integer division splits the spare width evenly: a 240-pixel canvas gives (240 - 195) / 2
        // = 22, so the style becomes "margin:0 22 10 22;".
        int val = (canvasWidth - reqWidth) / 2;

        this.style = "margin:0 " + val + " 10 " + val + ";";

        MainScreenProvider mainMenuProvider = new MainScreenProvider("logo_01.png", this.style, Settings.menuIcons);

        //"main.xml" is the layout of this screen        
        Screen screen = LayoutLoader.load("main.xml", mainMenuProvider);
        return screen;

    }


    /**
     * Lists every stored news object, and each row's action passes the focused list widget to
     * newsObject; a failed read shows an empty list.
     */
    public Screen topLeft() {

        ListProvider listProvider = new ListProvider("filledNewsList", "titleBarTitleNews", "title_news_icon.png", "redBar", null, null);

        Vector allDataObjects;
        try {
            allDataObjects = MainFrame.db.getAllDataObjects("news");
        } catch (DatabaseException e) {
            e.printStackTrace();
            allDataObjects = new Vector();
        }
        for (int i = 0; i < allDataObjects.size(); i++) {
            NewsObject dataObject = (NewsObject) allDataObjects.elementAt(i);
            NewsObjectProvider dataObjectProvider = new NewsObjectProvider(dataObject, "newsObject(#myList.focusedWidget)", "arrowBlack", null);
            listProvider.addItem("filledNewsList", dataObjectProvider);
        }

        Screen screen = LayoutLoader.load("list_news.xml", listProvider);

        return screen;
    }


    /**
     * Shows one news item by id; if the read fails, an empty NewsObject is shown in its place.
     */
    public Screen showNewsObject(String id) {

        NewsObject object;
        try {
            object = (NewsObject) MainFrame.db.getDataObject(id, "news");
        } catch (DatabaseException e) {
            object = new NewsObject();
            e.printStackTrace();
        }

        NewsObjectProvider provider = new NewsObjectProvider(object, null, null, "redBar customTitleBarLeftRight");
        provider.splitBody();
        Screen screen = LayoutLoader.load("detail_news.xml", provider);

        return screen;
    }

    /**
     * Works like the one-argument overload, but first sets the given page number on the provider,
     * before splitBody runs.
     */
    public Screen showNewsObject(String id, String page) {

        NewsObject object;
        try {
            object = (NewsObject) MainFrame.db.getDataObject(id, "news");
        } catch (DatabaseException e) {
            object = new NewsObject();
            e.printStackTrace();
        }

        NewsObjectProvider provider = new NewsObjectProvider(object, null, null, "redBar customTitleBarLeftRight");
        // A page that is not a decimal integer makes Integer.parseInt throw NumberFormatException,
        // which this method does not catch.
        int pageNumber = Integer.parseInt(page);
        provider.setPageNumber(pageNumber);

        provider.splitBody();
        Screen screen = LayoutLoader.load("detail_news.xml", provider);

        return screen;
    }

    /**
     * The title comes from Lang and falls back to "Manual" when no titleManual value is found.
     */
    public Screen showManualScreen(int pageNumber) {

        ManualProvider provider = new ManualProvider(pageNumber, Lang.getLangValue("titleManual", "Manual"), "title_about_icon.png", "greenBar");

        Screen screen = LayoutLoader.load("manual.xml", provider);

        return screen;
    }

    /**
     * Builds one page of the exhibitor list for the current exhibitorPage, headed by the first
     * stored partner when there is one.
     */
    public Screen topMiddle() {
        ListProviderSorted listProvider = new ListProviderSorted("filledExhibitorsList", "titleBarTitleExhibitors", "title_exhibitors_icon.png", "greenBar");

        // 10 exhibitors per page: record ids 1-10, 11-20, ... (both bounds inclusive)
        int start = exhibitorPage * SettingsDataObject.NUM_EXHIBITORS_PER_PAGE + 1;
        int end = start + SettingsDataObject.NUM_EXHIBITORS_PER_PAGE - 1;

        Vector partners;
        try {
            partners = MainFrame.db.getAllDataObjects("partners");
        } catch (DatabaseException e1) {
            partners = new Vector();
            e1.printStackTrace();
        }
        PartnerObject temp;
        // Only the first stored partner becomes a row, and it opens showPartner with its record
        // id; with no partners the list starts directly with the exhibitors.
        if (partners.size() > 0) {
            temp = (PartnerObject) partners.elementAt(0);
            DataObjectImageProvider levisProvider = new DataObjectImageProvider(temp, "showPartner(" + temp.getRecordId() + ")", "arrowBlack", "");
            listProvider.addItem("filledExhibitorsList", levisProvider);
        }


        Vector allExhibitors;
        try {
            // If this range read fails, the list keeps only the partner row, if any.
            allExhibitors = MainFrame.db.getAllDataObjects("exhibitors", start, end);
        } catch (DatabaseException e) {
            allExhibitors = new Vector();
            e.printStackTrace();
        }
        for (int i = 0; i < allExhibitors.size(); i++) {
            ExhibitorObject dataObject = (ExhibitorObject) allExhibitors.elementAt(i);
            ExhibitorObjectProvider dataObjectProvider = new ExhibitorObjectProvider(dataObject, "exhibitorObject(#myList.focusedWidget)", "arrowBlack", "");
            listProvider.addItem("filledExhibitorsList", dataObjectProvider);
        }

        Screen screen = LayoutLoader.load("list_exhibitors.xml", listProvider);

        return screen;
    }

    /**
     * Credits screen; it reuses the exhibitors title key for its title bar.
     */
    public Screen credits() {
        CreditsProvider cp = new CreditsProvider("titleBarTitleExhibitors", "title_about_icon.png", "greenBar");
        Screen creditsScreen = LayoutLoader.load("credits.xml", cp);
        return creditsScreen;
    }


    /**
     * Flips the favourite state of one exhibitor and sets the icon in pic to match the new state.
     */
    public void toggleFavorite(String id, Picture pic) {
        // Parsing and then joining back to a string normalises the id, so "07" is searched as "7";
        // an id that is not a number throws NumberFormatException.
        int recordid = Integer.parseInt(id);

        ExhibitorObject favExhibitor = ProjectFunctions.getFavoriteFromTable(recordid + "", "exhibitors_fav");

        if (favExhibitor != null) {
            MainFrame.db.deleteDataObject(favExhibitor, "exhibitors_fav");

            pic.setSource("favorite_off.png");
        } else {
            try {
                ExhibitorObject exhibitorObject = (ExhibitorObject) MainFrame.db.getDataObject(recordid + "", "exhibitors");
                // The copy's id is set to the exhibitor's record id because favourites are matched
                // on getId, both by getFavoriteFromTable and by middleMiddle when it fetches the
                // full exhibitor.
                exhibitorObject.setId(exhibitorObject.getRecordId());

                // If the exhibitor read throws, control skips both the icon change and the insert,
                // so the picture keeps showing the previous state.
                pic.setSource("favorite_on.png");
                MainFrame.db.addDataObject(exhibitorObject, "exhibitors_fav");
            } catch (DatabaseException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Favourites list: the id of each stored favourite is looked up again in the exhibitors table,
     * so each row shows the exhibitor record as it is now.
     */
    public Screen middleMiddle() {
        ListProvider listProvider = new ListProvider("filledExhibitorsList", "titleBarTitleFavorites", "title_exhibitors_icon.png", "lightblueBar", null, null);

        Vector allExhibitors = new Vector();
        try {
            Vector allFavorites = MainFrame.db.getAllDataObjects("exhibitors_fav");
            for (int i = 0; i < allFavorites.size(); i++) {
                DataObject favoriteObject = (DataObject) allFavorites.elementAt(i);
                ExhibitorObject object = (ExhibitorObject) MainFrame.db.getDataObject(favoriteObject.getId(), "exhibitors");
                allExhibitors.addElement(object);
            }
        } catch (DatabaseException e) {
            // A failed read at any point, even a lookup partway through the loop, discards every
            // favourite collected so far and shows an empty list.
            allExhibitors = new Vector();
            e.printStackTrace();
        }
        for (int i = 0; i < allExhibitors.size(); i++) {
            ExhibitorObject dataObject = (ExhibitorObject) allExhibitors.elementAt(i);
            ExhibitorObjectProvider dataObjectProvider = new ExhibitorObjectProvider(dataObject, "exhibitorObject(#myList.focusedWidget)", "arrowBlack", "");
            listProvider.addItem("filledExhibitorsList", dataObjectProvider);
        }

        Screen screen = LayoutLoader.load("list_exhibitors.xml", listProvider);

        return screen;
    }

    /**
     * Wraps from NUM_EXHIBITORS_PAGES back to 0; topMiddle has to be called again before the new
     * page appears.
     */
    public void nextExhibitorPage() {
        if (exhibitorPage == SettingsDataObject.NUM_EXHIBITORS_PAGES) {
            exhibitorPage = 0; //keep "rolling" the pages
        } else {
            exhibitorPage++;
        }
    }

    /**
     * Mirrors nextExhibitorPage: from page 0 it wraps to NUM_EXHIBITORS_PAGES.
     */
    public void previousExhibitorPage() {
        if (exhibitorPage == 0) {
            exhibitorPage = SettingsDataObject.NUM_EXHIBITORS_PAGES;
        } else {
            exhibitorPage--;
        }
    }


    /**
     * Detail screen for one exhibitor; if the read fails, an empty ExhibitorObject is shown.
     * addStands is called on the provider before the layout loads.
     */
    public Screen showExhibitorObject(String id) {

        ExhibitorObjectProvider provider = null;
        ExhibitorObject object;
        try {
            object = (ExhibitorObject) MainFrame.db.getDataObject(id, "exhibitors");
        } catch (DatabaseException e) {
            e.printStackTrace();
            object = new ExhibitorObject();
        }

        provider = new ExhibitorObjectProvider(object, "action", null, "greenBar customTitleBarLeftRight");
        provider.addStands();

        Screen screen = LayoutLoader.load("detail_exhibitor.xml", provider);

        return screen;
    }

    /**
     * Go back to previous screen
     */
    public void back() {
        // The popped screen is the one being left; whatever is on top afterwards becomes the
        // current screen.
        Screen previousScreen = (Screen) MainFrame.screenStack.pop();

        // This is a reference comparison, so only the exact screen instance held by
        // MainFrame.instance triggers the rebuild check below.
        if (previousScreen == MainFrame.instance.levelOneScreen) {
            System.out.println("vorig scherm == levelOneScreen");
            Screen previousScreenII = (Screen) MainFrame.screenStack.peek();

            if (previousScreenII == MainFrame.instance.middleMiddleScreen) {
                System.out.println("vorig scherm == favorieten");

                // The favourites screen underneath is swapped for a freshly built one, so a
                // favourite toggled on the detail screen appears in the list.
                MainFrame.screenStack.pop();
                MainFrame.screenStack.push(middleMiddle());
            }
            if (previousScreenII == MainFrame.instance.topMiddleScreen) {
                System.out.println("vorig scherm == exhibitors");
                // The exhibitor list is rebuilt in the same way, which also picks up any change to
                // exhibitorPage.
                MainFrame.screenStack.pop();
                MainFrame.screenStack.push(topMiddle());
            }
        }
        ((Screen) MainFrame.screenStack.peek()).setCurrent();
    }

    /**
     * Map picker: two named maps with ids 14 and 13 come first, then "Map 1" to "Map 12"; each row
     * calls showMap with its id.
     */
    public Screen middleRight() {
        ListProvider provider = new ListProvider("filledList", "titleBarTitleMap", "title_map_icon.png", "lightgreenBar", null, null);
        MenuItemProvider astrid = new MenuItemProvider("showMap(14)", "", "Astrid");
        provider.addItem(ListProvider.LIST_PROPERTY, astrid);
        MenuItemProvider patio = new MenuItemProvider("showMap(13)", "arrowBlack", "Patio");
        provider.addItem(ListProvider.LIST_PROPERTY, patio);
        // The loop runs from 1 to 12 because ids 13 and 14 are already added above.
        for (int i = 1; i < 13; i++) {
            MenuItemProvider temp = new MenuItemProvider("showMap(" + i + ")", "arrowBlack", "Map " + i);
            provider.addItem(ListProvider.LIST_PROPERTY, temp);
        }
        Screen screen = LayoutLoader.load("list.xml", provider);
        return screen;
    }

    /**
     * Lists every partner by name, and each row opens showPartner with the partner's record id.
     */
    public Screen bottomMiddle() {
        ListProvider provider = new ListProvider("filledList", "titleBarTitleExtra", "title_extra_icon.png", "purpleBar", null, null);
        Vector objects = new Vector();
        try {
            objects = MainFrame.db.getAllDataObjects("partners");
        } catch (DatabaseException e) {
            // After a failed read, objects is still the empty Vector created above, so the screen
            // shows no rows.
            e.printStackTrace();
        }
        for (int i = 0; i < objects.size(); i++) {
            PartnerObject po = (PartnerObject) objects.elementAt(i);
            System.out.println(po.getName());
            MenuItemProvider temp = new MenuItemProvider("showPartner(" + po.getRecordId() + ")", "arrowBlack", po.getName());
            provider.addItem(ListProvider.LIST_PROPERTY, temp);
        }
        Screen screen = LayoutLoader.load("list.xml", provider);
        return screen;
    }

    /**
     * Practical menu with a single row whose action is aboutBati.
     */
    public Screen bottomLeft() {
        ListProvider provider = new ListProvider("filledList", "titleBarTitlePractical", "title_practical_icon.png", "orangeBar", null, null);
        MenuItemProvider mp = new MenuItemProvider("aboutBati", "arrowBlack", Lang.getLangValue("titleBarTitleAboutBatibouw", "About Batibouw"));
        provider.addItem(ListProvider.LIST_PROPERTY, mp);
        Screen screen = LayoutLoader.load("list.xml", provider);
        return screen;
    }

    /**
     * Lists each stored page by its title, and each row opens showPractical with the page's record
     * id.
     */
    public Screen aboutBatibouw() {
        ListProvider provider = new ListProvider("filledList", "titleBarTitleAboutBatibouw", "title_practical_icon.png", "orangeBar", null, null);
        Vector objects;
        try {
            objects = MainFrame.db.getAllDataObjects("pages");
            for (int i = 0; i < objects.size(); i++) {
                PageObject temp = (PageObject) objects.elementAt(i);
                MenuItemProvider mp = new MenuItemProvider("showPractical(" + temp.getRecordId() + ")", "arrowBlack", temp.getTitle());
                provider.addItem(ListProvider.LIST_PROPERTY, mp);
            }
        } catch (DatabaseException e) {
            // The read happens before any row is added, so a failure leaves the list empty.
            e.printStackTrace();
        }

        Screen screen = LayoutLoader.load("list.xml", provider);
        return screen;
    }

    /**
     * Two fixed rows, for the credits and manual actions, with titles from Lang and English
     * fallbacks.
     */
    public Screen aboutApplication() {
        ListProvider provider = new ListProvider("filledList", "titleBarTitleAboutApplication", "title_about_icon.png", "greenBar", null, null);
        MenuItemProvider mp1 = new MenuItemProvider("credits", "arrowBlack", Lang.getLangValue("titleCredits", "credits"));
        provider.addItem(ListProvider.LIST_PROPERTY, mp1);
        MenuItemProvider mp2 = new MenuItemProvider("manual", "arrowBlack", Lang.getLangValue("titleManual", "Help/Manual"));
        provider.addItem(ListProvider.LIST_PROPERTY, mp2);
        Screen screen = LayoutLoader.load("list.xml", provider);
        return screen;
    }

    /**
     * Two fixed rows, for the reload and sync actions.
     */
    public Screen settings() {
        ListProvider provider = new ListProvider("filledList", "titleSettings", "title_practical_icon.png", "orangeBar", null, null);
        MenuItemProvider mp1 = new MenuItemProvider("reload", "arrowBlack", Lang.getLangValue("titleReload", "Reload"));
        provider.addItem(ListProvider.LIST_PROPERTY, mp1);
        MenuItemProvider mp2 = new MenuItemProvider("sync", "arrowBlack", Lang.getLangValue("titleSync", "Sync"));
        provider.addItem(ListProvider.LIST_PROPERTY, mp2);
        Screen screen = LayoutLoader.load("list.xml", provider);
        return screen;
    }

    public Screen showPractical(String recordid) {
        PageObject page = null;
        try {
            page = (PageObject) MainFrame.db.getDataObject(recordid, "pages");
        } catch (DatabaseException e) {
            // After a failed read, page stays null and is passed to PageObjectProvider as it is.
            e.printStackTrace();
        }
        PageObjectProvider pp = new PageObjectProvider(page, "", "arrowBlack", "orangeBar");
        Screen screen = LayoutLoader.load("detail_page.xml", pp);
        return screen;
    }


    public Screen showPartner(String recordid) {
        PartnerObject object = null;
        try {
            object = (PartnerObject) MainFrame.db.getDataObject(recordid, "partners");
        } catch (DatabaseException e) {
            // After a failed read, object stays null and is passed to PartnerProvider as it is.
            e.printStackTrace();
        }
        PartnerProvider pp = new PartnerProvider(object);
        Screen screen = LayoutLoader.load("image_body.xml", pp);
        return screen;
    }

    /**
     * Maps a map id to its tile set: ids "1" to "12" are the numbered halls, and "13" and "14" are
     * the two named maps.
     */
    public Screen showMap(String map) {
        System.out.println("Loading map nr: " + map);
        MapProvider provider = null;
        // path, width, height, columns, rows, tile width, tile height
        if (map.equals("1")) {
            provider = new MapProvider("/img/map/hall1", 901, 2000, 3, 7, 256, 256);
        } else if (map.equals("2")) {
            provider = new MapProvider("/img/map/hall2", 1750, 1079, 6, 4, 256, 256);
        } else if (map.equals("3")) {
            provider = new MapProvider("/img/map/hall3", 908, 1681, 3, 6, 256, 256);
        } else if (map.equals("4")) {
            provider = new MapProvider("/img/map/hall4", 861, 1767, 3, 6, 256, 256);
        } else if (map.equals("5")) {
            provider = new MapProvider("/img/map/hall5", 1064, 1686, 4, 6, 256, 256);
        } else if (map.equals("6")) {
            provider = new MapProvider("/img/map/hall6", 950, 1980, 3, 7, 256, 256);
        } else if (map.equals("7")) {
            provider = new MapProvider("/img/map/hall7", 1097, 2000, 3, 5, 256, 256);
        } else if (map.equals("8")) {
            provider = new MapProvider("/img/map/hall8", 2574, 822, 10, 3, 256, 256);
        } else if (map.equals("9")) {
            provider = new MapProvider("/img/map/hall9", 2540, 852, 9, 3, 256, 256);
        } else if (map.equals("10")) {
            provider = new MapProvider("/img/map/hall10", 1882, 1382, 7, 5, 256, 256);
        } else if (map.equals("11")) {
            provider = new MapProvider("/img/map/hall11", 1264, 2182, 4, 8, 256, 256);
        } else if (map.equals("12")) {
            provider = new MapProvider("/img/map/hall12", 1333, 2183, 5, 8, 256, 256);
        } else if (map.equals("13")) {
            provider = new MapProvider("/img/map/patio", 1673, 1308, 6, 4, 256, 256);
        } else if (map.equals("14")) {
            provider = new MapProvider("/img/map/astrid", 1399, 1087, 5, 4, 256, 256);
        }

        Screen screen = LayoutLoader.load("map.xml", provider);
        return screen;
    }


    /**
     * Opens the map for hallId and, when the map widget gains focus, centres the view on the
     * outline of the given stand.
     */
    public Screen showOnMap(String standRecordId, String hallId) {

        Screen mapScreen = showMap(hallId);
        // Relies on map.xml nesting the MapWidget as the child of the screen's child; a different
        // nesting makes this cast throw ClassCastException.
        final MapWidget map = (MapWidget) mapScreen.getChild().getChild();
        StandObject stand = null;
        try {
            stand = (StandObject) MainFrame.db.getDataObject(standRecordId, "stands");
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
        // A stand that can't be read leaves the hall's map as it is.
        if (stand == null) {
            return mapScreen;
        }
        // An anonymous class can only read final locals, so the stand is copied into a final
        // variable for the listener.
        final StandObject finalStand = stand;

        map.setOnFocusListener(new OnFocusListener() {
            // Runs on every focus gain, not only the first one; a stand without coordinates leaves
            // the view where it is.
            public void focused() {
                System.out.println("focus gained");

                Object[] overlay = new Object[2];
                // A stand record id that is not a number throws NumberFormatException here, inside
                // the focus callback.
                int recordId = Integer.parseInt(finalStand.getRecordId());
                overlay[0] = new Integer(recordId);

                if (finalStand.hasCoordinates()) {
                    finalStand.resizeCoords();
                    overlay[1] = new Polygon(finalStand.getXCoords(), finalStand.getYCoords());

                    // The view is centred on the cx and cy of the polygon built from the stand's
                    // resized coordinates.
                    map.centerOn(((Polygon) overlay[1]).cx, ((Polygon) overlay[1]).cy, 1);
                }

            }
        });

        return mapScreen;
    }

}
