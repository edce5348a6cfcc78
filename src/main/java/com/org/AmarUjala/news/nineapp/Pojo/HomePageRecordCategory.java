/*
 * ActiveAndroid model for the news_app table, where each row is found by listName. A row holds
 * either a serialized story list or a menu response string. ActiveRecords creates, saves and reads
 * these rows, and the static helpers query and delete by name.
 */
package com.org.AmarUjala.news.nineapp.Pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.Serializable;

/*
This class handles the interaction with the database using ActiveAndroid
 */
@Table(name = "news_app")
public class HomePageRecordCategory extends Model implements Serializable {
    @Column(name = "listArrayItem")
    String listArraySerialize;

    @Column(name = "menuResponse")
    String mMenuResponse;

    @Column(name = "listName")
    String listName;

    /**
     * ActiveAndroid needs this no-argument constructor to build instances from query results.
     */
    public HomePageRecordCategory() {
        super();
    }

    public String getListArraySerialize() {
        return listArraySerialize;
    }

    public void setListArraySerialize(String listArraySerialize) {
        this.listArraySerialize = listArraySerialize;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }
    /**
     * executeSingle returns the first matching row or null. listName has no unique constraint
     * here, so repeated saves can leave several rows with one name.
     */
    public static HomePageRecordCategory getList(String listName) {
        return new Select().from(HomePageRecordCategory.class).where("listName = ?", listName).executeSingle();

    }
    /**
     * Deletes every row with this name. The name is bound as a query parameter, not spliced into
     * the SQL text.
     */
    public static void deleteRecords(String listName){
        new Delete().from(HomePageRecordCategory.class).where("listName = ?",listName).execute();
    }
    public String getmMenuResponse() {
        return mMenuResponse;
    }
    public void setmMenuResponse(String mMenuResponse) {
        this.mMenuResponse = mMenuResponse;
    }
}
