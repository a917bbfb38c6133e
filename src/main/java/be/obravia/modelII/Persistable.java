package be.obravia.modelII;

/**
 * Marker interface for persistable objects.
 * 
 */
public interface Persistable {

}
