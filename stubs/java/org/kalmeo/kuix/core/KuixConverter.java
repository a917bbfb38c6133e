package org.kalmeo.kuix.core;

import org.kalmeo.kuix.widget.FocusableWidget;
import org.kalmeo.kuix.widget.ListItem;
import org.kalmeo.kuix.widget.Picture;
import org.kalmeo.kuix.widget.Screen;
import org.kalmeo.kuix.widget.Text;
import org.kalmeo.kuix.widget.TextArea;
import org.kalmeo.kuix.widget.Widget;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): turns a layout tag
 * (lowercased) into its widget. Containers such as container and list are plain widgets.
 */
public class KuixConverter {

	public Widget convertWidgetTag(String widgetName) {
		if ("screen".equals(widgetName)) {
			return new Screen(widgetName);
		} else if ("text".equals(widgetName)) {
			return new Text(widgetName);
		} else if ("textarea".equals(widgetName)) {
			return new TextArea(widgetName);
		} else if ("picture".equals(widgetName)) {
			return new Picture(widgetName);
		} else if ("listitem".equals(widgetName)) {
			return new ListItem(widgetName);
		} else if ("button".equals(widgetName)) {
			return new FocusableWidget(widgetName);
		}
		return new Widget(widgetName);
	}
}
