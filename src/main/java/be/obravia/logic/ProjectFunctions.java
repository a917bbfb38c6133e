/*
 * Finds a favourite exhibitor in a table by scanning every row and returning the first one whose
 * getId equals recordid, or null when none matches or the read fails.
 */
package be.obravia.logic;

import be.obravia.MainFrame;
import be.obravia.database.DatabaseException;
import be.obravia.modelII.ExhibitorObject;

import java.util.Vector;

public class ProjectFunctions {


    public static ExhibitorObject getFavoriteFromTable(String recordid, String table) {

        try {
            Vector allFavorites = MainFrame.db.getAllDataObjects(table);

            for (int i = 0; i < allFavorites.size(); i++) {
                // Every row is cast to ExhibitorObject, so the table must hold only exhibitor
                // objects.
                ExhibitorObject tempFav = (ExhibitorObject) allFavorites.elementAt(i);
                if (tempFav.getId().equals(recordid)) {
                    return tempFav;
                }
            }

        } catch (DatabaseException e) {
            e.printStackTrace();
        }

        return null;
    }

}
