package be.obravia.comparator;

/**
 * Marks an object that a Comparator can order.
 */
public interface IComparator {
}
