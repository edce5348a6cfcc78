/*
 * Data holder for one top-level menu entry. It holds a header name, a logo, the same three
 * unparsed JSON strings as MenuChild, and the list of MenuChild entries under it.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import java.util.ArrayList;

public class MenuParent
{
	// Name of menu
	private String menuHeaderName;
    private String menuheaderLogo;

	private String menuTopNewsJson;

	private String menuMostNewsJson;

	/**
	 * Category feature text as given, null until set.
	 */
	private String categoryFeature;
	
	// Holding child objects
	private ArrayList<MenuChild> children;

	public String getMenuHeaderName()
	{
		return menuHeaderName;
	}

	public void setMenuHeaderName(String menuHeaderName)
	{
		this.menuHeaderName = menuHeaderName;
	}

    public void setMenuheaderLogo(String menuheaderLogo) {
        this.menuheaderLogo = menuheaderLogo;
    }

	public String getMenuTopNewsJson() {
		return menuTopNewsJson;
	}

	public void setMenuTopNewsJson(String menuTopNewsJson) {
		this.menuTopNewsJson = menuTopNewsJson;
	}

	public String getMenuMostNewsJson() {
		return menuMostNewsJson;
	}

	public void setMenuMostNewsJson(String menuMostNewsJson) {
		this.menuMostNewsJson = menuMostNewsJson;
	}

	public String getCategoryFeature() {
		return categoryFeature;
	}

	public void setCategoryFeature(String categoryFeature) {
		this.categoryFeature = categoryFeature;
	}

	/**
	 * Returns the stored list itself, so changes by the caller show up here. It is null until
	 * setChildren is called.
	 */
	public ArrayList<MenuChild> getChildren()
	{
		return children;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setChildren(ArrayList<MenuChild> children)
	{
		this.children = children;
	}
}
