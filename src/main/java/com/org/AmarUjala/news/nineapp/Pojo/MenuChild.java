/*
 * Data holder for one child entry under a menu parent: its display name and three JSON strings,
 * kept unparsed, for the top, most and category-feature feeds.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

public class MenuChild
{
	// Name of child menu
	private String childMenuName;

	/**
	 * These JSON fields stay null until set, and getters return them exactly as stored, with no
	 * parsing.
	 */
	private String childTopNewsMenuJson;

	private String childMostNewsMenuJson;

	private String chilldCategoryFeatureMenuJson;

	public String getChildTopNewsMenuJson()
	{	
		return childTopNewsMenuJson;
	}

	public String getChildMostNewsMenuJson() {
		return childMostNewsMenuJson;
	}

	public void setChildMostNewsMenuJson(String childMostNewsMenuJson) {
		this.childMostNewsMenuJson = childMostNewsMenuJson;
	}

	public String getChildMenuName()
	{
		return childMenuName;
	}

	public void setChildMenuName(String childMenuName)
	{
		this.childMenuName = childMenuName;
	}

	public String getChilldCategoryFeatureMenuJson() {
		return chilldCategoryFeatureMenuJson;
	}

	public void setChilldCategoryFeatureMenuJson(String chilldCategoryFeatureMenuJson) {
		this.chilldCategoryFeatureMenuJson = chilldCategoryFeatureMenuJson;
	}
}
