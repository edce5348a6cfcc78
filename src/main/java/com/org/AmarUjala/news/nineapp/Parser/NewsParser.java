/*
 * Converts a JSON string with a "news" array into NewsStory objects, one per element in array
 * order. Each of sixteen fields is copied as a string when NewsStory.contains reports its key
 * present, and otherwise stays "NA". A null input yields an empty list. A JSONException ends the
 * loop and returns the stories built so far.
 */
package com.org.AmarUjala.news.nineapp.Parser;

import com.org.AmarUjala.news.nineapp.Pojo.NewsStory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsParser {
    public static ArrayList<NewsStory> parse(String jsonData) {

        ArrayList<NewsStory> StoryList = new ArrayList<>();

        if (jsonData == null) {
            // Return an empty ArrayList
            return StoryList;
        }

        try {
            // Create a JSONObject from the JSON string
            JSONObject baseJsonObject = new JSONObject(jsonData);

            // A missing "news" array throws before any story is built, so the result is empty.
            JSONArray newsStoryArray = baseJsonObject.getJSONArray("news");

            int totalstory = newsStoryArray.length();


            for (int i = 0; i < totalstory; i++) {

                // Defaults are reset for every element, so an absent key never carries over a
                // value from the previous story.
                String news_title ="NA";
                String uniqueid ="NA";
                String news_type ="NA";
                String cur_date ="NA";
                String create_date ="NA";
                String category ="NA";
                String url ="NA";
                String image ="NA";
                String share_url ="NA";
                String slide_count ="NA";
                String news_synopsis ="NA";
                String news_detail ="NA";
                String views ="NA";
                String description ="NA";
                String status ="NA";
                String duration ="NA";

                // A new NewsStory per element keeps list entries independent.
                NewsStory news = new NewsStory();
                JSONObject StoryObject = newsStoryArray.getJSONObject(i);


                // Each key is checked before reading, so a story missing some keys is still added
                // with "NA" in those fields.
                if(NewsStory.contains(StoryObject,"Hindi-Headline")) {
                    news_title = StoryObject.getString("Hindi-Headline");
                }

                if(NewsStory.contains(StoryObject,"uniqueid")) {
                     uniqueid = StoryObject.getString("uniqueid");
                }

                if(NewsStory.contains(StoryObject,"News-Synopsis")) {
                     news_synopsis = StoryObject.getString("News-Synopsis");
                }

                if(NewsStory.contains(StoryObject,"cur_date")) {
                     cur_date = StoryObject.getString("cur_date");
                }

                if(NewsStory.contains(StoryObject,"Create-Date")) {
                     create_date = StoryObject.getString("Create-Date");
                }

                if(NewsStory.contains(StoryObject,"category")) {
                    category = StoryObject.getString("category");
                }

                if(NewsStory.contains(StoryObject,"URL")) {
                     url = StoryObject.getString("URL");
                }
                if(NewsStory.contains(StoryObject,"image")) {
                     image = StoryObject.getString("image");
                }

                if(NewsStory.contains(StoryObject,"Share_URL")) {
                     share_url = StoryObject.getString("Share_URL");
                }
                if(NewsStory.contains(StoryObject,"slide_count")) {
                     slide_count = StoryObject.getString("slide_count");
                }

                if(NewsStory.contains(StoryObject,"views")) {
                     views = StoryObject.getString("views");
                }

                if(NewsStory.contains(StoryObject,"news_type")) {
                     news_type = StoryObject.getString("news_type");
                }

                if(NewsStory.contains(StoryObject,"News_detail")) {
                     news_detail = StoryObject.getString("News_detail");
                }
                // "display_title" is stored as the story's description.
                if(NewsStory.contains(StoryObject,"display_title")) {
                     description = StoryObject.getString("display_title");
                }
                if(NewsStory.contains(StoryObject,"status")) {
                     status = StoryObject.getString("status");
                }
                if(NewsStory.contains(StoryObject,"duration")) {
                     duration = StoryObject.getString("duration");
                }

                /** Storing values in NewsStory Object **/
                news.setNews_title(news_title);
                // Keys and setters do not match by name: "uniqueid" goes to the news id, "URL" to
                // the permalink, "image" to the small image and "news_type" to the view type.
                news.setNews_id(uniqueid);
                news.setNews_Synopsis(news_synopsis);
                news.setCreate_date(create_date);
                news.setcur_date(cur_date);
                news.set_category(category);
                news.setSmall_Image(image);
                news.set_SlideCount(slide_count);
                news.setShare_Url(share_url);
                news.setPermalink(url);
                news.setVIEW_TYPE(news_type);
                news.setNews_detail(news_detail);
                news.setViews(views);
                news.setDescription(description);
                news.setStatus(status);
                news.setDuration(duration);

                /** Adding values in StoryList Array**/
                StoryList.add(news);
            }

        } catch (JSONException e) {
            // Stories parsed before the failing element remain in the returned list.
            e.printStackTrace();
        }

        return StoryList;
    }


}
