/*
 * Turns menu JSON strings into flat lists of MenuParent, building a new list on each call.
 * parseMenu maps each top-level "menu" entry to one parent. parseCityMenu flattens the
 * subcategories of every entry except one named entry into parents, each carrying its cities as
 * MenuChild children. parsetab maps an "items" array of titled links. A JSONException is printed
 * and ends parsing, so callers get the entries parsed before the bad one.
 */
package com.org.AmarUjala.news.nineapp.Parser;

import com.org.AmarUjala.news.nineapp.Pojo.Globals;
import com.org.AmarUjala.news.nineapp.Pojo.MenuChild;
import com.org.AmarUjala.news.nineapp.Pojo.MenuParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParser {
	/**
	 * Static and shared by all callers; reassigned to an empty list at the start of each
	 * parseCityMenu call.
	 */
	static List<String> listDataHeader;
	
	/**
	 * Also reset to an empty map on each parseCityMenu call.
	 */
	static HashMap<String, List<String>> listDataChild;

	/**
	 * Builds one parent per top-level entry, in array order.
	 */
	public static ArrayList<MenuParent> parseMenu(String storyJSON) {
		
		ArrayList<MenuParent> parentArray = new ArrayList<MenuParent>();
		
		try {
			MenuParent parent ;
			JSONObject MainObj = new JSONObject(storyJSON);

			if (MainObj != null) {
				JSONArray menu = MainObj.getJSONArray("menu");

				if (menu != null) {
					for (int i = 0; i < menu.length(); i++) {
						JSONObject c = menu.getJSONObject(i);

						// The id value is discarded, but getString throws when the key is missing,
						// so an entry without an id stops parsing there.
						c.getString(Globals.REQUEST_TYPE_MENU_ID);
						String menuHeaderName = c.getString(Globals.REQUEST_TYPE_MENU_NAME);
						// Name and icon are required in the same way; the most-news JSON and
						// category feature are optional and stay null when absent.
						String menuheaderLogo = c.getString(Globals.REQUEST_TYPE_MENU_ICON);
						String menuTopNewsJson = null;
						String menuMostNewsJson = null;
						String categoryFeature = null;

						if(c.has(Globals.REQUEST_TYPE_MENU_MOST_JSON))
						{
							menuMostNewsJson = c.getString(Globals.REQUEST_TYPE_MENU_MOST_JSON);
						}


						if(c.has(Globals.REQUEST_TYPE_MENU_CATEGORY_FEATURE))
						{
							categoryFeature = c.getString(Globals.REQUEST_TYPE_MENU_CATEGORY_FEATURE);
						}


						parent = new MenuParent();						
						parent.setMenuHeaderName(menuHeaderName);
						parent.setMenuheaderLogo(menuheaderLogo);
						// The top-news slot is always null for menus built here.
						parent.setMenuTopNewsJson(menuTopNewsJson);
						parent.setMenuMostNewsJson(menuMostNewsJson);
						parent.setCategoryFeature(categoryFeature);

						parentArray.add(parent);						
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parentArray;
	}
	
	/**
	 * Top-level entries are not added themselves; each of their subcategories becomes one parent.
	 * For example, two entries with 3 and 2 subcategories give 5 parents.
	 */
	public static ArrayList<MenuParent> parseCityMenu(String storyJSON)
	{		
		ArrayList<MenuParent> listparent = new ArrayList<MenuParent>();

		MenuParent parent;
		try
		{
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<String>>();
			JSONObject MainObj = null;

			// A null input returns the empty list.
			if (storyJSON !=null) {
				MainObj = new JSONObject(storyJSON);	
				if (MainObj != null) {
					JSONArray menu = MainObj.getJSONArray("menu");   // Inner Array

					if (menu != null) {
						for (int i = 0; i < menu.length(); i++) {

							JSONObject c = menu.getJSONObject(i);
							String name = c.getString(Globals.REQUEST_TYPE_MENU_NAME);

							// The entry with exactly this name is skipped, as is any entry without
							// a subcategory key.
							if(!name.equals("शहर")) {
								if(c.has(Globals.REQUEST_TYPE_MENU_SUBCATEGORY))
								{

									JSONArray subcategories = c.getJSONArray(Globals.REQUEST_TYPE_MENU_SUBCATEGORY);    // Inner Array

									if (subcategories != null) {

										for (int j = 0; j < subcategories.length(); j++) {
											parent = new MenuParent();
											JSONObject subcategory = subcategories.getJSONObject(j);

											if (subcategory != null) {


												String childMenuName = null;
												String childMostNewsMenuJson = null;
												String categoryFeaturesubMenu = null;

												if(subcategory.has(Globals.REQUEST_TYPE_MENU_NAME))
												{
													childMenuName = subcategory.getString(Globals.REQUEST_TYPE_MENU_NAME);
												}

												if(subcategory.has(Globals.REQUEST_TYPE_MENU_ID))
												{
													// The value is discarded, and the has check means a
													// missing id does not stop parsing.
													subcategory.getString(Globals.REQUEST_TYPE_MENU_ID);
												}

												if(subcategory.has(Globals.REQUEST_TYPE_MENU_MOST_JSON))
												{
													childMostNewsMenuJson = subcategory.getString(Globals.REQUEST_TYPE_MENU_MOST_JSON);
												}


												if(subcategory.has(Globals.REQUEST_TYPE_MENU_CATEGORY_FEATURE))
												{
													categoryFeaturesubMenu = subcategory.getString(Globals.REQUEST_TYPE_MENU_CATEGORY_FEATURE);
												}

												parent.setMenuHeaderName(childMenuName);
												parent.setMenuMostNewsJson(childMostNewsMenuJson);
												parent.setCategoryFeature(categoryFeaturesubMenu);

												// A children list is created even when there are no
												// cities, so getChildren is empty rather than null.
												parent.setChildren(new ArrayList<MenuChild>());
												MenuChild child = null;


												if(subcategory.has(Globals.REQUEST_TYPE_MENU_CITY))
												{
													JSONArray cities = subcategory.getJSONArray(Globals.REQUEST_TYPE_MENU_CITY);    // Inner Array

													if (cities != null) {

														for (int k = 0; k < cities.length(); k++) {

															JSONObject city = cities.getJSONObject(k);

															if (city != null) {


																String  childMenuNamecity = null;
																String childMostNewsMenuJsoncity = null;
																String categoryFeaturesubMenucity = null;



																if(city.has(Globals.REQUEST_TYPE_MENU_NAME))
																{
																	childMenuNamecity = city.getString(Globals.REQUEST_TYPE_MENU_NAME);
																}

																if(city.has(Globals.REQUEST_TYPE_MENU_MOST_JSON))
																{
																	childMostNewsMenuJsoncity = city.getString(Globals.REQUEST_TYPE_MENU_MOST_JSON);
																}


																if(city.has(Globals.REQUEST_TYPE_MENU_CATEGORY_FEATURE))
																{
																	categoryFeaturesubMenucity = city.getString(Globals.REQUEST_TYPE_MENU_CATEGORY_FEATURE);
																}


																// Each city becomes one child; any of its three keys
																// that is missing stays null.
																child = new MenuChild();
																child.setChildMenuName(childMenuNamecity);

																child.setChildMostNewsMenuJson(childMostNewsMenuJsoncity);
																child.setChilldCategoryFeatureMenuJson(categoryFeaturesubMenucity);


																parent.getChildren().add(child);
															}
														}
													}
												}


											}
											// The parent is added only after its cities, so a
											// JSONException inside the city loop drops this parent
											// and every later one.
											listparent.add(parent);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return listparent;
	}
	
	/**
	 * Reads an "items" array; "titles" is required, and the optional "link" goes into the
	 * most-news slot.
	 */
	public static ArrayList<MenuParent> parsetab(String storyJSON) {
		
		ArrayList<MenuParent> tabArray = new ArrayList<MenuParent>();
		
		try {
			MenuParent parent ;
			JSONObject MainObj = new JSONObject(storyJSON);

			if (MainObj != null) {
				JSONArray menu = MainObj.getJSONArray("items");

				if (menu != null) {
					for (int i = 0; i < menu.length(); i++) {
						JSONObject c = menu.getJSONObject(i);		

						String menuHeaderName = c.getString("titles");
						String menuMostNewsJson = null;

						if(c.has("link"))
						{
							menuMostNewsJson = c.getString("link");
						}
						parent = new MenuParent();						
						parent.setMenuHeaderName(menuHeaderName);

						parent.setMenuMostNewsJson(menuMostNewsJson);



						tabArray.add(parent);						
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tabArray;
	}
	

}
