/*
 * Opens the SQLite file "best.db" at version 1. When the file is first created it builds the
 * "best" table with an autoincrement id, text name and date, and integer points and type. Each
 * helper also registers itself in ActivityBestSpider.dbHelper, so that field holds the most
 * recently constructed one.
 */
package com.evvitra.andspider.gp.spider.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.evvitra.andspider.gp.spider.activities.ActivityBestSpider;

// This database holds former best players
public class BestDbHelper extends SQLiteOpenHelper implements BaseColumns 
{
  public static final String ID = BaseColumns._ID;
  public static final String TABLE_NAME = "best";
  public static final String NAME = "name";
  public static final String DATE = "date";
  public static final String POINTS = "points";
  public static final String TYPE = "type";
    
  public BestDbHelper(Context context) 
	{
		// A null factory gives the default cursor factory.
		super(context, "best.db", null, 1);
		
		ActivityBestSpider.dbHelper = this;
	}

	@Override
	public void onCreate(SQLiteDatabase database) 
	{
    String CREATE_BEST_TABLE = "CREATE TABLE " + TABLE_NAME 
    	+ " (" 
    	+ ID    	   	+ " INTEGER PRIMARY KEY AUTOINCREMENT, " 
	    + NAME     		+ " TEXT, " 
	    + DATE 			+ " TEXT, " 
	    + POINTS 		+ " INTEGER, " 
	    + TYPE  		+ " INTEGER" 
	    + ")";
	    
    database.execSQL(CREATE_BEST_TABLE);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}
}
