/*
 * Shows a list of point-history entries in a RecyclerView, one row per ItemPointHistory from the
 * list passed to the constructor. Rows are inflated from list_item_point_history, and MyViewHolder
 * caches their three text views. onBindViewHolder fills each row with date, amount and remarks,
 * and colors the amount by transaction type.
 */
package com.velrero.electricalquiz.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrero.electricalquiz.R;
import com.velrero.electricalquiz.models.ItemPointHistory;

import java.util.ArrayList;

public class AdpaterPointHistory extends
		RecyclerView.Adapter<AdpaterPointHistory.MyViewHolder> {

	/**
	 * Held by reference, not copied, so getItemCount and binding always read the caller's current
	 * list.
	 */
	ArrayList<ItemPointHistory> historyItems;
	Context ctx;

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView tvDate, tvAmt, tvRemarks;

		public MyViewHolder(View view) {
			super(view);

			tvAmt = view.findViewById(R.id.textView4);
			tvDate = view.findViewById(R.id.textView3);
			tvRemarks = view.findViewById(R.id.textView2);

		}
	}

	public AdpaterPointHistory(ArrayList<ItemPointHistory> items, Context context) {
		this.historyItems = items;
		this.ctx = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false, because RecyclerView attaches rows itself.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.list_item_point_history, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		holder.tvDate.setText(historyItems.get(position).getInserted_at());
		holder.tvAmt.setText(historyItems.get(position).getAmount());
		holder.tvRemarks.setText(historyItems.get(position).getRemarks());

		int colorCredit = Color.parseColor("#2ABF88"); // green color
		int colorDebit = Color.parseColor("#ff0000");  // red color

		// The comparison is case-sensitive: "credit" turns the amount green and "debit" red. Any
		// other value leaves whatever color the recycled view already had.
		if(historyItems.get(position).getTran_type().equals("credit")) {
			holder.tvAmt.setTextColor(colorCredit);
		} else if(historyItems.get(position).getTran_type().equals("debit")) {
			holder.tvAmt.setTextColor(colorDebit);
		}

	}

	@Override
	public int getItemCount() {
		return historyItems.size();
	}

}
