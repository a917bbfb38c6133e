/*
 * Persistable marker type with no fields or serialization methods of its own.
 */
package be.obravia.modelII;

public class LinkObject implements Persistable {
}
