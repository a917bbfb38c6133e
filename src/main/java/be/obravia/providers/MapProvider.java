/*
 * Publishes one map's prefix, size and tile grid by writing static Settings fields in its
 * constructor, so building a MapProvider switches the current map for all code that reads them.
 * The "poi" property returns its translated label in upper case.
 */
package be.obravia.providers;

import be.obravia.Settings;
import be.obravia.util.Lang;

import org.kalmeo.kuix.core.model.DataProvider;

public class MapProvider extends DataProvider {

	public static final String PROPERTY_POI = "poi";

	public MapProvider(String mapPrefix, int width, int height,
			int tileHor, int tileVer, int tileWidthPixels,
			int tileHeightPixels) {
		Settings.MAP_CURRENT_MAP_PREFIX = mapPrefix;
		Settings.MAP_CURRENT_WIDTH = width;
		Settings.MAP_CURRENT_HEIGHT = height;
		Settings.MAP_CURRENT_NUM_TILES_HOR = tileHor;
		Settings.MAP_CURRENT_NUM_TILES_VER = tileVer;
		Settings.MAP_CURRENT_TILE_WIDTH_PIXELS = tileWidthPixels;
		Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS = tileHeightPixels;
	}

	@Override
	protected Object getUserDefinedValue(String property) {
		if (PROPERTY_POI.equals(property)) {
			return Lang.getLangValue(PROPERTY_POI, PROPERTY_POI).toUpperCase();
		}
		return super.getUserDefinedValue(property);
	}
}
