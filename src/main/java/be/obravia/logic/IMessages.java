/*
 * Declares one callback, back, with no arguments or result.
 */
package be.obravia.logic;

public interface IMessages {
	//METHODS
	public void back();
}
