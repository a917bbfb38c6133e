package be.obravia.providers;

import be.obravia.util.Lang;

import java.util.Vector;

import org.kalmeo.kuix.core.model.DataProvider;

/**
 * Data of the main screen: the logo, the centring style and one menu item per entry of the menu
 * icons, in their order, with its translated label and its message.
 */
public class MainScreenProvider extends DataProvider {

	public static final String LOGO_PROPERTY = "logo";
	public static final String STYLE_PROPERTY = "style";
	public static final String MENU_PROPERTY = "menu";

	/**
	 * Menu icon, message, English label.
	 */
	private static final String[][] ENTRIES = {
		{"mainscreenButtonNews", "news", "News"},
		{"mainscreenButtonExhibitors", "exhibitors", "Exhibitors"},
		{"mainscreenButtonMap", "map", "Map"},
		{"mainscreenButtonFavorites", "favorites", "Favorites"},
		{"mainscreenButtonPractical", "practical", "Practical"},
		{"mainscreenButtonExtra", "extra", "Extra"},
		{"mainscreenButtonAbout", "aboutAppli", "About"},
		{"mainscreenButtonSync", "sync", "Sync"},
		{"mainscreenButtonExit", "exit", "Exit"}
	};

	private String logo;
	private String style;

	public MainScreenProvider(String logo, String style, Vector menuIcons) {
		this.logo = logo;
		this.style = style;
		for (int i = 0; i < menuIcons.size(); i++) {
			for (int j = 0; j < ENTRIES.length; j++) {
				if (ENTRIES[j][0].equals(menuIcons.elementAt(i))) {
					addItem(MENU_PROPERTY, new MenuItemProvider(ENTRIES[j][1], ENTRIES[j][0], Lang.getLangValue(ENTRIES[j][0], ENTRIES[j][2])));
				}
			}
		}
	}

	protected Object getUserDefinedValue(String property) {
		if (LOGO_PROPERTY.equals(property)) {
			return logo;
		}
		if (STYLE_PROPERTY.equals(property)) {
			return style;
		}
		return super.getUserDefinedValue(property);
	}
}
