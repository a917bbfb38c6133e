package org.kalmeo.kuix.widget;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.kalmeo.kuix.core.Kuix;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): a whole screen. Attributes:
 * title, titleicon and titleclass make the title bar; backmenu/backaction and
 * optionmenu/optionaction are the soft key menus. The content scrolls to keep the focused widget in
 * view.
 */
public class Screen extends Widget {

	private static final Font TITLE_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	private String title;
	private Picture titleIcon = new Picture("titleicon");
	private Widget titleBar = new Widget("titlebar");
	public String backLabel, backAction, optionLabel, optionAction;

	private Vector focusables = new Vector();
	private Widget focused;
	private int scrollY;
	private int viewHeight;
	private boolean laidOut;

	public Screen(String tag) {
		super(tag);
	}

	public boolean setAttribute(String name, String value) {
		if ("title".equals(name)) {
			title = value;
		} else if ("titleicon".equals(name)) {
			titleIcon.setSource(value);
		} else if ("titleclass".equals(name)) {
			titleBar.setAttribute("class", value);
		} else if ("backmenu".equals(name)) {
			backLabel = value;
		} else if ("backaction".equals(name)) {
			backAction = value;
		} else if ("optionmenu".equals(name)) {
			optionLabel = value;
		} else if ("optionaction".equals(name)) {
			optionAction = value;
		} else {
			return super.setAttribute(name, value);
		}
		return true;
	}

	public void setCurrent() {
		Kuix.getCanvas().setScreen(this);
	}

	public Widget getFocusedWidget() {
		return focused;
	}

	/**
	 * The child of the given widget that holds the focus, such as the focused item of a list.
	 */
	public Widget getFocusedChild(Widget container) {
		for (Widget w = focused; w != null; w = w.parent) {
			if (w.parent == container) {
				return w;
			}
		}
		return null;
	}

	private int getTitleHeight() {
		return title == null && titleIcon.getPreferredWidth() == 0 ? 0
				: Math.max(TITLE_FONT.getHeight(), titleIcon.getContentHeight(0)) + 4;
	}

	/**
	 * Lays the content out for the canvas size; a widget with expand="true" gets the height left.
	 */
	public void doLayout(int canvasWidth, int canvasHeight) {
		viewHeight = canvasHeight - getTitleHeight();
		Vector all = new Vector();
		collectAll(this, all);
		for (int i = 0; i < all.size(); i++) {
			((Widget) all.elementAt(i)).extraHeight = 0;
		}
		int free = viewHeight - layout(0, 0, canvasWidth);
		for (int i = 0; i < all.size() && free > 0; i++) {
			Widget w = (Widget) all.elementAt(i);
			if (w.expand && w.visible) {
				w.extraHeight = w.getHeight() + free;
				layout(0, 0, canvasWidth);
				break;
			}
		}
		focusables.removeAllElements();
		collectFocusables(focusables);
		if (!focusables.contains(focused)) {
			focused = null;
		}
		laidOut = true;
	}

	private static void collectAll(Widget parent, Vector all) {
		for (Widget w = parent.getChild(); w != null; w = w.next) {
			all.addElement(w);
			collectAll(w, all);
		}
	}

	public boolean isLaidOut() {
		return laidOut;
	}

	public void invalidateLayout() {
		laidOut = false;
	}

	/**
	 * Gives the focus to the focused widget again, or to the first focusable one.
	 */
	public void focus() {
		if (focused == null && !focusables.isEmpty()) {
			focused = (Widget) focusables.firstElement();
		}
		if (focused != null) {
			focused.onFocus(focused);
		}
		scrollToFocused();
	}

	private void scrollToFocused() {
		if (focused != null) {
			if (focused.y + focused.getHeight() > scrollY + viewHeight) {
				scrollY = focused.y + focused.getHeight() - viewHeight;
			}
			if (focused.y < scrollY) {
				scrollY = focused.y;
			}
		}
	}

	/**
	 * Up and down go to the previous or next focusable widget when it starts in view, else they
	 * scroll; fire runs the focused widget's action. The focused widget sees every key first.
	 */
	public void processKey(byte type, int kuixKeyCode) {
		if (focused != null && focused.processKeyEvent(type, kuixKeyCode)) {
			return;
		}
		if (type == Kuix.KEY_RELEASED) {
			return;
		}
		int index = focusables.indexOf(focused);
		int step = Text.FONT.getHeight() * 3;
		if (kuixKeyCode == Kuix.KEY_DOWN) {
			Widget nextWidget = index + 1 < focusables.size() ? (Widget) focusables.elementAt(index + 1) : null;
			if (nextWidget != null && nextWidget.y < scrollY + viewHeight) {
				setFocused(nextWidget);
			} else {
				scrollY = Math.max(0, Math.min(scrollY + step, getHeight() - viewHeight));
			}
		} else if (kuixKeyCode == Kuix.KEY_UP) {
			Widget previous = index > 0 ? (Widget) focusables.elementAt(index - 1) : null;
			if (previous != null && previous.y + previous.getHeight() > scrollY) {
				setFocused(previous);
			} else {
				scrollY = Math.max(0, scrollY - step);
			}
		} else if (kuixKeyCode == Kuix.KEY_FIRE && focused != null) {
			Kuix.callAction(focused.action);
		}
	}

	private void setFocused(Widget widget) {
		focused = widget;
		focused.onFocus(focused);
		scrollToFocused();
	}

	private Widget pointerTarget;
	private int pointerX, pointerY;
	private boolean dragged;

	/**
	 * A widget that takes pointer events gets them all until the release; a tap elsewhere
	 * focuses the focusable widget under it and runs its action; a drag elsewhere scrolls.
	 */
	public void processPointer(byte type, int px, int py) {
		int contentX = px, contentY = py - getTitleHeight() + scrollY;
		if (type == Kuix.POINTER_PRESSED) {
			pointerX = px;
			pointerY = py;
			dragged = false;
			pointerTarget = getWidgetAt(contentX, contentY);
			while (pointerTarget != null && !pointerTarget.isFocusable()) {
				pointerTarget = pointerTarget.parent;
			}
			if (pointerTarget != null && pointerTarget != focused) {
				setFocused(pointerTarget);
			}
		}
		if (type == Kuix.POINTER_DRAGGED) {
			dragged = dragged || Math.abs(py - pointerY) > 4 || Math.abs(px - pointerX) > 4;
		}
		if (pointerTarget != null && pointerTarget.processPointerEvent(type, contentX - pointerTarget.x, contentY - pointerTarget.y)) {
			if (type == Kuix.POINTER_RELEASED && !dragged) {
				pointerTarget.processPointerEvent(Kuix.POINTER_CLICKED, contentX - pointerTarget.x, contentY - pointerTarget.y);
			}
		} else if (type == Kuix.POINTER_DRAGGED && dragged) {
			scrollY = Math.max(0, Math.min(scrollY + pointerY - py, getHeight() - viewHeight));
			pointerX = px;
			pointerY = py;
		} else if (type == Kuix.POINTER_RELEASED && !dragged && pointerTarget != null) {
			Kuix.callAction(pointerTarget.action);
		}
	}

	public void paintScreen(Graphics g, int canvasWidth, int canvasHeight) {
		int titleHeight = getTitleHeight();
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, canvasWidth, canvasHeight);
		g.setColor(getStyle("background-color", 0xFFFFFF, false));
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		if (titleHeight > 0) {
			g.setColor(titleBar.getStyle("background-color", 0x666666, false));
			g.fillRect(0, 0, canvasWidth, titleHeight);
			titleIcon.paint(g);
			g.setFont(TITLE_FONT);
			g.setColor(titleBar.getStyle("color", 0xFFFFFF, false));
			g.drawString(title == null ? "" : title, titleIcon.getPreferredWidth() + 4, 2, Graphics.TOP | Graphics.LEFT);
		}
		for (Widget w = getChild(); w != null; w = w.next) {
			w.paintTree(g, 0, titleHeight - scrollY, 0, titleHeight, canvasWidth, canvasHeight - titleHeight, focused);
		}
	}
}
