/*
 * Shows the body-area tattoo categories as a two-column grid and opens TattooDetailsActivity for
 * the one tapped. setupView builds the database helper, the grid and its adapter while the view is
 * created. The adapter reads labelIds, context and database straight from this fragment, so these
 * must be set before the grid binds. A tap clears the category's stored sticker type, which the
 * adapter reads to decide on its badge, and onResume rebinds the grid so the badge is gone on
 * return. A network receiver stays registered for the lifetime of the view.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.activitys.TattooDetailsActivity;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.db.SportDatabase;
import com.nordetix.tattoomaster.fragments.listener.OnItemClickListener;
import com.nordetix.tattoomaster.pullloadmorerecycleview.PullLoadMoreRecyclerView;
import com.nordetix.tattoomaster.receive.JudgeNetIsConnectedReceiver;

import java.util.ArrayList;
import java.util.List;

public class TattooCategoryFragment extends Fragment implements
        OnItemClickListener {
    private View rootView;
    private PullLoadMoreRecyclerView recyclerView;
    Context context;
    private TattooCategoryAdapter adapter;
    SportDatabase database;
    private JudgeNetIsConnectedReceiver netReceiver;
    /**
     * setupView replaces this with imageIds, so both fields point at the same array and the
     * eight-slot array made here is dropped.
     */
    Integer[] selectedIds = new Integer[8];
    //原始样本
    private Integer[] imageIds = {
            R.drawable.arm,
            R.drawable.back,
            R.drawable.chest,
            R.drawable.foot,
            R.drawable.hand,
            R.drawable.leg,
            R.drawable.neck,
            R.drawable.shoulder,
    };
    /**
     * Holds one title string id per entry of imageIds, in the same order; the adapter looks titles
     * up by grid position.
     */
    Integer[] labelIds = {R.string.category_arm, R.string.category_back, R.string.category_chest,
            R.string.category_foot, R.string.category_hand, R.string.category_leg,
            R.string.category_neck, R.string.category_shoulder};
    private List<Object> items = new ArrayList<Object>();
    private List<TattooItem> tattoos = new ArrayList<TattooItem>();
    private List<Object> extraItems = new ArrayList<Object>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tattooslide, container,
                false);
        setupView();
        return rootView;
    }

    private void setupView() {
        // The host activity serves as context, and it is non-null during onCreateView; the
        // receiver, the database helper and the adapter all use it.
        context = getActivity();
        database = new SportDatabase(getActivity());
        netReceiver = new JudgeNetIsConnectedReceiver();
        //注册时获取网络状态
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity. The matching unregister is in onDestroyView and uses the same
        // context field.
        context.registerReceiver(netReceiver, filter);
        recyclerView = (PullLoadMoreRecyclerView) rootView
                .findViewById(R.id.recycler_view);
        // The adapter receives this shared array, and its length sets the number of cells.
        selectedIds = imageIds;
        //用recycleview 实现 grideview
        recyclerView.setGridLayout(2);
        adapter = new TattooCategoryAdapter(this, context, selectedIds);
        recyclerView.setAdapter(adapter);
        // Both refresh gestures are turned off, and the grid only ever holds the fixed category
        // arrays.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        // click
        adapter.setItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell so that badges follow sticker types changed while the user was away,
        // such as the one cleared by the last tap.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        Resources res = getResources();
        Intent intent = new Intent(context, TattooDetailsActivity.class);
        // Positions map to preview_id 37 (arm) through 44 (shoulder) in grid order. Each position
        // also resets the stored sticker type for its id.
        switch (position) {
            // For example, a tap on position 2 clears type 39, sends preview_id 39 with the chest
            // title, and logs the event "Chest".
            case 0:
                updateStickersType(37);
                intent.putExtra("preview_id", 37);
                intent.putExtra("cate_name", res
                        .getString(R.string.category_arm));
                EventTracker.onEvent(context, "Tattoo", "Arm");

                break;
            case 1:
                updateStickersType(38);
                intent.putExtra("preview_id", 38);
                intent.putExtra("cate_name", res
                        .getString(R.string.category_back));
                EventTracker.onEvent(context, "Tattoo", "Back");

                break;
            case 2:
                updateStickersType(39);
                intent.putExtra("preview_id", 39);
                intent.putExtra("cate_name", res
                        .getString(R.string.category_chest));

                EventTracker.onEvent(context, "Tattoo", "Chest");

                break;
            case 3:
                updateStickersType(40);
                intent.putExtra("preview_id", 40);
                intent.putExtra("cate_name", res
                        .getString(R.string.category_foot));
                EventTracker.onEvent(context, "Tattoo", "Foot");

                break;

            case 4:
                updateStickersType(41);
                intent.putExtra("preview_id", 41);
                intent.putExtra("cate_name", res
                        .getString(R.string.category_hand));
                EventTracker.onEvent(context, "Tattoo", "Hand");

                break;
            case 5:
                updateStickersType(42);
                intent.putExtra("preview_id", 42);
                intent.putExtra("cate_name", res
                        .getString(R.string.category_leg));
                EventTracker.onEvent(context, "Tattoo", "Leg");
                break;

            case 6:
                //清除红点
                updateStickersType(43);
                intent.putExtra("preview_id", 43);
                intent.putExtra("cate_name", res
                        .getString(R.string.category_neck));
                EventTracker.onEvent(context, "Tattoo", "Neck");

                break;
            case 7:
                updateStickersType(44);
                intent.putExtra("preview_id", 44);
                intent.putExtra("cate_name", res
                        .getString(R.string.category_shoulder));
                EventTracker.onEvent(context, "Tattoo", "Shoulder");
                break;

            // A position outside 0 to 7 still starts the activity, with only the "key" extra set.
            default:
                break;
        }
        // key carries the raw grid position alongside preview_id.
        intent.putExtra("key", position);

        startActivity(intent);
    }

    //清除IconType
    public void updateStickersType(int stickerId) {
        // Writes type 0, which TattooCategoryAdapter.hasStickers treats as no stickers, so that
        // category's badge is hidden on the next bind.
        database.setStickersType(stickerId, 0);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除网络广播接收者
        if (netReceiver != null) {
            // Each onCreateView registers a new receiver and each onDestroyView unregisters it,
            // which keeps the two calls paired.
            context.unregisterReceiver(netReceiver);
        }
    }
}
