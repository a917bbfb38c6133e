/*
 * Supplies the values a Kuix credits screen binds to by property name: upper-cased localized
 * titles, a bundled credits image scaled to the canvas width, and the title bar's style class and
 * icon. Any other property falls through to the base DataProvider.
 */
package be.obravia.specifikproviders;

import be.obravia.util.Lang;
import be.obravia.widgets.MapWidget;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.core.model.DataProvider;

public class CreditsProvider extends DataProvider {

	// CONSTANTS

	public static final String TITLEBAR_ICON = "titleBarIcon";

	public static final String TITLEBAR_CLASS = "titleBarClass";

	public static final String TITLE_PROPERTY = "creditsTitle";

	public static final String IMAGEMAIN_PROPERTY = "mainImage";

	public static final String DISCLAIMER_PROPERTY = "disclaimer";

	private String titleBarClass = "customTitleBar ";

	private String titleBarIcon;

	private String titleBarTitle;

	public CreditsProvider(String titleBarTitle, String titleBarIcon,
			String titleBarClass) {
		this.titleBarTitle = titleBarTitle;
		// The field starts as "customTitleBar " with a trailing space, so the caller's class is
		// appended as a second class name; for example "red" gives "customTitleBar red".
		this.titleBarClass += titleBarClass;
		this.titleBarIcon = titleBarIcon;
	}

	protected Object getUserDefinedValue(String property) {

		if (TITLE_PROPERTY.equals(property)) {
			return Lang.getLangValue("titleCredits", "Credits").toUpperCase();
		}

		else if (IMAGEMAIN_PROPERTY.equals(property)) {
			// If the image resource cannot be read, the exception is only printed, and control
			// leaves the chain to the super call at the end.
			try {
				return MapWidget.resizeImage(Image.createImage("/img/credits_visual.png"),
						Kuix.getCanvas().getWidth());

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		else if (DISCLAIMER_PROPERTY.equals(property)) {
			return Lang.getLangValue("titleDisclaimer", "Disclaimer")
					.toUpperCase();
		} else if (TITLEBAR_CLASS.equals(property)) {
			return titleBarClass;
		} else if (TITLEBAR_ICON.equals(property)) {
			return titleBarIcon;
		}

		return super.getUserDefinedValue(property);
	}

}
