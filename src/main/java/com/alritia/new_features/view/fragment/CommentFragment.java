/*
 * Shows the comments of one post a page at a time and lets the user post a new comment or a reply
 * to one shown comment. After the view is made, onActivityCreated wires the views and
 * setOperations asks for page 1. Answers arrive through OnSuccessCommentList and
 * onErrorCommentList, and the scroll listener asks for each next page. The fields pageCount,
 * isLoading and isLastPage are shared between these steps to guard paging. postReplyCheck switches
 * the post button between the new-comment and reply calls, and OnPublicSuccess resets the composer
 * and reloads the list from page 1.
 */
package com.alritia.new_features.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.alritia.R;
import com.alritia.apphelper.AppMethods;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.new_features.interactor.GetCommentListInteractor;
import com.alritia.new_features.interactor.OnFollowerFragmentInteraction;
import com.alritia.new_features.interactor.PendingFollowerListInteractor;
import com.alritia.new_features.interactor.PublicPrivateDialogInteractor;
import com.alritia.new_features.interactor.ReplyCommentInteractor;
import com.alritia.new_features.interactor.RequestInteractor;
import com.alritia.new_features.model.GetCommentListResponse;
import com.alritia.new_features.model.PendingFollowerListResponse;
import com.alritia.new_features.model.SugaryRecentComment;
import com.alritia.new_features.presentor.GetCommentListPresenter;
import com.alritia.new_features.presentor.PostCommentRequestPresenter;
import com.alritia.new_features.presentor.PostReplyCommentRequestPresenter;
import com.alritia.new_features.view.adapter.CommentAdapter;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommentFragment extends Fragment implements DefaultImpFragment, OnFollowerFragmentInteraction,
        PendingFollowerListInteractor,RequestInteractor,
        PublicPrivateDialogInteractor, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GetCommentListInteractor, ReplyCommentInteractor {
    /**
     * Bundle keys under which newInstance stores its four arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * Sent as the first argument of the list call and of the new-comment call.
     */
    private String mParam1;
    /**
     * Sent after the comment text in both post calls, and shown in the reply banner before any
     * reply is chosen.
     */
    private String mParam2;
    /**
     * Position handed back to the host with each comment count, so the host can tell which item
     * the count belongs to.
     */
    private int mParam3;
    /**
     * Given to every CommentAdapter this fragment builds.
     */
    private ArrayList<String> following;
    private View root;
    /**
     * Most recent progress dialog; each request makes a new one, and each answer callback
     * dismisses whichever one is held.
     */
    private AlertDialog alertDialog;
    private OnCommentInteractionListener mListener;
    private RecyclerView profile_RecyclerView;
    private StickyHeaderGridLayoutManager mLayoutManager;
    CommentAdapter adapter;
    /** The comments shown: the first page's answer, to which later pages are added. */
    private GetCommentListResponse commentList;
    /**
     * True from a scroll-triggered page request until its answer or failure, so further scrolling
     * cannot start a second request.
     */
    private boolean isLoading;
    /**
     * Set when a page comes back empty; the scroll listener then stops asking for pages until
     * OnPublicSuccess clears it.
     */
    private boolean isLastPage;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page number sent with the next list request, starting at 1.
     */
    int pageCount = 1;
    private int userPos = -1;
    TextView userReplyTv;
    RelativeLayout replyRel;
    ImageView close_iv;
    EditText comment_edit;
    Button postBtn;
    /**
     * 0 means the post button sends a new comment, 1 means it sends a reply to commentId; only
     * OnReplyComment sets 1, and the close icon and OnPublicSuccess set 0.
     */
    int postReplyCheck = 0;
    /**
     * Target of the pending reply, stored by OnReplyComment and read when the post button is
     * pressed in reply mode.
     */
    private String commentId;
    private String postId;
    RelativeLayout postCommentRel;


    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CommentFragment.
     */
    public static CommentFragment newInstance(int param3, String param1, String param2, ArrayList<String> following) {
        // The arguments go in a Bundle so they are still there when the system recreates the
        // fragment; the list goes in with putSerializable, since ArrayList is Serializable.
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        args.putSerializable(ARG_PARAM4, following);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getInt(ARG_PARAM3);
            // getSerializable returns a Serializable, so the list has to be cast back to its type.
            following = (ArrayList<String>) getArguments().getSerializable(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.comment_view, container, false);
        return root;
    }

    /**
     * Order matters: findViews fills the view fields that setListeners and setOperations use, and
     * root was set in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        findViews(root);
        setListeners();
        setOperations();

    }

    /**
     * The host activity must implement OnCommentInteractionListener, or attaching fails at once;
     * mListener is used as soon as setOperations runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCommentInteractionListener) {
            mListener = (OnCommentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Besides looking up views, this attaches the paging scroll listener and starts the composer
     * in new-comment mode with the reply banner hidden.
     */
    @Override
    public void findViews(View view) {
        profile_RecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        userReplyTv = (TextView) view.findViewById(R.id.reply_uname_tv);
        replyRel = (RelativeLayout) view.findViewById(R.id.lin2);
        close_iv = (ImageView) view.findViewById(R.id.comm_close_iv);
        comment_edit = (EditText) view.findViewById(R.id.comment_edit);
        postBtn = (Button) view.findViewById(R.id.post_btn);
        postCommentRel = (RelativeLayout) view.findViewById(R.id.post_comment_rel);
        profile_RecyclerView.addOnScrollListener(recyclerViewOnScrollListener);


        replyRel.setVisibility(View.GONE);

        // The composer height is set in pixels: 200 while the banner is hidden, and 400 in
        // OnReplyComment once it shows.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                postCommentRel.getLayoutParams();
        params.height = 200;
        postCommentRel.setLayoutParams(params);
    }

    @Override
    public void init() {

    }

    @Override
    public void setListeners() {
        postBtn.setOnClickListener(this);
        // Cancels reply mode with the same reset as OnPublicSuccess, but without reloading the
        // list.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postReplyCheck = 0;
                postBtn.setText("POST");
                comment_edit.setText("");
                replyRel.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        postCommentRel.getLayoutParams();
                params.height = 200;
                postCommentRel.setLayoutParams(params);
            }
        });
    }

    @Override
    public void setOperations() {
        // Tells the host which screen is now shown, then loads page 1.
        mListener.onCommentUpdateHeader("commentfragment");
        userReplyTv.setText("Replying to " + mParam2);
        getCommentList();

    }

    @Override
    public void onAdapterCall() {

    }

    /**
     * Requests page pageCount, which starts at 1 and grows as the list is scrolled to its end, for
     * post mParam1. A new progress dialog replaces the alertDialog reference on each call.
     */
    void getCommentList() {
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new GetCommentListPresenter().getCommentList(getActivity(), mParam1, "", String.valueOf(pageCount), CommentFragment.this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
            // Offline, the page number that the scroll listener just raised is stepped back, and
            // isLoading is cleared so a later scroll can try again; page 1 is never stepped below
            // 1.
            isLoading = false;
            if (pageCount > 1)
                pageCount = pageCount - 1;
        }
    }

    /**
     * Sticky-header grid with a single column, filled by a CommentAdapter that gets this fragment
     * as its callback target.
     */
    void setAdapter(GetCommentListResponse getCommentListResponse) {
        // A new layout manager and adapter are built on every successful first-page load, so a
        // refetch replaces the whole list instead of appending to it.
        mLayoutManager = new StickyHeaderGridLayoutManager(1);
        profile_RecyclerView.setLayoutManager(mLayoutManager);

        adapter = new CommentAdapter(getActivity(), getCommentListResponse, this, following);
        profile_RecyclerView.setItemAnimator(new SlideInUpAnimator());
        profile_RecyclerView.setAdapter(adapter);


    }


    /**
     * Only dismisses the progress dialog; the response is not read.
     */
    @Override
    public void OnSuccess(PendingFollowerListResponse pendingFollowerListResponse) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onPendingFollowerError(String error) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        AppMethods.showSnakBar(root, getActivity(), error, Color.RED);

    }

    @Override
    public void OnConfirmRequest(String id, int pos) {
        userPos = pos;
    }

    @Override
    public void OnRequested(String id, int pos) {

    }

    @Override
    public void OnDeleteRequest(String id, int pos) {

    }

    /**
     * A finished post or reply leaves reply mode, empties the text box and hides the keyboard
     * before the reload.
     */
    @Override
    public void OnPublicSuccess(String success) {
        if (alertDialog != null) alertDialog.dismiss();
        // A reply leaves the button labelled REPLY, so it is set back to POST here.
        if (postBtn.getText().toString().equalsIgnoreCase("reply")) {
            postBtn.setText("POST");
        }
        postReplyCheck = 0;
        comment_edit.setText("");
        AppMethods.hideKeyboard(getActivity());
        replyRel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                postCommentRel.getLayoutParams();
        params.height = 200;
        postCommentRel.setLayoutParams(params);
        comment_edit.setText("");
        // The list is fetched again from its first page.
        pageCount = 1;
        isLastPage = false;
        getCommentList();

    }

    @Override
    public void onPublicError(String error) {
        if (alertDialog != null) alertDialog.dismiss();
        AppMethods.showSnakBar(root, getActivity(), error, Color.RED);
    }

    @Override
    public void onClick(View view) {
        // A new comment and a reply each need a network check; the new-comment path does it here,
        // and the reply path does it inside postReplyComment.
        if (view.getId() == R.id.post_btn) {
            // Both the new-comment path and the reply path check for empty text before sending.
            if (postReplyCheck == 0) {
                if (!TextUtils.isEmpty(comment_edit.getText().toString())) {
                    if (AppMethods.isNetworkAvailable(getActivity())) {
                        alertDialog = new SpotsDialog(getActivity(), "Please wait...");
                        alertDialog.show();
                        new PostCommentRequestPresenter().postComment(getActivity(), mParam1, comment_edit.getText().toString(), mParam2, CommentFragment.this);
                    } else {
                        AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
                    }
                } else {
                    AppMethods.showSnakBar(root, getActivity(), "Please enter text", Color.RED);
                }
            } else if (!TextUtils.isEmpty(comment_edit.getText().toString())) {
                // Replies go to the postId and commentId saved by OnReplyComment, not to mParam1.
                postReplyComment(postId, commentId);
            } else {
                AppMethods.showSnakBar(root, getActivity(), "Please enter text", Color.RED);
            }
        }

    }

    @Override
    public void OnSuccessCommentList(GetCommentListResponse getCommentListResponse) {
        // Clearing isLoading on every answer lets the next scroll to the end ask for a further
        // page.
        if (alertDialog != null) alertDialog.dismiss();
        isLoading = false;
        // An empty page means every comment has loaded.
        isLastPage = getCommentListResponse.getComments().isEmpty();
        if (getCommentListResponse.getComments().size() > 0) {
            postBtn.setText("POST");
            if (pageCount > 1) {
                // A later page goes below the comments already shown.
                commentList.getComments().addAll(getCommentListResponse.getComments());
                adapter.notifyDataSetChanged();
            } else {
                // Page 1 becomes the list that later pages are added to, and it gets a new
                // adapter.
                commentList = getCommentListResponse;
                setAdapter(getCommentListResponse);
            }
            // The count is the number of comments shown, reported against the position held in
            // mParam3.
            mListener.onCommentUpdateCountData(mParam3, commentList.getComments().size(), commentList.getComments());
        } else {
            // An empty page changes no rows; only the button label is reset.
            postBtn.setText("POST");
        }
    }

    @Override
    public void onErrorCommentList(String error) {
        if (alertDialog != null) alertDialog.dismiss();
        // A failed next-page load steps back so that the same page is asked for again.
        if (isLoading)
            pageCount = pageCount - 1;
        isLoading = false;
        AppMethods.showSnakBar(root, getActivity(), error, Color.RED);
    }

    @Override
    public void OnReplyComment(String postId, String comment_id, String username) {
        this.postId = postId;
        commentId = comment_id;


        postBtn.setText("REPLY");
        postReplyCheck = 1;
        replyRel.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                postCommentRel.getLayoutParams();
        params.height = 400;
        postCommentRel.setLayoutParams(params);

        userReplyTv.setText("Replying to " + username);
        // The box is prefilled with "@" and the user name plus two spaces, so the reply starts by
        // addressing that user.
        comment_edit.setText("@" + username + "  ");
        //setting edittext cursor to last text
        comment_edit.setSelection(comment_edit.getText().length());
    }

    /*===========Reply comment==============*/
    void postReplyComment(String postid, String commentId) {

        // The text box content is sent as the reply text; the answer comes back through one of
        // this fragment's callback methods.
        if (AppMethods.isNetworkAvailable(getActivity())) {
            alertDialog = new SpotsDialog(getActivity(), "Please wait...");
            alertDialog.show();
            new PostReplyCommentRequestPresenter().postReplyComment(getActivity(), postid, commentId, comment_edit.getText().toString(), mParam2, CommentFragment.this);
        } else {
            AppMethods.showSnakBar(root, getActivity(), getResources().getString(R.string.no_internet), Color.RED);
        }
    }


    /**
     * Fires on every scroll step, but asks for a page only when all four conditions hold. For
     * example, with pageCount 1, a downward scroll (dy > 0) that reaches the bottom
     * (canScrollVertically(1) is false) sets isLoading, raises pageCount to 2 and requests page 2.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Load the next page once a scroll down reaches the end of the list
            if (dy > 0 && !isLoading && !isLastPage && !recyclerView.canScrollVertically(1)) {
                isLoading = true;
                pageCount = pageCount + 1;
                getCommentList();
            }
        }
    };

    /**
     * Callbacks the host activity provides: a screen tag for its header, and the comment count
     * with the list of comments for the item at a given position.
     */
    public interface OnCommentInteractionListener {
        void onCommentInteraction(Uri uri);

        void onCommentUpdateHeader(String msg);

        void onCommentUpdateCountData(int pos, int comnt_count, ArrayList<SugaryRecentComment> sugaryRecentComments);
    }
}
