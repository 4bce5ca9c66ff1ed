/*
 * Supplies best-list rows to an Android list view from objects, one item per row, inflated from
 * it_best, with the text views cached in a ViewHolder stored as the row's tag. The list given at
 * construction is also copied into beforeSearchObjects. The Filter from getFilter picks from that
 * copy the items whose typ matches the constraint and numbers them from 1. publishResults then
 * swaps them into objects and has the list redraw. MyComparator is exposed as a public field for
 * ordering items by points.
 */
package com.evvitra.andspider.gp.spider.database;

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

// best list Adapter
public class BestListAdapter extends BaseAdapter 
{
	Context ctx;
    LayoutInflater lInflater;
    public MyComparator comparator;
    
    /**
     * objects is the list on screen; beforeSearchObjects keeps every item passed at construction,
     * and each filter pass selects from it.
     */
    public ArrayList<BestItem> objects = new ArrayList<BestItem>();
    public ArrayList<BestItem> beforeSearchObjects = new ArrayList<BestItem>();
    
    public BestListAdapter(Context _ctx, ArrayList<BestItem> bests) 
    {
		ctx = _ctx;
        // The caller's list itself is kept, not copied, so when publishResults clears and refills
        // objects it changes that list too.
        objects = bests;
        beforeSearchObjects.addAll(objects);
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
        comparator = new MyComparator();
    }

    /**
     * Orders by points, fewest first: 1 when p1 has more points, -1 when fewer, 0 when equal.
     */
    public class MyComparator implements Comparator<BestItem>
    {
		@Override
		public int compare(BestItem p1, BestItem p2) 
		{
			boolean p1_is_better = false;
			
			if (p1.points > p2.points) 
			{
				p1_is_better = true;
			}
			
			// For example, 120 against 90 gives 1, 90 against 120 gives -1, and 90 against 90
			// gives 0.
			return p1_is_better ? 1 : (p1.points < p2.points ? -1 : 0);
		}
    }
    
    // кол-во элементов
    @Override
    public int getCount() 
    {
        return objects.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) 
    {
        return objects.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) 
    {
        // An id is only a row position, not a fixed identity for an entry.
        return position;
    }

    // пункт списка
    public BestItem getItemByOrder(int order) 
    {
        return objects.get(order);
    }
    
    // View
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View view = convertView;
        ViewHolder viewHolder = new ViewHolder();

        // A recycled view already carries its ViewHolder in its tag; only a new view is inflated,
        // has its text views looked up and gets the font.
        if (view == null) 
        {
                view = lInflater.inflate(R.layout.it_best, parent, false);
                
				Typeface myTypeface =  Typeface.createFromAsset(ctx.getAssets(), "fonts/comic.ttf");

				viewHolder.tvName = (TextView)view.findViewById(R.id.tvBestItemName);
				viewHolder.tvName.setTypeface(myTypeface);

				viewHolder.tvNumber = (TextView)view.findViewById(R.id.tvBestItemNumber);
				viewHolder.tvNumber.setTypeface(myTypeface);
				
				viewHolder.tvTime = (TextView)view.findViewById(R.id.tvBestItemTime);
				viewHolder.tvTime.setTypeface(myTypeface);

				view.setTag(viewHolder);
		} 
        else 
        {
                viewHolder = (ViewHolder) view.getTag();
        }

        return showItem(view, viewHolder, position);
    }

    // данные в ячейке
    public View showItem(View view, ViewHolder viewHolder, int position)
    {
        BestItem i = getBestItem(position);
        if (i == null) 
        {
                // A position past the end of objects yields a null view.
                view = null;
                
        } 
        else 
        {
                viewHolder.tvName.setText(i.name);
                // Shows the rank from the last filter pass, such as "3.", and puts the points in
                // the time field.
                viewHolder.tvNumber.setText(Integer.toString(i.number) + ".");
                viewHolder.tvTime.setText(Integer.toString(i.points));
        }
        return view;    	
    }

    // ViewHolder для хранения views строки
    public static class ViewHolder
    {
        TextView tvName;
        TextView tvType;
        TextView tvNumber;
        TextView tvTime;
    }
    
    public Filter getFilter() 
	{
        return new Filter() 
        {
        	ArrayList<BestItem> getFilteredResults(CharSequence constraint)
        	{
        		// Each pass fills a list of its own, so passes running at once don't mix their rows.
        		ArrayList<BestItem> filterResults = new ArrayList<BestItem>();

        		// Scope 0 applies to any constraint other than the strings "1" and "2".
        		int scope = 0;

                if (constraint.equals("1"))
                {
                	scope = 1;
                }
                else if (constraint.equals("2"))
                {
                	scope = 2;
                }
        		for (int i = 0; i < beforeSearchObjects.size(); i++) 
        		{
	            	BestItem item = beforeSearchObjects.get(i);
	            	
            		if (item.typ == scope)
            		{
            		    // Ranks count only matching items: constraint "2" over types 0, 2, 2
            		    // numbers the two type-2 items 1 and 2. The rank is stored on the shared
            		    // item, so the next pass overwrites it.
            		    item.number = filterResults.size() + 1;
	            		filterResults.add(item);
            		}
        		}
        		
        		return filterResults;
        	};
        	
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
                // objects is refilled in place, so it stays the same list object.
                objects.clear();
                // Copies this pass's own list, placed in results.values.
                objects.addAll((ArrayList<BestItem>) results.values);
                notifyDataSetChanged(); 
                notifyDataSetChanged();
            }
        };
    }
    
    BestItem getBestItem(int position) 
    {
        // Returns null instead of throwing when the position is at or past the end.
        return ((objects.size() > position) ? objects.get(position) : null);
    }
}
