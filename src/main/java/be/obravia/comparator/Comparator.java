/*
 * Abstract ordering: one object against another, or against a plain string.
 */
package be.obravia.comparator;

public abstract class Comparator {

	public abstract int compare(IComparator o1, IComparator o2);
	public abstract int compare(IComparator o, String match);
}
