/*
 * Creates and opens the SQLite database that holds solitaire best scores, with one table whose
 * column names are the public constants here. The framework calls onCreate the first time the file
 * is opened at version 1. onUpgrade does nothing, so a version bump would keep the existing table
 * unchanged.
 */
package com.evvitra.andspider.gp.solitaire.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.evvitra.andspider.gp.solitaire.activities.ActivityBestSolitaire;

public class BestDbHelper extends SQLiteOpenHelper implements BaseColumns 
{
	public static final String TABLE_NAME = "best";
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String DATE = "date";
	public static final String POINTS = "points";
	public static final String TYPE = "type";
	
	/**
	 * Opens best_solitaire.db, apart from spider's best.db, at schema version 1. Each construction
	 * stores this helper in ActivityBestSolitaire.dbHelper, replacing the previous one.
	 */
	public BestDbHelper(Context context) 
	{
	    super(context, "best_solitaire.db", null, 1);
	    
	    ActivityBestSolitaire.dbHelper = this;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
	    // Builds CREATE TABLE best (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT,
	    // points INTEGER, type INTEGER). BaseColumns._ID equals the ID constant.
	    String sql = "CREATE TABLE " + TABLE_NAME + " (" +
	        BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME + " TEXT, " 
	        + DATE + " TEXT, " + POINTS + " INTEGER, "
	        + TYPE + " INTEGER)";	    	   

	    db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{		
	}	
}
