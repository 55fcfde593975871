/*
 * Represents one word category of a sign language: the title is the string resource named by the
 * key, the icon is the drawable named by the lower-cased key, and the words come from the raw XML
 * category file chosen by the language. getWords parses that file on its first call and caches the
 * result. Favorites keys read word names from Preferences instead, and CAT_ALL_WORDS gathers the
 * words of every category. compareTo puts favorites first, then all words, then the rest by title.
 */
package com.zaltelin.library.signs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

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

public final class Category implements Comparable {
	
	private String title;

	private String key;
	
	private SignLanguage language;
	
	/**
	 * Null until the first getWords call, then reused by later calls even if the favorites in
	 * Preferences change.
	 */
	private ArrayList<SignWord> words = null;
	
	private boolean external = false;
	
	// Uses the sign language chosen in the preferences
	public Category(Context context, String key, boolean external) {
		this(context, key, external, SignLanguage.NONE);
		this.language = Preferences.getSignLanguage(context);
	}
	
	public Category(Context context, String key, boolean external, SignLanguage language) {
		this.language = language;
		this.key = key;
		this.external = external;
		// getIdentifier returns 0 when no string is named by the key, and getString then throws
		// Resources.NotFoundException.
		int res = context.getResources().getIdentifier(key, "string", context.getPackageName());
		this.title = context.getResources().getString(res);
	}
	
	private void loadFavorites(Context context) {
		if (this.words == null) {
			this.words = new ArrayList<SignWord>();
		} else {
			this.words.clear();
		}
		Preferences prefs = new Preferences(context);
		for (String w : prefs.getFavoriteWords()) {
			SignWord word = new SignWord(w, this.external);
			this.words.add(word);
		}
	}
	
	private boolean isAllWords() {
		return key.equals("CAT_ALL_WORDS");
	}
	
	public final Bitmap loadIcon(final Context context) {
		Bitmap result = null;
		try {
			// A key such as CAT_ANIMALS looks up cat_animals; a missing drawable or one that is
			// not a bitmap ends in the catch and the method returns null.
			int id = context.getResources().getIdentifier(this.key.toLowerCase(), "drawable", context.getPackageName());
			BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(id);
			result = bd.getBitmap();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public final String getTitle() {
		return this.title;
	}
	
	public final SignWord[] getWords(Context context, boolean sort) {
		if (this.words == null) {
			if (this.words == null) {
				this.words = new ArrayList<SignWord>();
			} else {
				this.words.clear();
			}
			try {
				if (!isFavorites()) {
					boolean allWords = isAllWords();
					// ASL's file is the default, so ASL and NONE both read it.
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
						NodeList categories = dom.getElementsByTagName("category");
						for (int i = 0; i < categories.getLength(); i++) {
							NodeList children = null;
							Node n = categories.item(i);
							Node e = n.getFirstChild();
							String elementKey = "";
							// elementKey carries over between siblings and the match is tested
							// after each one, so the key and array elements may come in either
							// order.
							while (e != null) {
								String nodeName = e.getNodeName();
								if (nodeName.equals("key")) {
									elementKey = e.getTextContent();
								} else if (nodeName.equals("array")) {
									if (e.getChildNodes().getLength() > 0) {
										children = e.getChildNodes();
									}
								}
								// The all-words category collects the words of every category
								if (elementKey.equals(this.key) || allWords) {
									if (children != null) {
										for (int j = 0; j < children.getLength(); j++) {
											Node cn = children.item(j);
											if (cn.getNodeName().equals("string")) {
												String w = cn.getTextContent();
												if (w.trim().length() > 0) {
	    											SignWord sw = new SignWord(w, this.external);
	    											// SignWord equality is by name, so a word listed in
	    											// several categories is added once.
	    											if (!this.words.contains(sw)) {
	    												this.words.add(sw);
	    											}
												}
											}
										}
										// For one category the sibling scan ends once its words
										// are added; for all words it goes on through every
										// category.
										if (allWords == false) {
											break;
										}
									}
								}
								e = e.getNextSibling();
							}
						}	
					}
				} else {
					this.loadFavorites(context);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Sorting touches only this copy, so the cached list keeps the file order.
		SignWord[] result = this.words.toArray(new SignWord[this.words.size()]);
		if (sort) {
			Arrays.sort(result);
		}
		return result;
	}
	
	public final String getKey() {
		return this.key;
	}
	
	public final boolean isFavorites() {
		return this.key.equals("CAT_FAVORITES") || this.key.equals("CAT_FAVORITES_ALT");
	}
	
	// Favorites first, then all words, then the rest by title
	@Override
	public final int compareTo(Object other) {
		// Example: a favorites key against CAT_ALL_WORDS gives -1; ordinary categories titled
		// Animals and colours compare by title ignoring case, giving a negative number.
		Category otherCategory = (Category)other;
		if (this.isFavorites()) {
			if (otherCategory.isFavorites()) {
				return 0;
			} else {
				return -1;
			}
		} else if (this.isAllWords()) {
			if (otherCategory.isFavorites()) {
				return 1;
			} else if (otherCategory.isAllWords()) {
				return 0;
			} else {
				return -1;
			}
		} else {
			if (otherCategory.isAllWords()) {
				return 1;
			} else {
				if (otherCategory.isFavorites()) {
					return 1;
				}
			}
		}
		return this.title.compareToIgnoreCase(otherCategory.title);
	}
	
}
