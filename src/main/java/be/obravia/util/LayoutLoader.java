package be.obravia.util;

import be.obravia.Settings;

import java.io.IOException;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.core.model.DataProvider;
import org.kalmeo.kuix.widget.Screen;

/**
 * Loads correct XML files according to devices capabilities 
 */
public class LayoutLoader {

	private static boolean hires;
	private static boolean touch;
	
	
	/**
	 * load correct layout according to the devices capabilities
	 * all layout files should be in res/touch and res/hires
	 * if the device capable of both, it will take touch
	 * 
	 * @param xmlFilePath Filename
	 * @param dataProvider The data provider for the screen
	 * 
	 * @return the loaded screen
	 */
	public static Screen load(String xmlFilePath, DataProvider dataProvider) {
		// Flags are recomputed on every call, so they always reflect the current canvas.
		hires = Kuix.getCanvas().getWidth() >= Settings.HIGH_RES_WIDTH_THRESHOLD;
		touch = Kuix.getCanvas().hasPointerEvents();
		
		if (hires) {
			Settings.debugvar = "hires=true";
			try {
				// Only probes whether the hires layout exists; a missing file throws
				// IllegalArgumentException and falls back.
				Kuix.getXmlResourceInputStream("hires/" + xmlFilePath).close();
			}catch (IllegalArgumentException e){
				hires = false;
			}catch (IOException e){
				e.printStackTrace();
			}
		}
		
		if (touch){
			try {
				Kuix.getXmlResourceInputStream("touch/" + xmlFilePath).close();
			}catch (IllegalArgumentException e){
				touch = false;
			}catch (IOException e){
				e.printStackTrace();
			}
		}
		
		// Touch wins over hires when both are supported and present.
		if (touch) {
			System.out.println("Loading touch/"+xmlFilePath);
			return Kuix.loadScreen("touch/" + xmlFilePath, dataProvider);
		} else if (hires) {
			System.out.println("Loading hires/"+xmlFilePath);
			return Kuix.loadScreen("hires/" + xmlFilePath, dataProvider);
		} else {
			System.out.println("Loading "+xmlFilePath);
			return Kuix.loadScreen(xmlFilePath, dataProvider);
		}
	}

}
