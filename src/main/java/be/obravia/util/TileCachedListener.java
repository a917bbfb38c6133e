/*
 * Callback that ImageCache invokes after it stores a new tile.
 */
package be.obravia.util;

public interface TileCachedListener {

    public void onTileCached();
}
