/*
 * Serves one page of a paged help manual to Kuix bindings, chosen by a 1-based page number, along
 * with the values that drive the link to the next page. The page texts are HTML strings looked up
 * by key through Lang, with English text given inline for each key. Title, icon and class
 * properties fall through to TopBarProvider.
 */
package be.obravia.providers;

import be.obravia.util.Lang;

public class ManualProvider extends TopBarProvider {

	/**
	 * 1-based, from 1 to the number of pages; any other value makes the manualPage lookup throw.
	 */
	private int page;
	
	/**
	 * Title, icon and class go to TopBarProvider. The page list is built by the field initializer,
	 * which Java runs after super and before page is stored.
	 */
	public ManualProvider(int page, String title, String titleIcon, String titleClass){
		super(title, titleIcon, titleClass);
		this.page = page;
	}
	
	/**
	 * Holds eight entries in reading order, built once per instance at construction rather than on
	 * each property read. The first text opens the paragraph tag and the last one closes it, so
	 * adding or moving pages must keep both ends in place.
	 */
	private String[] pages = new String[]{
			Lang.getLangValue("updatemanual",
				"<p><strong>UPDATING YOUR APPLICATION</strong><br /><br />" +
				"Each time you open your application it will automatically update the news and store all content on your device. " +
				"When internet access is not available, the application will of course keep working " +
				"thanks to the data stored during your last update.<br /><br />" +
				"Every 24 hours the application will also update the exhibitor data in case updates were made." +
				"<br/>Manually updating the application is also possible. Just press the sync button on " +
				"the top right corner of the 'Credits' page.<br /><br />" +
				"For an optimal experience of the application and its functionalities, we advise you to update frequently.<br /><br />" +
				"Costs which are related to updating your Brussels Motorshow mobile application " +
				"depend on the rates charged by your mobile operator.<br /><br />"),
			Lang.getLangValue("newsmanual", 
				"<strong>NEWS</strong><br /><br />"+
				"The news page gives an overview of the latest news around the Motorshow and the exhibitors. " +
				"Press the Facebook, Twitter or email icon to share the news item on your favorite social network.<br /><br />"),
			Lang.getLangValue("exhibitorsmanual", 
				"<strong>Exhibitors</strong><br /><br />" +
				"There are 3 different ways to consult the Exhibitors.<br /><br />" +
				"Per sector.<br /><br />" +
				"Tap the 'Sectors' button in the 'Exhibitors' submenu to get a list of all sectors. "+
				"Click a sector to see all exhibitors belonging to that sectorSlide a sector to the left or right to see the exhibitors for every other stage. " +
				"Select exhibitors to visit their profile page if you would like to know more about them. " +
				"You can also add an exhibitor directly to your favorites from here <br /><br />" +
				"Alphabetic exhibitor overview.<br /><br />" +
				"An alphabetically ordered list containing all exhibitors. <br />" +
				"Use the search bar to find the exhibitors you are looking for.<br />" +
				"Select exhibitors to visit their profile page if you would like to know more about them. " +
				"You can also add them directly to your favorites from here. <br /><br />" +
				"Favorites<br /><br />"+
				"This list contains all the exhibitors you selected as your favorite.<br/><br/>"),
			Lang.getLangValue("exhibitorpagemanual",
				"<strong>EXHIBITOR PROFILE PAGE</strong><br /><br />" +
				"Exhibitor profile pages may include following information, " +
				"if available: name, image, hall and booth number, link, address information and extra media. " +
				"Links will be opened in a web browser within the application.<br /><br />" +
				"You can add exhibitors to your personal favorites list by " +
				"tapping the favorite button on the top right corner of the profile page.<br /><br />"),
			Lang.getLangValue("mapmanual", 
				"<strong>MAP</strong><br /><br />" +
				"We have included an interactive map with a detailed overview of Brussels Expo and the booths.<br />" +
				"Additional information about the exhibitors and other points of interest is available after selection on the map. <br /><br /> " +
				"Want to see a legend with an overview of all the POI? Just tap the POI-button on the top left corner to get an overview.<br /><br/>"), 
			
			Lang.getLangValue("practicalmanual",
				"<strong>PRACTICAL INFORMATION</strong><br /><br />" +
				"Detailed practical information pages are available under " +
				"the 'Practical' menu item. Read them through to find out everything you need to know.<br /><br/>"), 
			
			Lang.getLangValue("partnersmanual", 
				"<strong>APPLICATION PARTNERS</strong><br/><br/>" +
				"Several partners have their own private profile page within your application. " +
				"Don't forget to visit these pages, because there are some interesting things to find out.<br /><br/>"),
				
			Lang.getLangValue("sharemanual",
				"<strong>SHARE YOUR APPLICATION</strong><br /><br />" + 
				"Do you like your application? Then why not share it with your friends. " +
				"It's easy. Just tap the action button on the top left corner of the information page. " +
				"Sharing is possible on Facebook and Twitter or using E-mail. " +
				"We thank you very much.</p>")		
	};
	
	@Override
	protected Object getUserDefinedValue(String property) {

		if ("manualPage".equals(property)) {
			// Page 1 maps to index 0, and page 8 maps to index 7.
			return pages[page-1];
		}
		if("nextPageVisible".equals(property)){
			// With eight pages, page 7 gives "true" and page 8 gives "false", which hides the link
			// on the last page.
			if(page+1 > pages.length){
				return "false";
			}
			return "true";
		}
		if("nextPageNumber".equals(property)){
			// Always page plus one, even on the last page; there the visibility check above keeps
			// the link hidden.
			return String.valueOf(page+1);
		}
		// The manual title and the read-more label are also looked up in Lang, with English
		// defaults.
		if("manualTitle".equals(property)){
			return Lang.getLangValue("titleManual", "Manual");
		}
		if(property.equals("readmore")){
			return Lang.getLangValue("readMore", "read more");
		}
		return super.getUserDefinedValue(property);
	}
}
