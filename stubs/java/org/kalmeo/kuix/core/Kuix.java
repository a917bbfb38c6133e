package org.kalmeo.kuix.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.kalmeo.kuix.core.model.DataProvider;
import org.kalmeo.kuix.widget.Picture;
import org.kalmeo.kuix.widget.PopupBox;
import org.kalmeo.kuix.widget.Screen;
import org.kalmeo.kuix.widget.Widget;
import org.kalmeo.util.LinkedList;
import org.kalmeo.util.StringTokenizer;
import org.kalmeo.util.frame.FrameHandler;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): loads layouts from /xml/
 * and style sheets from /css/, binds @{property} values from a data provider, and sends widget
 * actions, "name" or "name(arg, ...)", to the frames.
 */
public class Kuix {

	public static final byte KEY_PRESSED = 10;
	public static final byte KEY_RELEASED = 11;
	public static final int KEY_UP = 1;
	public static final int KEY_DOWN = 2;
	public static final int KEY_LEFT = 4;
	public static final int KEY_RIGHT = 8;
	public static final int KEY_FIRE = 16;
	public static final byte POINTER_PRESSED = 20;
	public static final byte POINTER_CLICKED = 21;
	public static final byte POINTER_DRAGGED = 22;
	public static final byte POINTER_RELEASED = 23;

	private static KuixCanvas canvas;
	private static KuixConverter converter;
	private static FrameHandler frameHandler = new FrameHandler();
	/** style name (a class or a tag) to a Hashtable of property to Integer colour */
	private static Hashtable styles = new Hashtable();

	static KuixCanvas init(KuixConverter widgetConverter) {
		converter = widgetConverter;
		canvas = new KuixCanvas();
		return canvas;
	}

	public static KuixCanvas getCanvas() {
		return canvas;
	}

	public static FrameHandler getFrameHandler() {
		return frameHandler;
	}

	public static InputStream getXmlResourceInputStream(String name) {
		InputStream in = Kuix.class.getResourceAsStream("/xml/" + name);
		if (in == null) {
			throw new IllegalArgumentException("no resource /xml/" + name);
		}
		return in;
	}

	/**
	 * Reads the rules "selector, ... { property: #rrggbb; ... }"; a selector is a class (.name) or
	 * a tag. Colour properties are kept, later rules overriding earlier ones.
	 */
	public static void loadCss(String name) throws IOException {
		InputStream in = Kuix.class.getResourceAsStream("/css/" + name);
		if (in == null) {
			throw new IllegalArgumentException("no style sheet /css/" + name);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read()) {
			bytes.write(b);
		}
		in.close();
		String css = new String(bytes.toByteArray(), "UTF-8");
		int open;
		while ((open = css.indexOf('{')) != -1) {
			int close = css.indexOf('}', open);
			Vector selectors = new Vector();
			for (StringTokenizer st = new StringTokenizer(css.substring(0, open), ", \t\r\n"); st.hasMoreElements();) {
				String selector = st.nextToken();
				selectors.addElement(selector.startsWith(".") ? selector.substring(1) : selector);
			}
			StringTokenizer declarations = new StringTokenizer(css.substring(open + 1, close), ";");
			while (declarations.hasMoreElements()) {
				String declaration = declarations.nextToken();
				int colon = declaration.indexOf(':');
				String value = colon == -1 ? "" : declaration.substring(colon + 1).trim();
				if (value.startsWith("#")) {
					for (int i = 0; i < selectors.size(); i++) {
						Hashtable style = (Hashtable) styles.get(selectors.elementAt(i));
						if (style == null) {
							style = new Hashtable();
							styles.put(selectors.elementAt(i), style);
						}
						style.put(declaration.substring(0, colon).trim(), new Integer(Integer.parseInt(value.substring(1), 16)));
					}
				}
			}
			css = css.substring(close + 1);
		}
	}

	public static Integer getStyle(String styleName, String property) {
		Hashtable style = (Hashtable) styles.get(styleName);
		return style == null ? null : (Integer) style.get(property);
	}

	public static Screen loadScreen(String name, DataProvider dataProvider) {
		try {
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(getXmlResourceInputStream(name), "UTF-8"));
			parser.nextTag();
			return (Screen) build(readNode(parser), dataProvider);
		} catch (Exception e) {
			throw new IllegalArgumentException("layout " + name + ": " + e);
		}
	}

	/** A layout element: tag, attribute names and values, child elements, text. */
	private static class Node {
		String tag;
		String[] names, values;
		Vector children = new Vector();
		String text;
	}

	private static Node readNode(KXmlParser parser) throws Exception {
		Node node = new Node();
		node.tag = parser.getName().toLowerCase();
		node.names = new String[parser.getAttributeCount()];
		node.values = new String[node.names.length];
		for (int i = 0; i < node.names.length; i++) {
			node.names[i] = parser.getAttributeName(i).toLowerCase();
			node.values[i] = parser.getAttributeValue(i);
		}
		for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				node.children.addElement(readNode(parser));
			} else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
				node.text = parser.getText().trim();
			}
		}
		return node;
	}

	/**
	 * Makes the node's widget and its children; a node with items="property" repeats its first
	 * child once per item of the provider's list, bound to that item.
	 */
	private static Widget build(Node node, DataProvider provider) {
		Widget widget = converter.convertWidgetTag(node.tag);
		String items = null;
		for (int i = 0; i < node.names.length; i++) {
			if ("items".equals(node.names[i])) {
				items = node.values[i];
			} else {
				bind(widget, node.names[i], node.values[i], provider);
			}
		}
		if (node.text != null) {
			bind(widget, "text", node.text, provider);
		}
		if (items != null) {
			LinkedList list = provider == null ? null : provider.getItemsValue(items);
			LinkedList.LinkedListEnumeration enumeration = list == null ? null : list.enumerate(null);
			for (Object item = enumeration == null ? null : enumeration.nextItem(); item != null; item = enumeration.nextItem()) {
				widget.add(build((Node) node.children.elementAt(0), (DataProvider) item));
			}
		} else {
			for (int i = 0; i < node.children.size(); i++) {
				widget.add(build((Node) node.children.elementAt(i), provider));
			}
		}
		return widget;
	}

	/**
	 * Sets the attribute with each @{property} replaced by the provider's value; an Image value
	 * goes to a Picture; a missing value leaves the attribute as it was.
	 */
	private static void bind(Widget widget, String name, String value, DataProvider provider) {
		StringBuffer bound = new StringBuffer();
		int position = 0;
		for (int start = value.indexOf("@{"); start != -1; start = value.indexOf("@{", position)) {
			int end = value.indexOf('}', start);
			Object property = provider == null ? null : provider.getValue(value.substring(start + 2, end));
			if (property == null) {
				return;
			}
			if (property instanceof Image && widget instanceof Picture) {
				((Picture) widget).setSource((Image) property);
				return;
			}
			bound.append(value.substring(position, start)).append(property);
			position = end + 1;
		}
		widget.setAttribute(name, bound.append(value.substring(position)).toString());
	}

	/**
	 * Shows the content's widgets in a box over the current screen until the box is removed. The
	 * callers show no buttons and no timeout.
	 */
	public static PopupBox showPopupBox(String styleClass, int duration, Widget content, String firstLabel,
			String firstAction, String secondLabel, String secondAction, String onCloseAction) {
		PopupBox popup = new PopupBox(styleClass, content);
		canvas.getDesktop().popups.addElement(popup);
		canvas.repaint();
		return popup;
	}

	/**
	 * Sends the action to the frames. An argument #id is the widget of the current screen with
	 * that id, #id.focusedWidget the focused item of that widget, any other a trimmed String.
	 */
	public static void callAction(String action) {
		if (action == null) {
			return;
		}
		int open = action.indexOf('(');
		Object[] params = null;
		if (open != -1) {
			StringTokenizer st = new StringTokenizer(action.substring(open + 1, action.lastIndexOf(')')), ",");
			params = new Object[st.countTokens()];
			Screen screen = canvas.getDesktop().screen;
			for (int i = 0; i < params.length; i++) {
				String argument = st.nextToken().trim();
				if (argument.startsWith("#")) {
					int dot = argument.indexOf('.');
					Widget widget = screen.getWidget(argument.substring(1, dot == -1 ? argument.length() : dot));
					params[i] = dot == -1 ? widget : screen.getFocusedChild(widget);
				} else {
					params[i] = argument;
				}
			}
			action = action.substring(0, open);
		}
		frameHandler.processMessage(action.trim(), params);
	}
}
