/*
 * Shows a list of pending follow requests and lets the user confirm, delete or resend them,
 * running each network call through a presenter that calls back into this fragment. After the view
 * exists, onActivityCreated finds views, wires listeners and then either fetches the list or
 * reuses the response cached on the AlriTia application object, guarded by that object's
 * request-check flag. Each action first stores its row position and id in fields and shows a
 * progress dialog. The result callbacks dismiss the dialog and, for confirm and delete, ask the
 * adapter to update the row at the stored position.
 */
package com.alritia.new_features.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.new_features.interactor.FollowUserInteractor;
import com.alritia.new_features.interactor.OnFollowerFragmentInteraction;
import com.alritia.new_features.interactor.PendingFollowerListInteractor;
import com.alritia.new_features.interactor.PublicPrivateDialogInteractor;
import com.alritia.new_features.interactor.RequestInteractor;
import com.alritia.new_features.interactor.ResendRequestInteractor;
import com.alritia.new_features.model.PendingFollowerListResponse;
import com.alritia.new_features.presentor.ConfirmUserRequestPresenter;
import com.alritia.new_features.presentor.FollowUserPresenter;
import com.alritia.new_features.presentor.GetPendingFollowerPresenter;
import com.alritia.new_features.presentor.UnFollowUserPresenter;
import com.alritia.new_features.view.adapter.RequestFragmentAdapter;
import com.alritia.new_features.view.dialog.RequestDialog;
import com.alritia.views.activities.InviteFriendActivity;

import dmax.dialog.SpotsDialog;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * The fragment is the single callback target for the adapter rows, the presenters, the swipe
 * layout, the add button and RequestDialog, so all of them share its fields.
 */
public class RequestFragment extends Fragment implements DefaultImpFragment, View.OnClickListener, OnFollowerFragmentInteraction, PendingFollowerListInteractor, FollowUserInteractor, RequestInteractor, PublicPrivateDialogInteractor, SwipeRefreshLayout.OnRefreshListener,ResendRequestInteractor {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RequestFragmentAdapter adapter;
    ImageView floatingActionButton;
    int pageCount = 1;
    /**
     * Row of the request being confirmed; set by OnConfirmRequest and read by OnPublicSuccess. It
     * stays -1 until the first confirm.
     */
    private int userPos = -1;
    private String mParam1;
    private LinearLayoutManager layoutManager;
    private boolean isLoading;
    private boolean isLastPage;
    private OnRequestFragmentInteractionListener mListener;
    private RecyclerView profile_RecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View root;
    private String mParam2;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Progress dialog of the latest call; each new call replaces it, and every result callback
     * dismisses whichever one is current.
     */
    private AlertDialog alertDialog;
    private RelativeLayout rootView;
    private View toolbarView;
    /**
     * Row used by the delete and resend paths, set by OnDeleteRequest(String, int) and
     * OnRequested, and read by OnFollowSuccess when the result is "unfollow".
     */
    private int pos;
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (!isLoading && !isLastPage) {
                int lastVisibleCount = visibleItemCount + firstVisibleItemPosition;
            }

        }
    };
    /**
     * Request id shared with the no-argument OnResendRequest and OnDeleteRequest, which take no id
     * and so act on whatever was stored here last.
     */
    private String id;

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

        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it; root is kept for findViews and for snackbars.
        root = inflater.inflate(R.layout.new_fragment_followers, container, false);
        return root;
    }

    /**
     * The two strings go into the arguments bundle so they survive fragment recreation; onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static RequestFragment newInstance(String param1, String param2) {
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: findViews must run before setListeners and setOperations, which both use
        // swipeRefreshLayout and the button it looks up.
        init();
        findViews(root);
        setListeners();
        setOperations();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void init() {


    }

    @Override
    public void findViews(View view) {
        profile_RecyclerView = (RecyclerView) view.findViewById(R.id.follower_recycv);
        // getView() returns the same view as root here, because onActivityCreated runs after
        // onCreateView has returned it.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_pic_layout);
        floatingActionButton = (ImageView) getView().findViewById(R.id.fab);
        floatingActionButton.setImageResource(R.mipmap.add_new);
        rootView = (RelativeLayout) getView().findViewById(R.id.rootView);
        toolbarView = getView().findViewById(R.id.toolbar);

        rootView.setBackgroundColor(Color.WHITE);
        // The inflated followers layout carries its own toolbar, so this fragment hides it and
        // forces a white background.
        toolbarView.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        floatingActionButton.setOnClickListener(this);
    }

    void getRequestList() {

        // The offline branch also stops the refresh spinner, since this method is reached from
        // onRefresh as well as from setOperations.
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            // The presenter reports back through OnSuccess or onPendingFollowerError on this
            // fragment.
            new GetPendingFollowerPresenter().getPendingFollower(getActivity(), this);

        } else {

            swipeRefreshLayout.setRefreshing(false);
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }

    }

    @Override
    public void setOperations() {

        // Clears any spinner left from a previous view before deciding between a fetch and the
        // cache.
        swipeRefreshLayout.setRefreshing(false);

        /**
         * If user has not get the request yet
         */
        if (((AlriTia) getActivity().getApplication()).getRequestCheck() == 0) {


            ((AlriTia) getActivity().getApplication()).setRequestCheck(1);
            // The flag is set to 1 before the fetch finishes, and only onPendingFollowerError puts
            // it back to 0, so a failed fetch lets the next creation try again.
            getRequestList();

        } else {

            // The cache can still be null here if the first fetch did not complete. In that case
            // the list stays unset.
            if (((AlriTia) getActivity().getApplication()).getFollowerListResponse() != null) {
                setAdapter(((AlriTia) getActivity().getApplication()).getFollowerListResponse());
            }
        }

    }

    void setAdapter(PendingFollowerListResponse response) {

        // A fresh layout manager and adapter are built on every call, so a refresh replaces the
        // whole list and the list starts again at the first row.
        layoutManager = new LinearLayoutManager(getActivity());
        profile_RecyclerView.setLayoutManager(layoutManager);
        adapter = new RequestFragmentAdapter(getActivity(), response, this);
        profile_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        profile_RecyclerView.setAdapter(adapter);

    }

    @Override
    public void OnSuccess(PendingFollowerListResponse response) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Stops the pull-to-refresh spinner in case this fetch came from onRefresh.
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }

        // Every result, including an empty one, is cached and shown.
        if (response.getPending_follower_following() != null) {
            ((AlriTia) getActivity().getApplication()).setFollowerListResponse(response);
            setAdapter(response);

        }
    }

    @Override
    public void onPendingFollowerError(String msg) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }

        ((AlriTia) getActivity().getApplication()).setRequestCheck(0);
        // Resetting the flag above means the next setOperations fetches again instead of reading a
        // missing cache.
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    @Override
    public void OnConfirmRequest(String id, int position) {
        // Remembered so OnPublicSuccess can update this row once the confirm call succeeds.
        this.userPos = position;

        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new ConfirmUserRequestPresenter().confirmRequest(getActivity(), id, this);
        } else {

            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }

    }

    @Override
    public void OnDeleteRequest(String id, int position) {
        // Both values are kept so OnFollowSuccess can update this row; id is also reused by the
        // dialog callbacks.
        this.pos = position;
        this.id = id;
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new UnFollowUserPresenter().deleteRequest(getActivity(), id, this);
        } else {

            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }

    }

    @Override
    public void onAdapterCall() {

    }

    @Override
    public void OnRequested(String id,int position) {
        this.id=id;
        this.pos=position;

        // RequestDialog receives this fragment as its listener, and its choices come back through
        // the no-argument OnResendRequest and OnDeleteRequest, which use the id and pos stored
        // just above.
        RequestDialog dialog = new RequestDialog(getActivity(), this);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Only the dim bit is cleared and the other window flags are kept, so the dialog sits at
        // the bottom without darkening the list behind it.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.show();
    }

    @Override
    public void OnPublicSuccess(String msg) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // Uses the position stored by OnConfirmRequest; with no prior confirm it would still be
        // -1.
        adapter.updateUserStatus(userPos);
    }

    @Override
    public void onPublicError(String msg) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh always refetches, ignoring the request-check flag and the cache.
        getRequestList();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.fab:
                // The only click source wired here is the add button, which opens the invite
                // screen.
                startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                break;

        }
    }

    @Override
    public void OnResendRequest() {

        if(AppMethods.isNetworkAvailable(getActivity())){
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();

            // Acts on the id from the most recent OnRequested or OnDeleteRequest(String, int).
            new FollowUserPresenter().resendRequest(getActivity(), id, this);
        } else {

            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    @Override
    public void OnDeleteRequest() {

        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            // Same delete call as the two-argument version, but with the id and pos stored by
            // OnRequested.
            new UnFollowUserPresenter().deleteRequest(getActivity(), id, this);
        } else {

            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }

    }

    @Override
    public void OnFollowSuccess(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // A result of "unfollow" marks a finished delete and updates the row at pos; any other
        // message is treated as a successful resend and only shows a snackbar.
        if(msg.equals("unfollow")){
            adapter.updateUserStatus(pos);

        } else {
            AppMethods.showSnakBar(root,getActivity(),"Request sent successfully",Color.RED);

        }

    }

    @Override
    public void onFollowError(String msg) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    /**
     * Contract through which a host can receive a Uri interaction and a header message from this
     * fragment.
     */
    public interface OnRequestFragmentInteractionListener {
        void onRequestInteraction(Uri uri);

        void onRequestUpdateHeader(String msg);
    }

}
