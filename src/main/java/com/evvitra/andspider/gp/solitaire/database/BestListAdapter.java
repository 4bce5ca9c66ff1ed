/*
 * Feeds best-score rows to a list view and narrows them by type. The constructor keeps the given
 * list as objects, which the adapter displays and rewrites in place, and copies its items into
 * beforeSearchObjects as the unfiltered source. A filter pass picks the items of one type from
 * that source and numbers them from 1, and publishResults swaps them into objects. getView then
 * shows the name, rank and points for each position. The comparator orders items by points,
 * highest first.
 */
package com.evvitra.andspider.gp.solitaire.database;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.evvitra.andspider.gp.R;

import java.util.ArrayList;
import java.util.Comparator;

public class BestListAdapter extends BaseAdapter 
{
	public ArrayList<BestItem> objects = new ArrayList<BestItem>();
	public ArrayList<BestItem> beforeSearchObjects = new ArrayList<BestItem>();
	Context ctx;	
    LayoutInflater lInflater;
    public MyComparator comparator;
    
	public BestListAdapter(Context context, ArrayList<BestItem> bests)
	{
		ctx = context;
		// objects is the caller's list itself, so filtering later clears and refills that same
		// list, while beforeSearchObjects holds its own copy of the items.
		objects = bests;
		beforeSearchObjects.addAll(bests);
		
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
        comparator = new MyComparator();
	}
	
	@Override
	public int getCount() 
	{
		return objects.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	/**
	 * Same as getItem but typed, and without a bounds check; getBestItem below returns null for
	 * out-of-range positions instead.
	 */
	public BestItem getItemByOrder(int i)
	{		
	    return objects.get(i);
	}
	
	public static class ViewHolder
    {
		TextView tvName;
		TextView tvTime;
		TextView tvNumber;
		TextView tvType;
    }		
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{				
		View view = convertView;
		// A freshly inflated row has its three text views looked up once and stored as the row's
		// tag. A recycled row reuses the holder from its tag.
		ViewHolder holder = new ViewHolder();
	    if (view == null) 
	    {
	        view = lInflater.inflate(R.layout.it_best, parent, false);	        
	        Typeface myTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/comic.ttf");
	        
	        holder.tvName = (TextView) view.findViewById(R.id.tvBestItemName);
	        holder.tvName.setTypeface(myTypeface);
	        
	        holder.tvNumber = (TextView) view.findViewById(R.id.tvBestItemNumber);
	        holder.tvNumber.setTypeface(myTypeface);
	        
	        holder.tvTime = (TextView) view.findViewById(R.id.tvBestItemTime);
	        holder.tvTime.setTypeface(myTypeface);
	        
	        view.setTag(holder);
	    }
	    else
	    {
	    	holder = (ViewHolder)view.getTag();	    	
	    }
	    
	    return showItem(view, holder, position);	    		
	}
	
	public View showItem(View view, ViewHolder holder, int pos)
	{
		// Past the end of objects this returns null rather than a row view.
		BestItem bi = getBestItem(pos);
		
		if (bi == null)
			return null;
		
		holder.tvName.setText(bi.name);
		holder.tvNumber.setText(Integer.toString(bi.number) + ".");
		
		// Type 1 shows the raw points, and any other type gets a dollar sign, so 120 shows as
		// "120" or "$120".
		if (bi.typ == 1)
			holder.tvTime.setText(Integer.toString(bi.points));
		else
			holder.tvTime.setText("$" + Integer.toString(bi.points));
		
		return view;
	}
	
    public Filter getFilter()
	{
        Filter filter = new Filter() 
        {
        	ArrayList<BestItem> getFilteredResults(CharSequence constraint)
        	{        		
        		// Each pass fills a list of its own, so passes running at once don't mix their rows.
        		ArrayList<BestItem> filterResults = new ArrayList<BestItem>();
        		
        		int i = 0;
        		
        		// The constraint "1" or "2" selects that type; anything else selects type 0. For
        		// example, source types [1, 2, 1] with "1" yield the first and third items,
        		// numbered 1 and 2.
        		if (constraint.equals("1"))
        			i = 1;
        		if (constraint.equals("2"))
        			i = 2;
        		
            	for (int j = 0; j < beforeSearchObjects.size(); j++) 
            	{            		
            	    BestItem bi = beforeSearchObjects.get(j);
            						
            	    if (bi.typ == i)
            	    {
            	    	// The rank is written onto the shared item itself, so it holds the
            	    	// position from the latest pass that selected that item.
            	    	bi.number = filterResults.size() + 1;
            			filterResults.add(bi);
            	    }
            	}
        		
        	    return filterResults;
        	}
        	
            @Override
            protected FilterResults performFiltering(CharSequence constraint) 
            {        
            	ArrayList<BestItem> filterResults = getFilteredResults(constraint);
            	
            	FilterResults results = new FilterResults();
                results.values = filterResults;
                results.count = filterResults.size();
                
                return results;
            }
            
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) 
            {
            	// Runs on the UI thread after performFiltering and replaces the contents of
            	// objects, so the list view sees the filtered rows.
            	objects.clear();
            	objects.addAll((ArrayList<BestItem>) results.values);
            	notifyDataSetChanged();
            	notifyDataSetChanged();
            }            
        };
        
        return filter;
    }
	
	BestItem getBestItem(int position) 
    {
		if (objects.size() > position)
			return objects.get(position);
		
		return null;
    }
	
	public class MyComparator implements Comparator<BestItem> 
	{		
		/**
		 * Sorts descending by points: 50 against 30 returns -1, which places 50 first, and equal
		 * points return 0.
		 */
		public int compare(BestItem one, BestItem two) 
		{
			int flag = 0;
			
			if (one.points < two.points)
				flag = 1;
			else if (one.points > two.points)
				flag = -1;
		
			return flag;
		}
	} 	
}
