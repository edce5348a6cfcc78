/*
 * A news story model with public String fields that travels between Android components as a
 * Parcelable and is stored by ActiveRecords as Gson JSON. Setters under other names fill the
 * fields. writeToParcel and the Parcel constructor copy the sixteen fields in one fixed order, and
 * CREATOR rebuilds objects from a Parcel. Because Gson uses the field names as JSON keys, renaming
 * a field makes lists saved earlier load without that value.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 
 * Provides setters for news objects
 */
public class NewsStory implements Parcelable
{
	public String uniqueid;
	public String Hindi_Headline;
	public String Url;
	public String Image;
	public String News_Synopsis;
	public String News_detail;
	public String Create_date;
	public String cur_date;
	public String news_type;
	public String category;
	public String Slide_Count;
	public String Views;
	public String Share_Url;
    public String Status;
    public String Duration;
    public String Breaking_Title;

	/**
	 * Android looks up this static CREATOR to rebuild stories from a Parcel, and newArray supplies
	 * typed arrays of the requested size.
	 */
	public static final Creator<NewsStory> CREATOR = new Parcelable.Creator<NewsStory>()
	{
		public NewsStory createFromParcel(Parcel in)
		{
			return new NewsStory(in);
		}

		public NewsStory[] newArray(int size)
		{
			return new NewsStory[size];
		}
	};

	/**
	 * No-argument constructor that Gson can use when decoding saved lists.
	 */
	public NewsStory()
	{
		
	};

	/**
	 * Parcel reads are positional, so this order must match writeToParcel exactly or values shift
	 * into the wrong fields. For example, swapping the Url and news_type reads here would put the
	 * news type into Url.
	 */
	protected NewsStory(Parcel in)
	{
		this.uniqueid=in.readString();
		this.Hindi_Headline=in.readString();
		this.Create_date=in.readString();
        this.cur_date=in.readString();
		this.News_Synopsis= in.readString();
		this.Url=in.readString();
		this.news_type=in.readString();
		this.category=in.readString();
		this.Image=in.readString();
		this.Slide_Count=in.readString();
		this.Share_Url=in.readString();
		this.Views=in.readString();
        this.News_detail=in.readString();
        this.Status = in.readString();
        this.Duration = in.readString();
        this.Breaking_Title = in.readString();
	}

	/**
	 * Fills Hindi_Headline. Several setters below use names that differ from their fields.
	 */
	public void setNews_title(String Hindi_Headline)
	{
		this.Hindi_Headline = Hindi_Headline;
	}

	/**
	 * Fills Url.
	 */
	public void setPermalink(String permalink) {
		this.Url = permalink;
	}

	/**
	 * Fills uniqueid.
	 */
	public void setNews_id(String news_id)
	{
		this.uniqueid = news_id;
	}

	/**
	 * Fills news_type.
	 */
	public void setVIEW_TYPE(String VIEW_TYPE)
	{
		this.news_type = VIEW_TYPE;
	}

	public void setCreate_date(String story_date)
	{
		this.Create_date = story_date;
	}

    public void setcur_date(String cur_date)
    {
        this.cur_date = cur_date;
    }

	/**
	 * Fills category.
	 */
	public void set_category(String pub_name)
	{
		this.category = pub_name;
	}

	public void setNews_Synopsis(String news_Synopsis)
	{
		this.News_Synopsis = news_Synopsis;
	}

	/**
	 * Fills Image.
	 */
	public void setSmall_Image(String Small_image)
	{
		this.Image = Small_image;
	}

    public void setNews_detail(String News_detail)
    {
        this.News_detail = News_detail;
    }

    public void set_SlideCount(String Slide_Count)
    {
        this.Slide_Count = Slide_Count;
    }

	public void setShare_Url(String Share_Url)
	{
		this.Share_Url = Share_Url;
	}

	public void setViews(String Views)
	{
		this.Views = Views;
	}

    public void setStatus(String Status)
    {
        this.Status = Status;
    }

    public void setDuration(String Duration)
    {
        this.Duration = Duration;
    }
    /**
     * Fills Breaking_Title.
     */
    public void setDescription(String Description)
    {
        this.Breaking_Title = Description;
    }

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uniqueid);
		dest.writeString(Hindi_Headline);
		dest.writeString(Create_date);
		dest.writeString(cur_date);
		dest.writeString(News_Synopsis);
		dest.writeString(Url);
		dest.writeString(news_type);
		dest.writeString(category);
		dest.writeString(Image);
		dest.writeString(Slide_Count);
		dest.writeString(Share_Url);
		dest.writeString(Views);
		dest.writeString(News_detail);
        dest.writeString(Status);
        dest.writeString(Duration);
        dest.writeString(Breaking_Title);
	}
	/**
	 * True only when the object is non-null, has the key, and the key's value is not JSON null.
	 * For {"a":null}, contains(obj, "a") is false.
	 */
	public static boolean contains(JSONObject jsonObject, String key) {
		return jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key) ? true : false;
	}
}
