/*
 * Comparable objects that supply a date, as a string, for date ordering.
 */
package be.obravia.comparator;

public interface IDateComparator extends IComparator {

	public String getCompareDate();
	
}
