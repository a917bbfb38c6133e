package be.obravia.util;

import be.obravia.comparator.Comparator;
import be.obravia.comparator.IComparator;

import java.util.Vector;

/**
 * general helper functions, such as the sorting of vectors and string normalization
 */
public class GenFunctions {

    private static String tempText;

    /**
     * Returns the part of id before the first delimiter; the delimiter must occur in id, otherwise
     * substring gets -1 and throws.
     */
    public static String splitId(String id, String delimiter) {
        return id.substring(0, id.indexOf(delimiter));
    }

    private static int debugLenght = 15;

    public static void debug(String text) {
    }

    public static void pauseThread(int miliseconds) {
        try {
            System.out.println("pause");
            Thread.currentThread().sleep(miliseconds);
            System.out.println("continue");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts in place and returns the same vector; any exception, such as a non-IComparator
     * element, is swallowed and the vector comes back partly sorted.
     */
    public static Vector sort(Vector vector, Comparator comparator, boolean ascending) {
        try {
            insertionSort(vector, comparator, ascending);
            return vector;
        } catch (Exception e) {
            return vector;
        }
    }

    private static void insertionSort(Vector vect, Comparator comparator, boolean asc) {
        if (asc) {
            for (int i = 1; i < vect.size(); i++) {
                IComparator x = (IComparator) vect.elementAt(i);
                int j = i;
                // Strict comparison keeps equal elements in their original order, so the sort is
                // stable in both directions.
                while (j > 0 && comparator.compare((IComparator) vect.elementAt(j - 1), x) > 0) {
                    vect.setElementAt(vect.elementAt(j - 1), j);
                    j--;
                }
                vect.setElementAt(x, j);
            }
        } else {
            for (int i = 1; i < vect.size(); i++) {
                IComparator x = (IComparator) vect.elementAt(i);
                int j = i;
                while (j > 0 && comparator.compare((IComparator) vect.elementAt(j - 1), x) < 0) {
                    vect.setElementAt(vect.elementAt(j - 1), j);
                    j--;

                }
                vect.setElementAt(x, j);
            }
        }

    }
    
    //add here more characters plus equivalents you want to substitute
    //always be aware, that both arrays have identical length
    private static char[] oldchars = {'\u00e9'};
    private static char[] newchars = {'e'};
    
    /**
     * 
     * @param name the String to normalize
     * @return a substituted string, where some special characters are replaced by their primitive equivalent
     */
    public static String normalize(String name) {
		//run through all strings to be replaced
		for (int i=0; i < oldchars.length; i++) {
			// The result is always lowercased, and oldchars[i] is replaced by newchars[i] at the
			// same index.
			name=name.toLowerCase().replace(oldchars[i], newchars[i]);
		}
		return name;
		
	}
    

}
