package be.obravia.logic;

/**
 * Callback contract whose only action is back().
 */
public interface IMesssages {
	//METHODS
	public void back();
}
