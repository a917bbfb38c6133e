package be.obravia.widgets;

import org.kalmeo.kuix.widget.FocusableWidget;

/**
 * A button of the main menu: a focusable widget that sends its action on fire or tap. Its picture
 * is its icon class (icons.css), its label a child.
 */
public class PictureButton extends FocusableWidget {

	public PictureButton() {
		super("picturebutton");
	}
}
