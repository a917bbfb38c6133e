package org.kalmeo.util.frame;

import java.util.Vector;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): the stack of frames; a
 * message goes to the top frame first, then down until one takes it, else it is dropped.
 */
public class FrameHandler {

	private Vector frames = new Vector();

	public void pushFrame(Frame frame) {
		frames.addElement(frame);
		frame.onAdded();
	}

	public Frame getTopFrame() {
		return frames.isEmpty() ? null : (Frame) frames.lastElement();
	}

	public boolean processMessage(Object msg, Object[] params) {
		for (int i = frames.size() - 1; i >= 0; i--) {
			if (!((Frame) frames.elementAt(i)).onMessage(msg, params)) {
				return true;
			}
		}
		return false;
	}
}
