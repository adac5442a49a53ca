/*
 * Shows a paged list of the accounts the user follows, with pull-to-refresh, endless scrolling,
 * search filtering, follow and unfollow buttons and profile opening. After onActivityCreated finds
 * the views, it installs a FollowingAdapter and a scroll listener and requests page 1 from
 * GetFollowingListPresenter, passing this fragment as the callback. OnSuccess appends rows and
 * sets isLastPage when a page comes back empty. onError and the offline path step pageCount back
 * only when isLoading shows the request came from scrolling. pageCount, isLoading and isLastPage
 * are shared between these callbacks, onRefresh and the scroll listener.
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
import com.alritia.new_features.interactor.GetFollowingListInteractor;
import com.alritia.new_features.interactor.GetOtherUserProfileInteractor;
import com.alritia.new_features.interactor.OnFollowerFragmentInteraction;
import com.alritia.new_features.model.GetFollowingListResponse;
import com.alritia.new_features.presentor.FollowUserPresenter;
import com.alritia.new_features.presentor.GetFollowingListPresenter;
import com.alritia.new_features.presentor.UnFollowUserPresenter;
import com.alritia.new_features.view.activity.CommunityHomeTabActivity;
import com.alritia.new_features.view.adapter.FollowingAdapter;
import com.alritia.views.fragments.BaseFragment;

import dmax.dialog.SpotsDialog;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link FollowingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FollowingFragment extends BaseFragment implements DefaultImpFragment, GetFollowingListInteractor, OnFollowerFragmentInteraction,
        SwipeRefreshLayout.OnRefreshListener, GetOtherUserProfileInteractor, FollowUserInteractor, FollowerSearchIneteractor {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the arguments in onCreate, and mParam1 is sent with every following-list request.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Host activity, set in onAttach and called by setOperations to update the header.
     */
    private OnFollowingListFragmentInteractionListener mListener;
    private View root;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView profile_RecyclerView;
    /**
     * The LinearLayoutManager the scroll listener queries for visible and total rows, created in
     * setFollowingAdapter.
     */
    private LinearLayoutManager layoutManager;
    FollowingAdapter adapter;
    /**
     * Dialog for the most recent request. A new request overwrites the reference, and the
     * callbacks dismiss the current one.
     */
    private AlertDialog alertDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View toolbarLayout;
    /**
     * Row index of the last follow or unfollow tap, used by OnFollowSuccess.
     */
    private int position;
    /**
     * isLoading marks a scroll-triggered page request in flight. The error and offline paths use
     * it to tell such a request apart from a first load or a refresh.
     */
    private boolean isLoading;
    private boolean isLastPage;

    /**
     * 1-based page number that is sent with the next request.
     */
    int pageCount = 1;


    public FollowingFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the arguments Bundle, which survives the fragment being recreated.
     */
    public static FollowingFragment newInstance(String param1, String param2) {
        FollowingFragment fragment = new FollowingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the same layout and view ids as the follower list.
        root = inflater.inflate(R.layout.fragment_followers, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be found before listeners and the adapter are set up and before the first
        // load starts.
        init();
        findViews(root);
        setListeners();
        setOperations();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the listener, since setOperations relies on it.
        if (context instanceof OnFollowingListFragmentInteractionListener) {
            mListener = (OnFollowingListFragmentInteractionListener) context;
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
        // getView() is already root here because onCreateView has returned.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_pic_layout);
        toolbarLayout = getView().findViewById(R.id.toolbar);

    }

    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Offline, it lowers pageCount only when isLoading is set, which means loadMoreItems raised
     * it. For example, pageCount 4 falls back to 3, while a first load or a refresh keeps 1.
     */
    void getFollowerList() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new GetFollowingListPresenter().getFollowing(getActivity(), mParam1,String.valueOf(pageCount) ,this);

        } else {
            if (isLoading) {
                pageCount = pageCount - 1;
                isLoading = false;
            }
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }

    }


    @Override
    public void setOperations() {
        // Sends the tag "followingfragment" to the host's header callback.
        mListener.onFollowingUpdateHeader("followingfragment");
        swipeRefreshLayout.setRefreshing(false);
        // The adapter and layout manager must exist before getFollowerList, because OnSuccess
        // writes into the adapter.
        setFollowingAdapter();
        getFollowerList();
        // The toolbar is hidden only inside a CommunityHomeTabActivity, as reported by
        // FragmentHelper.
        if (FragmentHelper.getInstance().getActivity() != null) {
            if (FragmentHelper.getInstance().getActivity() instanceof CommunityHomeTabActivity) {
                toolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The scroll listener field is built when the fragment is constructed, so it can be attached
     * here.
     */
    public void setFollowingAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        profile_RecyclerView.setLayoutManager(layoutManager);
        adapter = new FollowingAdapter(getActivity(), this);
        profile_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        profile_RecyclerView.setAdapter(adapter);
        profile_RecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    @Override
    public void onAdapterCall() {

    }

    @Override
    public void OnSuccess(GetFollowingListResponse getFollowerListResponse) {
        // Closes the progress dialog and the pull-to-refresh spinner, whichever one was showing.
        if (null != alertDialog)
            alertDialog.dismiss();
        if (null != swipeRefreshLayout) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }

        // Clearing isLoading lets scrolling trigger the next page.
        isLoading = false;
        // A null response leaves the list and isLastPage as they were.
        if(getFollowerListResponse != null) {
            adapter.addItems(getFollowerListResponse);
            // An empty page means the whole list has loaded, so scrolling asks for no more.
            isLastPage = getFollowerListResponse.getFollowing().isEmpty();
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
        // A failed next-page load steps back so that the same page is requested again.
        if (isLoading)
            pageCount = pageCount - 1;
        // Cleared after the check above so that the step back happens at most once per failure.
        isLoading = false;
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1, lifts the last-page stop and empties the adapter before
        // refetching. Clearing isLoading means a failure of this page-1 request does not lower
        // pageCount to 0.
        pageCount = 1;
        isLastPage = false;
        isLoading = false;
        adapter.clearDataOnRefresh();
        getFollowerList();
    }

    @Override
    public void OnUserProfile(String userId, String userName, int type) {
        try {
            // Opens the selected profile through FragmentHelper. An IllegalAccessException is only
            // printed, and nothing opens.
            FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(getActivity(), OtherUserProfileFragment.newInstance(userId, type, userName),
                    "otherprofilefragment");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdapterCall(int postion, String type, String user_id) {
        // Remembered for OnFollowSuccess. A later tap before the reply overwrites it.
        position = postion;
        // A case-insensitive "follow" calls the follow presenter, and every other type calls
        // unfollow. Both answer through OnFollowSuccess or onFollowError.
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
        // Updates the row recorded in position with the returned status.
        adapter.updateUserStatus(status, position, mLayoutManager);
    }

    @Override
    public void onFollowError(String msg) {
        if (null != alertDialog)
            alertDialog.dismiss();
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    @Override
    public void onfollowerSearch(String query) {
        // Filtering is left to the adapter.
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
    public interface OnFollowingListFragmentInteractionListener {
        void onFollowerSearchFragmentInteraction(Uri uri);

        /**
         * setOperations calls this with "followingfragment".
         */
        public void onFollowingUpdateHeader(String message);
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Example: 5 rows are visible, the first at index 7, with 12 in total. Since 5 + 7 =
            // 12 reaches 12, loadMoreItems runs. A first position of -1 means nothing is visible
            // and is skipped, and fewer than 4 rows never page.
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
     * Raises isLoading first so that further scroll events do not send a duplicate request, then
     * asks for the next page.
     */
    private void loadMoreItems() {
        isLoading = true;
        pageCount = pageCount + 1;
        getFollowerList();
    }
}
