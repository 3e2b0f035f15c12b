/*
 * Shows a horizontal strip of tattoo stickers and reports a tapped one to the host activity
 * through OnResultListener. loadTattoos fills the list from the parser's stickers or, when there
 * are none, from ten built-in icons picked by the preview_id argument. hasData records which
 * source was used and is sent with each result. When the isSelector argument is set, the item at
 * tattoo_photo_id is checked and reported as if tapped.
 */
package com.nordetix.tattoomaster.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.model.TattooItem;
import com.nordetix.tattoomaster.util.IconSets;
import com.nordetix.tattoomaster.util.TattooJsonParser;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.AdapterView.OnItemClickListener;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class TattooPickerFragment extends BaseFragment implements
        OnItemClickListener {
    Context context;
    private View view;
    private HListView thumbList;
    private int selected = 0;
    private TattooGridAdapter adapter;
    private OnResultListener resultListener;
    boolean hasData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tattoo_picker, container, false);
        initViews();
        loadTattoos();
        return view;
    }

    private void loadTattoos() {
        // Cleared first, so a repeat call does not append a second copy.
        tattoos.clear();
        Bundle data = getArguments();
        // Both ints are 0 when absent, and getArguments must not be null here.
        int previewId = data.getInt("preview_id");
        int tattooPhotoId = data.getInt("tattoo_photo_id");
        List<TattooItem> list = TattooJsonParser.getInstance().getStickers();
        if (list.size() > 0) {
            hasData = true;
            int length = 0;
            // length is always 0 here, so this branch runs whenever the list is non-empty.
            if (length < list.size()) {
                tattoos.addAll(list);
                adapter.setTattoos(tattoos);
                if (getArguments().getBoolean("isSelector")) {
                    // selectItem ends by calling onItemClick, so the host is told of the preset
                    // choice during onCreateView, after onAttach has set resultListener.
                    selectItem(tattooPhotoId);
                }
            }
            Log.e("initDate", tattoos.toString());
        } else {
            hasData = false;
            // No downloaded stickers: fall back to the built-in icon set of this preview
            for (int i = 0; i < 10; i++) {
                TattooItem item = new TattooItem();
                // For any preview_id outside 37 to 44, no case matches and ten TattooItems with
                // nothing set are still added.
                switch (previewId) {
                    case 37:
                        item.setIconId("" + IconSets.iconSet1First[i]);
                        item.setLargeImage("" + IconSets.iconSet1Second[i]);
                        break;
                    case 38:
                        item.setIconId("" + IconSets.iconSet2First[i]);
                        item.setLargeImage("" + IconSets.iconSet2Second[i]);
                        break;
                    case 39:
                        item.setIconId("" + IconSets.iconSet3First[i]);
                        item.setLargeImage("" + IconSets.iconSet3Second[i]);
                        break;
                    case 40:
                        item.setIconId("" + IconSets.iconSet4First[i]);
                        item.setLargeImage("" + IconSets.iconSet4Second[i]);
                        break;
                    case 41:
                        item.setIconId("" + IconSets.iconSet5First[i]);
                        item.setLargeImage("" + IconSets.iconSet5Second[i]);
                        break;
                    case 42:
                        item.setIconId("" + IconSets.iconSet6First[i]);
                        item.setLargeImage("" + IconSets.iconSet6Second[i]);
                        break;
                    case 43:
                        item.setIconId("" + IconSets.iconSet7First[i]);
                        item.setLargeImage("" + IconSets.iconSet7Second[i]);
                        break;
                    case 44:
                        item.setIconId("" + IconSets.iconSet8First[i]);
                        item.setLargeImage("" + IconSets.iconSet8Second[i]);
                        break;
                }
                tattoos.add(item);
            }
            adapter.setTattoos(tattoos);
            if (getArguments().getBoolean("isSelector")) {
                selectItem(tattooPhotoId);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnResultListener)
            resultListener = (OnResultListener) activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Ignores positions past the list, so a tattoo_photo_id of 12 with ten items reports
        // nothing.
        if (position < tattoos.size()) {
            String photoUrl = adapter.getTattoo(position).getPhotoUrl();
            // Assumes the host activity implements OnResultListener. Otherwise resultListener is null
            // here.
            resultListener.onResult(photoUrl, hasData, position);
        }
    }

    /**
     * Shared by loadTattoos and onItemClick; the adapter receives it through setTattoos.
     */
    private ArrayList<TattooItem> tattoos = new ArrayList<TattooItem>();

    private void initViews() {
        context = getActivity();
        thumbList = (HListView) view.findViewById(R.id.thumb_list);
        // Single choice mode lets setItemChecked keep one item checked at a time.
        thumbList.setChoiceMode(HListView.CHOICE_MODE_SINGLE);
        adapter = new TattooGridAdapter(this);
        thumbList.setAdapter(adapter);
        thumbList.setOnItemClickListener(this);
    }

    /**
     * 选中某图片
     */
    private void selectItem(int position) {
        // Scrolls to the item, checks it, then reports it as a tap with a null view and the
        // position as the id.
        thumbList.setSelection(position);
        setCheckedItem(position);
        onItemClick(thumbList, null, position, position);
    }

    private void setCheckedItem(int position) {
        thumbList.setItemChecked(position, true);
    }
}
