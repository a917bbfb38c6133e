/*
 * Exposes one exhibitor record to Kuix screens by property name and builds the list of its stands.
 * addStands matches the exhibitor's stand ids against every stand row loaded from the database.
 * For each match it adds a StandObjectProvider under standList, carrying a showStandOnMap action
 * with that stand's record id and hall. getUserDefinedValue maps each property to an exhibitor
 * field, a localized heading or a favourite icon name. Favourite status is looked up in the
 * exhibitors_fav table each time it is asked for.
 */
package be.obravia.specifikproviders;

import be.obravia.MainFrame;
import be.obravia.database.DatabaseException;
import be.obravia.logic.ProjectFunctions;
import be.obravia.modelII.DataObject;
import be.obravia.modelII.ExhibitorObject;
import be.obravia.modelII.StandObject;
import be.obravia.providers.DataObjectProvider;
import be.obravia.util.Lang;

import java.util.Vector;

public class ExhibitorObjectProvider extends DataObjectProvider {

    // constants
    public static final String SECTORTITLE_PROPERTY = "sectortitle";

    public static final String SECTOR_PROPERTY = "exhibitorSector";

    public static final String BIOTITLE_PROPERTY = "biotitle";

    public static final String STANDSTITLE_PROPERTY = "standstitle";

    public static final String LIST_PROPERTY = "standList";

    public static final String NAME_PROPERTY = "name";

    public static final String URL_PROPERTY = "url";
    
    public static final String URL2_PROPERTY = "url2";
    
    public static final String CONTACT_PROPERTY = "contact";
    
    public static final String URL_EXTRA_PROPERTY = "urlextra";
    
    public static final String TYPE_PROPERTY = "type";
    
    public static final String BANNER_URL_PROPERTY = "bannerurl";

    public static final String IMAGE_PROPERTY = "image";

    public static final String IMAGE_SHOWN_PROPERTY = "imageShown";

    public static final String BIO_PROPERTY = "bio";

    public static final String FAVORITE_PROPERTY = "exhibitorFavorite";

    public static final String ID_PROPERTY = "exhibitorId";

    public ExhibitorObjectProvider(DataObject object, String action,
                                   String listItemClass, String titleBarClass) {
        super(object, action, listItemClass, titleBarClass);


    }


    /**
     * Requires the wrapped object to be an ExhibitorObject. Stands whose id matches no row in the
     * stands table are skipped silently.
     */
    public void addStands() {
        Vector stands = ((ExhibitorObject) dataObject).getStands();

        Vector allStands = new Vector();

        // get all stands to get hall number
        try {
            // If the query fails, allStands stays the empty Vector created above, so no stand
            // items are added and no exception reaches the caller.
            allStands = MainFrame.db.getAllDataObjects("stands");
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
        System.out.println(((ExhibitorObject) dataObject).getName() + "--"
                + stands);
        // found ends the inner loop at the first match, so each of the exhibitor's stands is
        // added once.
        for (int i = 0; i < stands.size(); i++) {
            boolean found = false;
            for (int j = 0; j < allStands.size() && !found; j++) {
                StandObject temp = (StandObject) allStands.elementAt(j);
                // Matching relies on equals between an element of the exhibitor's stand Vector and
                // the stand's getId value.
                if (stands.elementAt(i).equals(temp.getId())) {
                    found = true;

                    // For a stand with record id 5, id A12 and hall 2, the action is
                    // "showStandOnMap(5, 2)" and the caption is "Stand nr A12 in Hall 2". The
                    // caption is passed as the provider's name, so it is what the list row shows
                    // for the name property.
                    StandObjectProvider standProvider = new StandObjectProvider(
                            temp, "showStandOnMap(" + temp.getRecordId()
                            + ", " + temp.getHall() + ")", "arrowBlack",
                            "", "Stand nr " + temp.getId() + " in Hall "
                            + temp.getHall());

                    addItem(LIST_PROPERTY, standProvider);
                }
            }

        }
        getItemsValue(LIST_PROPERTY);

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.kalmeo.kuix.core.model.DataProvider#getUserDefinedValue(java.lang
     * .String)
     */
    protected Object getUserDefinedValue(String property) {
        if (ID_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getRecordId();
        }

        if (SECTORTITLE_PROPERTY.equals(property)) {

            return Lang.getLangValue("exhibitorSector", "exhibitorSector");
        }

        if (SECTOR_PROPERTY.equals(property)) {
            Vector sectors = ((ExhibitorObject) dataObject).getSectors();

            // Each sector is followed by "<br />", so the rendered sectors appear one per line.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < sectors.size(); i++) {
                sb.append(sectors.elementAt(i) + "<br />");
            }

            // drop the trailing "<br />"
            int length = sb.length();
            // Six is the length of "<br />". The check keeps an empty sector list from deleting
            // anything, so no sectors yields "". For sectors Food and Wine the result is "Food<br
            // />Wine".
            if (length >= 6) {
                sb.delete(length - 6, length);
            }

            return sb.toString();
        }

        if (BIOTITLE_PROPERTY.equals(property)) {
            return Lang.getLangValue("exhbitorContact", "exhbitorContact");
        }

        if (STANDSTITLE_PROPERTY.equals(property)) {
            return Lang.getLangValue("exhibitorStands", "exhibitorStands");
        }

        if (NAME_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getName();
        }

        if (URL_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getUrl();
        }
        if (URL2_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getUrl2();
        }
        if (CONTACT_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getContact();
        }
        if (URL_EXTRA_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getUrlExtra();
        }
        if (TYPE_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getType();
        }
        if (BANNER_URL_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getBannerUrl();
        }

        if (IMAGE_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getImage();
        }

        if (BIO_PROPERTY.equals(property)) {
            return ((ExhibitorObject) dataObject).getBio();
        }

        if (FAVORITE_PROPERTY.equals(property)) {
            // Returns an icon file name rather than a boolean, so the view can bind it directly as
            // an image source.
            if (isFavorite()) {
                return "favorite_on.png";
            } else {
                return "favorite_off.png";
            }
        }

        if (property.equals("favorite")) {
            return Lang.getLangValue("favorite", "favorite").toUpperCase();
        }

        // Always "false", whatever the exhibitor holds, so views bound to this property never show
        // the image.
        if (IMAGE_SHOWN_PROPERTY.equals(property)) {
            return "false";
        }

        return super.getUserDefinedValue(property);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return dataObject.toString();
    }

    /**
     * True exactly when getFavoriteFromTable finds a row for this record id in exhibitors_fav; the
     * table is queried on every call.
     */
    public boolean isFavorite() {

        ExhibitorObject favExhibitor = ProjectFunctions.getFavoriteFromTable(
                dataObject.getRecordId(), "exhibitors_fav");

        if (favExhibitor != null) {
            return true;
        } else {
            return false;
        }

    }
}
