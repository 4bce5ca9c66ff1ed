/*
 * Holds one best-score row (name, date, points and type) plus a rank that the list adapter's
 * filter assigns.
 */
package com.evvitra.andspider.gp.solitaire.database;

public class BestItem 
{
	public String name;
	public String date;
	int points;
	int typ;
	
	int number;
	
	public BestItem(String _name, String _date, int _points, int type)
	{
		name = _name;
		date = _date;
		points = _points;
		typ = type;
	}
}
