/*
 * Holds the display name of one submenu entry, with a plain getter and setter.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

public class ChildGrid
{
	// Name of submenu
	private String gridChildName;

	public String getGridChildName()
	{
		return gridChildName;
	}

	public void setGridChildName(String gridChildName)
	{
		this.gridChildName = gridChildName;
	}

}
