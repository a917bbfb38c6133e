/*
 * Supplies a partner's details to Kuix screens by property name: a fixed bundled logo scaled to
 * the canvas width, the partner URL, the description text, and a "true" or "false" flag for
 * whether a URL exists. Unlike the record providers, it extends DataProvider directly and keeps
 * the PartnerObject in its own field.
 */
package be.obravia.specifikproviders;

import be.obravia.modelII.PartnerObject;
import be.obravia.widgets.MapWidget;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.core.model.DataProvider;

public class PartnerProvider extends DataProvider{
	
	public static final String IMAGEMAIN_PROPERTY = "image";	
	
	public static final String PARTNERURL_PROPERTY = "partnerUrl";
	
	public static final String BODY_PROPERTY = "body";
	
	public static final String HAS_URL_PROPERTY = "hasUrl";
	
	public static final String URL_PROPERTY = "url";
	
	PartnerObject partner;
	
	
	public PartnerProvider(PartnerObject partner){
		this.partner = partner;
	}
	

	/* (non-Javadoc)
	 * @see org.kalmeo.kuix.core.model.DataProvider#getUserDefinedValue(java.lang.String)
	 */
	protected Object getUserDefinedValue(String property) {
		if (IMAGEMAIN_PROPERTY.equals(property)) {
			try {
				// A failure to load the logo is only printed, and the method then returns the
				// super value.
				return MapWidget.resizeImage(Image.createImage("/img/Logo-Levis-res.png"),
						Kuix.getCanvas().getWidth());

			} catch (IOException e) {
				e.printStackTrace();
			}        
		}
		else if(PARTNERURL_PROPERTY.equals(property)) {
			return partner.getUrl();
		}
		else if(BODY_PROPERTY.equals(property)) {
			return partner.getDescriptionText();
		}
		
		else if(HAS_URL_PROPERTY.equals(property)) {
			// Both a null URL and an empty URL give "false", so the view can hide its link in
			// either case.
			if (partner.getUrl()!=null && !partner.getUrl().equals("")) {
				return "true";
			} else return "false";
		}
		else if (URL_PROPERTY.equals(property)) {
			return partner.getUrl();
		}
		
		return super.getUserDefinedValue(property);
	}

}
