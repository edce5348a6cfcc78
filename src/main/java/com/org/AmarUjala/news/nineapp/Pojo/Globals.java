/*
 * Holds app-wide static values: fixed key strings for menu, category and gallery data, the API
 * base address, and mutable flags for login, age check, notifications and page state. Every field
 * is public and non-final, so any class can read or reassign it. Values last only as long as the
 * process.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

/**
 * GLOBALVARIABLES
 */
public class Globals
{
	/**
	 * Menu key strings. None is final, so an assignment anywhere changes the value for every
	 * reader.
	 */
	public static String REQUEST_TYPE_MENU_ID = "ID";
    public static String REQUEST_TYPE_MENU_NAME = "name";
	public static String REQUEST_TYPE_MENU_MOST_JSON = "recent";
	public static String REQUEST_TYPE_MENU_CATEGORY_FEATURE = "feature";
	public static String REQUEST_TYPE_MENU_SUBCATEGORY = "subcategory";
    public static String REQUEST_TYPE_MENU_CITY = "city";
	public static String REQUEST_TYPE_MENU_ICON = "icon";

    /**
     * Keys for category, story, related-news and gallery data. The values are exact,
     * case-sensitive strings such as "Hindi-Headline", hyphens included.
     */
    public static String REQUEST_TYPE_CATEGORY_ID_NEWS = "news";
    public static String REQUEST_TYPE_CATEGORY_CAT_NAME = "category";
    public static String REQUEST_TYPE_CATEGORY_UNIQUE_ID = "uniqueid";
    public static String REQUEST_TYPE_CATEGORY_HEADLINE = "Hindi-Headline";
    public static String REQUEST_TYPE_CATEGORY_SYNOPSIS = "News-Synopsis";
    public static String REQUEST_TYPE_CATEGORY_SMALL_IMAGE = "Small-Image";
    public static String REQUEST_TYPE_CATEGORY_MEDIUM_IMAGE = "Medium-Image";
	public static String REQUEST_TYPE_CATEGORY_LARGE_IMAGE = "image";
    public static String REQUEST_TYPE_CATEGORY_SHARE_STORY_URL = "URL";
    public static String REQUEST_TYPE_CATEGORY_NEWS_BODY = "news_body";
    public static String REQUEST_TYPE_CATEGORY_NEWS_TYPE = "news_type";
    public static String REQUEST_TYPE_CATEGORY_NEWS_CONTENT_DETAIL = "News_detail";
    public static String REQUEST_TYPE_CATEGORY_STORY_CREATED_TIME = "Create-Date";
	public static String REQUEST_TYPE_CATEGORY_CURRENT_TIME = "cur_date";
    public static String REQUEST_TYPE_CATEGORY_RELATED_NEWS = "related_news";
	public static String REQUEST_TYPE_CATEGORY_GALLERY = "gallery";
    public static String REQUEST_TYPE_CATEGORY_GALLERY_TITLE = "Gallery_Hindi_Name";
	public static String REQUEST_TYPE_CATEGORY_GALLERY_BANNER_IMAGE = "Gallery_File";
	public static String REQUEST_TYPE_CATTEGORY_GALLERY_DESCRIPTION = "Photo_Description";
    public static String REQUEST_TYPE_SERVER_REQUEST_UNIQUE_ID = "device_id";


    public static String REQUEST_TYPE_NEWS_BY_SLUG = "newsbyslug";

	/**
	 * Base address for API requests. It ends in a slash so relative paths can be appended
	 * directly.
	 */
	public static String API_BASE = "http://api.newsportal.example/v1/";

    public static String Status = "disable";

    public static boolean menu_name = false;
    public static boolean loggedIn_login = false;
    /**
     * Holds the text "NA" until something assigns an id.
     */
    public static String ssoId = "NA";
    public static boolean story_page = false;
    public static String Facebook_app_inviteId = "https://fb.me/YOUR_APP_INVITE_ID";

    public static String Breaking_Title = "Here is breaking news show";

    /**
     * Set to true by Date_Verify when the age check passes. It starts false again in each new
     * process.
     */
    public static boolean eighteen_plus = false;

    public static boolean firsttime_login = false;
    public static boolean homepage = false;
    /**
     * Boxed Boolean rather than boolean, so assigning null and then using it in a condition throws
     * NullPointerException.
     */
    public static Boolean GlobalNotify = true;
    public static Boolean Notification = true;

    /**
     * Null until assigned, so readers must check before use.
     */
    public static String referrerString =null;
}
