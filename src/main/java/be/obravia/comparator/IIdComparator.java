package be.obravia.comparator;

/**
 * Supplies the id, as a String, for id-based comparison.
 */
public interface IIdComparator extends IComparator {

	public String getCompareId();

}
