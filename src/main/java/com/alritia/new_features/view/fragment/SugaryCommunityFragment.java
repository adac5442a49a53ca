/*
 * Shows a paged community feed in a RecyclerView and handles follow, unfollow, like, comment and
 * share actions, which presenters run and report back to this fragment. onActivityCreated runs
 * init, findViews, setListeners and setOperations in that order. setOperations builds an empty
 * adapter, then either requests page 1 or replays the first page cached on the Application object,
 * based on that object's check flag (0 means fetch). Scrolling near the end increments currentPage
 * and requests the next page, and resetFailedListRequest undoes that when a request fails. Follow
 * and like callbacks read the pos, userId and status fields saved when the action started, so a
 * newer action overwrites an older one's values.
 */
package com.alritia.new_features.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.apphelper.LinearLayoutManagerWithSmoothScroller;
import com.alritia.apphelper.SharedPreferenceAnalyticsHandler;
import com.alritia.new_features.interactor.AnalyticsApiInteactor;
import com.alritia.new_features.interactor.FollowUserInteractor;
import com.alritia.new_features.interactor.GetCommFollowShareListInteractor;
import com.alritia.new_features.interactor.GetCommunityListInteractor;
import com.alritia.new_features.interactor.LikeUnlikeInteractor;
import com.alritia.new_features.interactor.OnFollowerFragmentInteraction;
import com.alritia.new_features.interactor.UnfollowDialogInteractor;
import com.alritia.new_features.model.SugaryCommunityListResponse;
import com.alritia.new_features.model.SugaryRecentComment;
import com.alritia.new_features.presentor.FollowUserPresenter;
import com.alritia.new_features.presentor.GetSuggaryCommListPresenter;
import com.alritia.new_features.presentor.LikeUserPresenter;
import com.alritia.new_features.presentor.UnFollowUserPresenter;
import com.alritia.new_features.presentor.UpdateAnalyticsDataPresenter;
import com.alritia.new_features.view.adapter.SugaryCommunityFragmentAdapterNew;
import com.alritia.new_features.view.dialog.UnfollowDialog;
import com.alritia.views.activities.HomeActivity;
import com.alritia.webservices.Urls;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * Community feed screen with paging, pull-to-refresh, follow/unfollow, like, comment and image
 * share. The first non-empty page is kept on the Application object so the list can be rebuilt
 * without a new request.
 */
public class SugaryCommunityFragment extends Fragment implements DefaultImpFragment,View.OnClickListener, OnFollowerFragmentInteraction,
        GetCommunityListInteractor, GetCommFollowShareListInteractor, FollowUserInteractor, SwipeRefreshLayout.OnRefreshListener,
        LikeUnlikeInteractor, UnfollowDialogInteractor, AnalyticsApiInteactor
{
    /**
     * mParam1 is compared with "refresh" in setOperations to force a new fetch even when a cached
     * page exists.
     */
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    int pageCount = 1;
    private View root;
    SugaryCommunityFragmentAdapterNew adapter;
    private OnSugaryCommunityFragmentInteractionListener mListener;
    ImageView floatingActionButton;
    private RecyclerView profile_RecyclerView;
    private RelativeLayout rootView;
    private View toolbarView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AlertDialog alertDialog;
    private String userId;
    /**
     * pos, userId and status hold the target of the latest follow, unfollow or like until its
     * success callback applies it to the adapter.
     */
    private int pos;
    private boolean status;
    /**
     * True while a load-more request is in flight, which stops the scroll listener from starting
     * another one.
     */
    private boolean isLoading;
    private boolean isLastPage;
    private LinearLayoutManagerWithSmoothScroller layoutManager;
    /**
     * Checked before the shared image is written to external storage. If they are missing they are
     * requested with PERMISSION_SHARE.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final int PERMISSION_SHARE=43;
    /**
     * 1-based page number sent to the list request. It is reset to 1 by onRefresh and
     * onDestroyView.
     */
    private int currentPage=1;
    public SugaryCommunityFragment() {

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
        // Inflate the layout for this fragment

        root = inflater.inflate(R.layout.new_fragment_followers, container, false);

        return root;
    }

    public static SugaryCommunityFragment newInstance(String param1, String param2) {
        SugaryCommunityFragment fragment = new SugaryCommunityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The views are looked up here rather than in onCreateView because findViews calls getView(),
     * which is non-null only after onCreateView has returned root.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        // Counts visits to this screen and records today's date. Analytics are uploaded only when
        // the count is an exact multiple of ANALYTICS_API_HIT_LIMIT and the network is up, so most
        // visits send nothing.
        SharedPreferenceAnalyticsHandler preferenceAnalyticsHandler=SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(getActivity());
        preferenceAnalyticsHandler.setSugaryCommCount(preferenceAnalyticsHandler.getSugaryCommCount()+1);
        preferenceAnalyticsHandler.setSugaryCommDate(AppConstants.getCurrentDate());
        if(preferenceAnalyticsHandler.getSugaryCommCount()% AppConstants.ANALYTICS_API_HIT_LIMIT==0 && AppMethods.isNetworkAvailable(getActivity())){
            new UpdateAnalyticsDataPresenter().updateUserPrivacy(getActivity(),this);
        }
    }

    @Override
    public void findViews(View root) {
        profile_RecyclerView = (RecyclerView) root.findViewById(R.id.follower_recycv);
        // getView() returns the same root inflated in onCreateView, so mixing root and getView()
        // finds views in one hierarchy.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_pic_layout);
        rootView = (RelativeLayout) getView().findViewById(R.id.rootView);
        toolbarView = getView().findViewById(R.id.toolbar);
        rootView.setBackgroundColor(Color.WHITE);
        toolbarView.setVisibility(View.GONE);
        floatingActionButton = (ImageView) getView().findViewById(R.id.fab);
    }

    @Override
    public void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        floatingActionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            Intent homeActivity = new Intent(getActivity(), HomeActivity.class);
            homeActivity.putExtra("GOTO_PROGRESS_IMAGE", true);
            startActivity(homeActivity);
            // finishAffinity closes this task's activities so the new HomeActivity is left on its
            // own.
            getActivity().finishAffinity();
        }
    }

    /**
     * Requests the page in currentPage behind a blocking progress dialog. Offline, nothing is sent
     * and the pending page bump is rolled back the same way as a failed request.
     */
    void getCommList() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new GetSuggaryCommListPresenter().getSugaryCommList(getActivity(), "", String.valueOf(currentPage), this);
        } else {
            resetFailedListRequest();
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    @Override
    public void setOperations() {
        swipeRefreshLayout.setRefreshing(false);
        setAdapter();
        // A "refresh" argument clears the check flag so the branch below fetches page 1 instead of
        // replaying the cache.
        if(mParam1.equals("refresh"))
            ((AlriTia)getActivity().getApplication()).setSugaryCommCheck(0);
        // The flag is set to 1 before the request, so later visits replay the cached page. If the
        // request fails with nothing cached, resetFailedListRequest sets it back to 0 and the next
        // visit fetches again.
        if (((AlriTia) getActivity().getApplication()).getSugaryCommCheck() == 0) {
            ((AlriTia) getActivity().getApplication()).setSugaryCommCheck(1);
            getCommList();
        }
        else if(((AlriTia) getActivity().getApplication()).getGetSugaryCommListResponse()!=null)
            adapter.addItems(((AlriTia) getActivity().getApplication()).getGetSugaryCommListResponse());
    }

    @Override
    public void OnSuccess(SugaryCommunityListResponse sugaryCommunityPojoList) {
        if (alertDialog != null)
            alertDialog.dismiss();
        if (swipeRefreshLayout != null)
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        // An empty page leaves isLoading true, so the scroll listener starts no further loads and
        // the list behaves as finished. Only page 1 is cached, so a rebuilt list shows just the
        // first page.
        if(sugaryCommunityPojoList.getData().size()>0){
            if (currentPage == 1)
                ((AlriTia) getActivity().getApplication()).setGetSugaryCommListResponse(sugaryCommunityPojoList);
            isLoading=false;
            adapter.addItems(sugaryCommunityPojoList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page number goes back to 1 because a recreated view replays only the cached first
        // page.
        currentPage=1;
    }

    /**
     * A new adapter is created on every setOperations call, so items from an earlier view are not
     * carried over except through the cached page.
     */
    void setAdapter() {
        layoutManager=new LinearLayoutManagerWithSmoothScroller(getActivity());
        profile_RecyclerView.setLayoutManager(layoutManager);
        adapter = new SugaryCommunityFragmentAdapterNew(getActivity(), this);
        profile_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        profile_RecyclerView.setAdapter(adapter);
        profile_RecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    @Override
    public void onError(String s) {
        if (alertDialog != null)
            alertDialog.dismiss();
        if (swipeRefreshLayout != null)
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        // Rolls back the page bump of a failed load-more so that scrolling retries the same page.
        resetFailedListRequest();
        AppMethods.showSnakBar(root, getActivity(), s, Color.RED);
    }


    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            System.out.println("=====onScrolled==============");
            // Example: with 10 items, 5 visible and the first visible at position 5, 5 + 5 >= 10
            // triggers a load. pastVisiblesItems >= 0 skips the -1 that
            // findFirstVisibleItemPosition returns when nothing is laid out, and lists under 4
            // items never page.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
            if (!isLoading && !isLastPage) {
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0) {
                    if (totalItemCount >= 4) {
                        loadMoreItems();
                    }
                }
            }
        }
    };

    private void loadMoreItems() {
        // Set before the request so further scroll callbacks do not start duplicate loads. It is
        // cleared by a successful non-empty page, or when the request fails or cannot start.
        isLoading = true;
        // The page is bumped before the request because getCommList sends whatever currentPage
        // holds.
        currentPage++;
        getCommList();
    }

    /**
     * Only a load-more sets isLoading, so only that request's page is undone, for example 3 back
     * to 2. Initial and refresh requests keep page 1. With nothing cached, the check flag is
     * cleared so the next setOperations fetches again.
     */
    private void resetFailedListRequest() {
        if (isLoading) {
            isLoading = false;
            currentPage--;
        }
        if (((AlriTia) getActivity().getApplication()).getGetSugaryCommListResponse() == null)
            ((AlriTia) getActivity().getApplication()).setSugaryCommCheck(0);
    }

    @Override
    public void onFollow(String id, int pos) {
        // Saved for OnFollowSuccess, which updates the row at pos.
        this.userId=id;
        this.pos=pos;
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new FollowUserPresenter().follow(getActivity(), id, this);
        } else
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
    }


    @Override
    public void onUnFollow(String id, int pos) {
        this.userId=id;
        this.pos=pos;
        // The unfollow request waits for the dialog's confirmation. onUnfolowYes then uses the
        // userId saved here.
        new UnfollowDialog(getActivity(),this).show();

    }

    @Override
    public void onShare(String url) {
        // The Target is kept in a field because Picasso holds targets only weakly, and a local one
        // could be collected before the bitmap arrives.
        Picasso.with(getActivity()).load(Urls.CommunityThumbUrl+url).into(target);
    }

    @Override
    public void onLike(int pos, String userId, String communityId, boolean check) {
        this.pos=pos;
        // check is the state the user asked for. onLikeSuccess applies it to the row at pos once
        // the server accepts it.
        this.status=check;
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new LikeUserPresenter().likeUnlikeUser(getActivity(), communityId, check, this);
        } else
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
    }

    @Override
    public void onComment(int pos, String userId, String communityId, ArrayList<String> imagesList) {
        try {
            // If the helper throws IllegalAccessException, it is only logged and the comment
            // screen does not open.
            FragmentHelper.getInstance().addFragmentLongAnimEnterRight(getActivity(), CommentFragment.newInstance(pos, userId, communityId, imagesList), "sugarycommentfragment");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        // Restarts HomeActivity with the "invite" extra and closes the current task, like the FAB
        // path but with a different extra.
        Intent homeActivity = new Intent(getActivity(), HomeActivity.class);
        homeActivity.putExtra("invite", "true");
        getActivity().startActivity(homeActivity);
        getActivity().finishAffinity();
    }

    public interface OnSugaryCommunityFragmentInteractionListener {
        void onSugaryCommunityFragmentInteraction(Uri uri);

        void onSugaryCommunityUpdateHeader(String header);
    }

    public void shareTheAppIntent() {

        final Intent share = new Intent(Intent.ACTION_SEND);

        // This must be the same path the share Target writes. FileProvider.getUriForFile throws
        // IllegalArgumentException if the authority built below has no provider declared for it or
        // the path is not covered.
        final File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/saved.jpeg");

        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(),
                getActivity().getApplicationContext().getPackageName() + ".com.alritia.provider", photoFile));
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));

    }


    @Override
    public void OnFollowSuccess(String sucess) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // pos was saved by onFollow or onUnFollow. The server's reply string is passed to the
        // adapter as the new follow state.
        adapter.updateFollowStatus(pos,sucess);
    }

    @Override
    public void onFollowError(String eror) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), eror, Color.RED);
    }

    @Override
    public void onRefresh() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            // Clears the list and restarts at page 1. Offline, the current items are kept and only
            // a snackbar is shown.
            adapter.clearDataOnRefresh();
            currentPage=1;
            getCommList();
        } else
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
    }

    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // Without the permissions, the permissions are requested and this bitmap is dropped,
            // so nothing is written or shared on this load.
            if (!AppConstants.hasPermissions(getActivity(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_SHARE);
                return;
            }
            // The file write runs off the main thread. shareTheAppIntent is then called from this
            // worker thread.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/saved.jpeg");
                    try {
                        // The existing file is deleted and recreated so it holds only the new
                        // JPEG, written at quality 100.
                        if (file.exists()) {
                            file.delete();
                            file.createNewFile();
                        } else {
                            file.createNewFile();
                        }
                        FileOutputStream ostream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                        ostream.close();
                        shareTheAppIntent();

                    } catch (Exception e) {
                        // Any I/O failure is only logged, and no chooser is shown.
                        e.printStackTrace();
                    }
                }
            });
            thread.start();

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Updates the comment count and recent comments of the row at position. Nothing is requested
     * from the server here.
     */
    public void reloadData(int position, int commentCount,ArrayList<SugaryRecentComment> list) {
        adapter.updateCommentsCount(position, commentCount,list);
    }

    @Override
    public void onLikeSuccess() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Uses the pos and status saved by the latest onLike. A like started before this callback
        // arrives would have replaced them.
        adapter.updateLikeStatus(pos, status);
    }

    @Override
    public void onLikeFailure(String eror) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), eror, Color.RED);
    }

    @Override
    public void onUnfolowYes() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new UnFollowUserPresenter().unfollow(getActivity(), userId, this);
        } else
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);

    }


    @Override
    public void onShareBitmap(Bitmap bitmap) {

    }

    @Override
    public void onAdapterCall() {

    }

    /**
     * The analytics upload result is ignored. The visit counter was already updated in init
     * whether or not the upload succeeds.
     */
    @Override
    public void onAnalyticsSuccess() {

    }

    @Override
    public void onAnalyticsFailure(String eror) {

    }
}
