/*
 * Shows a paged community feed in a RecyclerView, either the signed-in user's own feed or another
 * user's feed selected by id, and passes follow, unfollow, like, comment and share actions from
 * the adapter to presenters. setOperations chooses between the first page cached in the
 * application object and a network fetch through getCommList. The presenters call back into
 * OnSuccess or onError, which feed the adapter or roll paging back. currentPage and isLoading are
 * shared by the scroll listener, loadMoreItems, rollBackPageLoad and onRefresh, while pos and
 * status carry a row's position from a follow or like request to its success callback.
 * onActivityCreated runs init, findViews, setListeners and setOperations in that order, and
 * setOperations must build the adapter before any items are added.
 */
package com.alritia.new_features.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.alritia.new_features.interactor.GetUserCommunityListInteractor;
import com.alritia.new_features.interactor.LikeUnlikeInteractor;
import com.alritia.new_features.interactor.OnFollowerFragmentInteraction;
import com.alritia.new_features.model.SugaryRecentComment;
import com.alritia.new_features.model.UserCommunityListResponse;
import com.alritia.new_features.presentor.FollowUserPresenter;
import com.alritia.new_features.presentor.GetUserCommListPresenter;
import com.alritia.new_features.presentor.LikeUserPresenter;
import com.alritia.new_features.presentor.UnFollowUserPresenter;
import com.alritia.new_features.presentor.UpdateAnalyticsDataPresenter;
import com.alritia.new_features.view.adapter.UserCommunityFragmentAdapterNew;
import com.alritia.utility.Utility;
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
 * The fragment itself implements the adapter callbacks and the presenter result interfaces, so
 * every presenter is handed this as its listener and each result comes back into one of the
 * methods below.
 */
public class UserCommunityFragment extends Fragment implements DefaultImpFragment, OnFollowerFragmentInteraction, GetUserCommunityListInteractor, GetCommFollowShareListInteractor, FollowUserInteractor, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LikeUnlikeInteractor,AnalyticsApiInteactor {
    /**
     * param1 is a mode string compared with "refresh" and "otherUserProfile" in setOperations, and
     * param2 is the other user's id used by the other-user fetch.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    UserCommunityFragmentAdapterNew adapter;
    ImageView floatingActionButton;
    private String mParam1;
    private String mUserIdParam2;

    private OnUserCommunityFragmentInteractionListener mListener;
    private View root;
    private RecyclerView profile_RecyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts at 1. loadMoreItems raises it, rollBackPageLoad lowers it, and onRefresh and
     * onDestroyView reset it to 1.
     */
    private int currentPage=1;
    private AlertDialog alertDialog;
    /**
     * These are checked before the shared image is written or the share intent is sent, and they
     * are requested under PERMISSION_SHARE when missing.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int PERMISSION_SHARE = 43;
    /**
     * Set only by loadMoreItems and cleared when a page with items arrives or a load-more is
     * rolled back. It stops the scroll listener from asking for another page while one is in
     * flight.
     */
    private boolean isLoading;
    private boolean isLastPage;
    private boolean otherUserProfile=false;
    /**
     * pos and status hold the row and like state of the latest follow, unfollow or like request so
     * that the success callback updates that row. A newer request overwrites them before an older
     * one answers.
     */
    private int pos;
    private boolean status;

    public UserCommunityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mUserIdParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.user_comm_fragment, container, false);
        return root;
    }

    /**
     * Both strings go into the arguments bundle, so the framework keeps them when it recreates the
     * fragment, and onCreate reads them back.
     */
    public static UserCommunityFragment newInstance(String param1, String param2) {
        UserCommunityFragment fragment = new UserCommunityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here, after onCreateView has returned root, because findViews reads views
        // through getView(), which is only set once the view exists.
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
        // Counts visits to this screen in shared preferences. On every visit whose count is a
        // multiple of ANALYTICS_API_HIT_LIMIT, analytics are uploaded if the network is up; with a
        // limit of N that means visits N, 2N and so on.
        SharedPreferenceAnalyticsHandler handler = SharedPreferenceAnalyticsHandler.getInstance().initializeAppSharedPreference(getActivity());
        handler.setCrew_comm_count(handler.getCrew_comm_count() + 1);
        handler.setCrew_comm_date(AppConstants.getCurrentDate());
        if (handler.getCrew_comm_count() % AppConstants.ANALYTICS_API_HIT_LIMIT == 0) {
            if(AppMethods.isNetworkAvailable(getActivity()))
                new UpdateAnalyticsDataPresenter().updateUserPrivacy(getActivity(), this);
        }

    }

    @Override
    public void findViews(View rootView) {
        profile_RecyclerView = (RecyclerView) rootView.findViewById(R.id.follower_recycv);
        // getView() and rootView are the same inflated layout here, since onCreateView returned
        // root.
        swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_pic_layout);
        floatingActionButton=(ImageView)getView().findViewById(R.id.fab);


    }

    @Override
    public void setListeners() {
        //for pull to refresh listener
        swipeRefreshLayout.setOnRefreshListener(this);
        floatingActionButton.setOnClickListener(this);


    }

    /**
     * Shows a blocking dialog that OnSuccess or onError dismisses. The own feed is requested with
     * an empty first argument and the other-user feed with mUserIdParam2, and both send the page
     * number as a string.
     */
    void getCommList() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            if (!otherUserProfile) {
                new GetUserCommListPresenter().getUserCommList(getActivity(), "",String.valueOf(currentPage), this);
            } else {
                new GetUserCommListPresenter().getOtherUserCommList(getActivity(),mUserIdParam2, String.valueOf(currentPage), this);
            }
        } else {
            // Offline, a page that loadMoreItems has just advanced is undone, so the next scroll
            // asks for the same page again.
            rollBackPageLoad();
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    @Override
    public void setOperations() {
        swipeRefreshLayout.setRefreshing(false);
        setAdapter();
        // "refresh" sets the application-wide flag to 0, which forces a network fetch below. A
        // flag of 0 means the feed has not been fetched yet, and it is set to 1 before the fetch
        // so later visits use the cache.
        if (mParam1.equals("refresh")) {
            ((AlriTia) getActivity().getApplication()).setUserCommCheck(0);
        }
        else if(mParam1.equalsIgnoreCase("otherUserProfile")){
            otherUserProfile=true;
        }

        if (((AlriTia) getActivity().getApplication()).getUserCommCheck() == 0) {
            ((AlriTia) getActivity().getApplication()).setUserCommCheck(1);
            getCommList();

        } else {
              /*
            get comm list from the response cached in the application object
             */
            if (!otherUserProfile) {
                if (((AlriTia) getActivity().getApplication()).getUserCommunityListResponse() != null) {
                    // The cached response is always page 1 and currentPage is still 1, so the next
                    // load-more asks for page 2.
                    adapter.addItems(((AlriTia) getActivity().getApplication()).getUserCommunityListResponse());
                } else {
                    getCommList();
                }
            } else {
                // The application cache holds only the own feed, so another user's profile is
                // always fetched.
                getCommList();
            }
        }
    }

    void setAdapter() {
        // Kept in a field because the scroll listener reads its counts and positions.
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        profile_RecyclerView.setLayoutManager(layoutManager);
            adapter = new UserCommunityFragmentAdapterNew(getActivity(), this);
        profile_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        profile_RecyclerView.setAdapter(adapter);
        profile_RecyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }


    @Override
    public void OnSuccess(UserCommunityListResponse response) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Only a non-empty own-feed first page is cached, matching the page 1 that paging restarts
        // from in a new view. An empty page leaves isLoading
        // unchanged.
        if (!otherUserProfile) {
            if (response.getFollowings().size() > 0) {
                if (currentPage == 1) {
                    ((AlriTia) getActivity().getApplication()).setUserCommunityListResponse(response);
                }
                isLoading=false;
                adapter.addItems(response);
            }
        } else {
            if (response != null && response.getFollowings().size() > 0) {
                isLoading = false;
                adapter.addItems(response);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paging restarts at page 1 whenever the view is rebuilt, which matches the first page
        // kept in the application cache.
        currentPage=1;
    }

    @Override
    public void onError(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A failed load-more goes back one page, while a failed first load or refresh at page 1
        // leaves paging as it is.
        rollBackPageLoad();
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    //scroll listener for recylerview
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
                // With 10 items loaded, 4 rows visible and the first visible at position 6, 4 + 6
                // = 10 >= 10, so the next page loads. A position of -1 (no rows) and lists under 4
                // items never trigger it.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0 && totalItemCount >= 4) {
                    loadMoreItems();
                }
            }

        }
    };

    private void loadMoreItems() {
        // The flag is set before the fetch so that scroll events arriving while it runs do not
        // request the same page twice.
        isLoading=true;
        currentPage=currentPage+1;
        getCommList();
    }

    private void rollBackPageLoad() {
        // Only a load-more sets isLoading, so this undoes only that. For example, a failure while
        // fetching page 3 returns currentPage to 2 and clears the flag, so the next scroll asks
        // for page 3 again.
        if (isLoading && currentPage > 1) {
            isLoading = false;
            currentPage = currentPage - 1;
        }
    }

    @Override
    public void onFollow(String userIdFollow, int pos) {
        // Saved for OnFollowSuccess, which is also the callback for onUnFollow.
        this.pos = pos;
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new FollowUserPresenter().follow(getActivity(), userIdFollow, this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }

    }

    @Override
    public void onUnFollow(String userIdFollow, int pos) {
        this.pos = pos;
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new UnFollowUserPresenter().unfollow(getActivity(), userIdFollow, this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to targets. The loaded bitmap is
     * written on a new thread as a JPEG at quality 100 to saved.jpeg in the external storage root,
     * the file shareTheAppIntent sends.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File sd = Environment.getExternalStorageDirectory();
                    File dest = new File(sd.getPath() + "/" + "saved.jpeg");
                    try {
                        // Without the permissions the request is made and nothing is written for
                        // this load.
                        if (!AppConstants.hasPermissions(getActivity(), PERMISSIONS)) {
                            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_SHARE);
                            return;
                        }
                        // Any existing file is deleted and recreated so that the new image fully
                        // replaces the old contents.
                        if (dest.exists()) {
                            dest.delete();
                            dest.createNewFile();
                        } else {
                            dest.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(dest);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        if (!AppConstants.hasPermissions(getActivity(), PERMISSIONS)) {
                            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_SHARE);
                        } else {
                            shareTheAppIntent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Override
    public void onShare(String profilePicUrl) {
        // The adapter gives only the picture's file part, and the thumbnail base URL is put in
        // front of it.
        Picasso.with(getActivity()).load(Urls.CommunityThumbUrl + profilePicUrl).into(target);
    }

    @Override
    public void onLike(int pos, String userId, String postId, boolean status) {
        this.pos = pos;
        // The same flag tells the presenter whether to like or unlike and later tells
        // updateLikeStatus which state to show.
        this.status = status;
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new LikeUserPresenter().likeUnlikeUser(getActivity(), postId, status, this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }

    }



    @Override
    public void onComment(final int position, final String postId, String userId, ArrayList<String> commentUserId) {
        try {
            // Opens the comment screen for this row under the "sugarycommentfragment" tag. The
            // IllegalAccessException that the helper declares is only logged.
            FragmentHelper.getInstance().addFragmentLongAnimEnterRight(getActivity(), CommentFragment.newInstance(position, postId, userId,commentUserId), "sugarycommentfragment");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onShareBitmap(Bitmap bitmap) {
        // Saved under the same file name that shareTheAppIntent reads. Sharing proceeds only if
        // the permissions are already granted; otherwise they are requested.
        Utility.savePic(bitmap, "saved.jpeg");
        if (!AppConstants.hasPermissions(getActivity(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_SHARE);
        } else {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            shareTheAppIntent();
        }


    }


    @Override
    public void onFinish() {
        // Restarts HomeActivity with an "invite" extra, and finishAffinity closes the activities
        // of this task beneath it.
        Intent i = new Intent(getActivity(), HomeActivity.class);
        i.putExtra("invite", "true");
        getActivity().startActivity(i);
        getActivity().finishAffinity();
    }

    /**
     * Reads the same external-storage path that the share target writes. The authority must equal
     * the package name plus ".com.alritia.provider" as declared for the FileProvider. The
     * read grant lets the receiving app open the content URI.
     */
    public void shareTheAppIntent() {
        Intent Int = new Intent(Intent.ACTION_SEND);
        File sd = Environment.getExternalStorageDirectory();
        File dest = new File(sd.getPath() + "/" + "saved.jpeg");
        Int.setType("image/*");
        Int.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Int.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(),
                getActivity().getApplicationContext().getPackageName() + ".com.alritia.provider", dest));
        startActivity(Intent.createChooser(Int, getString(R.string.app_name)));
    }


    @Override
    public void OnFollowSuccess(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // The server's message is passed to the adapter for the row saved in pos, for both follow
        // and unfollow.
        adapter.updateFollowStatus(pos, msg);
    }

    @Override
    public void onFollowError(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }

    @Override
    public void onRefresh() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            // The page is reset and the adapter cleared before fetching, so the list is rebuilt
            // from page 1. Offline, the current list and page stay as they are.
            currentPage = 1;
            adapter.clearDataOnRefresh();
            getCommList();
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }

    }

    @Override
    public void onClick(View v) {
        // The floating button opens HomeActivity with GOTO_PROGRESS_IMAGE set and closes this
        // task's activities.
        if(v.getId() == R.id.fab) {
            Intent i = new Intent(getActivity(), HomeActivity.class);
            i.putExtra("GOTO_PROGRESS_IMAGE", true);
            startActivity(i);
            getActivity().finishAffinity();
        }
    }

    @Override
    public void onAdapterCall() {

    }

    /**
     * The analytics upload result is not used on this screen.
     */
    @Override
    public void onAnalyticsSuccess() {

    }

    @Override
    public void onAnalyticsFailure(String failureMsg) {

    }

    /**
     * Lets a caller holding this fragment push a new comment count and recent comments into the
     * row at the given position.
     */
    public void reloadData(int commCount,int position,ArrayList<SugaryRecentComment> recentComments){
        adapter.updateCommentsCount(commCount,position,recentComments);
    }

    @Override
    public void onLikeSuccess() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Applies the position and like state saved by onLike.
        adapter.updateLikeStatus(pos,status);

    }

    @Override
    public void onLikeFailure(String msg) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), msg, Color.RED);
    }


    /**
     * Declares a single callback that takes the follow count as a string.
     */
    public interface OnUserCommunityFragmentInteractionListener {
        void onUserCommunityUpdateHeader(String followCount);
    }
}
