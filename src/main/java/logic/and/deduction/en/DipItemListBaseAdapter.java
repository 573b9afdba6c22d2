/*
 * Binds a list of OneString items to rows of the dip_item_detail_view layout, showing each item's
 * name and status text. A ViewHolder stored in each row's tag lets recycled rows skip the
 * findViewById lookups.
 */
package logic.and.deduction.en;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DipItemListBaseAdapter extends BaseAdapter{
	private LayoutInflater l_Inflater;

	/**
	 * The field is static, so building a new adapter swaps the list seen by every existing
	 * instance.
	 */
	private static ArrayList<OneString> OneStringArrayList;

	public DipItemListBaseAdapter(Context context, ArrayList<OneString> st) {
		l_Inflater = LayoutInflater.from(context);
		OneStringArrayList=st;
	} 

	public int getCount() {
		return  OneStringArrayList.size();
	}

	public Object getItem(int position) {
		return OneStringArrayList.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {	 
			convertView = l_Inflater.inflate(R.layout.dip_item_detail_view, null);
			holder = new ViewHolder();
			holder.txt_itemName = (TextView) convertView.findViewById(R.id.name2);
			holder.txt_isOpen = (TextView) convertView.findViewById(R.id.is_open);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_itemName.setText(OneStringArrayList.get(position).getName());
		holder.txt_isOpen.setText(OneStringArrayList.get(position).getIsOpen());
		
		//проверяем чтобы нужным цветом выделить открытые дела
		if(holder.txt_isOpen.getText().equals(" solved case")){holder.txt_isOpen.setTextColor(Color.rgb(117, 122, 122));}
		else{holder.txt_isOpen.setTextColor(Color.rgb(68, 152, 82));}
		
		
		return convertView;  
	}

	static class ViewHolder {
		TextView txt_itemName;
		TextView txt_isOpen;
	}
}
