/*
 * Binds a list of ItemDetails to item_details_view rows for a ListView. The caller's list is held
 * as given, and getCount and getView read it on every call. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag, so findViewById runs only when a row is first inflated.
 */
package logic.and.deduction.en;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListBaseAdapter extends BaseAdapter {
	/** One picture per entry of ListViewImagesActivity's Names, indexed by imageNumber. */
	private static final int[] imgid = {R.drawable.img_1, R.drawable.img_2, R.drawable.img_3,
			R.drawable.img_4, R.drawable.img_5, R.drawable.img_6, R.drawable.img_7};

	private ArrayList<ItemDetails> itemDetailsArrayList;
	private LayoutInflater l_Inflater;

	public ItemListBaseAdapter(Context context, ArrayList<ItemDetails> results) {
		// The caller's list itself is kept, not a copy, so later changes to it show up the next
		// time rows are drawn.
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return itemDetailsArrayList.size();
	}

	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	public long getItemId(int position) {
		// The row's position doubles as its id, so ids are not stable if the list is reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse: inflate one and cache its
		// child views once in a holder.
		if (convertView == null) {
			// No parent is passed, so the layout's root layout parameters are not applied and the
			// ListView gives the row its own.
			convertView = l_Inflater.inflate(R.layout.item_details_view, null);
			holder = new ViewHolder();
			holder.txt_itemName = (TextView) convertView.findViewById(R.id.name);
			holder.txt_itemDescription = (TextView) convertView.findViewById(R.id.itemDescription);
			holder.txt_itemStatus = (TextView) convertView.findViewById(R.id.price);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.photo);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries the holder set when it was inflated above.
			holder = (ViewHolder) convertView.getTag();
		}
		ItemDetails item = itemDetailsArrayList.get(position);
		holder.txt_itemName.setText(item.getName());
		holder.txt_itemDescription.setText(item.getItemDescription());
		holder.txt_itemStatus.setText(item.getStatus());
		// An imageNumber outside 0..6 throws ArrayIndexOutOfBoundsException here.
		holder.itemImage.setImageResource(imgid[item.getImageNumber()]);

		return convertView;
	}

	/**
	 * Caches the four child views of one inflated row so that reuse skips the lookups.
	 */
	static class ViewHolder {
		TextView txt_itemName;
		TextView txt_itemDescription;
		TextView txt_itemStatus;
		ImageView itemImage;
	}
}
