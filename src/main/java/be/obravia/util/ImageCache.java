package be.obravia.util;

import be.obravia.Settings;
import be.obravia.widgets.MapWidget;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * provides the tile caching algorithm
 */
public class ImageCache {

    /** a listener for TileCachedEvents */
    private TileCachedListener listener;
    Hashtable tileCache;
    private int cacheSize;
    private int scaleFactor;

    /**
     *
     * @param cacheSize the Maximum number of Tiles allowed in the Cache
     */
    public ImageCache(int cacheSize, int scaleFactor) {
        //initialize the cacheSize
        this.cacheSize = cacheSize;
        this.scaleFactor = scaleFactor;
        //initialize Hashtable
        tileCache = new Hashtable(cacheSize);
    }

    public void destroy () {
        if (tileCache != null) {
            tileCache.clear();
        }
    }

    /**
     *
     * @param l the TileCachedListener
     */
    public void setTileCachedListener(TileCachedListener l) {
        listener = l;
    }

    /**
     *
     * @param col the wished column
     * @param row the wished row
     * @return the requested Tile which was cached before
     */
    public Image getTile(int col, int row) {
        //generate Key
        String tileKey = col + "," + row;
        //Value in Cache?
        Object[] tileArray = (Object[]) tileCache.get(tileKey);
        if (tileArray == null) {
            return null;
        } else {
            //update the timeStamp in Hashtable
            tileArray[1] = new Long(System.currentTimeMillis());
            tileCache.put(tileKey, tileArray);
            //get the value
            return (Image) tileArray[0];
        }
    }

    //this is used, when the image tile is loaded in a thread
    public void addTile(int col, int row) {
        //load image in a thread

        new Thread() {

            int tempX;
            int tempY;

            protected Thread init(int col, int row) {
                this.tempX = col;
                this.tempY = row;
                return this;
            }

            public void run() {
                addTileNoThread(tempX, tempY);

            }
        }.init(col, row).start();
    }

    //this is used, when the image tile is loaded in the current thread
    public void addTileNoThread(int col, int row) {
        Image tile = null;
        try {
            Image img = Image.createImage(Settings.MAP_CURRENT_TILE_WIDTH_PIXELS, Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS);
            Graphics g = img.getGraphics();
            g.setColor(0xc4d9ea);
            g.fillRect(0, 0, Settings.MAP_CURRENT_TILE_WIDTH_PIXELS, Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS);
            // Tile files are numbered from 1 while cache keys start at 0; the shift is undone
            // below so the key matches getTile.
            col = col + 1;
            row = row + 1;
            g.drawImage(Image.createImage(Settings.MAP_CURRENT_MAP_PREFIX + "/x" + col + "y" + row + ".png"), 0, 0, 0);
            // Width is divided by scaleFactor, e.g. 256 pixels with scaleFactor 2 gives 128;
            // scaleFactor must not be 0.
            tile = MapWidget.resizeImage(img, img.getWidth() / scaleFactor); //offline scale
            
        } catch (IOException e) {
            System.out.println(Settings.MAP_CURRENT_MAP_PREFIX + "/x" + col + "y" + row + ".png");
            e.printStackTrace();
        }

        // Evicting before the put keeps the table at no more than cacheSize entries; a cacheSize
        // below 1 would call removeTile on an empty table, whose nextElement throws.
        if (tileCache.size() >= cacheSize) {
            removeTile();
        }
        col = col - 1;
        row = row - 1;
        //generate Key
        String tileKey = col + "," + row;
        // If loading failed, tile is still null and is cached anyway, so getTile returns null for
        // it just as for a miss.
        tileCache.put(tileKey, new Object[]{tile, new Long(System.currentTimeMillis())});
        //notify
        if (listener != null) {
            System.out.println("Tile cached, notify listener");
            // When called through addTile, this runs on the loader thread.
            listener.onTileCached();
        }
    }

   
    /**
     *this removes the oldest value out of the Cache
     */
    private void removeTile() {
        Enumeration keys = tileCache.keys();
        String key = (String) keys.nextElement();
        Object[] tileArray = (Object[]) tileCache.get(key);
        Long oldest = (Long) tileArray[1];
        String oldestKey = key;     //initialize variables
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();

            tileArray = (Object[]) tileCache.get(key);
            Long timeStamp = (Long) tileArray[1];
            // Ties keep the first key seen in enumeration order.
            if (timeStamp < oldest) {
                oldest = timeStamp;
                oldestKey = key;
            }
        }
        try {
            tileCache.remove(oldestKey);

            //for debugging purposes
            System.out.println("Removed from cache: " + oldestKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
