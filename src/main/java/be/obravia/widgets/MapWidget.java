package be.obravia.widgets;

import be.obravia.MainFrame;
import be.obravia.Settings;
import be.obravia.database.DatabaseException;
import be.obravia.modelII.StandObject;
import be.obravia.util.GenFunctions;
import be.obravia.util.ImageCache;
import be.obravia.util.Polygon;
import be.obravia.util.TileCachedListener;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.widget.FocusableWidget;
import org.kalmeo.kuix.widget.Widget;
import org.kalmeo.util.MathFP;

public class MapWidget extends FocusableWidget implements TileCachedListener{
	public static final String TAG = "Map";
	private int mapWidth; // in pixels
	private int mapHeight;
	/** Top left x coordinate of the map currently displayed */
	private int topLeftX;
	/** Top left y coordinate of the map currently displayed */
	private int topLeftY;
	/** The current x position of the cursor on the screen */
	private int cursorX;
	/** The current y position of the cursor on the screen */
	private int cursorY;
	private boolean touch;
	private int lastDraggedX =0;
	private int lastDraggedY =0;
	private int totalDraggedX =0;
	private int totalDraggedY =0;
	/** POI overlays; each element is an Object[] holding id, int[] {x,y} coordinates and name */
	private Vector poiOverlays;
	/** Stand overlays; each element is an Object[] holding the stand record id and its Polygon */
	private Vector standOverlays;
	/** long[3]: x, y and time of the previous click */
	private long[] previousClick;
	boolean waitingForDoubleClick;
	private TimerTask doubleClickTimeoutTask;
	
	private Image display;
	
	private ImageCache imageCache;
	private ImageCache smallImageCache;
	/** 1 for full zoom, 2 for half */
	private int fracZoomLevel = 2; 
	private OnFocusListener onFocusListener;
	private Graphics mainGraphics;

	public MapWidget() {
		super(TAG);
		touch = Kuix.getCanvas().hasPointerEvents() && 
			Kuix.getCanvas().hasPointerMotionEvents();
		
		// touch is always false past this line, so the info box is painted and the fire key
		// clicks.
		touch = false;
		
		Kuix.getCanvas().flushGraphics();
	}
	
	public void initOverlays() {
		System.out.println("initOverlays");
		standOverlays = new Vector();
		try {			
			Vector allStands = MainFrame.db.getAllDataObjects("stands");
			for (int i = 0; i < allStands.size(); i++) {
				Object[] overlay = new Object[2]; 
				StandObject stand = (StandObject)allStands.elementAt(i);
				// A non-numeric record id throws NumberFormatException out of this method, while
				// bad coordinates only skip that stand.
				int recordId = Integer.parseInt(stand.getRecordId());
				overlay[0] = new Integer(recordId);
				
				try {			
					if (stand.hasCoordinates()) {
						stand.resizeCoords();
						// The polygon is built from the coordinates as they are after
						// resizeCoords.
						overlay[1] = new Polygon(stand.getXCoords(), stand.getYCoords());
						standOverlays.addElement(overlay);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					System.out.println("invalid coordinates 1 " + stand.getId());
				} catch (ArithmeticException e) {
					System.out.println("invalid coordinates 2 " + stand.getId());
				}
				
			}			
		} catch (DatabaseException e) {
			// On a database error standOverlays keeps the stands added before it.
			e.printStackTrace();
		}
	}

	protected void onAdded(Widget parent) {
		super.onAdded(parent);
		invalidate();
	}

	protected void onFocus(Widget focusedWidget) {
		System.out.println("onFocus in MapWidget");
		cursorX = getWidth()/2;
		cursorY = getHeight()/2;
		
    	// The offscreen buffer takes the widget size at focus time; paintMap draws into it, so
    	// focus has to happen before the first paint.
    	display = Image.createImage(getWidth(), getHeight());

		// The full-size cache holds one tile beyond the visible grid on each side. E.g. width 240
		// and 256-pixel tiles give 240/256+2 = 2 columns.
		int imageCacheSize = (getWidth()/Settings.MAP_CURRENT_TILE_WIDTH_PIXELS + 2)*
			(getHeight()/Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS + 2);
		imageCache = new ImageCache(imageCacheSize, 1);
		imageCache.setTileCachedListener(this);
		
		// Half-size tiles each cover half as much screen, so twice as many fit per axis. E.g.
		// width 240 and 256-pixel tiles give 480/256+2 = 3 columns.
		imageCacheSize = (getWidth()*2/Settings.MAP_CURRENT_TILE_WIDTH_PIXELS + 2)*
			(getHeight()*2/Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS + 2);
		smallImageCache = new ImageCache(imageCacheSize, fracZoomLevel);
		smallImageCache.setTileCachedListener(this);
		
    	// Initial view: map point (250,230) at half zoom.
    	centerOn(250, 230, 2);
    	
    	if (onFocusListener != null) {
    		onFocusListener.focused();
    	}
	}
	
	protected void onRemoved(Widget parent) {
		super.onRemoved(parent);
	}

	public boolean setAttribute(String name, String value) {
		// The map size is reloaded from Settings on every attribute set.
		mapHeight = Settings.MAP_CURRENT_HEIGHT;
		mapWidth = Settings.MAP_CURRENT_WIDTH;
		return super.setAttribute(name, value);
	}

	public void paint(Graphics g) {
		g.setColor(0xC4D9EA); // BG
		g.fillRect(0, 0, mapWidth, mapHeight);
		paintMap(g);
		paintOverlays(g);
		paintCursor(g);

		if(!touch) {
			paintInfoBox(g);
		}		
	}

	private void paintCursor(Graphics g) {
		g.setColor(0xFF0000);
		try {
			g.drawImage(Image.createImage("/img/crosshair.png"), cursorX, cursorY,
					Graphics.HCENTER | Graphics.VCENTER);
		} catch (IOException e) {
			g.drawChar('X', cursorX, cursorY, 0);
			e.printStackTrace();
		}
	}

	private boolean paintPoi = false;
	private Vector poiCoordinates;
	private void paintOverlays(Graphics g) {
		if(paintPoi) {
			System.out.println("pois painten");
			for (int i = 0; i < poiCoordinates.size(); i++) {
				int[] array = (int[]) poiCoordinates.elementAt(i);
				
				try {
					System.out.println("paint: " + array[0] + "   " +array[1]);
					g.drawImage(Image.createImage("/img/map_arrow.png"), array[0], array[1], 0);
				} catch (IOException e) {
					g.drawChar('X', array[0], array[1], 0);
					e.printStackTrace();
				}
			}

		}
		
	}
	
	/**
	 * POI lookup is not implemented; always returns -1.
	 * @param x
	 * @param y
	 * @return
	 */
	private int getPoiId(int x, int y) {
		return -1;
	}
	
	/**
	 * Stand lookup is not implemented; always returns -1.
	 * @param x
	 * @param y
	 * @return
	 */
	private int getStandId(int x, int y) {
		return -1;
	}

	private void paintMap(Graphics g) {
		// 1. calculate topLeftTileX & topLeftTileY (first tile to be drawn)
		// 2. calculate the tile offset (the number of pixels of the first tile that are offscreen)
		// 3. calculate how many tiles we need to paint (may need to extend this by one in each direction)

		// we use 0-based indexing here
		int firstTileHor = topLeftX / (Settings.MAP_CURRENT_TILE_WIDTH_PIXELS/fracZoomLevel);
		int firstTileVer = topLeftY /(Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS/fracZoomLevel);

		int numTilesHor = getWidth()/(Settings.MAP_CURRENT_TILE_WIDTH_PIXELS/fracZoomLevel);
		int numTilesVer = getHeight()/(Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS/fracZoomLevel);
		
		int lastTileHor = firstTileHor + numTilesHor;
		int lastTileVer = firstTileVer + numTilesVer;
		
		// if the total width of the destination area does not 
		// fill the widget width or height we need one extra row/col
		int firstTileXOffset = topLeftX % (Settings.MAP_CURRENT_TILE_WIDTH_PIXELS/fracZoomLevel);
		int firstTileYOffset = topLeftY % (Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS/fracZoomLevel);
		// The partly hidden first tile plus the whole tiles may fall short of the widget. E.g.
		// 128-pixel tiles, offset 44 and width 240 give (128-44)+1*128 = 212 < 240, so one more
		// column is drawn.
		if (((Settings.MAP_CURRENT_TILE_WIDTH_PIXELS/fracZoomLevel - firstTileXOffset) + 
				numTilesHor*(Settings.MAP_CURRENT_TILE_WIDTH_PIXELS/fracZoomLevel)) < getWidth()) {
			lastTileHor++;
		}
		if (((Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS/fracZoomLevel - firstTileYOffset) + 
				numTilesVer*(Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS/fracZoomLevel)) < getHeight()) {
			lastTileVer++;
		}
		
		// The bounds are inclusive, so at least one tile past numTiles is drawn in each direction;
		// anything beyond the widget falls outside the display image.
		for (int i = firstTileHor; i <= lastTileHor; i++) {
			for (int j = firstTileVer; j <= lastTileVer; j++) {
				int currentTileXDest = (i-firstTileHor)*(Settings.MAP_CURRENT_TILE_WIDTH_PIXELS/fracZoomLevel)
					-firstTileXOffset;
				int currentTileYDest = ((j-firstTileVer)*(Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS/fracZoomLevel)) 
					- firstTileYOffset; 
				
				Image tile = null;
				if (fracZoomLevel == 1) {
					tile = imageCache.getTile(i, j);
				} else {
					tile = smallImageCache.getTile(i, j);
				}
				// A missing tile is queued with the cache for the active zoom level, and a
				// tile-sized rectangle stands in for it; onTileCached then invalidates so the next
				// paint picks up the real tile.
				if (tile == null) {
					// request the tile and draw a placeholder until it is cached
					if (fracZoomLevel == 1) {
						imageCache.addTile(i, j);
					} else {
						smallImageCache.addTile(i, j);
					}
					tile = Image.createImage(Settings.MAP_CURRENT_TILE_WIDTH_PIXELS/fracZoomLevel, 
							Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS/fracZoomLevel);
					// A new mutable image's Graphics starts with black as its colour, so the
					// placeholder is black.
					tile.getGraphics().fillRect(0,0, tile.getWidth(), tile.getHeight());
				}
				// Never reads past a tile image smaller than the nominal tile size.
				int drawWidth = Math.min(Settings.MAP_CURRENT_TILE_WIDTH_PIXELS/fracZoomLevel, tile.getWidth());
				int drawHeight = Math.min(Settings.MAP_CURRENT_TILE_HEIGHT_PIXELS/fracZoomLevel, tile.getHeight());
				display.getGraphics().drawRegion(tile, 
						0, 0, 
						drawWidth, drawHeight,
						0, 
						currentTileXDest,
						currentTileYDest,
						0);
			}
		}	

		// Tiles are composed in the offscreen image first and drawn to the screen in one call.
		g.drawImage(display, 0, 0, 0); // Display is an offscreen image
	}

	private void paintInfoBox(Graphics g) {
		getStandId(cursorX, cursorY);
	}

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	private int lines = 0;

	private int maxFontLenght = 0;

	public boolean processKeyEvent(byte type, int kuixKeyCode) {
		// ignore key release events
		if(type == 11)
			return false;
		
		switch(kuixKeyCode) {
		case 1: // up
			moveUp();
			return true;
		case 4: // left
			moveLeft();
			return true;
		case 8: // right
			moveRight();
			return true;
		case 2: // down
			moveDown();
			return true;
		case 16 : // fire
			if(!touch)
				click();
			return true;
		}
		return false;
	}
	
	private void click() {
		click(cursorX, cursorY);
	}
	
	/** x,y coordinates given are screen coordinates e.g. 20,20 is under the left corner, not a map coordinate */
	private void click(int x, int y) {
		// A second click close to the first in space and time is a double click; any other second
		// click is handled as a single click at the new position. The pending timeout is cancelled
		// in both cases so it cannot report the first click again.
		if (waitingForDoubleClick) { // second click received
			long[] newClick = new long[] {x, y, System.currentTimeMillis()};
			if (isDoubleClick(newClick, previousClick)) {
				doubleClick(x, y);
				doubleClickTimeoutTask.cancel();
				waitingForDoubleClick = false;
			} else {
				singleClick(x, y);
				doubleClickTimeoutTask.cancel();
				waitingForDoubleClick = false;
			}
		} else { // first click received
			waitingForDoubleClick = true;
			previousClick = new long[] {x, y, System.currentTimeMillis()};
			// Each first click starts a new Timer thread; if no second click arrives within 750
			// ms, run() reports a single click from that thread.
			Timer t = new Timer();
			doubleClickTimeoutTask = new TimerTask() {
				private int x;
				private int y;

				public void run() {
					singleClick(x, y);
					waitingForDoubleClick = false;
				}

				public TimerTask setValues(int x, int y) {
					this.x = x;
					this.y = y;
					return this;
				}
			}.setValues(x, y);
			t.schedule(doubleClickTimeoutTask, Settings.DOUBLE_CLICK_THRESHOLD_TIME_MILLIS);
		}
	}

	/**
	 * x,y coordinates given are screen coordinates e.g. 20,20 is under the left corner, not a map coordinate.
	 * Instead, we take the current cursorX and cursorY, seen as they're meant to be synchronised anyway.
	 * @param x
	 * @param y
	 */
	final void singleClick(int x, int y) {
		System.out.println("single click");

		int overlayId = getStandId(cursorX, cursorY);
		if (overlayId != -1) {
			// show the exhibitor of the stand
			Kuix.getFrameHandler().getTopFrame().onMessage("exhibitorFromStand", new Object[] {new Integer(overlayId)});
		}
	}

	/**
	 * This is like click but it toggles the zoom level around the point you clicked.
	 * x,y coordinates given are screen coordinates e.g. 20,20 is under the left corner, not a map coordinate
	 * @param x
	 * @param y
	 */
	private void doubleClick(int x, int y) {
		System.out.println("double click");
		if (fracZoomLevel == 1) {
			fracZoomLevel = 2;
			// do the zoom
			topLeftX = ((x + topLeftX) / 2) - x ;  
			topLeftY = ((y + topLeftY) / 2) - y ;
			
			// keep the visible area inside the map
			topLeftX = Math.max(topLeftX, 0);
			topLeftX = Math.min(topLeftX, (mapWidth/2 - getWidth())); 
			topLeftY = Math.max(topLeftY, 0);
			topLeftY = Math.min(topLeftY, (mapHeight/2 - getHeight()));
			
			// delete all cached full size tiles
			imageCache.destroy();
		} else {
			fracZoomLevel = 1;
			// do the zoom
			topLeftX = ((x + topLeftX) * 2) - x;
			topLeftY = ((y + topLeftY) * 2) - y;
			
			// keep the visible area inside the map
			topLeftX = Math.max(topLeftX, 0);
			topLeftX = Math.min(topLeftX, (mapWidth - getWidth())); 
			topLeftY = Math.max(topLeftY, 0);
			topLeftY = Math.min(topLeftY, (mapHeight - getHeight()));
			
			// delete all cached half size tiles
			smallImageCache.destroy();
		}
		invalidate();
    }

	/** 
	 * Verifies whether two clicks were close enough to be considered a double click 
	 * @param newClick coordinates + time when the current click was made
	 * @param previousClick coordinates + time when previous click was made
	 * @return
	 */
    private boolean isDoubleClick(long[] newClick, long[] previousClick) {
		if (newClick == null || previousClick == null) {
			return false;
		}
		
		int newX = (int)newClick[0];
		int newY = (int)newClick[1];
		long newTime = newClick[2];
		
		int oldX = (int)previousClick[0];
		int oldY = (int)previousClick[1];
		long oldTime = previousClick[2];
		
		// Both axes must be within 10 pixels and the clicks within 750 ms. E.g. (100,100) and
		// (105,92) 400 ms apart count as a double click.
		if (Math.abs(newX - oldX) <= Settings.DOUBLE_CLICK_THRESHOLD_PIXELS && 
				Math.abs(newY-oldY) <= Settings.DOUBLE_CLICK_THRESHOLD_PIXELS && Math.abs(newTime-oldTime) <= Settings.DOUBLE_CLICK_THRESHOLD_TIME_MILLIS) {
			return true;
		}
		return false;
	}

	public boolean processPointerEvent(byte type, int x, int y) {
		switch (type) {
		case 20: // pressed
			// The press position anchors the first drag delta.
			lastDraggedX = x;
			lastDraggedY = y;
			return true;
		case 21: // clicked
			click(x, y);
			return true;
		case 22: // dragged
			drag(x, y);
			return true;
		case 23: // released
			// Totals are reset on release so the next drag starts from zero.
			totalDraggedX = totalDraggedY = 0; 
			return true;
		}

		return false;
	}

	private void drag(int x, int y) {
		// Deltas run from the last pointer position, so dragging right (x growing) lowers topLeftX
		// and the map follows the pointer.
		totalDraggedX += (lastDraggedX - x);
		totalDraggedY += (lastDraggedY - y);
		lastDraggedX = x;
		lastDraggedY = y;
		// Any non-zero movement passes; only events at the same point are dropped.
		if (Math.abs(totalDraggedX) < Settings.DRAG_THRESHOLD_PIXELS
				&& Math.abs(totalDraggedY) < Settings.DRAG_THRESHOLD_PIXELS) {
			// insignificant drag event
			return;
		}

		// if drag moves out of bounds center on border

		if (topLeftX + totalDraggedX < 0) {
			topLeftX = 0;
		} else {
			 // The right-hand limit is the map width at the current zoom; a map narrower than the
			 // widget is pinned at 0.
			 if ((topLeftX + totalDraggedX + getWidth()) >= (mapWidth/fracZoomLevel)) {
     if (mapWidth / fracZoomLevel > getWidth())
       topLeftX = mapWidth / fracZoomLevel - getWidth();
                else
				topLeftX = 0;
			} else {
				topLeftX += totalDraggedX;
			}
		}

		if (topLeftY + totalDraggedY < 0) {
			topLeftY = 0;
		} else {
			 if ((topLeftY + totalDraggedY + getHeight()) >= (mapHeight/fracZoomLevel)) {
     if (mapHeight /fracZoomLevel> getHeight())
       topLeftY = mapHeight /fracZoomLevel - getHeight();
                else
				topLeftY = 0;
			} else {
				topLeftY += totalDraggedY;
			}
		}

		// The accumulated delta has been applied, so it starts again from zero.
		totalDraggedX = 0;
		totalDraggedY = 0;

		invalidateAppearance();
	}

	/** @param poiname the upper case name of the POIs to show */
	public void showPois(String poiname) {
		paintPoi = true;
		
		poiCoordinates = new Vector();
		for (int i = 0; i < poiOverlays.size(); i++) {
			// Names are upper-cased before comparing but poiname is not, so callers pass it in
			// upper case.
			if(((String)((Object[])poiOverlays.elementAt(i))[2]).toUpperCase().equals(poiname)) {
				int[] array = (int[]) ((Object[])poiOverlays.elementAt(i))[1];
				poiCoordinates.addElement(array);
			}
		}
		
		Kuix.getCanvas().repaint();
	}
	
	/**
	 * The coordinates given are the centerX and centerY coordinates of the area that should be centered on the 
	 * screen; near the map borders the cursor is moved to that position instead.
	 * @param centerX
	 * @param centerY
	 */
	public void centerOn(int centerX, int centerY, int fracZoomLevel) {
		this.fracZoomLevel = fracZoomLevel;
		
		// Negative coordinates are treated as their absolute values.
		centerX = Math.abs(centerX);
		centerY = Math.abs(centerY);

		// first determine the top left x,y coordinates that would give us a centered map image
		topLeftX = centerX - getWidth()/2;
		topLeftY = centerY - getHeight()/2;
		cursorX = getWidth()/2;
		cursorY = getHeight()/2;

		// then test if one of the sides has to be displayed despite the map being 'centered' at the given
		// x,y coordinates (otherwise there will be black space on the corresponding side)
		if (topLeftX < 0) {
			topLeftX = 0;
			cursorX = centerX; // cursorX does not move with the map center, we should put it at the right position
		}

		if ((topLeftX + getWidth()) > mapWidth/fracZoomLevel) {
			topLeftX = mapWidth/fracZoomLevel - getWidth();
			cursorX = getWidth() - (mapWidth/fracZoomLevel - (centerX));
		} 
		
		if (topLeftY < 0) {
			topLeftY = 0;
			cursorY = centerY; // cursorY does not move with the map center, we should put it at the right position
		}

		if ((topLeftY + getHeight()) > mapHeight/fracZoomLevel) {
			topLeftY = mapHeight/fracZoomLevel - getHeight();
			cursorY = getHeight() - (mapHeight/fracZoomLevel - centerY);
		} 

		invalidate();
		// One step down and one back up, with a repaint queued between; away from the borders the
		// two steps cancel out.
		moveDown();
		Kuix.getCanvas().repaint();
		moveUp();
	}

	public void setOnFocusListener(OnFocusListener onFocusListener) {
		this.onFocusListener = onFocusListener;
	}

	private void moveUp() {
		// Key moves are 25-pixel steps: the cursor first returns to the centre line, then the map
		// scrolls, and only at a map border does the cursor move off centre.
		if (cursorY > (getHeight()/2)) {
			// if we're not almost too far up (respecting topLeftY), just move the cursor closer to the center
			if (cursorY - Settings.SCROLL_SIZE_PIXELS < getHeight()/2) {
				// safety measure; move exactly to center when otherwise we would move too far up
				cursorY = getHeight()/2;
			} else {
				cursorY -= Settings.SCROLL_SIZE_PIXELS;
			}
		} else {
			if (topLeftY <= 0) {
				// we're at the upper border and should move the cursor
				if (cursorY < Settings.SCROLL_SIZE_PIXELS) {
					// safety measure; move exactly to top when otherwise we'd move too far up
					cursorY = 0;
				} else {
					cursorY -= Settings.SCROLL_SIZE_PIXELS;
				}
			} else {

				if (topLeftY < Settings.SCROLL_SIZE_PIXELS) {
					// we're getting close to the upper border and should move the map
					// safety measure; move exactly to top when otherwise we'd move too far up
					topLeftY = 0;
				} else {
					// we should move the map
					topLeftY -= Settings.SCROLL_SIZE_PIXELS;
				}
			} 
		}

		invalidateAppearance();
	}

	private void moveDown() {
			if (cursorY < (getHeight() / 2)) {
				if (cursorY + Settings.SCROLL_SIZE_PIXELS > getHeight()/2) {
					// safety measure; move exactly to center when otherwise we would move too far down
					cursorY = getHeight()/2;
				} else {
					// if we're not almost centered yet, move the cursor
					cursorY += Settings.SCROLL_SIZE_PIXELS;
				}
			} else {
				// we're more or less centered, so we move the map
				
				if ((topLeftY + getHeight()) >= (mapHeight / fracZoomLevel)) {
					// first we will not allow the cursor to move out of bounds
					if (cursorY + Settings.SCROLL_SIZE_PIXELS > getHeight()) {
						cursorY = getHeight();
					} else {
						cursorY += Settings.SCROLL_SIZE_PIXELS;
					}
				} else {
					if ((topLeftY + Settings.SCROLL_SIZE_PIXELS + getHeight()) >= (mapHeight/fracZoomLevel)) {
						topLeftY = (mapHeight/fracZoomLevel) - getHeight();
					} else {
						topLeftY += Settings.SCROLL_SIZE_PIXELS;
					}
				}
			}

		invalidateAppearance();
	}

	private void moveRight() {
			if (cursorX < (getWidth() / 2)) {
				if (cursorX + Settings.SCROLL_SIZE_PIXELS > getWidth()/2) {
					// safety measure; move exactly to center when otherwise we would move too far to the right
					cursorX = getWidth()/2;
				} else {
					// if we're not almost centered yet, move the cursor
					cursorX += Settings.SCROLL_SIZE_PIXELS;
				}
			} else {
				// we're more or less centered, so we move the map
				
				if ((topLeftX + getWidth()) >= (mapWidth / fracZoomLevel)) {
					// first we will not allow the cursor to move out of bounds
					if (cursorX + Settings.SCROLL_SIZE_PIXELS > getWidth()) {
						cursorX = getWidth();
					} else {
						cursorX += Settings.SCROLL_SIZE_PIXELS;
					}
				} else {
					if ((topLeftX + Settings.SCROLL_SIZE_PIXELS + getWidth()) >= (mapWidth / fracZoomLevel)) {
						topLeftX = (mapWidth/fracZoomLevel) - getWidth();
					} else {
						topLeftX += Settings.SCROLL_SIZE_PIXELS;
					}
				}
			}
		
		invalidateAppearance();
	}
	
	private void moveLeft() {
			if (cursorX > (getWidth() / 2)) {
				if (cursorX - Settings.SCROLL_SIZE_PIXELS < getWidth()/2) {
					// safety measure; move exactly to center when otherwise we would move too far to the left
					cursorX = getWidth()/2;
				} else {
					// if we're not almost centered yet, move the cursor
					cursorX -= Settings.SCROLL_SIZE_PIXELS;
				}
			} else {
				// we're more or less centered, so we move the map
				
				if (topLeftX <= 0) {
					// first we will not allow the cursor to move out of horizontal bounds
					if (cursorX < Settings.SCROLL_SIZE_PIXELS) {
						cursorX = 0;
					} else {
						cursorX -= Settings.SCROLL_SIZE_PIXELS;
					}
				} else {
					if ((topLeftX < Settings.SCROLL_SIZE_PIXELS)) {
						topLeftX = 0;
					} else {
						topLeftX -= Settings.SCROLL_SIZE_PIXELS;
					}
				}
			}
		
		invalidateAppearance();
	}

	public void onTileCached() {
		 System.out.println("Forcing repaint...");
		 invalidate();
	}
	
	public static Image resizeImage(Image image, int width) {
        int sourceWidth = image.getWidth();
        
        // Only shrinks; an image no wider than width is returned as is.
        if (width >= sourceWidth) return image;                     
                             
        int sourceHeight = image.getHeight();
        
        int sourceWidthFP = MathFP.toFP(sourceWidth);
        int sourceHeightFP = MathFP.toFP(sourceHeight);        
        // Height keeps the aspect ratio and is rounded up in fixed point. E.g. 200x151 to width
        // 100: ratio 2, 75.5 becomes 76.
        int heightFP = MathFP.ceil(MathFP.div(sourceHeightFP, MathFP.div(sourceWidthFP, MathFP.toFP(width))));
        int height = MathFP.toInt(heightFP);
        
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int[] rgbResized = resizeArray(rgb, image.getWidth(), image.getHeight(), width, height);
        return Image.createRGBImage(rgbResized, width, height, true); 
    }
    
    /**
     * Nearest-neighbour sampling: each output pixel takes the source pixel at the proportional
     * position. E.g. 200 to 100 wide maps output column 3 to source column 6.
     */
    private static int[] resizeArray( int[] in, int x, int y, int x2, int y2 ) {
        int[] out = new int[x2 * y2];
        for ( int yy = 0; yy < y2; yy++) {
            int dy = yy * y / y2;           
            for ( int xx = 0; xx < x2; xx++ ) {
                int dx = xx * x / x2;
                out[(x2 * yy) + xx] = in[(x * dy) + dx];
            }
        }
        return out;
    }

	public void centerOnPartner(int partnerRecordId) {  
		System.out.println("centerOntPartner");
	}	
	
	public void centerOnStand(String standRecordId) {
		long time1 = System.currentTimeMillis();

		// A non-numeric id throws NumberFormatException.
		int id = Integer.parseInt(standRecordId); 

		System.out.println("op te zoeken id " + standRecordId);
		// Every overlay is checked; with duplicate ids the last match decides the view, which is
		// always at full zoom.
		for (int i = 0; i < standOverlays.size(); i++) {
			if (((Integer)((Object[])standOverlays.elementAt(i))[0]).intValue() == id) {
				GenFunctions.debug((System.currentTimeMillis()-time1) + " ms.(overlays overlopen)");
				System.out.println("found x: " + ((Polygon)((Object[])standOverlays.elementAt(i))[1]).cx);
				System.out.println("found y: " + ((Polygon)((Object[])standOverlays.elementAt(i))[1]).cy);

				centerOn(((Polygon)((Object[])standOverlays.elementAt(i))[1]).cx, 
						((Polygon)((Object[])standOverlays.elementAt(i))[1]).cy, 1);
			}
		}
	}

	public void drawCircle(int x, int y) {
		System.out.println("Drawing for " + x + "  " + y);
		try {
			mainGraphics.drawImage(Image.createImage("/img/map_arrow.png"), x, y, 0);
		} catch (IOException e) {
			mainGraphics.drawChar('X', x, y, 0);
			e.printStackTrace();
		}

		Kuix.getCanvas().repaint();
	}

	private void showStagePopup(int stageRecordId) {
		
	}
	
	public void destroy() {
		imageCache.destroy();
		smallImageCache.destroy();
		display = null;
		poiOverlays = null;
		standOverlays = null;
	}

}
