package org.kalmeo.kuix.widget;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): an image, by file name
 * under /img/ or as an Image.
 */
public class Picture extends Widget {

	private Image image;

	public Picture(String tag) {
		super(tag);
	}

	public void setSource(String name) {
		try {
			setSource(Image.createImage("/img/" + name));
		} catch (IOException e) {
			System.out.println("no image /img/" + name);
			setSource((Image) null);
		}
	}

	public void setSource(Image image) {
		this.image = image;
		invalidate();
	}

	public boolean setAttribute(String name, String value) {
		if ("src".equals(name)) {
			setSource(value);
			return true;
		}
		return super.setAttribute(name, value);
	}

	protected int getPreferredWidth() {
		return image == null ? 0 : image.getWidth();
	}

	protected int getContentHeight(int contentWidth) {
		return image == null ? 0 : image.getHeight();
	}

	public void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}
}
