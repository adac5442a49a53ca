/*
 * Shows the signed-in user's following list in a paged RecyclerView, and replaces it with a
 * search-results adapter when a query is submitted. onAttach requires the host activity to
 * implement the listener interface, then onActivityCreated binds views and listeners and requests
 * page 1 of the following list. Each request goes through a presenter that calls back into one of
 * this fragment's interactor methods, which dismiss the shared progress dialog and feed or update
 * whichever adapter is showing. Scrolling to the end loads further pages, but only while the
 * following-list adapter is attached. Follow and unfollow taps record the row position so the
 * success callback can update that row.
 */
package com.alritia.new_features.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.FollowUserInteractor;
import com.alritia.new_features.interactor.GetCommunitySearchListInteractor;
import com.alritia.new_features.interactor.GetFollowingListInteractor;
import com.alritia.new_features.interactor.OnSugaryCommSearchFragmentInteraction;
import com.alritia.new_features.interactor.OnUserCommSearchFollowFragmentInteraction;
import com.alritia.new_features.interactor.UserSearchFollowUserInteractor;
import com.alritia.new_features.model.GetFollowingListResponse;
import com.alritia.new_features.model.GetSugaryCommSearchDataResponse;
import com.alritia.new_features.model.GetSugaryCommSearchListResponse;
import com.alritia.new_features.presentor.FollowUserPresenter;
import com.alritia.new_features.presentor.GetFollowingListPresenter;
import com.alritia.new_features.presentor.GetSuggaryCommSearchListPresenter;
import com.alritia.new_features.presentor.UnFollowUserPresenter;
import com.alritia.new_features.presentor.UserSearchFollowPresenter;
import com.alritia.new_features.presentor.UserSearchUnFollowUserPresenter;
import com.alritia.new_features.view.adapter.SugaryCommunitySearchAdapter;
import com.alritia.new_features.view.adapter.UserCommunitySearchAdapter;
import com.alritia.views.fragments.InviteFriendFragment;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class UserCommunitySearchFragment extends Fragment implements DefaultImpFragment, TextWatcher, FollowUserInteractor, OnSugaryCommSearchFragmentInteraction, GetFollowingListInteractor, GetCommunitySearchListInteractor, SearchView.OnQueryTextListener, OnUserCommSearchFollowFragmentInteraction, UserSearchFollowUserInteractor, View.OnClickListener {


    ImageView floatingActionButton;
    SearchView simpleSearchView;
    /**
     * Row index of the most recent follow or unfollow tap, read by OnFollowSuccess and
     * OnUserSearchSuccess to update that row; stays -1 until the first tap.
     */
    int userFollowPos = -1;
    private RecyclerView comm_Search_RecyclerView;
    private OnUserCommunitySearchFragmentInteractionListener mListener;
    /**
     * Search-results adapter, created anew on each submitted query or text edit and null until
     * then, so getSearchUserRefreshData and OnUserSearchSuccess need a search to have happened
     * first.
     */
    private SugaryCommunitySearchAdapter adapter;
    /**
     * Last submitted query, reused by getSearchUserRefreshData to rerun the same search.
     */
    private String text;
    private View root;
    private AlertDialog alertDialog;
    private AlriTia applicationHandler;
    /**
     * Following-list adapter, set in setCommunitySearchAdapter and fed page by page in
     * OnSuccess(GetFollowingListResponse).
     */
    private UserCommunitySearchAdapter userSearchAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private LinearLayoutManager mLayoutManager;
    /**
     * True from the start of a scroll-triggered load until success, error or the offline branch
     * clears it, so repeated scroll events cannot stack page requests.
     */
    private boolean isLoading;
    private int drawCount = 1;
    private int finalCount = 50;
    private boolean isLastPage = false;
    /**
     * One-based page number sent with the following-list request; a scroll load adds one, an
     * offline attempt takes it back, and refresh or onDestroyView resets it to 1.
     */
    private int currentPage = 1;
    private boolean onRefreshing = false;

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads when the last child is visible: with 50 items, first visible 42 and 8 children
            // shown, 42 + 8 = 50 >= 50, so the next page is requested.
            int visibleChildCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            if (!isLoading && !isLastPage) {
                // firstVisibleItem >= 0 skips the no-position value of an empty list, and
                // totalItemCount >= 50 means a list shorter than 50 rows never asks for more.
                if ((visibleChildCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= 50) {
                    loadMoreItems();
                }
            }
        }
    };

    /**
     * Stores both strings in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static UserCommunitySearchFragment newInstance(String param1, String param2) {
        UserCommunitySearchFragment fragment = new UserCommunitySearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public UserCommunitySearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.sugary_comm_search, container, false);
        return root;
    }

    /**
     * The order is required: findViews must run before setListeners and setOperations, which use
     * the views it finds, and the views come from getView(), available only after onCreateView has
     * returned root.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        findViews(root);
        setListeners();
        setOperations();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onUserCommFragmentInteraction(uri);
        }
    }

    /**
     * Throws unless the host implements the listener, which ensures that init can call mListener
     * without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnUserCommunitySearchFragmentInteractionListener) {
            mListener = (OnUserCommunitySearchFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void init() {
        mListener.onUserCommunitySearchUpdateHeader("usercommsearchfragment");
    }

    @Override
    public void findViews(View view) {
        // Reads from getView() rather than the passed view; here both are the inflated root.
        simpleSearchView = getView().findViewById(R.id.simpleSearchView);
        comm_Search_RecyclerView = getView().findViewById(R.id.sugary_com_search_recyclerviewer);
        floatingActionButton = getView().findViewById(R.id.fab);
    }

    @Override
    public void setListeners() {
        simpleSearchView.setIconifiedByDefault(false);
        simpleSearchView.setIconified(true);
        simpleSearchView.setQueryHint("Search...");
        // Only a submitted query searches, since onQueryTextChange does nothing.
        simpleSearchView.setOnQueryTextListener(this);
        floatingActionButton.setOnClickListener(this);

        simpleSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                // Returning false keeps SearchView's default close behaviour of clearing and
                // collapsing the field.
                return false;
            }
        });

        simpleSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("onClick", "========onClick================mSearchView on close ");
            }
        });
    }

    @Override
    public void setOperations() {

        setCommunitySearchAdapter();

        getAllFollowingUser();
    }

    /**
     * Sends the stored user_id (empty if none is saved) and currentPage; results arrive in
     * OnSuccess(GetFollowingListResponse) or onError. Offline, the page is rolled back so the next
     * scroll retries it: a load that moved the page to 3 drops back to 2, and page 1 stays at 1.
     */
    void getAllFollowingUser() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            String userId = PreferenceConnector.readString("user_id", "", getContext());
            new GetFollowingListPresenter().getFollowing(getActivity(), userId, String.valueOf(currentPage), this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            isLoading = false;
            if (currentPage > 1)
                currentPage = currentPage - 1;
        }
    }

    /**
     * Installs a fresh layout manager and the following-list adapter, and attaches the paging
     * scroll listener.
     */
    public void setCommunitySearchAdapter() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        comm_Search_RecyclerView.setLayoutManager(mLayoutManager);
        userSearchAdapter = new UserCommunitySearchAdapter(getActivity(), this);
        comm_Search_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        comm_Search_RecyclerView.setAdapter(userSearchAdapter);
        comm_Search_RecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging so that a recreated view, which runs setOperations again, starts from page
        // 1.
        currentPage = 1;
    }

    /**
     * The page is advanced before the request, so the first scroll load asks for page 2. Search
     * results come whole, with no page, so only the following list loads more.
     */
    private void loadMoreItems() {
        if (comm_Search_RecyclerView.getAdapter() == adapter) {
            return;
        }
        // Set before the page advances so scroll events during the request are ignored.
        isLoading = true;
        currentPage = currentPage + 1;

        getAllFollowingUser();


    }

    void searchUser(String name) {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            // Sends an empty first argument, the query and the current page value; rows come back
            // through OnSuccessArrayList.
            new GetSuggaryCommSearchListPresenter().getSugaryCommSearchUser(getActivity(), "", name, String.valueOf(currentPage), this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Replaces whatever list is shown with a new, empty search adapter, which also stops scroll
     * paging because loadMoreItems sees the search adapter attached.
     */
    @Override
    public void afterTextChanged(Editable s) {

        mLayoutManager = new LinearLayoutManager(getActivity());
        comm_Search_RecyclerView.setLayoutManager(mLayoutManager);
        adapter = new SugaryCommunitySearchAdapter(getActivity(), this);
        comm_Search_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        comm_Search_RecyclerView.setAdapter(adapter);
        comm_Search_RecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        adapter.clearData();
    }

    @Override
    public void OnFollowSuccess(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Updates the tapped row of the following list using the server message and the layout
        // manager.
        userSearchAdapter.updateUserStatus(msg, userFollowPos, mLayoutManager);
    }

    @Override
    public void onFollowError(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), error, Color.RED);
    }

    /**
     * Appends one page of followed users; a null response adds nothing but still clears isLoading
     * and the dialog.
     */
    @Override
    public void OnSuccess(GetFollowingListResponse getFollowingListResponse) {
        isLoading = false;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (getFollowingListResponse != null) {
            userSearchAdapter.addItems(getFollowingListResponse);
        }
    }

    /**
     * Only dismisses the dialog; search rows are delivered through OnSuccessArrayList instead.
     */
    @Override
    public void OnSuccess(GetSugaryCommSearchListResponse getSugaryCommSearchListResponse) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void OnSuccessArrayList(ArrayList<GetSugaryCommSearchDataResponse> getSugaryCommSearchDataResponses, List<String> countTotal) {
        isLoading = false;

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // An empty result leaves the freshly cleared search adapter empty.
        if (getSugaryCommSearchDataResponses.size() > 0) {
            adapter.addItems(getSugaryCommSearchDataResponses, countTotal);
        }
    }

    @Override
    public void onError(String error) {
        isLoading = false;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), error, Color.RED);
    }

    /**
     * Called by the following-list adapter. status is compared case-insensitively to "follow", so
     * any other value, such as "following", sends an unfollow; status must not be null. The
     * outcome returns to this fragment's callbacks.
     */
    @Override
    public void onAdapterCall(int position, String status, String userId) {
        userFollowPos = position;
        if (status.toLowerCase().equals("follow")) {
            if (AppMethods.isNetworkAvailable(getActivity())) {
                alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                alertDialog.show();
                new FollowUserPresenter().follow(getActivity(), userId, this);
            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            }
        } else {
            if (AppMethods.isNetworkAvailable(getActivity())) {
                alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                alertDialog.show();
                new UnFollowUserPresenter().unfollow(getActivity(), userId, this);
            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            }
        }
    }

    /**
     * Opens the tapped user's profile on top of this fragment; an IllegalAccessException is only
     * printed.
     */
    @Override
    public void OnUserProfile(String follow_user_id, String follow_user_name, int pos) {
        try {
            FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), OtherUserProfileFragment.newInstance(follow_user_id, pos, follow_user_name), "otherprofilefragment");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the query for refresh, swaps in a new empty search adapter, then starts the search.
     * Returning false lets SearchView carry out its default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        text = query;
        mLayoutManager = new LinearLayoutManager(getActivity());
        comm_Search_RecyclerView.setLayoutManager(mLayoutManager);
        adapter = new SugaryCommunitySearchAdapter(getActivity(), this);
        comm_Search_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        comm_Search_RecyclerView.setAdapter(adapter);
        comm_Search_RecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        adapter.clearData();
        searchUser(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        return false;
    }


    /**
     * Same follow/unfollow branching as onAdapterCall, but for rows in the search adapter; the
     * search presenters report back to OnUserSearchSuccess or onUserSearchFollowError.
     */
    @Override
    public void onUserCommSearchFollowAdapterCall(int position, String status, String userId) {

        userFollowPos = position;

        if (status.toLowerCase().equals("follow")) {
            if (AppMethods.isNetworkAvailable(getActivity())) {
                alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                alertDialog.show();
                new UserSearchFollowPresenter().follow(getActivity(), userId, this);
            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            }
        } else {
            if (AppMethods.isNetworkAvailable(getActivity())) {
                alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                alertDialog.show();
                new UserSearchUnFollowUserPresenter().unfollow(getActivity(), userId, this);
            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            }
        }
    }

    @Override
    public void OnUserCommSearchFollowUserProfile(String follow_user_id, String follow_user_name, int pos) {
        try {
            FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), OtherUserProfileFragment.newInstance(follow_user_id, pos, follow_user_name), "otherprofilefragment");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void OnUserSearchSuccess(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Updates the tapped row in the search adapter, not the following list.
        adapter.updateUserStatus(msg, userFollowPos, mLayoutManager);
    }

    @Override
    public void onUserSearchFollowError(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    /**
     * Only the floating button is handled, opening the invite screen; other ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                try {
                    FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), InviteFriendFragment.newInstance(), "invitefragment");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnUserCommunitySearchFragmentInteractionListener {
        /**
         * Forwards a Uri from onButtonPressed to the host.
         */
        void onUserCommFragmentInteraction(Uri uri);

        /**
         * Called from init with this fragment's tag so the host can update its header.
         */
        void onUserCommunitySearchUpdateHeader(String tag);
    }

    /**
     * Clears the search adapter and reruns the last submitted query; needs a prior submit so that
     * adapter and text are set.
     */
    public void getSearchUserRefreshData() {
        adapter.clearAllData();
        searchUser(text);
    }

    public void getUserRefreshData() {
        // Clears the following list, then refetches it from the first page.
        userSearchAdapter.clearAllData();
        currentPage = 1;
        getAllFollowingUser();
    }
}
