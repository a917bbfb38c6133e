/*
 * Orders objects by their normalized compare strings; each argument must implement
 * INameComparator, or the cast throws ClassCastException.
 */
package be.obravia.comparator;

import be.obravia.util.GenFunctions;

public class DataObjectNameComparator extends Comparator {

	public int compare(IComparator o1, IComparator o2) {
		String name1 = GenFunctions.normalize(((INameComparator)o1).getCompareString());
		String name2 = GenFunctions.normalize(((INameComparator)o2).getCompareString());
		return name1.compareTo(name2);
	}

	public int compare(IComparator o, String match) {
		String name = GenFunctions.normalize(((INameComparator)o).getCompareString());
		// The match is used as given, not normalized, so callers should pass it already
		// normalized.
		String match_lower = match;
		return name.compareTo(match_lower);
	}

}
