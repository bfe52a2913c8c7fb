/*
 * Holds build-time flags and share-link strings as public static final constants that other
 * classes read directly.
 */
package com.aldalio.soundmeter.utils;

public class IConstants {
	public static final boolean ISADMOB = false;
	/**
	 * Store-source flags; the values shown set only FROM_OPERA true, and branches testing them are
	 * fixed at compile time.
	 */
	public static final boolean	FROM_SAMSUNG = false;
	public static final boolean	FROM_LG = false;
	public static final boolean	FROM_OPERA = true;
	public static final boolean	FROM_AMAZON = false;
	public static final boolean	FROM_GOOGLEPLAY = false;
	
	public static final String GOOGLE_SHAREURL = "https://play.google.com/store/apps/details?id=com.example.soundmeter";
	public static final String OPERA_URL = "http://www.handster.com/catalog.php?vendor_id=VENDOR_ID";
	public static final String SHAREURL = "http://www.meterstudio.example";
}
