package org.kalmeo.kuix.core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.kalmeo.kuix.widget.Desktop;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): the MIDlet that shows the
 * initialization screen, loads the styles and hands the desktop to the application.
 */
public abstract class KuixMIDlet extends MIDlet {

	private static KuixMIDlet defaultInstance;
	private boolean started;

	public KuixMIDlet() {
		defaultInstance = this;
	}

	public static KuixMIDlet getDefault() {
		return defaultInstance;
	}

	protected void startApp() throws MIDletStateChangeException {
		if (started) {
			return;
		}
		started = true;
		KuixCanvas canvas = Kuix.init(createNewConverterInstance());
		canvas.setInitialization(getInitializationImageFile(), getInitializationBackgroundColor(),
				getInitializationMessage(), getInitializationMessageColor());
		Display.getDisplay(this).setCurrent(canvas);
		// The application starts after the initialization screen is shown.
		Display.getDisplay(this).callSerially(new Runnable() {
			public void run() {
				initDesktopStyles();
				initDesktopContent(Kuix.getCanvas().getDesktop());
			}
		});
	}

	protected void pauseApp() {
		onPause();
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		onDestroy();
	}

	protected void onPause() {
	}

	protected void onDestroy() {
	}

	public String getInitializationImageFile() {
		return null;
	}

	public int getInitializationBackgroundColor() {
		return 0xFFFFFF;
	}

	public String getInitializationMessage() {
		return null;
	}

	public int getInitializationMessageColor() {
		return 0x000000;
	}

	protected KuixConverter createNewConverterInstance() {
		return new KuixConverter();
	}

	public abstract void initDesktopStyles();

	public abstract void initDesktopContent(Desktop desktop);
}
