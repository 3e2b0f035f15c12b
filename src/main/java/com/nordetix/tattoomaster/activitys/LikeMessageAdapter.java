/*
 * Shows like notifications in a RecyclerView, grouped by day. A row's date header is shown only
 * when its date differs from the date of the row above. setData replaces the whole list.
 * createHolder passes the current click listener to each new holder, so setClickListener has to be
 * called before holders are created for their taps to reach it. bindHolder decides on the header
 * by comparing each row's yyyy-MM-dd string with the previous row through isSameDayAsPrevious.
 */
package com.nordetix.tattoomaster.activitys;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.model.LikeMessage;

import java.util.ArrayList;
import java.util.List;

public class LikeMessageAdapter extends RecyclerView.Adapter<LikeMessageViewHolder> {
    final LikeMessageActivity activity;
    private List<LikeMessage> items = new ArrayList<>();
    private OnItemClickListener clickListener;


    public LikeMessageAdapter(LikeMessageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until setData is called again.
     */
    public void setData(List<LikeMessage> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
        Log.e("OnRefreshData", items.toString());
    }

    @Override
    public void onBindViewHolder(LikeMessageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public LikeMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public LikeMessageViewHolder createHolder(ViewGroup parent, int viewType) {

        // Inflates without a parent, so the layout parameters of the item's root are not applied.
        View view = LayoutInflater.from(activity.context).inflate(R.layout.layout_like_message_item, null);
        LikeMessageViewHolder viewHolder = new LikeMessageViewHolder(this, view, clickListener);
        return viewHolder;
    }

    public void bindHolder(LikeMessageViewHolder holder, int position) {
        // Holders are recycled, so the header is hidden before each bind, and every branch below
        // sets it again.
        holder.dateLayout.setVisibility(View.GONE);

        LikeMessage msg = items.get(position);
        // The first row has no row before it to compare with, so it always shows its date header.
        if (position == 0) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.dateText.setText(msg.getDate());
            holder.messageText.setText(msg.getLikeName());
        } else {
            // For example, if rows 0 and 1 share a date and row 2 has a different one, headers
            // show on rows 0 and 2 only.
            if (isSameDayAsPrevious(position)) {
                Log.e("isSameTime", isSameDayAsPrevious(position) + "000");
                holder.dateLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.messageText.setText(msg.getLikeName());
            } else {

                Log.e("isSameTime", isSameDayAsPrevious(position) + "111");
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.dateText.setText(msg.getDate());
                holder.messageText.setText(msg.getLikeName());
            }
        }
    }

    /**
     * Needs position of at least 1. It splits both date strings on '-' and compares the year,
     * month and day parts as strings. A date with fewer than three parts throws once a missing
     * part is reached; the yyyy-MM-dd strings from LikeMessageParser always have three.
     */
    private boolean isSameDayAsPrevious(int position) {

        //前后比较
        LikeMessage currentMsg = items.get(position);
        LikeMessage preMsg = items.get(position - 1);

        String currentS = currentMsg.getDate();
        String preS = preMsg.getDate();
        Log.e("isSameTime", currentS);
        String[] curItem = currentS.split("-");
        String[] preItem = preS.split("-");

        boolean isSameYear = curItem[0].equals(preItem[0]);
        if (isSameYear) {
            boolean isSameMonth = curItem[1].equals(preItem[1]);
            if (isSameMonth) {
                boolean isSameDay = curItem[2].equals(preItem[2]);
                if (isSameDay) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the id, so ids don't follow an item when setData changes
        // the order.
        return position;
    }
}
