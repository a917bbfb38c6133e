/*
 * Starts the application as a Kuix MIDlet and prepares the desktop before any screen is shown.
 * initDesktopStyles picks the language from the device locale, falling back to "en", records the
 * device platform and loads the style sheets. initDesktopContent then pushes the shared MainFrame
 * instance, which builds the data and the first screen. A custom converter maps some layout tags
 * to the project's own widgets. On destroy the database held by MainFrame is released.
 */
package be.obravia;

import be.obravia.util.GenFunctions;
import be.obravia.util.Lang;
import be.obravia.widgets.ListItemSorted;
import be.obravia.widgets.MapWidget;
import be.obravia.widgets.PictureButton;

import javax.microedition.midlet.MIDletStateChangeException;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.core.KuixConverter;
import org.kalmeo.kuix.core.KuixMIDlet;
import org.kalmeo.kuix.widget.Desktop;
import org.kalmeo.kuix.widget.Widget;

public class Main extends KuixMIDlet {
	
	protected void startApp() throws MIDletStateChangeException {
		super.startApp();
	}
	
	public void initDesktopContent(Desktop desktop) {
		Kuix.getFrameHandler().pushFrame(MainFrame.instance);
	}
	
	public void initDesktopStyles(){
		try { 
            // If the locale property is null, toLowerCase throws, and the catch below sets the
            // language to "en". The same catch handles any exception from Lang.validate.
            Settings.lang = System.getProperty("microedition.locale").toLowerCase();
            Lang.validate();
        } catch(Exception e) {
            Settings.lang = "en";//FailSafe
            System.out.println("Error getting lang information");
            e.printStackTrace();
        }
		try {
            // A missing platform property makes toLowerCase throw, so Settings.setVersion is
            // skipped and only a message is printed.
            final String device = System.getProperty("microedition.platform").toLowerCase();
            Settings.setVersion(device);
        } catch(Exception e) {
            System.out.println("Error getting device information");
            e.printStackTrace();
        }
        
        try{
        	// All four loads share one try, so a failure in one file skips every file after it.
        	Kuix.loadCss("lists.css");
        	Kuix.loadCss("def.css");
        	Kuix.loadCss("icons.css");
        	// touch.css is added only on a canvas that reports pointer events, and only after the
        	// three base sheets.
        	if (Kuix.getCanvas().hasPointerEvents()) {
        		Kuix.loadCss("touch.css");
    		}
        } catch (Exception e) {
        	GenFunctions.debug("!!!!!!");
        }    	
    }    

	protected void onDestroy() {
		super.onDestroy();
		// db is the static field that MainFrame.initDeviceSpecificVariables assigns when the frame
		// is first added.
		MainFrame.db.destroy();
	}

	protected void onPause() {
		super.onPause();
	}

	public String getInitializationImageFile() {
		return "/img/splash_bg.png";
	}

	public int getInitializationBackgroundColor() {
		return Settings.INITIALIZATION_MESSAGEBACKGROUND_COLOR;
	}
	
	public String getInitializationMessage() {
		return "loading";
	}

	public int getInitializationMessageColor() {
		return Settings.INITIALIZATION_MESSAGE_COLOR;
	}

	protected KuixConverter createNewConverterInstance() {
		return new KuixConverter() {

			public Widget convertWidgetTag(String widgetName) {
				// For widgetName "exhibitorlistitem" the extra names are "exhibitorlistitemLeft"
				// and "exhibitorlistitemRight", the same strings MainFrame.onMessage handles to
				// change exhibitor pages.
				if (Settings.widgets.contains(widgetName)) {
					return new ListItemSorted(widgetName, widgetName + "Left", widgetName + "Right");
				}
				// The expression is "map", so tag names are matched here in lower case.
				if ("Map".toLowerCase().equals(widgetName)) {
					return new MapWidget();
				}
				if ("PictureButton".toLowerCase().equals(widgetName)) {
					return new PictureButton();
				}
				return super.convertWidgetTag(widgetName);
			}
		};
	}

}
