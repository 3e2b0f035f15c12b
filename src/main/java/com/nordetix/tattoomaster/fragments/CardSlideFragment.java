/*
 * Shows explore items as a stack of swipeable cards in a CardSlidePanel, with ignore and like
 * buttons, and loads them page by page through TattooApi. onCreateView inflates the layout.
 * initViews then reads the login state from the "score" preferences, wires the buttons and the
 * panel's switch listener, and requests the first page. Each response reaches onSuccess, which
 * keeps the returned cursor for the next request, adds the cards to items, and either fills the
 * panel or appends to it. The loading overlay is shown when onClick finds the last loaded card,
 * and onSuccess, onFailure and onError all hide it.
 */
package com.nordetix.tattoomaster.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nordetix.tattoomaster.R;
import com.nordetix.tattoomaster.analytics.EventTracker;
import com.nordetix.tattoomaster.model.ExploreItem;
import com.nordetix.tattoomaster.net.RequestCallback;
import com.nordetix.tattoomaster.util.TattooApi;
import com.nordetix.tattoomaster.util.TattooJsonParser;
import com.nordetix.tattoomaster.views.find.CardSlidePanel;
import com.nordetix.tattoomaster.views.find.CardSwitchListener;

import java.util.ArrayList;
import java.util.List;

public class CardSlideFragment extends BaseFragment implements View.OnClickListener, RequestCallback {

    Context context;

    private CardSwitchListener cardListener;

    private SharedPreferences prefs;

    private CardSlidePanel cardPanel;

    private View rootView;

    /**
     * cursor is sent with every request; onSuccess replaces it with the first card's cursor, and
     * onClick sets it back to 0.
     */
    int cursor, userId;

    /**
     * Starts at 10, gains 20 for each page appended after the first, and is set back to 10 when
     * onClick reloads.
     */
    int pageSize = 10;

    String token;

    Button ignoreButton;

    Button likeButton;

    FrameLayout loadingView;

    /**
     * Index of the current card; onClick treats position + 1 == items.size() as reaching the last
     * loaded card.
     */
    int position;

    /**
     * Counts accepted responses; while it is 0 the next accepted page fills the panel instead of
     * appending.
     */
    private int loadedPages = 0;

    /**
     * Every accepted card in arrival order; its size decides when onClick asks for more.
     */
    List<ExploreItem> items = new ArrayList<ExploreItem>();

    public static CardSlideFragment newInstance() {
        CardSlideFragment fragment = new CardSlideFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_selected_content, parent, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        context = getActivity();
        prefs = context.getSharedPreferences(
                "score", Context.MODE_PRIVATE);
        // Only logintype 6 counts as logged in here; any other value, including the default 0 when
        // the key is missing, leaves userId 0 and token empty.
        if (prefs.getInt("logintype", 0) == 6) {
            userId = prefs.getInt("id", 0);
            token = prefs.getString("token", "");
        } else {
            userId = 0;
            token = "";
        }

        ignoreButton = (Button) view.findViewById(R.id.iv_nope);
        likeButton = (Button) view.findViewById(R.id.iv_yes);
        loadingView = (FrameLayout) view.findViewById(R.id.loadingView);
        ignoreButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);

        // The overlay stays hidden for the first request; only the reload in onClick shows it.
        loadingView.setVisibility(View.GONE);

        cardPanel = (CardSlidePanel) view.findViewById(R.id.card_slide_panel);

        cardListener = new SlideListener(this);

        cardPanel.setCardSwitchListener(cardListener);
        // The request goes out last because onSuccess writes into cardPanel, which must already be
        // found and wired.
        loadCards();
    }

    final void loadCards() {
        // 10010 is the request code onSuccess accepts; the answer comes back to this fragment
        // through RequestCallback.
        TattooApi.getInstance().getUserList(context, this, cursor, 10010);
    }

    @Override
    public void onClick(View v) {
        Log.e("onClick", "onClickonClickonClick");
        cardPanel.setButtonView(v);
        ignoreButton.setSelected(false);
        likeButton.setSelected(false);
        // On the last loaded card, paging restarts and another page is requested behind the
        // overlay. Example: with 10 items, position 9 triggers it.
        if (position + 1 == items.size()) {
            pageSize = 10;
            cursor = 0;
            loadCards();
            loadingView.setVisibility(View.VISIBLE);
        }
        switch (v.getId()) {
            case R.id.iv_nope:
                EventTracker.onEvent(getActivity(), "Slide", "Ignore");
                break;
            case R.id.iv_yes:
                EventTracker.onEvent(getActivity(), "Slide", "Like");
                break;
            default:

                break;
        }
    }

    @Override
    public void onSuccess(String data, int requestCode) {
        Log.e("onSuccess", "MainSelected" + data);
        // Null data or another request code skips straight to hiding the overlay.
        if (data != null && 10010 == requestCode) {
            List<ExploreItem> cards = TattooJsonParser.getInstance().parseFeedList(data, 1);
            // An empty list, or a first card whose stat is 10004, leaves cursor, items and panel
            // untouched.
            if (cards.size() > 0 && cards.get(0).getStat() != 10004) {
                cursor = cards.get(0).getCursor();
                items.addAll(cards);
                // Example: the first accepted page fills the panel and sets loadedPages to 1; the
                // second is appended and raises pageSize from 10 to 30.
                if (loadedPages == 0) {
                    cardPanel.fillData(cards);
                } else {
                    cardPanel.appendData(cards);
                    pageSize += 20;
                }
                loadedPages++;
            }
        }

        // Hidden whether or not the response was accepted.
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void onFailure(String errorMsg, int requestCode) {
        Log.e("onSuccess", "MainSelectedonFail");
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(com.android.volley.VolleyError error, int requestCode) {
        Log.e("onSuccess", "MainSelectedonError");
        loadingView.setVisibility(View.GONE);
    }
}
