/*
 * Answers a title bar's title, icon and class from values fixed at construction and returns the
 * title as given, with no translation. ManualProvider builds on it, and other properties go to the
 * Kuix base provider.
 */
package be.obravia.providers;

import org.kalmeo.kuix.core.model.DataProvider;

public class TopBarProvider extends DataProvider {

	public static final String TITLE_PROPERTY = "titleBarTitle";
	public static final String TITLEBAR_ICON = "titleBarIcon";
	public static final String TITLEBAR_CLASS = "titleBarClass";
	public static String LIST_PROPERTY;
	private String titleBarTitle;
	private String titleBarIcon;
	/**
	 * The caller's class is appended to this base class.
	 */
	private String titleBarClass = "customTitleBar ";

	public TopBarProvider(String titleBarTitle, String titleBarIcon,
			String titleBarClass) {
		this.titleBarTitle = titleBarTitle;
		this.titleBarIcon = titleBarIcon;
		this.titleBarClass += titleBarClass;
	}

	@Override
	protected Object getUserDefinedValue(String property) {
		if (TITLE_PROPERTY.equals(property)) {
			return titleBarTitle;
		}
		if (TITLEBAR_ICON.equals(property)) {
			return titleBarIcon;
		}
		if (TITLEBAR_CLASS.equals(property)) {
			return titleBarClass;
		}
		return super.getUserDefinedValue(property);
	}

}
