/*
 * Shows a mixed community feed in a RecyclerView, picking one of three row layouts per entry from
 * its type string: "post", "workout" or "challenge_plan", with any other type drawn as a post.
 * Entries come in through addItems together with the ids of followed and pending-follow users.
 * updateFollowStatus, updateLikeStatus and updateCommentsCount each patch one entry and re-bind
 * just that row, and clearDataOnRefresh empties the list before a reload. onBindViewHolder fills
 * each row and wires its clicks: most go to the GetCommFollowShareListInteractor (share, follow,
 * unfollow, like, comment, finish), and the rest open a profile fragment or the challenge dialog
 * activity. On post rows the follow label is both display and state, because its click handler
 * reads the text back to choose between follow and unfollow.
 */
package com.alritia.new_features.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetCommFollowShareListInteractor;
import com.alritia.new_features.model.SugaryCommunityDataResponse;
import com.alritia.new_features.model.SugaryRecentComment;
import com.alritia.new_features.model.UserCommunityListResponse;
import com.alritia.new_features.view.activity.NotificationNewChallengeDialogActivity;
import com.alritia.new_features.view.fragment.OtherUserProfileFragment;
import com.alritia.new_features.view.fragment.ProfileFragment;
import com.alritia.views.custom_widgets.CircleImageView;
import com.alritia.webservices.Urls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCommunityFragmentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Feed entries in display order. The adapter position is the index into this list, and every
     * update method and click handler indexes it directly.
     */
    private ArrayList<SugaryCommunityDataResponse> dataList;
    /**
     * Ids of users the current user follows, and ids with a pending follow request. Post rows test
     * membership with contains() to pick the follow label, and the following list is also handed
     * to the interactor when comments are opened.
     */
    ArrayList<String> following,pending_following;
    Activity activity;
    /**
     * Overwritten with each row's position as that row is bound; click handlers use their own
     * captured positions instead.
     */
    private int position;
    /**
     * Logged-in user's id, read once from preferences. Each entry's user id is compared with it to
     * show "Me" and to open the own profile rather than another user's.
     */
    String userId="";
    /**
     * Receives every row action except profile navigation and the challenge dialog, which the
     * adapter starts itself.
     */
    private GetCommFollowShareListInteractor shareListInteractor;

    /**
     * The context must be an Activity, because it is cast here and again when profile fragments
     * are added; any other context fails with ClassCastException at construction.
     */
    public UserCommunityFragmentAdapterNew(Context context,GetCommFollowShareListInteractor shareListInteractor) {
        this.context = context;
        activity=(Activity)context;
        dataList = new ArrayList<>();
        following = new ArrayList<>();
        pending_following=new ArrayList<>();
        this.shareListInteractor = shareListInteractor;
        // Read only once, so the "Me" label and own-profile routing follow the user who was logged
        // in when the adapter was built.
        userId = PreferenceConnector.readString("user_id", "", context);
    }

    /**
     * View types 0, 1 and 2 come from getItemViewType and select the post, workout and challenge
     * layouts. getItemViewType returns only these three values, so the null default branch is not
     * reached from this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sugary_community1, parent, false);
                return new PostViewHolder(v);
            case 1:
                 v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_community1, parent, false);
                return new WorkoutViewHolder(v);
            case 2:
                 v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_challenge_follow_popup, parent, false);
                return new ChallengeHolder(v);
            default:
                return null;
        }

    }

    /**
     * Sets the privacy icon from the status text: "public" gives public_gray, "private" gives
     * private_gray, anything else gives community_unselected. The match is case-sensitive, and a
     * null status throws on equals().
     */
    void setStatus(String status, PostViewHolder holder){
        if(status.equals("public")){
            holder.userPrivacy_Img.setImageResource(R.mipmap.public_gray);
        }else if(status.equals("private")){
            holder.userPrivacy_Img.setImageResource(R.mipmap.private_gray);
        }else{
            holder.userPrivacy_Img.setImageResource(R.mipmap.community_unselected);
        }
    }
    /**
     * Appends rather than replaces, so successive calls build up the feed and the follow sets.
     * getFollowings() and getFollowing() must be non-null because addAll throws on null; only the
     * pending list is checked. notifyDataSetChanged re-binds every row, which also refreshes each
     * row's click handlers.
     */
    public void addItems(UserCommunityListResponse shareListResponse) {
        dataList.addAll(shareListResponse.getFollowings());
        following.addAll(shareListResponse.getFollowing());
        if(shareListResponse.getPending_following() != null) {
            pending_following.addAll(shareListResponse.getPending_following());
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the new comment count and recent comments from the application object. These are the
     * same fields CustomListener fills just before it calls onComment. A position at or past the
     * end of the list is ignored, and only that one row is re-bound.
     */
    public void updateCommentsCount(int position, int commentCount,ArrayList<SugaryRecentComment> recent_comments ){
        if( dataList.size() > position ){
            dataList.get(position).setComment_count( ((AlriTia)context.getApplicationContext()).getCommentCount() );
            dataList.get(position).setRecent_comments( ((AlriTia)context.getApplicationContext()).getRecent_comments() );
            notifyItemChanged( position );
        }
    }



    /**
     * Empties the entries and the followed ids, then redraws so no rows remain before new data
     * arrives through addItems.
     */
    public void clearDataOnRefresh(){
        dataList.clear();
        following.clear();

        notifyDataSetChanged();
    }

    /**
     * Patches the local follow sets for one row so the label changes without a reload. With status
     * "unfollow", the entry's id goes to pending_following when the profile's privacy_status
     * equals "private" ignoring case (for example "Private"), and to following otherwise,
     * including when privacy_status is null. Any other status removes the id from following.
     * Out-of-range positions are ignored.
     */
    public void updateFollowStatus(int position, String status) {
        if (this.dataList.size() > position) {
            if(status.equals("unfollow")){
                if(this.dataList.get(position).getUser().getProfile().getPrivacy_status() != null){
                    if(this.dataList.get(position).getUser().getProfile().getPrivacy_status().equalsIgnoreCase("private")){
                        // The id added here comes from getUser().get_id(), but the bind step
                        // checks getUser_id(). The two must hold the same value for the row's
                        // label to change.
                        pending_following.add(this.dataList.get(position).getUser().get_id());
                    }else{
                        following.add(this.dataList.get(position).getUser().get_id());
                    }
                }else{
                    following.add(this.dataList.get(position).getUser().get_id());
                }

            }else {
                // Only following is touched here. If the id is also in pending_following, the row
                // still shows "Requested", because that check runs last when the row is bound.
                following.remove(this.dataList.get(position).getUser().get_id());
            }
            notifyItemChanged(position);
        }
    }

    /**
     * Flips the liked flag and adjusts the count locally so the row updates at once. For example,
     * a count of 4 becomes 5 with likedbyme 1 when liking, and 3 with likedbyme 0 when unliking.
     * Entries without post_likes are only redrawn. There is no bounds check, so the position must
     * be valid or get() throws IndexOutOfBoundsException.
     */
    public void updateLikeStatus(int position, boolean like) {
        if(like){
            if( dataList.get(position).getPost_likes() != null ) {
                dataList.get(position).getPost_likes().setLikedbyme(1);
                int likeCount = dataList.get(position).getPost_likes().getLike_count();
                dataList.get(position).getPost_likes().setLike_count(likeCount+1);

            }
        }else{
            if( dataList.get(position).getPost_likes() != null ) {
                dataList.get(position).getPost_likes().setLikedbyme(0);
                int likeCount = dataList.get(position).getPost_likes().getLike_count();
                dataList.get(position).getPost_likes().setLike_count(likeCount-1);

            }
        }

        notifyItemChanged(position);
    }


    /**
     * Compares the type ignoring case, so "Workout" and "workout" both give 1. Types that are not
     * recognised fall back to the post layout. The type must be non-null or equalsIgnoreCase
     * throws.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).getType().equalsIgnoreCase("post")) {
            return 0;
        } else if(dataList.get(position).getType().equalsIgnoreCase("workout")){

            return 1;
        }
        else if(dataList.get(position).getType().equalsIgnoreCase("challenge_plan"))
            return 2;
        else {
            return 0;
        }
    }

    /**
     * Branches on the holder's view type, which was chosen from the same entry's type. Each click
     * handler captures this bind's position. Every update method in this adapter re-binds through
     * notifyItemChanged or notifyDataSetChanged, and that re-bind installs fresh handlers with the
     * current index.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        this.position = position;
        switch (holder.getItemViewType()) {
            case 0:

                final PostViewHolder postViewHolder = (PostViewHolder) holder;

                ((PostViewHolder) holder).user_Name.setText( dataList.get(position).getUser().getProfile().getName() );
                ((PostViewHolder) holder).comment_tv.setText( ""+dataList.get(position).getComment_count() );

                // Rows whose entry has no post_likes leave the like-count text as it was.
                if( dataList.get(position).getPost_likes() != null )
                    ((PostViewHolder) holder).likeTv.setText( ""+dataList.get(position).getPost_likes().getLike_count() );

                // created_at must be in epoch milliseconds. A minimum resolution of 0 lets
                // DateUtils report down to seconds; for example, a post made three hours earlier
                // reads "3 hours ago".
                CharSequence difference = DateUtils.getRelativeTimeSpanString(dataList.get(position).getCreated_at(), System.currentTimeMillis(), 0);
                Log.d("difference_time", "findViews: " + difference);

                ((PostViewHolder) holder).last_workout_time_tv.setText( ""+difference );


                // A non-empty profile image URL is loaded centre-cropped, with defaultimage shown
                // if the load fails. When the URL is empty, defaultimage is loaded explicitly so a
                // recycled view does not keep the previous user's photo.
                if (!TextUtils.isEmpty(dataList.get(position).getUser().getProfile().getImage())) {
                    Glide.with(context)
                            .load(dataList.get(position).getUser().getProfile().getImage())
                            .centerCrop().error(R.drawable.defaultimage).into(((PostViewHolder) holder).userImage);
                } else {
                    Glide.with(context).load(R.drawable.defaultimage).centerCrop().into(((PostViewHolder) holder).userImage);
                }

                ((PostViewHolder) holder).captionTv.setText(dataList.get(position).getCaption());

                    // The entry's image name is appended to CommunityThumbUrl; if the load fails,
                    // defaultimage is shown.
                    Glide.with(context)
                            .load(Urls.CommunityThumbUrl + dataList.get(position).getImage())
                            .error(R.drawable.defaultimage).into(((PostViewHolder) holder).beforeImage);


                // Sets the privacy icon from the status text; the privacy check further down sets
                // the same image view again.
                setStatus( dataList.get(position).getStatus(), ((PostViewHolder) holder) );


                // Chooses the follow label in priority order: own post gives "Me", an id in
                // following gives "Following", anything else gives "Follow". The pending check
                // that follows then overrides all of these with "Requested". The follow click
                // handler reads these exact strings back.
                if( userId.equals( dataList.get(position).getUser_id()) ){
                    ((PostViewHolder) holder).followTv.setText("Me");
                    ((PostViewHolder) holder).followIv.setImageResource(R.mipmap.follow_add);
                }else if( following.contains( dataList.get(position).getUser_id() ) ){
                    ((PostViewHolder) holder).followTv.setText("Following");
                    ((PostViewHolder) holder).followIv.setImageResource(R.mipmap.followers_icon);
                }else{
                    ((PostViewHolder) holder).followTv.setText("Follow");
                    ((PostViewHolder) holder).followIv.setImageResource(R.mipmap.follow_add);
                }
                // Runs after the chain above, so an id that is in both following and
                // pending_following shows "Requested".
                if (pending_following.contains(dataList.get(position).getUser_id())) {
                    ((PostViewHolder) holder).followTv.setText("Requested");
                    ((PostViewHolder) holder).followIv.setImageResource(R.mipmap.followers_icon);

                }
                ((PostViewHolder) holder).shareTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes only the image name, not the full URL built with
                        // CommunityThumbUrl.
                        shareListInteractor.onShare( dataList.get(position).getImage() );
                    }
                });


                // The action depends on the label currently shown, compared ignoring case.
                // "Follow" calls onFollow and "Following" calls onUnFollow, each with the poster's
                // id and this row's position. "Me" and "Requested" do nothing.
                postViewHolder.followTv.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("=====FOLLOW====="+postViewHolder.followTv.getText().toString());
                        if(!postViewHolder.followTv.getText().toString().equalsIgnoreCase("me")) {
                            if (postViewHolder.followTv.getText().toString().equalsIgnoreCase("follow")) {
                                shareListInteractor.onFollow(dataList.get(position).getUser_id(), position);
                            } else if(postViewHolder.followTv.getText().toString().equalsIgnoreCase("following")) {
                                shareListInteractor.onUnFollow(dataList.get(position).getUser_id(), position);
                            }
                        }
                    }
                } );



                ((PostViewHolder) holder).likeIv.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("========LIKE======");

                        // Requests a like when the entry has no like data or likedbyme is 0;
                        // otherwise requests an unlike. For example, likedbyme 1 gives like =
                        // false. The row itself changes only once updateLikeStatus is called.
                        boolean like = dataList.get(position).getPost_likes() == null || dataList.get(position).getPost_likes().getLikedbyme()==0;

                        shareListInteractor.onLike( position, dataList.get(position).getUser_id(), dataList.get(position).get_id(), like );
                    }
                } );


                // One listener is shared by the count text, the comment container and the comment
                // icon, so a tap on any of them opens comments for this position.
                CustomListener customListener = new CustomListener(position);
                postViewHolder.comment_tv.setOnClickListener(customListener);
                postViewHolder.commentLin.setOnClickListener(customListener);
                postViewHolder.commentIv.setOnClickListener(customListener);



                ((PostViewHolder) holder).sugaryRel.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The own post opens ProfileFragment. Another user's post opens
                        // OtherUserProfileFragment with that user's id, this row's position and
                        // the follow label currently shown on the row.
                        if(userId.equals(dataList.get(position).getUser_id())){
                            try {
                                FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(
                                        (Activity) context,
                                        ProfileFragment.newInstance("", ""),
                                        "profilefragment");
                            } catch (IllegalAccessException e) {
                                // An IllegalAccessException from FragmentHelper is only printed,
                                // so that tap opens nothing.
                                e.printStackTrace();
                            }
                        }else{


                            try {
                                OtherUserProfileFragment otherUserProfileFragment=
                                        OtherUserProfileFragment.newInstance(
                                                dataList.get(position).getUser_id(),position,postViewHolder.followTv.getText().toString()
                                        );

                                FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(
                                        (Activity) context,
                                        otherUserProfileFragment,
                                        "otherprofilefragment");

                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } );

                // Runs after setStatus and decides the final privacy icon for post rows: exactly
                // "public" gives public_gray, and every other status gives private_gray. A null
                // status throws here.
                if(dataList.get(position).getStatus().equals("public")) {
                    ((PostViewHolder) holder).userPrivacy_Img.setImageResource(R.mipmap.public_gray);
                }else{
                    ((PostViewHolder) holder).userPrivacy_Img.setImageResource(R.mipmap.private_gray);
                }



                // Rows without post_likes keep whatever like icon the view already had.
                if( dataList.get(position).getPost_likes() != null ) {
                    if(dataList.get(position).getPost_likes().getLikedbyme()==0){
                        ((PostViewHolder) holder).likeIv.setImageResource(R.mipmap.like);
                    }else{
                        ((PostViewHolder) holder).likeIv.setImageResource(R.mipmap.like_gold);
                    }
                }



                // Shows at most the first two recent comments, each as "@name" followed by the
                // text in two font colours. For example, a list of three comments renders the
                // first two on separate lines joined by a break, and the third is not shown. An
                // empty list hides the text and resets the comment icon.
                if( dataList.get(position).getRecent_comments() != null ){
                    if(dataList.get(position).getRecent_comments().size()>0){
                        ((PostViewHolder) holder).commentIv.setImageResource(R.mipmap.comment_gold);
                        ((PostViewHolder) holder).commentDataTv.setVisibility(View.VISIBLE);

                        String user_name_comment = "@"+ dataList.get(position).getRecent_comments().get(0).getUser().getProfile().getName();

                        String comment = "";

                        comment = "<font color=#00AAD4>" + user_name_comment + "</font> "
                                + "<font color=#d2d0d0>" + dataList.get(position).getRecent_comments().get(0).getText() + "</font>";

                        ((PostViewHolder) holder).commentDataTv.setText( Html.fromHtml(comment) );


                        // The second comment is appended to the markup already holding the first,
                        // so both lines appear in the single text view.
                        if(dataList.get(position).getRecent_comments().size()>1){
                            ((PostViewHolder) holder).commentDataTv.setText("");

                            user_name_comment = "@" + dataList.get(position).getRecent_comments().get(1).getUser().getProfile().getName();

                            comment += "<br /><font color=#00AAD4>" +  user_name_comment + "</font> "
                                    + "<font color=#d2d0d0>" +  dataList.get(position).getRecent_comments().get(1).getText() + "</font>";

                            ((PostViewHolder) holder).commentDataTv.setText( Html.fromHtml(comment) );

                        }
                    }else{
                        ((PostViewHolder) holder).commentIv.setImageResource(R.mipmap.comment);
                        ((PostViewHolder) holder).commentDataTv.setVisibility(View.GONE);
                    }

                } else {
                    ((PostViewHolder) holder).commentIv.setImageResource(R.mipmap.comment);
                    ((PostViewHolder) holder).commentDataTv.setVisibility(View.GONE);
                }


                break;


            case 1:

                    // workout_info must be non-null, because the streak, completed and skipped
                    // counts below all read from it.
                    WorkoutViewHolder wHolder = (WorkoutViewHolder) holder;

                    ((WorkoutViewHolder) holder).user_Name.setText( dataList.get(position).getUser().getProfile().getName() );
                    ((WorkoutViewHolder) holder).comment_tv.setText( ""+dataList.get(position).getComment_count() );
                if( dataList.get(position).getPost_likes() != null )
                    ((WorkoutViewHolder) holder).likeTv.setText( ""+dataList.get(position).getPost_likes().getLike_count() );

                    CharSequence difference_workout = DateUtils.getRelativeTimeSpanString(dataList.get(position).getCreated_at(), System.currentTimeMillis(), 0);
                    Log.d("difference_time", "findViews: " + difference_workout);
                    ((WorkoutViewHolder) holder).last_workout_time_tv.setText( ""+difference_workout );

                    ((WorkoutViewHolder) holder).current_streak_tv.setText(String.valueOf( dataList.get(position).getWorkout_info().getCurrent_streak_count() ));
                    ((WorkoutViewHolder) holder).com_streak_tv.setText(String.valueOf( dataList.get(position).getWorkout_info().getCompleted_workout() ));
                    ((WorkoutViewHolder) holder).skipp_streak_tv.setText(String.valueOf( dataList.get(position).getWorkout_info().getSkipped_workout() ));


                // The workout summary is parsed only when it is non-empty; otherwise the week/day
                // and exercise texts are left as they are.
                if(  !TextUtils.isEmpty( dataList.get(position).getWorkout_info().getLatest_workout_summary() ) )
                    setWeekDayData(wHolder,  dataList.get(position).getWorkout_info().getLatest_workout_summary() );


                if (!TextUtils.isEmpty(dataList.get(position).getUser().getProfile().getImage())) {
                        Glide.with(context)
                                .load(dataList.get(position).getUser().getProfile().getImage())
                                .centerCrop().error(R.drawable.defaultimage).into(((WorkoutViewHolder) holder).userImage);
                    } else {
                        Glide.with(context).load(R.drawable.defaultimage).centerCrop().into(((WorkoutViewHolder) holder).userImage);
                    }

                    ((WorkoutViewHolder) holder).share_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Logs the row's size, then captures the rendered row as a bitmap for
                            // sharing, so the row must already be laid out when tapped.
                            Log.e("width_height", "onClick: "+ ((WorkoutViewHolder) holder).root.getWidth()+" "+ ((WorkoutViewHolder) holder).root.getHeight() );
                            Bitmap bitmap = getScreenBitmap( ((WorkoutViewHolder) holder).root );

                            shareListInteractor.onShareBitmap(bitmap);

                        }
                    });

                    ((WorkoutViewHolder) holder).likeIv.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Uses the same like/unlike decision as post rows: with no like data
                            // or likedbyme 0, the tap requests a like.
                            boolean like = dataList.get(position).getPost_likes() == null || dataList.get(position).getPost_likes().getLikedbyme() == 0;
                            shareListInteractor.onLike( position, dataList.get(position).getUser_id(), dataList.get(position).get_id(), like );
                        }
                    } );


                    // Opens comments for this position through the same shared-listener setup as
                    // post rows.
                    CustomListener customListener_workout = new CustomListener(position);
                    ((WorkoutViewHolder) holder).comment_tv.setOnClickListener(customListener_workout);
                    ((WorkoutViewHolder) holder).commentIv.setOnClickListener(customListener_workout);
                    ((WorkoutViewHolder) holder).commentLin.setOnClickListener(customListener_workout);

                    ((WorkoutViewHolder) holder).workoutRel.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(userId.equals(dataList.get(position).getUser_id())){
                                try {
                                    FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(
                                            (Activity) context,
                                            ProfileFragment.newInstance("", ""),
                                            "profilefragment");
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }else{


                                try {
                                    // Workout rows always pass the fixed label "unfollow", whereas
                                    // post rows pass their current follow label.
                                    OtherUserProfileFragment otherUserProfileFragment=
                                            OtherUserProfileFragment.newInstance(
                                                    dataList.get(position).getUser_id(),position,"unfollow"
                                            );

                                    FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(
                                            (Activity) context,
                                            otherUserProfileFragment,
                                            "otherprofilefragment");

                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } );



                    // As on post rows, the like icon changes only when post_likes exists.
                    if( dataList.get(position).getPost_likes() != null ) {
                        if(dataList.get(position).getPost_likes().getLikedbyme()==0){
                            ((WorkoutViewHolder) holder).likeIv.setImageResource(R.mipmap.like);
                        }else{
                            ((WorkoutViewHolder) holder).likeIv.setImageResource(R.mipmap.like_gold);
                        }
                    }

                    // Renders the same two-comment preview as post rows, with an empty list hiding
                    // the text.
                    if( dataList.get(position).getRecent_comments() != null ){
                        if(dataList.get(position).getRecent_comments().size()>0){
                            ((WorkoutViewHolder) holder).commentIv.setImageResource(R.mipmap.comment_gold);
                            ((WorkoutViewHolder) holder).commentDataTv.setVisibility(View.VISIBLE);

                            String user_name_comment = "@"+ dataList.get(position).getRecent_comments().get(0).getUser().getProfile().getName();

                            String comment = "<font color=#00AAD4>" + user_name_comment + "</font> "
                                    + "<font color=#d2d0d0>" + dataList.get(position).getRecent_comments().get(0).getText() + "</font>";

                            ((WorkoutViewHolder) holder).commentDataTv.setText( Html.fromHtml(comment) );


                            if(dataList.get(position).getRecent_comments().size()>1){
                                ((WorkoutViewHolder) holder).commentDataTv.setText("");

                                user_name_comment = "@" + dataList.get(position).getRecent_comments().get(1).getUser().getProfile().getName();

                                comment += "<br /><font color=#00AAD4>" +  user_name_comment + "</font> "
                                        + "<font color=#d2d0d0>" +  dataList.get(position).getRecent_comments().get(1).getText() + "</font>";

                                ((WorkoutViewHolder) holder).commentDataTv.setText( Html.fromHtml(comment) );

                            }
                        }else{
                            ((WorkoutViewHolder) holder).commentIv.setImageResource(R.mipmap.comment);
                            ((WorkoutViewHolder) holder).commentDataTv.setVisibility(View.GONE);
                        }

                    }

                break;

            case 2:
                // Challenge rows set no like or comment counts; they show the user, the time, the
                // challenge details and a join or share action.
                final ChallengeHolder challengeHolder =(ChallengeHolder)holder;
                challengeHolder. user_Name.setText(dataList.get(position).getUser().getProfile().getName() );


                CharSequence difference_challengepost = DateUtils.getRelativeTimeSpanString(dataList.get(position).getCreated_at(), System.currentTimeMillis(), 0);
                Log.d("difference_time", "findViews: " + difference_challengepost);
                challengeHolder.last_workout_time_tv.setText( ""+difference_challengepost );

                // The button label comes from the app-wide CHALLENGE_JOIN preference, not from
                // this entry, so every challenge row shows the same label: "Share!" when the flag
                // is set.
                if (PreferenceConnector.readBoolean("CHALLENGE_JOIN", false, context)){
                    challengeHolder. userJoinedChallenge_tv.setText("Share!");
                } else {
                    challengeHolder.userJoinedChallenge_tv.setText( R.string.join_new_challeng);
                }



                // The label and the description are applied only when non-empty. The description
                // is prefixed with the poster's name and " Joined this Challenge" on its own line.
                if (!TextUtils.isEmpty(dataList.get(position).getChallenge_info().getLabel())) {
                        challengeHolder.challengeName.setText(dataList.get(position).getChallenge_info().getLabel());
                    }

                if (! TextUtils.isEmpty(dataList.get(position).getChallenge_info().getDescription())) {

                        challengeHolder. challengeDesc.setText(dataList.get(position).getUser().getProfile().getName()+ " Joined this Challenge "+ "\n" +dataList.get(position).getChallenge_info().getDescription() );
                    }


                    if (!TextUtils.isEmpty(dataList.get(position).getUser().getProfile().getImage())) {
                        Glide.with(context)
                                .load(dataList.get(position).getUser().getProfile().getImage())
                                .centerCrop().error(R.drawable.defaultimage).into(challengeHolder.userImage);
                    } else {
                        Glide.with(context).load(R.drawable.defaultimage).centerCrop().into(challengeHolder.userImage);
                    }
                    // The secondary image name is appended to PopUpImageUrl only when non-empty,
                    // and no error placeholder is set for it.
                    if (!TextUtils.isEmpty(dataList.get(position).getChallenge_info().getSecondary_image())) {


                        Glide.with(context)
                                .load(Urls.PopUpImageUrl + dataList.get(position).getChallenge_info().getSecondary_image())
                                .centerCrop()
                                .into(challengeHolder.challenge_bg);
                    }

                    challengeHolder.userJoinedChallenge_tv.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the preference again at tap time, so the action matches the
                            // flag at that moment rather than at bind time: set calls onFinish,
                            // unset opens the challenge dialog.
                            if (PreferenceConnector.readBoolean("CHALLENGE_JOIN", false, context)) {
                                shareListInteractor.onFinish();
                            } else {



                                Gson gson = new Gson();

                                String week;

                                // Builds the duration text: non-empty weeks, such as "6", gives "6
                                // Weeks"; empty weeks with days "30" gives "30 Days". getWeeks()
                                // must be non-null or equals throws.
                                if (!dataList.get(position).getChallenge_info().getWeeks().equals(""))
                                    week = dataList.get(position).getChallenge_info().getWeeks() + " Weeks";
                                else
                                    week = dataList.get(position).getChallenge_info().getDays() + " Days";
                                // Starts the dialog activity with the label, description, duration
                                // text and plan id as separate extras.
                                Intent intent = new Intent(context, NotificationNewChallengeDialogActivity.class);
                                intent.putExtra("popup_name", dataList.get(position).getChallenge_info().getLabel()  );
                                intent.putExtra("popup_desc", dataList.get(position).getChallenge_info().getDescription()  );
                                intent.putExtra("popup_week", week);
                                intent.putExtra("popup_plan_id", dataList.get(position).getChallenge_info().get_id()  );

                                // Also sends the whole challenge info serialized to JSON with
                                // Gson, so the receiving screen gets every field as one string.
                                intent.putExtra("challenge_info", gson.toJson( dataList.get(position).getChallenge_info() ) );
                                context.startActivity(intent);
                            }

                        }
                    } );


                    // Uses the same profile routing as workout rows, passing the fixed "unfollow"
                    // label for other users.
                    challengeHolder.workoutRel.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(userId.equals(dataList.get(position).getUser_id())){
                                try {
                                    FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(
                                            (Activity) context,
                                            ProfileFragment.newInstance("", ""),
                                            "profilefragment");
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }else{


                                try {
                                    OtherUserProfileFragment otherUserProfileFragment=
                                            OtherUserProfileFragment.newInstance(
                                                    dataList.get(position).getUser_id(),position,"unfollow"
                                            );

                                    FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft(
                                            (Activity) context,
                                            otherUserProfileFragment,
                                            "otherprofilefragment");

                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } );




        }
    }


    /**
     * Draws the view into its drawing cache and copies it with Bitmap.createBitmap before turning
     * caching off. The copy is what lets the returned bitmap outlive the cache that
     * setDrawingCacheEnabled(false) releases.
     */
    public Bitmap getScreenBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Reads the first object of the summary JSON array. For example,
     * {"lastWorkoutWeek":2,"lastWorkoutDay":3,"lastWorkoutName":"Squats"} shows "Week2 | Day3" and
     * "Squats", since getString turns numbers into text. When lastWorkoutWeek is present but
     * lastWorkoutDay is missing, getString throws, so the exercise name is not set either.
     */
    void setWeekDayData(WorkoutViewHolder _workViewHolder,String workout_summary){
        try {
            JSONArray jsonArray = new JSONArray(workout_summary);
            // An empty array leaves both texts unchanged.
            if(jsonArray.length()>0){
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                if(jsonObject.has("lastWorkoutWeek")) {
                    _workViewHolder.dayWeek_tv.setText("Week"+jsonObject.getString("lastWorkoutWeek") +" | "+ "Day"+jsonObject.getString("lastWorkoutDay"));
                }
                jsonObject.has("lastWorkoutTime");
                if(jsonObject.has("lastWorkoutName")) {
                    _workViewHolder.exercise_tv.setText(jsonObject.getString("lastWorkoutName"));
                }
                jsonObject.has("lastWorkoutDay");
            }
        }catch (Exception ex){
            // Any parse or lookup failure is only printed, and the views keep their previous text.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Finds the post layout's child views once per inflated row, so binding does not search the
     * view tree again. The follow icon lives under the id unfollow_iv.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder{

        private TextView user_Name;
        private Button follow_btn;
        private TextView last_workout_time_tv;

        private CircleImageView userImage;
        ImageView userPrivacy_Img,followIv;
        ImageView beforeImage;
        TextView afterDate;
        TextView beforeDate;
        ImageView afterImage;
        TextView afterWeight;
        TextView shareTv;
        TextView comment_tv,followTv;
        TextView captionTv;
        private View root;
        RelativeLayout sugaryRel;
        TextView commentDataTv;
        LinearLayout likeLin;
        ImageView likeIv;
        TextView likeTv;
        ImageView commentIv;
        LinearLayout commentLin;




        public PostViewHolder(View v) {
            super(v);
            user_Name =  v.findViewById(R.id.user_name_tv);
            last_workout_time_tv =  v.findViewById(R.id.last_wrkout_time_tv);
            userImage =  v.findViewById(R.id.profile_Image);
            userPrivacy_Img =  v.findViewById(R.id.header_globe);
            beforeImage = v.findViewById(R.id.comm_before_iv);
            shareTv =  v.findViewById(R.id.comm_share_tv);
            followTv =  v.findViewById(R.id.comm_follow_tv);
            comment_tv =  v.findViewById(R.id.comment_tv);
            captionTv = v.findViewById(R.id.caption_tv);
            sugaryRel =  v.findViewById(R.id.view_sugary_rel);
            commentDataTv =  v.findViewById(R.id.comments_data_tv);
            likeLin =  v.findViewById(R.id.like_lin);
            likeIv =  v.findViewById(R.id.like_iv);
            likeTv =  v.findViewById(R.id.like_count_tv);
            commentIv =  v.findViewById(R.id.comment_iv);
            commentLin =  v.findViewById(R.id.comment_lin);
            followIv = v.findViewById(R.id.unfollow_iv);
            root =  v.findViewById(R.id.root);
        }
    }

    /**
     * Holds the row position for the comment taps.
     */
    class CustomListener implements View.OnClickListener{
        int position;

        public CustomListener(int position){
            this.position = position;
        }

        /**
         * Copies the entry's recent comments and comment count into the application object before
         * calling onComment, and passes the following list along. updateCommentsCount later reads
         * those same application fields back, so they must be set before onComment runs.
         */
        @Override
        public void onClick(View v) {
            ((AlriTia) activity.getApplication()).setRecent_comments( dataList.get(position).getRecent_comments() );
            ((AlriTia) activity.getApplication()).setCommentCount( dataList.get(position).getComment_count() );
            shareListInteractor.onComment( position, dataList.get(position).get_id(), dataList.get(position).getUser().getProfile().getName(), following );
        }
    }
    /**
     * Holds the views of the challenge layout; the click area comes from the view_sugary_rel id,
     * the same id the post layout uses.
     */
    public class ChallengeHolder extends RecyclerView.ViewHolder{

        private TextView user_Name;
        private TextView last_workout_time_tv;
        private TextView userJoinedChallenge_tv;
        private TextView challengeName;
        private TextView challengeDesc;
        TextView current_streak_tv;
        TextView com_streak_tv;
        TextView skipp_streak_tv;
        RelativeLayout challengeRel;
        ImageView challenge_bg;
        private CircleImageView userImage;
        ImageView userPrivacy_Img;
        TextView share_tv;
        TextView comment_tv;
        private View root;
        RelativeLayout workoutRel;
        TextView commentDataTv;
        LinearLayout likeLin;
        ImageView likeIv;
        TextView likeTv;
        ImageView commentIv;
        LinearLayout commentLin;

        public ChallengeHolder(View v) {
            super(v);
            user_Name =  v.findViewById(R.id.user_name_tv);
            last_workout_time_tv =  v.findViewById(R.id.last_wrkout_time_tv);
            userJoinedChallenge_tv =  v.findViewById(R.id.user_name_joined_tv);
            challengeName =  v.findViewById(R.id.challenge_name_tv);
            challengeDesc =  v.findViewById(R.id.challenge_desc_tv);
            current_streak_tv =  v.findViewById(R.id.current_streak_tv);
            com_streak_tv =  v.findViewById(R.id.com_streak_tv);
            skipp_streak_tv =  v.findViewById(R.id.skipp_streak_tv);
            challengeRel =  v.findViewById(R.id.view_com_img_rel);
            challenge_bg =  v.findViewById(R.id.challenge_bg_iv);
            userImage =  v.findViewById(R.id.profile_Image);
            userPrivacy_Img =  v.findViewById(R.id.header_globe);
            share_tv =  v.findViewById(R.id.comm_share_tv);
            comment_tv =  v.findViewById(R.id.comm_tv);
            workoutRel =  v.findViewById(R.id.view_sugary_rel);
            commentDataTv =  v.findViewById(R.id.comments_data_tv);
            likeLin =  v.findViewById(R.id.like_lin);
            likeIv =  v.findViewById(R.id.like_iv);
            likeTv =  v.findViewById(R.id.like_count_tv);
            commentIv =  v.findViewById(R.id.comm_iv);
            commentLin =  v.findViewById(R.id.comm_lin);
            root =  v.findViewById(R.id.root);

        }
    }
    /**
     * Holds the views of the workout layout. Its comment views use the comm_tv, comm_iv and
     * comm_lin ids, unlike the post layout's comment_tv, comment_iv and comment_lin.
     */
    class WorkoutViewHolder extends RecyclerView.ViewHolder{

        private TextView user_Name;
        private TextView last_workout_time_tv;
        private TextView dayWeek_tv;
        private TextView exercise_tv;
        TextView current_streak_tv;
        TextView com_streak_tv;
        TextView skipp_streak_tv;
        private CircleImageView userImage;
        ImageView userPrivacy_Img;
        TextView share_tv;
        TextView comment_tv;
        private View root;
        RelativeLayout workoutRel;
        TextView commentDataTv;
        LinearLayout likeLin;
        ImageView likeIv;
        TextView likeTv;
        ImageView commentIv;
        LinearLayout commentLin;

        public WorkoutViewHolder(View v) {
            super(v);
            user_Name =  v.findViewById(R.id.user_name_tv);
            last_workout_time_tv =  v.findViewById(R.id.last_wrkout_time_tv);
            // The week/day and exercise texts are filled only by setWeekDayData, from the workout
            // summary JSON.
            dayWeek_tv =  v.findViewById(R.id.my_comm_day_week_name_tv);
            exercise_tv =  v.findViewById(R.id.my_comm_ex_tv);;
            current_streak_tv =  v.findViewById(R.id.current_streak_tv);;
            com_streak_tv =  v.findViewById(R.id.com_streak_tv);;
            skipp_streak_tv =  v.findViewById(R.id.skipp_streak_tv);;
            userImage =  v.findViewById(R.id.profile_Image);
            userPrivacy_Img =  v.findViewById(R.id.header_globe);
            share_tv =  v.findViewById(R.id.comm_share_tv);;
            comment_tv =  v.findViewById(R.id.comm_tv);
            workoutRel =  v.findViewById(R.id.view_sugary_rel);
            commentDataTv =  v.findViewById(R.id.comments_data_tv);
            likeLin =  v.findViewById(R.id.like_lin);
            likeIv =  v.findViewById(R.id.like_iv);
            likeTv =  v.findViewById(R.id.like_count_tv);
            commentIv =  v.findViewById(R.id.comm_iv);
            commentLin =  v.findViewById(R.id.comm_lin);

            // The root view is what the share action turns into a bitmap, so this lookup decides
            // what gets shared.
            root =  v.findViewById(R.id.root);

        }
    }
}
