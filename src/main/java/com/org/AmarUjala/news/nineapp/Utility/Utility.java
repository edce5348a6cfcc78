/*
 * Gathers stateless static helpers: a network availability check, relative time text, one-step
 * WebView setup, and a parser that turns one story JSON payload into list items. None of the
 * methods calls another or shares state, so they can be used in any order. The parser reads nested
 * "gallery" and "related news" arrays into NavDrawerItem lists and attaches them to the story
 * item, so the caller gets one fully built object.
 */
package com.org.AmarUjala.news.nineapp.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.NavDrawerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utility {

	/**
	 * Method to check Internet Connectivity . It checks if network
	 * connectivity exists or not.
	 *
	 * @param appContext
	 *            The application context.
	 * @return true if network connectivity exists, false otherwise.
	 */
	public static boolean checkIntenetConnectivity(Context appContext) {
		// Starts as true, so a null context skips the check and reports the device as connected.
		boolean connected =true;
		if(appContext!=null)
		{
			ConnectivityManager connect = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The null test comes first so short-circuiting stops the two later calls from
			// dereferencing a missing network. Connectivity is reported only when an active
			// network exists and is both available and connected.
			if (connect.getActiveNetworkInfo() == null ||!connect.getActiveNetworkInfo().isAvailable()
					|| !connect.getActiveNetworkInfo().isConnected()) {
				connected = false;
			}
		}

		return connected;
	}

	/**
	 * The time is read as milliseconds since the epoch and compared with the current time. For
	 * example, a story stamped one hour ago yields a localized phrase such as "1 hour ago".
	 */
	public static String calculateRelativeTime(long time) {
		return DateUtils.getRelativeTimeSpanString(time).toString();
	}

	/**
	 * Mutates the given WebView in place and returns nothing; call it before loading content so
	 * the settings apply to the first page. A null view throws at the first call.
	 */
	public static void webViewInitializer(WebView mWebView)
	{

		// A scale of 0 leaves the initial zoom to the WebView's default.
		mWebView.setInitialScale(0);

		// Focus is requested both programmatically and as if from touch, so the view can take
		// keyboard and touch input when it appears.
		mWebView.requestFocus(View.FOCUS_DOWN);
		mWebView.requestFocusFromTouch();

		// The alert and custom-view overrides only delegate to the base class; the quota handler
		// is the one callback that changes behavior.
		mWebView.setWebChromeClient(new WebChromeClient() {

			public boolean onJsAlert(WebView view, String url, String message,
									 final JsResult result) {


				return super.onJsAlert(view, url, message, result);
			}

			public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
			}

			public void onExceededDatabaseQuota(String url,
												String databaseIdentifier, long currentQuota, long estimatedSize,
												long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Grants a fixed 5 * 1024 * 1024 = 5,242,880 bytes whatever size the page asks
				// for, so a page needing more still hits the quota.
				quotaUpdater.updateQuota(5 * 1024 * 1024);
			}
		});

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setSupportZoom(false);
		settings.setAppCacheEnabled(false);
		settings.setSavePassword(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setLoadsImagesAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setAllowContentAccess(true);

	}

	/**
	 * Returns a list holding at most one item: the story built from the "news" object. It returns
	 * an empty list, never null, when the key is missing, the object is empty, or any exception
	 * occurs while parsing. A null storyJson throws at the first call, and that exception is
	 * caught too.
	 */
	public static ArrayList<NavDrawerItem> fetchContentDetail(JSONObject storyJson) {
		ArrayList<NavDrawerItem> listArray = new ArrayList<NavDrawerItem>();

		try {
			// Presence is tested with the Globals key but the object is read with the literal
			// "news"; if the two differ, getJSONObject throws, the catch below runs, and the
			// result is empty.
			if (storyJson.has(Globals.REQUEST_TYPE_CATEGORY_ID_NEWS)) {
				JSONObject mCategoryJsonObj = storyJson.getJSONObject("news");
				// An empty "news" object produces no item, and the method returns an empty list.
				if (mCategoryJsonObj != null && mCategoryJsonObj.length() > 0) {

					// The headline is the one required field: get throws when it is absent, and
					// the String cast throws when it holds a number or another non-string value.
					// Either failure drops the whole story.
					Object cat_headline = mCategoryJsonObj
							.get(Globals.REQUEST_TYPE_CATEGORY_HEADLINE);
					String mCatHeadLine = (String) cat_headline;


					// Each optional field below stays null when its key is absent. Present values
					// go through toString, so numbers become text and a JSON null becomes the
					// string "null".
					String mCatSynopsis = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_SYNOPSIS)) {
						Object cat_synopsis = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_SYNOPSIS);
						 mCatSynopsis = cat_synopsis.toString();
					}


					String mCatImageMedium = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_MEDIUM_IMAGE)) {
						Object cat_imagemedium = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_MEDIUM_IMAGE);
						mCatImageMedium = cat_imagemedium.toString();
					}


					String mCatImageLarge = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_LARGE_IMAGE)) {
						Object cat_imagelarge = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_LARGE_IMAGE);
						 mCatImageLarge = cat_imagelarge.toString();
					}


					String mCatStoryCreatedTime = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_STORY_CREATED_TIME)) {
						Object cat_story_createdby = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_STORY_CREATED_TIME);
						 mCatStoryCreatedTime = cat_story_createdby.toString();
					}


					String mCatStoryShareUrl = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_SHARE_STORY_URL)) {
						Object cat_storyshareURL = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_SHARE_STORY_URL);
						 mCatStoryShareUrl = cat_storyshareURL.toString();
					}


					String mCatCategoryName = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_CAT_NAME)) {
						Object cat_category_name = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_CAT_NAME);
						 mCatCategoryName = cat_category_name.toString();
					}


					String mCatUniqueId = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_UNIQUE_ID)) {
						Object rel_uniqueId = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_UNIQUE_ID);
						 mCatUniqueId = rel_uniqueId.toString();
					}


					String mCatNewsTYPE = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_NEWS_TYPE)) {
						Object cat_newsType = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_NEWS_TYPE);
						 mCatNewsTYPE = cat_newsType.toString();
					}

					String mCatNewsBody = null;
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_NEWS_BODY)) {
						Object cat_news_body = mCategoryJsonObj
								.get(Globals.REQUEST_TYPE_CATEGORY_NEWS_BODY);
					   mCatNewsBody = cat_news_body.toString();
					}
					// galllary object
					ArrayList<NavDrawerItem> mCatgallaryArrayList = new ArrayList<NavDrawerItem>();
					// getJSONArray throws if the gallery value is not an array, which abandons the
					// whole story rather than just the gallery.
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_GALLERY)) {
						JSONArray mgalleryJsonArray = mCategoryJsonObj
								.getJSONArray(Globals.REQUEST_TYPE_CATEGORY_GALLERY);
						if (mgalleryJsonArray.length() > 0) {
							for (int j = 0; j < mgalleryJsonArray.length(); j++) {
								// getJSONObject throws on a non-object element, so one malformed
								// gallery entry also ends the parse.
								JSONObject mCatGalleryObject = mgalleryJsonArray.getJSONObject(j);
								if (mCatGalleryObject != null) {

									String mCatgalleryTitle = null;
									if (mCatGalleryObject.has(Globals.REQUEST_TYPE_CATEGORY_GALLERY_TITLE)) {
										Object catgallary_title = mCatGalleryObject.get(Globals.REQUEST_TYPE_CATEGORY_GALLERY_TITLE);
									 mCatgalleryTitle = catgallary_title.toString();
									}

									String mCatgalleryImages = null;
									if (mCatGalleryObject.has(Globals.REQUEST_TYPE_CATEGORY_GALLERY_BANNER_IMAGE)) {
										Object catgallary_image = mCatGalleryObject.get(Globals.REQUEST_TYPE_CATEGORY_GALLERY_BANNER_IMAGE);
										 mCatgalleryImages = catgallary_image.toString();
									}

									String mCatgalleryBody = null;
									if (mCatGalleryObject.has(Globals.REQUEST_TYPE_CATTEGORY_GALLERY_DESCRIPTION)) {
										Object catgallary_newsbody = mCatGalleryObject.get(Globals.REQUEST_TYPE_CATTEGORY_GALLERY_DESCRIPTION);
										mCatgalleryBody = catgallary_newsbody.toString();
									}

									String mCatgalleryCategoryTitle = null;
									// Gallery entries reuse the story's category-name key for
									// their own category title.
									if (mCatGalleryObject.has(Globals.REQUEST_TYPE_CATEGORY_CAT_NAME)) {
										Object catgallary_cate_title = mCatGalleryObject.get(Globals.REQUEST_TYPE_CATEGORY_CAT_NAME);
										mCatgalleryCategoryTitle = catgallary_cate_title.toString();
									}
									NavDrawerItem galleryItems = new NavDrawerItem();
									galleryItems.setGalleryTitle(mCatgalleryTitle);
									galleryItems.setGalleryImage(mCatgalleryImages);
									galleryItems.setGalleryBody(mCatgalleryBody);
									// Every gallery item takes the parent story's creation time,
									// because gallery entries are not read for a time of their
									// own.
									galleryItems.setGalleryTime(mCatStoryCreatedTime);
									galleryItems.setGallerycategoryTitle(mCatgalleryCategoryTitle);
									// Gallery items keep the array's order; an entry with none of
									// the known keys still adds an item whose fields are all null.
									mCatgallaryArrayList.add(galleryItems);
								}
							}
						}
					}

					// =========================RElated================

					ArrayList<NavDrawerItem> mCatRelatedNews = new ArrayList<NavDrawerItem>();
					// Related stories are parsed like the parent story, but they also read a small
					// image, a current time and a content-detail field that the parent does not.
					if (mCategoryJsonObj.has(Globals.REQUEST_TYPE_CATEGORY_RELATED_NEWS)) {
						JSONArray mCatRelatedNewsJsonArray = mCategoryJsonObj.getJSONArray(Globals.REQUEST_TYPE_CATEGORY_RELATED_NEWS);
						if (mCatRelatedNewsJsonArray.length() > 0) {
							for (int j = 0; j < mCatRelatedNewsJsonArray.length(); j++) {
								JSONObject mCatRelatedNewsObject = mCatRelatedNewsJsonArray.getJSONObject(j);
								// Unlike gallery entries, empty related-story objects are skipped,
								// so an array such as [{}, {...}] yields one related item.
								if (mCatRelatedNewsObject != null && mCatRelatedNewsObject.length() > 0) {

									String mRelatedTitle = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_HEADLINE)) {
										Object relatedStoryTitle = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_HEADLINE);
										 mRelatedTitle = relatedStoryTitle.toString();
									}

									String mCatrelatedStorySynopsis = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_SYNOPSIS)) {
										Object relatedStorySynp = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_SYNOPSIS);
										 mCatrelatedStorySynopsis = relatedStorySynp.toString();
									}

									String mCatRelatedThumbSmall = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_SMALL_IMAGE)) {
										Object relatedImageSmall = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_SMALL_IMAGE);
										 mCatRelatedThumbSmall = relatedImageSmall.toString();
									}

									String mCatRelatedThumbMedium = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_MEDIUM_IMAGE)) {
										Object relatedImageMedium = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_MEDIUM_IMAGE);
										 mCatRelatedThumbMedium = relatedImageMedium.toString();
									}

									String mCatRelatedThumbLarge = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_LARGE_IMAGE)) {
										Object relatedImageLarge = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_LARGE_IMAGE);
										 mCatRelatedThumbLarge = relatedImageLarge.toString();
									}

									String mCatrRelatedCreate_story_date = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_STORY_CREATED_TIME)) {
										Object relatedcreatTime = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_STORY_CREATED_TIME);
										 mCatrRelatedCreate_story_date = relatedcreatTime.toString();
									}


									String mCatRelatedCurrent_date = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_CURRENT_TIME)) {
										Object relatedCurrent_date = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_CURRENT_TIME);
										mCatRelatedCurrent_date = relatedCurrent_date.toString();
									}


									String mCatRelatedStoryShareURL = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_SHARE_STORY_URL)) {
										Object relStorySynpUrl = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_SHARE_STORY_URL);
										mCatRelatedStoryShareURL = relStorySynpUrl.toString();
									}


									String mCatRelatedStory_categoryName = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_CAT_NAME)) {
										Object relStoryCatName = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_CAT_NAME);
										 mCatRelatedStory_categoryName = relStoryCatName.toString();
									}


									String mCatRelatedNewsBody = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_NEWS_BODY)) {
										Object relNewsBody = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_NEWS_BODY);
										mCatRelatedNewsBody = relNewsBody.toString();
									}


									String mCatRelatedUniqueId = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_UNIQUE_ID)) {
										Object relUniqueID = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_UNIQUE_ID);
										mCatRelatedUniqueId = relUniqueID.toString();
									}


									String mCatRelatedNewsTYPE = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_NEWS_TYPE)) {
										Object relNewstype = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_NEWS_TYPE);
										mCatRelatedNewsTYPE = relNewstype.toString();
									}


									String mCatRelNewsDetail = null;
									if (mCatRelatedNewsObject.has(Globals.REQUEST_TYPE_CATEGORY_NEWS_CONTENT_DETAIL)) {
										Object news_content_detail = mCatRelatedNewsObject.get(Globals.REQUEST_TYPE_CATEGORY_NEWS_CONTENT_DETAIL);
										mCatRelNewsDetail = news_content_detail.toString();
									}
									NavDrawerItem catrelatedStoryItems = new NavDrawerItem();
									catrelatedStoryItems.setCatrel_headline(mRelatedTitle);
									catrelatedStoryItems.setCatrel_synopsis(mCatrelatedStorySynopsis);
									catrelatedStoryItems.setCatrel_imgSmall(mCatRelatedThumbSmall);
									catrelatedStoryItems.setCatrel_imgMedium(mCatRelatedThumbMedium);
									catrelatedStoryItems.setCatrel_imgLarge(mCatRelatedThumbLarge);
									catrelatedStoryItems.setCatrel_newsCreatDate(mCatrRelatedCreate_story_date);
									catrelatedStoryItems.setCatrel_currDate(mCatRelatedCurrent_date);
									catrelatedStoryItems.setCatrel_category(mCatRelatedStory_categoryName);
									catrelatedStoryItems.setCatrel_newsBody(mCatRelatedNewsBody);
									catrelatedStoryItems.setCatrel_uniqueId(mCatRelatedUniqueId);
									catrelatedStoryItems.setCatrel_newsType(mCatRelatedNewsTYPE);
									catrelatedStoryItems.setCatrel_shareURL(mCatRelatedStoryShareURL);
									catrelatedStoryItems.setCatrel_contentDetail(mCatRelNewsDetail);
									mCatRelatedNews.add(catrelatedStoryItems);
								}
							}
						}
					}

					// The story item is built only after both nested lists are complete. If an
					// exception is thrown anywhere above, nothing has been added to listArray yet
					// and the caller gets an empty list.
					NavDrawerItem cateroryItems = new NavDrawerItem();
					cateroryItems.setCat_headline(mCatHeadLine);
					cateroryItems.setCat_synopsis(mCatSynopsis);
					cateroryItems.setCat_imgMedium(mCatImageMedium);
					cateroryItems.setCat_imgLarge(mCatImageLarge);
					cateroryItems.setCat_newsCreatDate(mCatStoryCreatedTime);
					cateroryItems.setCat_category(mCatCategoryName);
					cateroryItems.setCat_newsBody(mCatNewsBody);
					cateroryItems.setCat_uniqueId(mCatUniqueId);
					cateroryItems.setCat_newsType(mCatNewsTYPE);
					cateroryItems.setCat_shareURL(mCatStoryShareUrl);
					// Both lists are always set, and each is empty rather than null when its array
					// is missing or empty.
					cateroryItems.setCat_Gallery(mCatgallaryArrayList);
					cateroryItems.setCat_relatedNews(mCatRelatedNews);
					listArray.add(cateroryItems);
				}
			}
		}
		catch (Exception e)
			{

				// Every failure is swallowed here after printing its stack trace, so callers can
				// tell a parse error from a missing story only by the empty list.
				e.printStackTrace();
			}
		return listArray;
	}
}
