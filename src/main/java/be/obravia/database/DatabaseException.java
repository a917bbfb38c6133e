package be.obravia.database;

/**
 * Checked exception of every Database call and carries the text of the exception that caused it.
 */
public class DatabaseException extends Exception {

	public DatabaseException(Exception cause) {
		super(String.valueOf(cause));
	}
}
