package org.kalmeo.util.frame;

/**
 * Stand-in for Kuix (Kalmeo's UI toolkit, not served by any registry): a receiver of the messages
 * that widgets send. onMessage returns false when it took the message.
 */
public interface Frame {

	public boolean onMessage(Object msg, Object[] params);

	public void onAdded();

	public void onRemoved();
}
