/*
 * Until setScreen installs a screen, paints the initialization background, image and message;
 * afterwards it lays out the screen if needed and paints it, with the desktop's popups on top.
 * Keys that map to the five game actions, pointer events and the back and option soft-key commands
 * go to the current screen, and each is followed by a repaint. Painting, screen changes and event
 * handling share the canvas lock.
 */
package org.kalmeo.kuix.core;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.kalmeo.kuix.widget.Desktop;
import org.kalmeo.kuix.widget.PopupBox;
import org.kalmeo.kuix.widget.Screen;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): the canvas that draws the
 * desktop, the initialization screen until a screen is set, and passes keys, taps and the soft key
 * menus to the current screen.
 */
public class KuixCanvas extends GameCanvas implements CommandListener {

	private Desktop desktop = new Desktop();
	private Image initImage;
	private int initBackground, initMessageColor;
	private String initMessage;
	private Command backCommand, optionCommand;

	KuixCanvas() {
		super(false);
		setCommandListener(this);
	}

	public Desktop getDesktop() {
		return desktop;
	}

	public String getPlatformName() {
		return System.getProperty("microedition.platform");
	}

	void setInitialization(String imageFile, int background, String message, int messageColor) {
		try {
			initImage = imageFile == null ? null : Image.createImage(imageFile);
		} catch (IOException e) {
			System.out.println("no image " + imageFile);
		}
		initBackground = background;
		initMessage = message;
		initMessageColor = messageColor;
	}

	public synchronized void setScreen(Screen screen) {
		desktop.screen = screen;
		screen.doLayout(getWidth(), getHeight());
		screen.focus();
		if (backCommand != null) {
			removeCommand(backCommand);
		}
		if (optionCommand != null) {
			removeCommand(optionCommand);
		}
		backCommand = screen.backAction == null ? null : new Command(screen.backLabel, Command.BACK, 1);
		optionCommand = screen.optionAction == null || screen.optionLabel == null ? null
				: new Command(screen.optionLabel, Command.SCREEN, 1);
		if (backCommand != null) {
			addCommand(backCommand);
		}
		if (optionCommand != null) {
			addCommand(optionCommand);
		}
		repaint();
	}

	protected void sizeChanged(int width, int height) {
		revalidate();
	}

	public void revalidate() {
		Screen screen = desktop.screen;
		if (screen != null) {
			screen.invalidateLayout();
		}
		repaint();
	}

	public synchronized void paint(Graphics g) {
		Screen screen = desktop.screen;
		if (screen == null) {
			g.setColor(initBackground);
			g.fillRect(0, 0, getWidth(), getHeight());
			if (initImage != null) {
				g.drawImage(initImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
			g.setColor(initMessageColor);
			g.drawString(initMessage == null ? "" : initMessage, getWidth() / 2, getHeight() - 2, Graphics.BOTTOM | Graphics.HCENTER);
			return;
		}
		if (!screen.isLaidOut()) {
			screen.doLayout(getWidth(), getHeight());
		}
		screen.paintScreen(g, getWidth(), getHeight());
		Object[] popups = new Object[desktop.popups.size()];
		desktop.popups.copyInto(popups);
		for (int i = 0; i < popups.length; i++) {
			((PopupBox) popups[i]).paintPopup(g, getWidth(), getHeight());
		}
	}

	private synchronized void processKey(byte type, int keyCode) {
		int kuixKeyCode = 0;
		try {
			switch (getGameAction(keyCode)) {
			case Canvas.UP: kuixKeyCode = Kuix.KEY_UP; break;
			case Canvas.DOWN: kuixKeyCode = Kuix.KEY_DOWN; break;
			case Canvas.LEFT: kuixKeyCode = Kuix.KEY_LEFT; break;
			case Canvas.RIGHT: kuixKeyCode = Kuix.KEY_RIGHT; break;
			case Canvas.FIRE: kuixKeyCode = Kuix.KEY_FIRE; break;
			}
		} catch (IllegalArgumentException e) {
			return;
		}
		if (kuixKeyCode != 0 && desktop.screen != null) {
			desktop.screen.processKey(type, kuixKeyCode);
			repaint();
		}
	}

	protected void keyPressed(int keyCode) {
		processKey(Kuix.KEY_PRESSED, keyCode);
	}

	protected void keyRepeated(int keyCode) {
		processKey(Kuix.KEY_PRESSED, keyCode);
	}

	protected void keyReleased(int keyCode) {
		processKey(Kuix.KEY_RELEASED, keyCode);
	}

	private synchronized void processPointer(byte type, int x, int y) {
		if (desktop.screen != null) {
			desktop.screen.processPointer(type, x, y);
			repaint();
		}
	}

	protected void pointerPressed(int x, int y) {
		processPointer(Kuix.POINTER_PRESSED, x, y);
	}

	protected void pointerDragged(int x, int y) {
		processPointer(Kuix.POINTER_DRAGGED, x, y);
	}

	protected void pointerReleased(int x, int y) {
		processPointer(Kuix.POINTER_RELEASED, x, y);
	}

	public synchronized void commandAction(Command command, Displayable displayable) {
		Screen screen = desktop.screen;
		if (command == backCommand) {
			Kuix.callAction(screen.backAction);
		} else if (command == optionCommand) {
			Kuix.callAction(screen.optionAction);
		}
		repaint();
	}
}
