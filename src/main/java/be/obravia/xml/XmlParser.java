/*
 * Loads the trade-fair content (exhibitors, news, stands, pages and partners, with halls and
 * brands in methods of their own) from XML resources bundled with the application or, when
 * updating, from HTTP responses that carry a sincedate parameter, and stores the results as model
 * objects in named database tables. Every parse method runs the same pull-parser loop: the start
 * tag of an item element creates an object, its child elements fill fields through nextText, the
 * item's end tag appends the object to a Vector, and the root's end tag stops the loop before the
 * Vector is written to the database. initXmlData runs exhibitors, news, stands, pages and partners
 * in that order, derives page counts from the static counters those methods raise, and then calls
 * storeSettings. The static SettingsDataObject.allTimestamp builds every sincedate query, so it
 * must still hold the previous load's time when an update runs, and storeSettings then replaces
 * it.
 */
package be.obravia.xml;

import be.obravia.Settings;
import be.obravia.comparator.DataObjectNameComparator;
import be.obravia.database.Database;
import be.obravia.database.DatabaseException;
import be.obravia.modelII.BrandObject;
import be.obravia.modelII.ExhibitorObject;
import be.obravia.modelII.NewsObject;
import be.obravia.modelII.PageObject;
import be.obravia.modelII.PartnerObject;
import be.obravia.modelII.SettingsDataObject;
import be.obravia.modelII.StandObject;
import be.obravia.util.GenFunctions;
import be.obravia.util.ParseUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kalmeo.kuix.core.Kuix;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
	
	/**
	 * Target of every insert made by the parse methods and by storeSettings. The constructor does
	 * not check it for null. Inside the insert loops a null database becomes a DatabaseException
	 * through the catch-all handler, but in storeSettings it is not caught.
	 */
	protected Database database;
	
	public XmlParser(Database database) {
		this.database = database;
	}
	
	public void initXmlData(boolean update) {
		// A fresh settings object is created before any parsing, so the object written by
		// storeSettings at the end belongs to this load run.
		Settings.settingsObject = new SettingsDataObject();	
		
		// Parse Exhibitors
		try {
			// Exhibitors and news each get their own try block, so a failed download or bad XML in
			// one is printed and the other still runs.
			parseExhibitors(update);
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Index of the last page that holds exhibitors: 25 exhibitors give 2, 20 give 1 and
		// anything up to 10 gives 0.
		SettingsDataObject.NUM_EXHIBITORS_PAGES = (SettingsDataObject.NUM_EXHIBITORS - 1)/SettingsDataObject.NUM_EXHIBITORS_PER_PAGE;
		
		// Parse News
		try {
			parseNews(update);
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Integer division: 9 news items give 0 pages and 10 give 1.
		SettingsDataObject.NUM_NEWS_PAGES = SettingsDataObject.NUM_NEWSITEMS/SettingsDataObject.NUM_NEWSITEMS_PER_PAGE;
		
		// Stands, pages and partners share one try block, so an exception in parseStands skips
		// both parsePages and parsePartners, and a failure in parsePages skips parsePartners.
		try {		
			// Parse Stands
			parseStands(update);
			
			// Parse Pages		
			parsePages(update);
					
			// Parse Partners
			parsePartners(update);
			
		} catch (DatabaseException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

      	// Runs even after a parse failed, so the timestamp moves forward whether or not every
      	// section loaded.
      	storeSettings();
	}
	
	public void updateXmlData() {
      	// Prints the stored timestamp raw and in the formatted form that the sincedate parameters
      	// will carry.
      	System.out.println("since: "+SettingsDataObject.allTimestamp);
		
      	System.out.println("since: "+ParseUtils.formatForGET(SettingsDataObject.allTimestamp));  
      	
      	// initXmlData builds its sincedate queries from allTimestamp before its own storeSettings
      	// call replaces it, so it has to run before the timestamp changes here. Because
      	// initXmlData already ends with storeSettings, the settings table is rewritten and the
      	// timestamp reset a second time.
      	initXmlData(true);
      	
      	//update database
      	storeSettings();
	}

	
	private void storeSettings() {
		try {
			// This time becomes the sincedate of the next update, so later updates ask only for
			// changes made after this moment.
			SettingsDataObject.allTimestamp = System.currentTimeMillis();
			// The old settings entries are deleted before the current object is added, so repeated
			// loads don't accumulate settings rows.
			database.deleteAllObjects("settings");
			database.addDataObject(Settings.settingsObject, "settings");
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Works like the other parsers, but it stores items in reverse order and counts each stored
	 * item in SettingsDataObject.NUM_NEWSITEMS, which initXmlData turns into NUM_NEWS_PAGES.
	 */
	public void parseNews(boolean update) throws DatabaseException, XmlPullParserException, IOException {
		// The file name depends on the language setting: with lang "en" the bundled resource is
		// data/news_en.xml.
		String xmlPath = "data/news_"+Settings.lang+".xml";
		// The bundled resource is opened even on an update, where the reader is then replaced by
		// the HTTP stream.
		InputStreamReader in = new InputStreamReader(Kuix.getXmlResourceInputStream(xmlPath), "UTF-8");
		
		if (update){
			// The query passes the language, asks for tags to be stripped, and sends allTimestamp
			// through ParseUtils.formatForGET as sincedate, so only changes since the last stored
			// load come back.
			HttpConnection conn = getConnection("http://tradefair.example/xml/news.php?lang="+Settings.lang+"&strip_tags=1"+"&sincedate="+ParseUtils.formatForGET(SettingsDataObject.allTimestamp));
        	in = new InputStreamReader(conn.openInputStream(),"UTF-8");
		}
		
        KXmlParser parser = new KXmlParser();       
        parser.setInput(in);
        
        NewsObject news = null;		
		boolean done = false;
		Vector parsedObjects = new Vector();
		int eventType;
		eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT && !done){
			
			String name = null;
			switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// Tag names are lower-cased before comparing, so "Item" and "ITEM" match as
					// well.
					if (name.toLowerCase().equals("item")){
						news = new NewsObject();
						String id = parser.getAttributeValue(null, "id");
						news.setId(id);
						
						String remove = parser.getAttributeValue(null, "remove");
						// A removed item leaves news null, so its children are skipped and its end
						// tag adds nothing; the item is only left out of this load, and no delete
						// call is made.
						if ((remove!=null)&&(remove.equals("true")))
							news=null;
						
					}
					else if (news != null){
						if ("title".equals(name.toLowerCase())){							
							// nextText reads the element's text and leaves the parser on that
							// element's end tag, which the next call to next() moves past.
							news.setTitle(parser.nextText());
						}
						else if ("img".equals(name.toLowerCase())) {
							news.setImg(parser.nextText());
						}
						else if ("url".equals(name.toLowerCase())) {
							news.setUrl(parser.nextText());
						}
						else if ("thumb".equals(name.toLowerCase())) {
							news.setThumb(parser.nextText());
						}
						else if ("body".equals(name.toLowerCase())) {
							news.setBody(parser.nextText());
						}
						else if ("summary".equals(name.toLowerCase())) {
							news.setSummary(parser.nextText());
						}
						else if ("pubdate".equals(name.toLowerCase())) {
							String dateString = parser.nextText();
							// The pubdate text is parsed by ParseUtils.parseFromXML, and its
							// getTime() value is what gets stored.
							news.setPubdate(ParseUtils.parseFromXML(dateString).getTime());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// The end tag adds the current item only when it was not marked as removed.
					// Child elements with unknown names were skipped above.
					if (name.toLowerCase().equals("item") && news != null) {
						parsedObjects.addElement(news);
					}
					else if (name.toLowerCase().equals("news")){
						// Stopping at the root's end tag leaves anything after it unread. Without
						// a root element the loop stops at END_DOCUMENT.
						done = true;
					}
					break;
			}
            if (!done){
            	eventType = parser.next();
            } 			 
		}
		        
        // Add objects to database, last parsed first
        for(int i = parsedObjects.size()-1; i >= 0; i--) {
			try {
				// The counter is raised before the insert, so an item whose insert fails is still
				// counted. The failure is wrapped in a DatabaseException, which stops the
				// remaining inserts.
				SettingsDataObject.NUM_NEWSITEMS += 1;
				database.addDataObject((NewsObject)parsedObjects.elementAt(i), "news"); // each of the DataObject must be added to a different table
			} catch (Exception e) {
				throw new DatabaseException(e);
			}		
        }
		
		// The reader is closed only on the normal path; an exception thrown above leaves it open.
		in.close();
	}
	
	

	
	/**
	 * 'sincedate' requests only the changes for an update,
	 * 'remove' marks stands that are skipped
	 */
	
	public void parseStands(boolean update) throws DatabaseException, XmlPullParserException, IOException {
		String xmlPath = "data/stands.xml";
		InputStreamReader in = new InputStreamReader(Kuix.getXmlResourceInputStream(xmlPath), "UTF-8");
		
		if (update){
			String url = "http://tradefair.example/xml/stands.php&sincedate="+ParseUtils.formatForGET(SettingsDataObject.allTimestamp);
			System.out.println("Connectie: "+url);
			// The stands request carries only the sincedate and no language, matching the bundled
			// file, which has no language suffix either.
			HttpConnection conn = getConnection("http://tradefair.example/xml/stands.php?sincedate="+ParseUtils.formatForGET(SettingsDataObject.allTimestamp));
        	in = new InputStreamReader(conn.openInputStream(),"UTF-8");
		}
		
        KXmlParser parser = new KXmlParser();       
        parser.setInput(in);
        
        StandObject standObject = null;		
		boolean done = false;
		// valid is reset when a new stand starts, so a stand with no coordinates element is
		// dropped.
		boolean valid = false;
		Vector standObjects = new Vector();
		int eventType;
		eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT && !done){
			
			String name = null;
			switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("stand")){
						standObject = new StandObject();
						// The valid flag is cleared for every new stand, so a stand cannot inherit
						// a coordinates result from the stand before it.
						valid = false;
						String id = parser.getAttributeValue(null, "id");
						standObject.setId(id);
						
						String remove = parser.getAttributeValue(null, "remove");
						if ((remove!=null)&&(remove.equals("true")))
							standObject=null;
						
					}
					else if (standObject != null){
						if ("hall".equals(name.toLowerCase())){							
							standObject.setHall(parser.nextText());
						}
						else if ("coordinates".equals(name.toLowerCase())) {
							// If a stand has more than one coordinates element, the last one
							// decides whether the stand is kept.
							String co = parser.nextText();
							
							// since it's possible we get no valid data in the coordinate field we need
							// to check for invalid
							
							if (validData(co)){
								// Only text that passes validData reaches setCoords; a value such
								// as "\n\t" is rejected and reported by stand id.
								standObject.setCoords(co,false);
								valid = true;
							}
							else{
								valid = false;								
								System.out.println("unvalid co\u00f6rdinates for: "+standObject.getId());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// A stand is kept only if it was not removed and its last coordinates were
					// valid; any other stand is dropped without an error.
					if (name.toLowerCase().equals("stand") && standObject != null && valid) 
						standObjects.addElement(standObject);
					else if (name.toLowerCase().equals("stands")){
						done = true;
					}
					break;
			}
            if (!done){
            	eventType = parser.next();
            } 			 
		}

		// Reports how many stands survived the removal and coordinate checks before they are
		// stored.
		GenFunctions.debug("-"+standObjects.size()+"     standObjects");		
        
        // Add objects to database in normal order
        for(int i = 0; i < standObjects.size() ; i++) {
			try {
				StandObject temp = (StandObject)standObjects.elementAt(i);
				database.addDataObject(temp, "stands"); // each of the DataObject must be added to a different table
			} catch (Exception e) {
				throw new DatabaseException(e);
			}		
        }		
		in.close();
	}
	
	
	
	/**
	 * Pages map title to setTitle and descriptiontext to setDescription. Other child elements are
	 * ignored.
	 */
	public void parsePages(boolean update) throws DatabaseException, XmlPullParserException, IOException {
		String xmlPath = "data/pages_"+Settings.lang+".xml";
		InputStreamReader in = new InputStreamReader(Kuix.getXmlResourceInputStream(xmlPath), "UTF-8");
		
		if (update){
			// Like news, the pages request sends language, strip_tags=1 and the formatted
			// sincedate.
			HttpConnection conn = getConnection("http://tradefair.example/xml/pages.php?lang="+Settings.lang+"&strip_tags=1"+"&sincedate="+ParseUtils.formatForGET(SettingsDataObject.allTimestamp));
        	in = new InputStreamReader(conn.openInputStream(),"UTF-8");
		}
		
        KXmlParser parser = new KXmlParser();       
        parser.setInput(in);
        
        PageObject pageObject = null;		
		boolean done = false;
		int eventType;
		Vector pageObjects = new Vector();
		eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT && !done){
			
			String name = null;
			switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("page")){
						pageObject = new PageObject();
						String id = parser.getAttributeValue(null, "id");
						pageObject.setId(id);
						
						String remove = parser.getAttributeValue(null, "remove");
						if ((remove!=null)&&(remove.equals("true")))
							pageObject=null;
						
					}
					else if (pageObject != null){
						if ("title".equals(name.toLowerCase())){							
							pageObject.setTitle(parser.nextText());
						}
						else if ("descriptiontext".equals(name.toLowerCase())) {
							pageObject.setDescription(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// A page marked with remove="true" stays null and is not added at its end tag.
					if (name.toLowerCase().equals("page") && pageObject != null) 
						pageObjects.addElement(pageObject);
					else if (name.toLowerCase().equals("pages"))
						done = true;
					break;
			}
            if (!done){
            	eventType = parser.next();
            } 			 
		}
        
        // Add objects to database in normal order
        for(int i = 0; i < pageObjects.size() ; i++) {
			try {
				PageObject temp = (PageObject)pageObjects.elementAt(i);
				database.addDataObject(temp, "pages"); // each of the DataObject must be added to a different table
			} catch (Exception e) {
				throw new DatabaseException(e);
			}		
        }	
		
		in.close();
	}
	
	
	/**
	 * The loop runs only while start is true, and an update sets start to false. On an update the
	 * connection is opened, but no partners are parsed or stored, and only the bundled file path
	 * fills the table.
	 */
	public void parsePartners(boolean update) throws DatabaseException, XmlPullParserException, IOException {
		String xmlPath = "data/partners_"+Settings.lang+".xml";
		InputStreamReader in = new InputStreamReader(Kuix.getXmlResourceInputStream(xmlPath), "UTF-8");
		
		// if no update always parse
		boolean start = true;
		
		if (update){
			HttpConnection conn = getConnection("http://tradefair.example/xml/partners.php?lang="+Settings.lang+"&sincedate="+ParseUtils.formatForGET(SettingsDataObject.allTimestamp));
			// Prints the same request address that was just opened.
			System.out.println("http://tradefair.example/xml/partners.php?lang="+Settings.lang+"&sincedate="+ParseUtils.formatForGET(SettingsDataObject.allTimestamp));
        	in = new InputStreamReader(conn.openInputStream(),"UTF-8");
        	start =false;
		}
		
        KXmlParser parser = new KXmlParser();       
        parser.setInput(in);
        
        PartnerObject partnerObject = null;		
		boolean done = false;
		int eventType;
		Vector partnerObjects = new Vector();
		eventType = parser.getEventType();
		
		// With start false the first check already fails, so partnerObjects stays empty and the
		// insert loop below does nothing.
		while(eventType != XmlPullParser.END_DOCUMENT && !done && start){
			
			String name = null;
			switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("partner")){
						partnerObject = new PartnerObject();
						String id = parser.getAttributeValue(null, "id");
						partnerObject.setId(id);

						String remove = parser.getAttributeValue(null, "remove");
						if ((remove!=null)&&(remove.equals("true")))
							partnerObject=null;
					}
					else if (partnerObject != null){
						// Partners keep description and descriptiontext apart, in setDescription
						// and setDescriptionText.
						if ("name".equals(name.toLowerCase())){
							partnerObject.setName(parser.nextText());
						}
						else if ("url".equals(name.toLowerCase())) {
							partnerObject.setUrl(parser.nextText());
						}
						else if ("img".equals(name.toLowerCase())) {
							partnerObject.setImg(parser.nextText());
						}
						else if ("description".equals(name.toLowerCase())) {
							partnerObject.setDescription(parser.nextText());
						}
						else if ("descriptiontext".equals(name.toLowerCase())) {
							partnerObject.setDescriptionText(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("partner") && partnerObject != null) {
						partnerObjects.addElement(partnerObject);
					}
					else if (name.toLowerCase().equals("partners"))
						done = true;
					break;
			}
            if (!done){
            	eventType = parser.next();
            } 			 
		}
        
        // Add objects to database in normal order
        for(int i = 0; i < partnerObjects.size() ; i++) {
			try {
				PartnerObject temp = (PartnerObject)partnerObjects.elementAt(i);
				// Partners go into the "partners" table, which parseHalls also writes into.
				database.addDataObject(temp, "partners"); // each of the DataObject must be added to a different table
			} catch (Exception e) {
				throw new DatabaseException(e);
			}		
        }
		
		in.close();
	}
	
	

	// ---- same parser as parsePartners, reading hall elements into PartnerObjects
	public void parseHalls(boolean update) throws DatabaseException, XmlPullParserException, IOException {
		String xmlPath = "data/halls.xml";
		InputStreamReader in = new InputStreamReader(Kuix.getXmlResourceInputStream(xmlPath), "UTF-8");
		
		if (update){
			HttpConnection conn = getConnection("http://tradefair.example/xml/halls.php?sincedate="+ParseUtils.formatForGET(SettingsDataObject.allTimestamp));
        	in = new InputStreamReader(conn.openInputStream(),"UTF-8");
		}
		
        KXmlParser parser = new KXmlParser();       
        parser.setInput(in);
		
        PartnerObject partnerObject = null;		
		boolean done = false;
		int eventType;
		Vector partnerObjects = new Vector();
		eventType = parser.getEventType();
		
		while(eventType != XmlPullParser.END_DOCUMENT && !done){
			
			String name = null;
			switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// A hall element starts a new PartnerObject, with the same id and remove
					// handling as a partner element.
					if (name.toLowerCase().equals("hall")){
						partnerObject = new PartnerObject();
						String id = parser.getAttributeValue(null, "id");
						partnerObject.setId(id);
						
						String remove = parser.getAttributeValue(null, "remove");
						if ((remove!=null)&&(remove.equals("true")))
							partnerObject=null;
						
					}
					else if (partnerObject != null){
						if ("name".equals(name.toLowerCase())){							
							partnerObject.setName(parser.nextText());
						}
						else if ("url".equals(name.toLowerCase())) {
							partnerObject.setUrl(parser.nextText());
						}
						else if ("img".equals(name.toLowerCase())) {
							partnerObject.setImg(parser.nextText());
						}
						else if ("description".equals(name.toLowerCase())) {
							partnerObject.setDescription(parser.nextText());
						}
						else if ("descriptiontext".equals(name.toLowerCase())) {
							partnerObject.setDescriptionText(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("hall") && partnerObject != null) 
						partnerObjects.addElement(partnerObject);
					else if (name.toLowerCase().equals("halls"))
						done = true;
					break;
			}
            if (!done){
            	eventType = parser.next();
            } 			 
		}
        
        // Add objects to database in normal order
        for(int i = 0; i < partnerObjects.size() ; i++) {
			try {
				PartnerObject temp = (PartnerObject)partnerObjects.elementAt(i);
				database.addDataObject(temp, "partners");
			} catch (Exception e) {
				throw new DatabaseException(e);
			}		
        }	
		
		in.close();
	}
	
	
	/**
	 * Returns true as soon as any character other than a newline or tab is found once the
	 * surrounding white space is trimmed, so "\n\t\n" and " \r " give false. An empty string
	 * gives false and null throws.
	 */
	public boolean validData(String data){
		// trim removes every leading and trailing character up to and including the space, so
		// "\r", " " and "\n" at the ends disappear before the loop runs.
		data = data.trim();
		
		// Example: " 12,40 " trims to "12,40", and the loop returns true at '1'.
		for (int t=0;t<data.length();t++){
			if (data.charAt(t) == '\n')
				continue;
			else if (data.charAt(t) == '\t')
				continue;
			else
				return true;
		}
		
		return false;
	}
		
		
	
	/**
	 * Exhibitors are sorted by name before they are stored, and each stored exhibitor raises
	 * NUM_EXHIBITORS, which initXmlData uses for the exhibitor page count; parseExhibitors must
	 * therefore run before that count is computed.
	 */
	public void parseExhibitors(boolean update) throws DatabaseException, XmlPullParserException, IOException {
		// The bundled file and the request both use the exposants name, suffixed or parameterised
		// with the language.
		String xmlPath = "data/exposants_"+Settings.lang+".xml";
		InputStreamReader in = new InputStreamReader(Kuix.getXmlResourceInputStream(xmlPath), "UTF-8");
		
		if (update){
			HttpConnection conn = getConnection("http://tradefair.example/xml/exposants.php?lang="+Settings.lang+"&sincedate="+ParseUtils.formatForGET(SettingsDataObject.allTimestamp));
        	in = new InputStreamReader(conn.openInputStream(),"UTF-8");
		}
		
        KXmlParser parser = new KXmlParser();
        parser.setInput(in);
        
        ExhibitorObject exhibitorObject = null;		
        Vector sectors = null;
        Vector stands = null;		
		boolean done = false;
		int eventType;
		Vector exhibitorObjects = new Vector();
		eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT && !done){
			
			String name = null;
			switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("exposant")){
						exhibitorObject = new ExhibitorObject();
						// Fresh sector and stand lists are created for each exposant, so the
						// values of one exhibitor never leak into the next.
						sectors = new Vector();
						stands = new Vector();
						String id = parser.getAttributeValue(null, "id");
						exhibitorObject.setId(id);
						
						String remove = parser.getAttributeValue(null, "remove");
						if ((remove!=null)&&(remove.equals("true")))
							exhibitorObject=null;
					}
					else if (exhibitorObject != null){
						if ("name".equals(name.toLowerCase())){							
							exhibitorObject.setName(parser.nextText());
						}
						else if ("url".equals(name.toLowerCase())) {
							exhibitorObject.setUrl(parser.nextText());
						}
						else if ("url_2".equals(name.toLowerCase())) {
							exhibitorObject.setUrl2(parser.nextText());
						}
						else if ("contact".equals(name.toLowerCase())) {
							exhibitorObject.setContact(parser.nextText());
						}
						else if ("url_extra".equals(name.toLowerCase())) {
							exhibitorObject.setUrlExtra(parser.nextText());
						}
						else if ("type".equals(name.toLowerCase())) {
							exhibitorObject.setType(parser.nextText());
						}
						else if ("banner_url".equals(name.toLowerCase())) {
							exhibitorObject.setBannerUrl(parser.nextText());
						}
						else if ("image".equals(name.toLowerCase())) {
							exhibitorObject.setImage(parser.nextText());
						}
						else if ("bio".equals(name.toLowerCase())) {
							exhibitorObject.setBio(parser.nextText());
						}
						else if ("sector".equals(name.toLowerCase())) {
							// Repeated sector elements are all kept in document order; an
							// exhibitor with three sector elements gets a three-element list.
							sectors.addElement(parser.nextText());
						}
						else if ("stand".equals(name.toLowerCase())) {
							// Here a stand element is a child of an exposant and is stored as text
							// in the stands list; it is not the stand element of parseStands.
							stands.addElement(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("exposant") && exhibitorObject != null) {
						// The lists are attached only at the end tag, after every sector and stand
						// child has been read.
						exhibitorObject.setSectors(sectors);
						exhibitorObject.setStands(stands);
						
						exhibitorObjects.addElement(exhibitorObject);
					}
					else if (name.toLowerCase().equals("exposants"))
						done = true;
					break;
			}
            if (!done){
            	eventType = parser.next();
            } 			 
		}
		

		// Sort by name 
		GenFunctions.sort(exhibitorObjects, new DataObjectNameComparator() , true);
		
		
        // Add objects to database in normal order
        for(int i = 0; i < exhibitorObjects.size() ; i++) {
			try {
				// Counted before the insert, as in parseNews, so a failing insert is still counted
				// before the DatabaseException stops the loop.
				SettingsDataObject.NUM_EXHIBITORS += 1;

				database.addDataObject((ExhibitorObject)exhibitorObjects.elementAt(i), "exhibitors"); // each of the DataObject must be added to a different table
			} catch (Exception e) {
				throw new DatabaseException(e);
			}		
        }
		
		in.close();
	}
	

	
	/**
	 * Connector.open throws SecurityException when the platform refuses network access. In that
	 * case this throws an IOException, as for any other failed connection.
	 */
	public HttpConnection getConnection(String url) throws IOException {
		try {
			// For an http address Connector.open returns an HttpConnection, which the cast relies
			// on; callers then open its input stream and read it as UTF-8.
			return (HttpConnection)Connector.open(url); 
		} catch (SecurityException se) {
			throw new IOException(se.getMessage());
		}			
	}

	
	/**
	 * Brands always come from the bundled data/brands.xml; there is no update request. Each brand
	 * keeps only its id and name, and brands are sorted by name before being stored in the
	 * "brands" table.
	 */
	public void parseBrands() throws DatabaseException, XmlPullParserException, IOException {
		
		String xmlPath = "data/brands.xml";
		InputStreamReader in = new InputStreamReader(Kuix.getXmlResourceInputStream(xmlPath), "UTF-8");
		
        KXmlParser parser = new KXmlParser();
        parser.setInput(in);
        
        BrandObject brandObject = null;		
		boolean done = false;
		int eventType;
		
		Vector brandObjects = new Vector();
		eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT && !done){
			
			String name = null;
			switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("brand")){
						brandObject = new BrandObject();
						String id = parser.getAttributeValue(null, "id");
						brandObject.setId(id);
						
						String remove = parser.getAttributeValue(null, "remove");
						// A brand marked with remove="true" is skipped in the same way as the
						// other item types.
						if ((remove!=null)&&(remove.equals("true")))
							brandObject=null;
					}
					else if (brandObject != null){
						if ("name".equals(name.toLowerCase())){							
							brandObject.setName(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.toLowerCase().equals("brand") && brandObject != null) {						
						brandObjects.addElement(brandObject);
					}
					else if (name.toLowerCase().equals("brands"))
						done = true;
					break;
			}
            if (!done){
            	eventType = parser.next();
            } 			 
		}
		
		// Sorting happens after parsing is complete, so brand insert order depends only on the
		// names and not on their order in the file.
		GenFunctions.sort(brandObjects, new DataObjectNameComparator(), true);
		
        // Add objects to database in normal order
        for(int i = 0; i < brandObjects.size() ; i++) {
			try {
				database.addDataObject((BrandObject)brandObjects.elementAt(i), "brands"); // each of the DataObject must be added to a different table
			} catch (Exception e) {
				throw new DatabaseException(e);
			}		
        }
		// Closed after the inserts; an insert failure throws before this line runs.
		in.close();
	}
		

}
