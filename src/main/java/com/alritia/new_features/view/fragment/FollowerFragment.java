/*
 * Shows a paged list of followers in a pull-to-refresh RecyclerView, where the user can follow or
 * unfollow a row, open a profile or filter the list. onActivityCreated finds the views, attaches a
 * FollowerAdapter and a scroll listener, then requests page 1. Each request shows a progress
 * dialog and passes this fragment to GetFollowerListPresenter as the callback, so the result comes
 * back through OnSuccess or onError. OnSuccess appends the page to the adapter, and onError can
 * step the page counter back. The fields pageCount, isLoading and isLastPage are shared by the
 * request code, both callbacks, onRefresh and the scroll listener, and together they decide when
 * another page is requested.
 */
package com.alritia.new_features.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.new_features.interactor.FollowUserInteractor;
import com.alritia.new_features.interactor.FollowerSearchIneteractor;
import com.alritia.new_features.interactor.GetFollowerListInteractor;
import com.alritia.new_features.interactor.GetOtherUserProfileInteractor;
import com.alritia.new_features.interactor.OnFollowerFragmentInteraction;
import com.alritia.new_features.model.GetFollowerListResponse;
import com.alritia.new_features.presentor.FollowUserPresenter;
import com.alritia.new_features.presentor.GetFollowerListPresenter;
import com.alritia.new_features.presentor.UnFollowUserPresenter;
import com.alritia.new_features.view.activity.CommunityHomeTabActivity;
import com.alritia.new_features.view.adapter.FollowerAdapter;
import com.alritia.views.fragments.BaseFragment;

import dmax.dialog.SpotsDialog;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class FollowerFragment extends BaseFragment implements DefaultImpFragment, GetFollowerListInteractor, OnFollowerFragmentInteraction,
        SwipeRefreshLayout.OnRefreshListener, GetOtherUserProfileInteractor, FollowUserInteractor, FollowerSearchIneteractor {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both sides must use the same
     * constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate, and mParam1 is sent with every follower list request.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Host activity, set in onAttach. setOperations calls it without a null check, so it must be
     * set before onActivityCreated runs.
     */
    private OnFollowerListFragmentInteractionListener mListener;
    private View root;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView profile_RecyclerView;
    /**
     * Created in setFollowerAdapter and read by the scroll listener to tell when the last row is
     * on screen.
     */
    private LinearLayoutManager layoutManager;
    FollowerAdapter adapter;
    /**
     * Progress dialog for the latest request. Each new request replaces it, and the callbacks
     * dismiss whichever one is current.
     */
    private AlertDialog alertDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View toolbarLayout;
    /**
     * Row index of the latest follow or unfollow tap, kept so OnFollowSuccess can update that row.
     */
    private int position;
    /**
     * isLoading is true while a scroll-triggered page request is pending. isLastPage is true once
     * an empty page has come back. Either one stops the scroll listener from asking for more.
     */
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * The 1-based page number sent with the next request. loadMoreItems raises it, onRefresh
     * resets it, and it is lowered again when a request cannot be sent or fails.
     */
    int pageCount = 1;



    public FollowerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance. Otherwise both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in root because findViews and the snackbars use it after onCreateView returns.
        root = inflater.inflate(R.layout.fragment_followers, container, false);
        return root;
    }
    /**
     * Stores both strings in the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static FollowerFragment newInstance(String param1, String param2) {
        FollowerFragment fragment = new FollowerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. Views must be found before listeners are set and before setOperations
        // builds the adapter and starts the first load.
        init();
        findViews(root);
        setListeners();
        setOperations();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException if the host does not implement the listener, because
        // setOperations calls it on every start.
        if (context instanceof OnFollowerListFragmentInteractionListener) {
            mListener = (OnFollowerListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void init() {

    }

    @Override
    public void findViews(View root) {
        profile_RecyclerView = (RecyclerView) root.findViewById(R.id.follower_recycv);
        // getView() returns root at this point, because onActivityCreated runs after onCreateView.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_pic_layout);
        toolbarLayout = getView().findViewById(R.id.toolbar);

    }

    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Requests page pageCount. If there is no connection, it shows a snackbar, clears isLoading
     * and undoes the increment from loadMoreItems. For example, scrolling to page 3 offline puts
     * pageCount back to 2, while page 1 stays at 1.
     */
    void getFollowerList() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new GetFollowerListPresenter().getFollwer(getActivity(), mParam1, String.valueOf(pageCount), this);

        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            isLoading = false;
            if (pageCount > 1)
                pageCount = pageCount - 1;
        }
    }

    @Override
    public void setOperations() {
        // Passes the tag "followerfragment" to the host through the header callback.
        mListener.onFollowerUpdateHeader("followerfragment");
        swipeRefreshLayout.setRefreshing(false);
        // The adapter must exist before the first response arrives, because OnSuccess adds items
        // to it.
        setFollowerAdapter();
        getFollowerList();

        // Hides the toolbar only when FragmentHelper's current activity is a
        // CommunityHomeTabActivity. Otherwise the toolbar stays as laid out.
        if (FragmentHelper.getInstance().getActivity() != null) {
            if (FragmentHelper.getInstance().getActivity() instanceof CommunityHomeTabActivity) {
                toolbarLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The scroll listener is a field initialised when the fragment is constructed, so it already
     * exists when it is attached here.
     */
    public void setFollowerAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        profile_RecyclerView.setLayoutManager(layoutManager);
        adapter = new FollowerAdapter(getActivity(), this);
        profile_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        profile_RecyclerView.setAdapter(adapter);
        profile_RecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    @Override
    public void onAdapterCall() {

    }

    @Override
    public void OnSuccess(GetFollowerListResponse getFollowerListResponse) {
        // Stops both the progress dialog and the pull-to-refresh spinner, whichever one started
        // this request.
        if (null != alertDialog)
            alertDialog.dismiss();
        if (null != swipeRefreshLayout) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
        // Clearing isLoading lets the scroll listener request the next page again.
        isLoading = false;
        // A null response leaves both the list and isLastPage unchanged.
        if(getFollowerListResponse != null) {
            adapter.addItems(getFollowerListResponse);
            // An empty page means the whole list has loaded, so scrolling asks for no more.
            isLastPage = getFollowerListResponse.getFollowers().isEmpty();
        }
    }

    @Override
    public void onError(String msg) {
        if (null != alertDialog)
            alertDialog.dismiss();
        if (null != swipeRefreshLayout) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
        isLoading = false;
        // Undoes the increment from loadMoreItems so the next scroll asks for the same page again.
        // pageCount never drops below 1.
        if (pageCount > 1)
            pageCount = pageCount - 1;
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    @Override
    public void onRefresh() {
        // Paging starts over from the first page with the last-page stop cleared. The adapter is
        // emptied before the refetch so that page 1 replaces the list instead of being appended to
        // it.
        pageCount = 1;
        isLastPage = false;
        adapter.clearDataOnRefresh();
        getFollowerList();
    }

    @Override
    public void OnUserProfile(String userId, String userName, int type) {
        // Opens the other user's profile through FragmentHelper. If an IllegalAccessException is
        // thrown, the stack trace is printed and no profile opens.
        try {
            FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), OtherUserProfileFragment.newInstance(userId, type,userName),
                    "otherprofilefragment");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdapterCall(int postion, String type, String user_id) {
        // Saved for OnFollowSuccess. If a second tap arrives before the first reply, the later
        // position is the row that gets updated.
        position = postion;
        // The check ignores case, so "Follow" or "FOLLOW" calls the follow presenter and any other
        // type calls unfollow. Both report back through OnFollowSuccess or onFollowError.
        if (type.toLowerCase().equals("follow")) {
            if (AppMethods.isNetworkAvailable(getActivity())) {
                alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                alertDialog.show();
                new FollowUserPresenter().follow(getActivity(), user_id, this);

            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            }
        } else {
            if (AppMethods.isNetworkAvailable(getActivity())) {
                alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                alertDialog.show();
                new UnFollowUserPresenter().unfollow(getActivity(), user_id, this);

            } else {
                AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            }
        }
    }

    @Override
    public void OnFollowSuccess(String status) {
        if (null != alertDialog)
            alertDialog.dismiss();
        // Applies the returned status to the row saved in position.
        adapter.updateUserStatus(status, position,mLayoutManager);
    }

    @Override
    public void onFollowError(String msg) {
        if (null != alertDialog)
            alertDialog.dismiss();
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    @Override
    public void onfollowerSearch(String query) {
        // The search text goes straight to the adapter, which does the filtering.
        adapter.filter(query);

    }

    @Override
    public void onfollowerUpdateList() {
        adapter.updatelist();
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFollowerListFragmentInteractionListener {
        void onFollowerSearchFragmentInteraction(Uri uri);

        /**
         * setOperations calls this with the tag "followerfragment".
         */
        public void onFollowerUpdateHeader(String message);


    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Example: 6 rows are visible, the first at index 14, with 20 in total. Since 6 + 14 =
            // 20 reaches 20, the next page loads. When nothing is visible,
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1), which the >= 0
            // check rules out. Lists shorter than 4 rows never page.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is reached
            if (!isLoading && !isLastPage) {
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount
                        && pastVisiblesItems >= 0 && totalItemCount >= 4) {
                    loadMoreItems();
                }
            }
        }
    };
    /**
     * Sets isLoading before sending the request so that later scroll events cannot start a second
     * one. It then moves on to the next page.
     */
    private void loadMoreItems() {
        isLoading = true;
        pageCount = pageCount + 1;
        getFollowerList();
    }
}
