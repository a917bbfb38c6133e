/*
 * Both comparisons return 0, so any two objects and any match rank equal.
 */
package be.obravia.comparator;

public class DataObjectDateComparator extends Comparator {

	public int compare(IComparator o1, IComparator o2) {
		return 0;
	}

	public int compare(IComparator o, String match) {
		
		return 0;
	}

}
