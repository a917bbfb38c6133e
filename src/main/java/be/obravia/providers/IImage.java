/*
 * Declares an empty interface with no members.
 */
package be.obravia.providers;

public interface IImage {
}
