/*
 * Adds an "image" property to the data object bindings and answers it with a bundled logo scaled
 * to the current canvas width; every other property goes to DataObjectProvider.
 */
package be.obravia.providers;

import be.obravia.modelII.DataObject;
import be.obravia.widgets.MapWidget;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.kalmeo.kuix.core.Kuix;

public class DataObjectImageProvider extends DataObjectProvider {
	
	public static final String IMAGE_PROPERTY = "image";
	public static final String IMAGE_SHOWN_PROPERTY = "imageShown";
	
	public DataObjectImageProvider(DataObject dataObject, String action, String listItemClass, String titleBarClass) {
		super(dataObject, action, listItemClass, titleBarClass);
	}
	
	@Override
	protected Object getUserDefinedValue(String property) {
		
		// If the image fails to load, the error is printed and the property falls through to the
		// parent, which answers it instead.
		if (IMAGE_PROPERTY.equals(property)) {
			try {
				return MapWidget.resizeImage(Image.createImage("/img/Logo-Levis-res.png"), Kuix.getCanvas().getWidth());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.getUserDefinedValue(property);
	}
}
