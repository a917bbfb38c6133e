/*
 * Exposes a news item to Kuix screens and pages its body. splitBody has to run before newsText or
 * nextPageVisible are read, because bodyparts stays null until then. It strips the << and >>
 * markers and cuts the body at each "<br />", dropping blank pieces. setPageNumber selects the
 * 1-based page that newsText returns, and nextPageVisible and nextPageNumber work out the
 * following page from it.
 */
package be.obravia.specifikproviders;

import be.obravia.modelII.NewsObject;
import be.obravia.providers.DataObjectProvider;
import be.obravia.util.Lang;
import be.obravia.util.ParseUtils;

import java.util.Vector;

public class NewsObjectProvider extends DataObjectProvider {

	// CONSTANTS

	
	
	

	public static final String PUBDATE_PROPERTY = "date";

	public static final String TITLE_PROPERTY = "title";

	public static final String IMG_PROPERTY = "imgage";

	public static final String URL_PROPERTY = "url";

	public static final String THUMB_PROPERTY = "thumb";

	public static final String BODY_PROPERTY = "body";

	public static final String SUMMARY_PROPERTY = "summary";

	private Vector bodyparts;

	private int pageNumber;

	public NewsObjectProvider(NewsObject object, String action,
			String listItemClass, String titleBarClass) {
		super(object, action, listItemClass, titleBarClass);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.kalmeo.kuix.core.model.DataProvider#getUserDefinedValue(java.lang
	 * .String)
	 */
	protected Object getUserDefinedValue(String property) {
		if (PUBDATE_PROPERTY.equals(property)) {
			return ParseUtils
					.formatDateForNews(((NewsObject) dataObject).getPubdate());
		}

		if (TITLE_PROPERTY.equals(property)) {
			return ((NewsObject) dataObject).getTitle();
		}

		if (IMG_PROPERTY.equals(property)) {
			// The image property always yields null, so no image is bound for it.
			return null;
		}

		if (URL_PROPERTY.equals(property)) {
			return ((NewsObject) dataObject).getUrl();
		}

		if (THUMB_PROPERTY.equals(property)) {
			return ((NewsObject) dataObject).getThumb();
		}

		if (SUMMARY_PROPERTY.equals(property)) {
			return ((NewsObject) dataObject).getSummary();
		}

		if ("newsText".equals(property)) {
			try {
				System.out.println("Paginanr-1:" + (pageNumber - 1));
				// Pages are 1-based. A page number of 0 or past the last part makes elementAt
				// throw; the exception is printed, and the method then returns the super value.
				return bodyparts.elementAt(pageNumber - 1);
			} catch (Exception e) {
				System.out.println("error " + e.getMessage() + "   " + e.toString());
				e.printStackTrace();

			}
		}

		else if ("nextPageVisible".equals(property)) {
			int nextPage = pageNumber + 1;
			// With 3 parts on page 3, nextPage is 4, which is greater than 3, so "false" is
			// returned and the next-page control is hidden.
			if (nextPage > bodyparts.size()) {
				System.out.println("return false");
				return "false";
			}

			System.out.println("return true");
			return "true";
		}

		else if ("nextPageNumber".equals(property)) {
			System.out.println("volgend nr " + (pageNumber + 1));
			// Appending "" turns the int into the String the view binds to; page 2 gives "3".
			return pageNumber + 1 + "";
		}
		
		else if (property.equals("readmore")) {
			return Lang.getLangValue("readMore", "read more");
		}

		return super.getUserDefinedValue(property);
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * Rebuilds bodyparts from scratch on each call, so calling it again discards any earlier
	 * split.
	 */
	public void splitBody() {
		bodyparts = new Vector();
		String body = ((NewsObject) dataObject).getBody();

		// remove << and >>
		body = deleteFromString(body, "<<"); // remove <<
		body = deleteFromString(body, ">>"); // remove >>

		// split up
		int previousIndex = 0;
		if (body.indexOf("<br />") != -1) {
			int index = 0;
			while (body.indexOf("<br />", previousIndex) != -1) {
				index = body.indexOf("<br />", previousIndex);
				String part = body.substring(previousIndex, index);
				if (validData(part)) {
					bodyparts.addElement(part);
				}

				// Skips the 6 characters of "<br />" so the next search starts just after the
				// separator.
				previousIndex = index + 6;
			}
			// add last part
			String lastpart = body.substring(previousIndex, body.length());

			// Unlike the middle pieces, the last one is added even when blank. For "a<br /> <br
			// />b" the parts are "a" and "b", with " " dropped.
			bodyparts.addElement(lastpart);
		} else {
			bodyparts.addElement(body);
		}
	}

	/**
	 * Removes every occurrence of pattern. The search resumes at the removal point, not after it,
	 * because the remaining text shifts left by the pattern length; for example "a<<b<<c" becomes
	 * "abc".
	 */
	public String deleteFromString(String string, String pattern) {
		int previousIndex = 0;
		int index;
		String temp;

		int patternSize = pattern.length(); // length of pattern

		// delete every occurrence
		while (string.indexOf(pattern, previousIndex) != -1) {
			index = string.indexOf(pattern, previousIndex);

			temp = string.substring(0, index);
			temp += string.substring(index + patternSize);
			string = temp;
			previousIndex = index;
		}

		return string;
	}

	/**
	 * Returns true as soon as a character other than a space is found. An empty string gives
	 * false, while tabs or newlines count as data.
	 */
	public boolean validData(String string) {
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) != ' ') {
				return true;
			}
		}

		return false;
	}

}
