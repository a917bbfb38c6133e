package org.kalmeo.kuix.widget;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.util.StringTokenizer;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): a box in the widget tree.
 * Children stack top to bottom, or side by side with layout="inline"; expand="true" gives a widget
 * the height left on the screen. x and y are relative to the screen's content.
 */
public class Widget {

	public Widget next;
	Widget parent;
	private Widget child;
	private Widget lastChild;

	String tag;
	String id;
	String action;
	private String[] classes = new String[0];
	boolean visible = true;
	boolean expand;
	private boolean inline;
	int extraHeight;
	private int marginTop, marginRight, marginBottom, marginLeft;

	int x, y;
	private int width, height;

	public Widget(String tag) {
		this.tag = tag;
	}

	public void add(Widget widget) {
		widget.parent = this;
		if (child == null) {
			child = widget;
		} else {
			lastChild.next = widget;
		}
		lastChild = widget;
		widget.onAdded(this);
	}

	public Widget getChild() {
		return child;
	}

	public Widget getWidget(String widgetId) {
		for (Widget w = child; w != null; w = w.next) {
			if (widgetId.equals(w.id)) {
				return w;
			}
			Widget found = w.getWidget(widgetId);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public boolean setAttribute(String name, String value) {
		if ("id".equals(name)) {
			id = value;
		} else if ("class".equals(name)) {
			StringTokenizer st = new StringTokenizer(value, " ");
			classes = new String[st.countTokens()];
			for (int i = 0; i < classes.length; i++) {
				classes[i] = st.nextToken();
			}
		} else if ("visible".equals(name)) {
			visible = "true".equals(value);
		} else if ("onaction".equals(name)) {
			action = value;
		} else if ("expand".equals(name)) {
			expand = "true".equals(value);
		} else if ("layout".equals(name)) {
			inline = "inline".equals(value);
		} else if ("style".equals(name) && value.startsWith("margin:")) {
			StringTokenizer st = new StringTokenizer(value.substring(7), " ;");
			// A negative margin counts as 0, so nothing is drawn outside the screen.
			marginTop = Math.max(0, Integer.parseInt(st.nextToken()));
			marginRight = Math.max(0, Integer.parseInt(st.nextToken()));
			marginBottom = Math.max(0, Integer.parseInt(st.nextToken()));
			marginLeft = Math.max(0, Integer.parseInt(st.nextToken()));
		} else {
			return false;
		}
		invalidate();
		return true;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void invalidate() {
		Kuix.getCanvas().revalidate();
	}

	public void invalidateAppearance() {
		Kuix.getCanvas().repaint();
	}

	protected void onAdded(Widget parent) {
	}

	protected void onRemoved(Widget parent) {
	}

	protected void onFocus(Widget focusedWidget) {
	}

	public boolean isFocusable() {
		return false;
	}

	/**
	 * Draws the widget's own content at 0,0; the children are drawn after it.
	 */
	public void paint(Graphics g) {
	}

	public boolean processKeyEvent(byte type, int kuixKeyCode) {
		return false;
	}

	public boolean processPointerEvent(byte type, int x, int y) {
		return false;
	}

	/**
	 * The natural width of a fixed-size widget, or -1 for a widget that takes the width it is given.
	 */
	protected int getPreferredWidth() {
		return -1;
	}

	/**
	 * The height of the widget's own content at the given width.
	 */
	protected int getContentHeight(int contentWidth) {
		return 0;
	}

	/**
	 * Places the widget and its children and returns the height it takes, margins included.
	 */
	int layout(int left, int top, int availableWidth) {
		x = left + marginLeft;
		y = top + marginTop;
		width = getPreferredWidth() >= 0 ? getPreferredWidth() : availableWidth - marginLeft - marginRight;
		int contentHeight = getContentHeight(width);
		int fixedWidth = 0, flexible = 0;
		for (Widget w = child; inline && w != null; w = w.next) {
			if (w.visible && w.getPreferredWidth() >= 0) {
				fixedWidth += w.getPreferredWidth();
			} else if (w.visible) {
				flexible++;
			}
		}
		int childX = x, childY = y + contentHeight;
		for (Widget w = child; w != null; w = w.next) {
			if (!w.visible) {
				continue;
			}
			if (inline) {
				int h = w.layout(childX, y, w.getPreferredWidth() >= 0 ? w.getPreferredWidth() : (width - fixedWidth) / flexible);
				childX += w.width;
				contentHeight = Math.max(contentHeight, h);
			} else {
				childY += w.layout(x, childY, width);
			}
		}
		height = Math.max(inline ? contentHeight : childY - y, extraHeight);
		return height + marginTop + marginBottom;
	}

	/**
	 * A style value of this widget: from its tag, then its classes, the last one found winning.
	 * An inherited value is looked up on the parents when the widget has none.
	 */
	public int getStyle(String property, int defaultValue, boolean inherited) {
		for (Widget w = this; w != null; w = inherited ? w.parent : null) {
			Integer value = Kuix.getStyle(w.tag, property);
			for (int i = 0; i < w.classes.length; i++) {
				Integer classValue = Kuix.getStyle(w.classes[i], property);
				value = classValue != null ? classValue : value;
			}
			if (value != null) {
				return value.intValue();
			}
		}
		return defaultValue;
	}

	/**
	 * Collects the visible focusable widgets in tree order.
	 */
	void collectFocusables(Vector focusables) {
		for (Widget w = child; w != null; w = w.next) {
			if (w.visible) {
				if (w.isFocusable()) {
					focusables.addElement(w);
				}
				w.collectFocusables(focusables);
			}
		}
	}

	/**
	 * The deepest visible widget at the point, in content coordinates.
	 */
	Widget getWidgetAt(int px, int py) {
		for (Widget w = child; w != null; w = w.next) {
			if (w.visible && px >= w.x && px < w.x + w.width && py >= w.y && py < w.y + w.height) {
				return w.getWidgetAt(px, py);
			}
		}
		return this;
	}

	void paintTree(Graphics g, int originX, int originY, int clipX, int clipY, int clipWidth, int clipHeight, Widget focused) {
		int left = Math.max(clipX, originX + x), top = Math.max(clipY, originY + y);
		int right = Math.min(clipX + clipWidth, originX + x + width);
		int bottom = Math.min(clipY + clipHeight, originY + y + height);
		if (!visible || right <= left || bottom <= top) {
			return;
		}
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(left, top, right - left, bottom - top);
		g.translate(originX + x, originY + y);
		Integer focusedBackground = Kuix.getStyle("focused", "background-color");
		int background = this != focused ? getStyle("background-color", -1, false)
				: focusedBackground == null ? 0xFFCC66 : focusedBackground.intValue();
		if (background != -1) {
			g.setColor(background);
			g.fillRect(0, 0, width, height);
		}
		paint(g);
		for (Widget w = child; w != null; w = w.next) {
			w.paintTree(g, originX, originY, left, top, right - left, bottom - top, focused);
		}
	}
}
