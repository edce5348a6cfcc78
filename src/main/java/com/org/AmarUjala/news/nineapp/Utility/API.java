/*
 * Holds the app's endpoint addresses and shared configuration strings as public static fields.
 * They are grouped by feature: flash news, click events, the home page banner, single sign-on
 * account actions, bookmarks, the menu and news API, static pages, the newsletter and several feed
 * files. Nothing here sends a request; callers read a field and build or send the request
 * themselves.
 */
package com.org.AmarUjala.news.nineapp.Utility;

/**
 * None of the fields is final, so any code can reassign one at runtime and every later reader sees
 * the new value.
 */
public class API {

	// ==========flashnews===================
	public static String DEFAULT_PATH = "http://api.news-portal.example/v1/app-config.json";
	/**
	 * Built once during class initialization by appending the file name to DEFAULT_PATH;
	 * reassigning DEFAULT_PATH afterwards leaves this value unchanged.
	 */
	public static String URL_FLASH_NEWS = DEFAULT_PATH + "flashnews.json";

	// ===============url for click
	// event
	public static String URL_CLICK_EVENT_URL = "http://api.news-portal.example/news/";

	// ============== url for hompage
	// banner==========================

	public static String URL_HOME_PAGE_BANNER_PATH = "http://api.news-portal.example/featurenews/";

	// ============= url for SSO=====================

	public static String serverUrl = "https://sso.news-portal.example/api/signup";
	/**
	 * The account endpoints here and the bookmark endpoints below share one host, so moving that
	 * host means editing each of these strings.
	 */
	public static String facebookUrl = "https://sso.news-portal.example/api/fbregister";
	public static String GoogleUrl = "https://sso.news-portal.example/api/googleregister";
	public static String LoginUrl = "https://sso.news-portal.example/api/login";
	public static String ForgetPasswordUrl = "https://sso.news-portal.example/api/forgot";
	public static String Hostname = "android.news-portal.example";
	public static String secret = "YOUR_SSO_SECRET";
	public static String EpaperURL = "http://epaper.news-portal.example/2015/12/05/dl/01/hdimage.jpg";

	/***********************************************
	 * url for SSO
	 *******************************/

	public static String Bookmark = "https://sso.news-portal.example/api/bookmark";
	public static String Unbookmark = "https://sso.news-portal.example/api/unbookmark";
	public static String All_Bookmarks = "https://sso.news-portal.example/api/bookmarks";

	public static String Mobile_tab = "http://api.news-portal.example/v1/menu/mobile-tab-bar";
	/**
	 * Newsurl and API_BASE both end with a slash, so callers can append a path segment or
	 * identifier directly.
	 */
	public static String Newsurl = "http://api.news-portal.example/v1/news/";
	public static String API_BASE = "http://api.news-portal.example/v1/";

	// =============Bookmarks url===========
	public static String Bookmark_secret = "YOUR_BOOKMARK_SECRET";
	public static String Tems_of_Service = "http://api.news-portal.example/v1/page-by-slug/terms-and-conditions";
	public static String Privacy_policy = "http://api.news-portal.example/v1/page-by-slug/privacy-policy";
	public static String Subscribe = "https://sso.news-portal.example/api/subscribenewsletter";
	public static String Bookmark_server = "http://api.news-portal.example/v1/story-by-ids";

	public static String DefaultImageUrl = "http://img.news-portal.example/assets/images/590x274/default_500.png";

	public static String tempFlash_url = "http://www.news-portal.example/news/client/app/json/top_news.json";
	public static String jabarKhabarUrl = "http://results.news-portal.example/advt/appjson/televisionpage.json";
	public static String spotLightUrl = "http://results.news-portal.example/advt/appjson/spotlight.json";
}
