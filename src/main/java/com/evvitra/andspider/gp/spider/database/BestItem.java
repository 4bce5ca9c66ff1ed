/*
 * Plain record of one best-list entry; number is its display rank, which BestListAdapter's filter
 * sets.
 */
package com.evvitra.andspider.gp.spider.database;

public class BestItem 
{
	public String name;
	public String date;
	int points;
	int typ;
	
	int number;
	
	public BestItem(String _name, String _date, int _points, int _typ)
	{
		name = _name;
		date = _date;
		points = _points;
		typ = _typ;
	}
}
