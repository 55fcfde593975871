/*
 * Builds the list of categories for the sign language chosen in Preferences from the matching raw
 * XML file, then appends the favorites and all-words categories. The list is built on the first
 * getCategories call and cached. Each call returns a newly sorted array, so Category.compareTo
 * puts the favorites and all-words entries first.
 */
package com.zaltelin.library.signs;

import android.content.Context;

import com.zaltelin.library.Preferences;
import com.zaltelin.library.RawRes;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class CategoryLoader {

	private ArrayList<Category> categories = null;

	private LessonMode mode;
	
	private boolean external;
	
	private SignLanguage language;
	
	public CategoryLoader(LessonMode mode, Context context) {
		this.mode = mode;
		// Every category made by this loader, and the words it creates, read media from the
		// expansion files.
		this.external = true;
		this.language = Preferences.getSignLanguage(context);
	}

	public final Category[] getCategories(final Context context) {
		if (this.categories == null) {
			this.categories = new ArrayList<Category>();
			
			try {
				Preferences prefs = new Preferences(context);
				// Both special categories are built before parsing but only added after it, so if
				// parsing throws, the cached list holds just the categories read so far.
				Category favorites = new Category(context, prefs.getFavoritesCategoryKey(), this.external, this.language);
				Category allWords = new Category(context, "CAT_ALL_WORDS", this.external, this.language);
				
				// This is the same language-to-file choice as in Category.getWords: ASL's file
				// unless the language is BSL, NZSL or Auslan.
				int xml = RawRes.aslCategories;
				switch (this.language) {
					case BSL:
						xml = RawRes.bslCategories;
						break;
					case NZSL:
						xml = RawRes.nzslCategories;
						break;
					case Auslan:
						xml = RawRes.auslanCategories;
						break;
					default:
						break;
				}
				
				InputStream is = context.getResources().openRawResource(xml);					
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();    
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document dom = db.parse(is);
				is.close();
				if (dom != null) {
					NodeList nodelist = dom.getElementsByTagName("category");
					for (int i = 0; i < nodelist.getLength(); i++) {
						Node n = nodelist.item(i);
						Node e = n.getFirstChild();
						String key = null;
						boolean write = false;
						while (e != null) {
							String nodeName = e.getNodeName();
							if (nodeName.equals("key")) {
								key = e.getTextContent();
							} else if (nodeName.equals("array")) {
								// Any child node, whitespace text included, marks the array as
								// holding words.
								if (e.getChildNodes().getLength() > 0) {
									write = true;
								}
							}
							e = e.getNextSibling();
						}
						// Only categories that contain words are listed
						if (write && key != null) {
							Category category = new Category(context, key, this.external, this.language);
							if (!this.categories.contains(category)) {
								this.categories.add(category);
							}
						}
					}	
				}
				this.categories.add(favorites);
				this.categories.add(allWords);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Category[] result = this.categories.toArray(new Category[this.categories.size()]);
		Arrays.sort(result);
		return result;
	}
	
}
