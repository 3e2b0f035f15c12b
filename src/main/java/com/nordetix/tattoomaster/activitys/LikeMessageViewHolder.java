/*
 * Holds the date header and message views of one like-message row for LikeMessageAdapter to fill
 * in. A tap anywhere on the row is passed to an optional item click listener together with the
 * row's position.
 */
package com.nordetix.tattoomaster.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;

public class LikeMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final LikeMessageAdapter adapter;

    /**
     * Set only at construction, so a listener given to the adapter later does not reach this
     * holder.
     */
    private OnItemClickListener clickListener;
    LinearLayout dateLayout, contentLayout;
    TextView dateText, messageText;

    public LikeMessageViewHolder(LikeMessageAdapter adapter, View itemView, OnItemClickListener clickListener) {
        super(itemView);
        this.adapter = adapter;
        this.clickListener = clickListener;
        dateLayout = (LinearLayout) itemView.findViewById(R.id.date_layout);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
        dateText = (TextView) itemView.findViewById(R.id.date);
        messageText = (TextView) itemView.findViewById(R.id.msg);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            // getPosition gives the holder's current position in the list; without a listener a
            // tap does nothing.
            clickListener.onItemClick(v, getPosition());
        }
    }
}
