/*
 * Data holder with three groups of String fields: gallery entry data, fields of a story (cat_) and
 * fields of a related story (catrel_). Two lists of the same type nest related stories and gallery
 * entries under an item. One class therefore covers a story, its related items and its gallery
 * pictures. Every accessor only reads or writes its field, with nothing derived or validated. All
 * fields start null except count and isCounterVisible.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import java.util.ArrayList;

public class NavDrawerItem {

	/**
	 * Starts as the text "0" rather than a number.
	 */
	private String count = "0";

	/**
	 * Gallery entry fields, separate from the cat_ and catrel_ groups, so an item can fill one
	 * group and leave the others null.
	 */
	private String galleryTitle;
	private String galleryImage;
	private String galleryBody;
	private String galleryTime;
	/**
	 * Fields of the story itself, stored as plain text with no format checks.
	 */
	private String cat_category;
	private String cat_uniqueId;
	private String cat_headline;
	private String cat_synopsis;
	private String cat_imgMedium;
	private String cat_imgLarge;
	private String cat_shareURL;
	private String cat_newsType;
	/**
	 * Creation date as a String, kept exactly as set, with no parsing or time zone handling here.
	 */
	private String cat_newsCreatDate;
	private String cat_newsBody;

	/**
	 * Related-story fields mirror the cat_ group and add a small image, a current date and a
	 * content detail.
	 */
	private String catrel_category;
	private String catrel_uniqueId;
	private String catrel_headline;
	private String catrel_synopsis;
	private String catrel_imgSmall;
	private String catrel_imgMedium;
	private String catrel_imgLarge;
	private String catrel_shareURL;
	private String catrel_newsType;
	private String catrel_newsCreatDate;
	private String catrel_currDate;
	private String catrel_newsBody;
	private String catrel_contentDetail;
    private String gallerycategoryTitle;
	/**
	 * Both lists hold NavDrawerItem, so nesting can go to any depth, and each list is null until
	 * its setter runs.
	 */
	private ArrayList<NavDrawerItem> cat_relatedNews;
	private ArrayList<NavDrawerItem> cat_Gallery;

	/**
	 * Starts false.
	 */
	private boolean isCounterVisible = false;


	public String getGalleryTitle() {
		return galleryTitle;
	}

	public void setGalleryTitle(String galleryTitle) {
		this.galleryTitle = galleryTitle;
	}

	public String getGalleryImage() {
		return galleryImage;
	}

	public void setGalleryImage(String galleryImage) {
		this.galleryImage = galleryImage;
	}

	public String getGalleryBody() {
		return galleryBody;
	}

	public void setGalleryBody(String galleryBody) {
		this.galleryBody = galleryBody;
	}

	public String getGalleryTime() {
		return galleryTime;
	}

	public void setGalleryTime(String galleryTime) {
		this.galleryTime = galleryTime;
	}

	public String getCat_category() {
		return cat_category;
	}

	public void setCat_category(String cat_category) {
		this.cat_category = cat_category;
	}

	public void setCat_uniqueId(String cat_uniqueId) {
		this.cat_uniqueId = cat_uniqueId;
	}

	public String getCat_headline() {
		return cat_headline;
	}

	public void setCat_headline(String cat_headline) {
		this.cat_headline = cat_headline;
	}

	public String getCat_synopsis() {
		return cat_synopsis;
	}

	public void setCat_synopsis(String cat_synopsis) {
		this.cat_synopsis = cat_synopsis;
	}

	public void setCat_imgMedium(String cat_imgMedium) {
		this.cat_imgMedium = cat_imgMedium;
	}

	public String getCat_imgLarge() {
		return cat_imgLarge;
	}

	public void setCat_imgLarge(String cat_imgLarge) {
		this.cat_imgLarge = cat_imgLarge;
	}

	public String getCat_shareURL() {
		return cat_shareURL;
	}

	public void setCat_shareURL(String cat_shareURL) {
		this.cat_shareURL = cat_shareURL;
	}

	public void setCat_newsType(String cat_newsType) {
		this.cat_newsType = cat_newsType;
	}

	/**
	 * Returns the date text as set, or null.
	 */
	public String getCat_newsCreatDate() {
		return cat_newsCreatDate;
	}

	public void setCat_newsCreatDate(String cat_newsCreatDate) {
		this.cat_newsCreatDate = cat_newsCreatDate;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this item's related news.
	 */
	public ArrayList<NavDrawerItem> getCat_relatedNews() {
		return cat_relatedNews;
	}

	/**
	 * Stores the reference, so later changes to the caller's list show through.
	 */
	public void setCat_relatedNews(ArrayList<NavDrawerItem> cat_relatedNews) {
		this.cat_relatedNews = cat_relatedNews;
	}


	/**
	 * Shares its list the same way as the related-news list: it returns the live list, or null.
	 */
	public ArrayList<NavDrawerItem> getCat_Gallery() {
		return cat_Gallery;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setCat_Gallery(ArrayList<NavDrawerItem> cat_Gallery) {
		this.cat_Gallery = cat_Gallery;
	}

	public String getCatrel_category() {
		return catrel_category;
	}

	public void setCatrel_category(String catrel_category) {
		this.catrel_category = catrel_category;
	}

	public String getCatrel_uniqueId() {
		return catrel_uniqueId;
	}

	public void setCatrel_uniqueId(String catrel_uniqueId) {
		this.catrel_uniqueId = catrel_uniqueId;
	}

	public String getCatrel_headline() {
		return catrel_headline;
	}

	public void setCatrel_headline(String catrel_headline) {
		this.catrel_headline = catrel_headline;
	}

	public void setCatrel_synopsis(String catrel_synopsis) {
		this.catrel_synopsis = catrel_synopsis;
	}

	public void setCatrel_imgSmall(String catrel_imgSmall) {
		this.catrel_imgSmall = catrel_imgSmall;
	}

	public void setCatrel_imgMedium(String catrel_imgMedium) {
		this.catrel_imgMedium = catrel_imgMedium;
	}

	public String getCatrel_imgLarge() {
		return catrel_imgLarge;
	}

	public void setCatrel_imgLarge(String catrel_imgLarge) {
		this.catrel_imgLarge = catrel_imgLarge;
	}

	public String getCatrel_shareURL() {
		return catrel_shareURL;
	}

	public void setCatrel_shareURL(String catrel_shareURL) {
		this.catrel_shareURL = catrel_shareURL;
	}

	public String getCatrel_newsType() {
		return catrel_newsType;
	}

	public void setCatrel_newsType(String catrel_newsType) {
		this.catrel_newsType = catrel_newsType;
	}

	public String getCatrel_newsCreatDate() {
		return catrel_newsCreatDate;
	}

	public void setCatrel_newsCreatDate(String catrel_newsCreatDate) {
		this.catrel_newsCreatDate = catrel_newsCreatDate;
	}

	public void setCatrel_currDate(String catrel_currDate) {
		this.catrel_currDate = catrel_currDate;
	}

	/**
	 * Body of the story itself, a separate field from catrel_newsBody.
	 */
	public String getCat_newsBody() {
		return cat_newsBody;
	}

	public void setCat_newsBody(String cat_newsBody) {
		this.cat_newsBody = cat_newsBody;
	}

	public void setCatrel_newsBody(String catrel_newsBody) {
		this.catrel_newsBody = catrel_newsBody;
	}

	public void setCatrel_contentDetail(String catrel_contentDetail) {
		this.catrel_contentDetail = catrel_contentDetail;
	}

	/**
	 * A separate field from galleryTitle, so setting one leaves the other unchanged.
	 */
	public void setGallerycategoryTitle(String gallerycategoryTitle) {
		this.gallerycategoryTitle = gallerycategoryTitle;
	}

}
