package be.obravia.widgets;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.widget.ListItem;

/**
 * A list item of a sorted list: the left and right keys send leftMessage and rightMessage to the
 * frame, which turns the page with them.
 */
public class ListItemSorted extends ListItem {

	private String leftMessage;
	private String rightMessage;

	public ListItemSorted(String tag, String leftMessage, String rightMessage) {
		super(tag);
		this.leftMessage = leftMessage;
		this.rightMessage = rightMessage;
	}

	public boolean processKeyEvent(byte type, int kuixKeyCode) {
		// Key releases (type 11) are left alone, so one press turns one page.
		if (type != 11 && (kuixKeyCode == 4 || kuixKeyCode == 8)) {
			Kuix.getFrameHandler().getTopFrame().onMessage(kuixKeyCode == 4 ? leftMessage : rightMessage, null);
			return true;
		}
		return super.processKeyEvent(type, kuixKeyCode);
	}
}
