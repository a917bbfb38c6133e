package be.obravia.widgets;

/**
 * Told when the widget it is set on gains the focus.
 */
public interface OnFocusListener {

	public void focused();

}
