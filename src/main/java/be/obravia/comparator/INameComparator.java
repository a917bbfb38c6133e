package be.obravia.comparator;

/**
 * Supplies the name, as a String, for name-based comparison.
 */
public interface INameComparator extends IComparator {

	public String getCompareString();

}
