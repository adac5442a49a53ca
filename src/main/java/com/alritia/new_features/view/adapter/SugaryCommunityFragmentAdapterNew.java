/*
 * Shows a community feed in a RecyclerView, with each item drawn as either a post row or a
 * challenge-join row depending on its type. Rows read from dataList and from the following and
 * pending_following id lists, which addItems fills page by page and clearDataOnRefresh empties.
 * The signed-in user id, read from preferences, decides the "Me" label and which profile screen a
 * header tap opens. Like, follow, comment, share and finish actions go to
 * GetCommFollowShareListInteractor. updateLikeStatus, updateFollowStatus and updateCommentsCount
 * take a row position, change that item and redraw only that row. Comment clicks first store the
 * post's recent comments and count on the AlriTia application object, and updateCommentsCount
 * reads them back from there.
 */
package com.alritia.new_features.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.alritia.interactors.NutritionHomeInteractor;
import com.alritia.new_features.interactor.GetCommFollowShareListInteractor;
import com.alritia.new_features.model.SugaryCommunityDataResponse;
import com.alritia.new_features.model.SugaryCommunityListResponse;
import com.alritia.new_features.model.SugaryRecentComment;
import com.alritia.new_features.view.activity.NotificationNewChallengeDialogActivity;
import com.alritia.new_features.view.fragment.OtherUserProfileFragment;
import com.alritia.new_features.view.fragment.ProfileFragment;
import com.alritia.views.custom_widgets.CircleImageView;
import com.alritia.webservices.Urls;

import java.util.ArrayList;

public class SugaryCommunityFragmentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private NutritionHomeInteractor nutritionHomeInteractor;
    private Context context;
    /**
     * Holds the same object as context, cast once in the constructor, so the comment click
     * handlers can reach the AlriTia application.
     */
    Activity activity;

    /**
     * Feed items in display order; every adapter position indexes straight into this list.
     */
    private ArrayList<SugaryCommunityDataResponse> dataList;
    /**
     * User ids the signed-in user follows; a post whose user_id is in this list shows "Following".
     */
    ArrayList<String> following;
    /**
     * User ids with follow requests not yet accepted; a match overrides any other follow label
     * with "Requested".
     */
    ArrayList<String> pending_following;
    /**
     * Every like, follow, comment, share and finish click ends in a call on this object; profile
     * navigation and the challenge dialog are started from here instead.
     */
    private GetCommFollowShareListInteractor shareListInteractor;
    /**
     * Signed-in user's id, compared with each item's user_id to tell the user's own rows apart.
     */
    String userId = "";

    public SugaryCommunityFragmentAdapterNew(Context context, GetCommFollowShareListInteractor shareListInteractor) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        dataList = new ArrayList<>();
        following = new ArrayList<>();
        pending_following = new ArrayList<>();
        this.shareListInteractor = shareListInteractor;
        // Read once per adapter, so a later change to the stored id does not reach an adapter that
        // already exists.
        userId = PreferenceConnector.readString("user_id", "", context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns 0 or 1.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sugary_community1, parent, false);
                return new PostViewHolder(v1);

            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_challenge_follow_popup, parent, false);
                return new ChallengeHolder(v2);

            default:
                return null;
        }
    }

    /**
     * Picks the privacy icon by an exact, case-sensitive match: "public" and "private" get their
     * icons, and any other value, such as "Public", gets the community icon. status must not be
     * null.
     */
    void setStatus(String status, PostViewHolder holder) {
        if (status.equals("public")) {
            holder.userPrivacy_Img.setImageResource(R.mipmap.public_gray);
        } else if (status.equals("private")) {
            holder.userPrivacy_Img.setImageResource(R.mipmap.private_gray);
        } else {
            holder.userPrivacy_Img.setImageResource(R.mipmap.community);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type matching ignores case, so "Challenge_Plan" gives 1 (challenge layout) and "post"
        // gives 0 (post layout). getType must not be null.
        return dataList.get(position).getType().equalsIgnoreCase("challenge_plan") ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder actualHolder, int position) {
        // The holder's type was set from getItemViewType for this same position, so each cast
        // below matches the holder that was created.
        switch (actualHolder.getItemViewType()) {
            case 0:
                PostViewHolder holder = (PostViewHolder) actualHolder;
                // Holders are recycled, so every view is set again on each bind, including empty
                // and default cases.
                holder.user_Name.setText(dataList.get(position).getUser().getProfile().getName());
                // The "" + turns the int into a String; setText with a bare int would treat it as
                // a string resource id.
                holder.likeTv.setText("" + dataList.get(position).getPost_likes().getLike_count());

                // Uses the profile URL when there is one and the default image otherwise; error()
                // also covers URLs that fail to load.
                if (!TextUtils.isEmpty(dataList.get(position).getUser().getProfile().getImage())) {
                    Glide.with(context).load(dataList.get(position).getUser().getProfile().getImage()).centerCrop().placeholder(R.drawable.progress_loader).error(R.mipmap.defaultimage).into(holder.userImage);
                } else {
                    Glide.with(context).load(R.mipmap.defaultimage).centerCrop().into(holder.userImage);
                }
                // The post's image field is a file name appended to CommunityThumbUrl, not a full
                // URL.
                Glide.with(context).load(Urls.CommunityThumbUrl + dataList.get(position).getImage()).placeholder(R.drawable.progress_loader).error(R.mipmap.defaultimage).into(holder.beforeImage);
                Log.e("Profile image", "onBindViewHolder: " + dataList.get(position).getUser().getProfile().getName() + " \n" + Urls.CommunityThumbUrl + dataList.get(position).getImage());

                setStatus(dataList.get(position).getStatus(), holder);
                // created_at is read as epoch milliseconds. With minResolution 0, a post made 90
                // seconds ago gives "1 minute ago", and a time in the future gives an "in ..."
                // form.
                CharSequence difference = DateUtils.getRelativeTimeSpanString(dataList.get(position).getCreated_at(), System.currentTimeMillis(), 0);
                Log.d("difference_time", "findViews: " + difference);
                holder.last_workout_time_tv.setText("" + difference);

                // Label order is "Me" for the user's own post, otherwise "Following" if the id is
                // in following, otherwise "Follow". The pending check below runs after these and
                // overrides any of them.
                if (userId.equals(dataList.get(position).getUser_id())) {
                    holder.followTv.setText("Me");
                    holder.followIv.setImageResource(R.mipmap.follow_add);
                } else {
                    if (following.contains(dataList.get(position).getUser_id())) {
                        holder.followTv.setText("Following");
                        holder.followIv.setImageResource(R.mipmap.followers_icon);
                    } else {
                        holder.followTv.setText("Follow");
                        holder.followIv.setImageResource(R.mipmap.follow_add);
                    }
                }
                if (pending_following.contains(dataList.get(position).getUser_id())) {
                    holder.followTv.setText("Requested");
                    holder.followIv.setImageResource(R.mipmap.followers_icon);
                }
                if (dataList.get(position).getStatus().equals("public")) {
                    holder.userPrivacy_Img.setImageResource(R.mipmap.public_gray);
                } else if (dataList.get(position).getStatus().equals("private")) {
                    holder.userPrivacy_Img.setImageResource(R.mipmap.private_gray);
                }

                // likedbyme 0 means not liked and gets the grey icon; any other value gets the
                // gold one.
                if (dataList.get(position).getPost_likes().getLikedbyme() == 0) {
                    holder.likeIv.setImageResource(R.mipmap.like);
                } else {
                    holder.likeIv.setImageResource(R.mipmap.like_gold);
                }

                // Works like a tap on the comment count. The adapter's own following list object
                // is passed to onComment, not a copy.
                holder.commentDataTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((AlriTia) activity.getApplication()).setRecent_comments(dataList.get(position).getRecent_comments());
                        ((AlriTia) activity.getApplication()).setCommentCount(dataList.get(position).getComment_count());

                        shareListInteractor.onComment(position, dataList.get(position).get_id(), dataList.get(position).getUser().getProfile().getName(), following);
                    }
                });

                // A null or empty comment list hides the preview and shows the grey comment icon.
                if (dataList.get(position).getRecent_comments() == null) {
                    holder.commentDataTv.setVisibility(View.GONE);
                    holder.commentIv.setImageResource(R.mipmap.comment);
                } else {
                    if (dataList.get(position).getRecent_comments().size() > 0) {
                        holder.commentIv.setImageResource(R.mipmap.comment_gold);
                        holder.commentDataTv.setVisibility(View.VISIBLE);
                        // htmlEncode escapes characters such as < and &, so names and comment text
                        // stay literal inside the markup built next.
                        String author_name = TextUtils.htmlEncode("@" + dataList.get(position).getRecent_comments().get(0).getUser().getProfile().getName());

                        // String.valueOf turns a null comment text into the word "null" instead of
                        // throwing.
                        String commentDataTv = "<font color=#00AAD4>" + author_name + "</font> <font color=#d2d0d0>" + TextUtils.htmlEncode(String.valueOf(dataList.get(position).getRecent_comments().get(0).getText())) + "</font>";

                        holder.commentDataTv.setText(Html.fromHtml(commentDataTv));

                        // At most two comments are previewed. With two or more, the text becomes
                        // first comment, <br />, second comment, and it replaces the one-comment
                        // text set just above.
                        if (dataList.get(position).getRecent_comments().size() > 1) {
                            holder.commentDataTv.setText("");
                            author_name = TextUtils.htmlEncode("@" + dataList.get(position).getRecent_comments().get(1).getUser().getProfile().getName());

                            commentDataTv = commentDataTv + "<br /><font color=#00AAD4>" + author_name + "</font> <font color=#d2d0d0>" + TextUtils.htmlEncode(String.valueOf(dataList.get(position).getRecent_comments().get(1).getText())) + "</font>";

                            holder.commentDataTv.setText(Html.fromHtml(commentDataTv));
                        }

                    } else {
                        holder.commentDataTv.setVisibility(View.GONE);
                        holder.commentIv.setImageResource(R.mipmap.comment);
                    }
                }

                holder.captionTv.setText(dataList.get(position).getCaption());
                holder.commentTv.setText("" + dataList.get(position).getComment_count());


                // Share passes the same bare image name used with CommunityThumbUrl above.
                holder.shareTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        shareListInteractor.onShare(dataList.get(position).getImage());
                    }
                });

                // Works out the requested new state: like is true when the post is not yet liked
                // and stays false otherwise. The count does not change here; updateLikeStatus does
                // that once it is called.
                holder.likeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("========LIKE======");
                        boolean like = false;
                        if (dataList.get(position).getPost_likes().getLikedbyme() == 0) {
                            like = true;
                        } else {
                            dataList.get(position).getPost_likes().getLikedbyme();
                        }


                        //update post like


                        shareListInteractor.onLike(position, dataList.get(position).getUser_id(), dataList.get(position).get_id(), like);
                    }
                });

                // The label text decides the action, ignoring case: "Follow" calls onFollow and
                // "Following" calls onUnFollow. "Me" and "Requested" do nothing, so any change to
                // the labels set above must be matched here.
                holder.followTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("=====FOLLOW=====" + holder.followTv.getText().toString());
                        if (holder.followTv.getText().toString().equalsIgnoreCase("me")) {

                        } else if (holder.followTv.getText().toString().equalsIgnoreCase("follow")) {
                            shareListInteractor.onFollow(dataList.get(position).getUser_id(), position);
                        } else if (holder.followTv.getText().toString().equalsIgnoreCase("following")) {
                            shareListInteractor.onUnFollow(dataList.get(position).getUser_id(), position);
                        }
                    }
                });

                // One listener object per bind is shared by three views, and each holds this
                // bind's position.
                CustomListener customListener = new CustomListener(position);
                holder.commentTv.setOnClickListener(customListener);
                holder.commentLin.setOnClickListener(customListener);
                holder.commentIv.setOnClickListener(customListener);

                // A View keeps only one click listener, so this replaces CustomListener on
                // commentTv. Both run the same steps, and commentLin and commentIv keep
                // CustomListener.
                holder.commentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((AlriTia) activity.getApplication()).setRecent_comments(dataList.get(position).getRecent_comments());
                        ((AlriTia) activity.getApplication()).setCommentCount(dataList.get(position).getComment_count());

                        shareListInteractor.onComment(position, dataList.get(position).get_id(), dataList.get(position).getUser().getProfile().getName(), following);
                    }
                });

                // A header tap opens ProfileFragment for the user's own post. For anyone else it
                // opens OtherUserProfileFragment with their id, this position and the current
                // follow label. IllegalAccessException from FragmentHelper is only printed.
                holder.sugaryRel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userId.equals(dataList.get(position).getUser_id())) {
                            try {
                                FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft((Activity) context, ProfileFragment.newInstance("", ""), "profilefragment");
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft((Activity) context, OtherUserProfileFragment.newInstance(dataList.get(position).getUser_id(), position, holder.followTv.getText().toString()), "otherprofilefragment");
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case 1:
                // Challenge rows show the poster, the time, the challenge label and description, a
                // background image and a join/share button.
                final ChallengeHolder holder1 = (ChallengeHolder) actualHolder;

                holder1.user_Name.setText(dataList.get(position).getUser().getProfile().getName());
                CharSequence difference2 = DateUtils.getRelativeTimeSpanString(dataList.get(position).getCreated_at(), System.currentTimeMillis(), 0);
                Log.d("difference_time", "findViews: " + difference2);
                holder1.last_workout_time_tv.setText("" + difference2);

                // The CHALLENGE_JOIN preference sets both this button text and, in the click
                // handler below, what the click does. It is read again on each bind and each
                // click.
                if (PreferenceConnector.readBoolean("CHALLENGE_JOIN", false, context)) {
                    holder1.userJoinedChallenge_tv.setText("Share!");
                } else {
                    holder1.userJoinedChallenge_tv.setText(R.string.join_new_challeng);
                }
                // Empty values set "" on purpose, so a recycled holder does not keep the previous
                // row's text.
                if (!TextUtils.isEmpty(dataList.get(position).getChallenge_info().getLabel())) {
                    holder1.challengeName.setText(dataList.get(position).getChallenge_info().getLabel());
                } else {
                    holder1.challengeName.setText("");
                }
                if (!TextUtils.isEmpty(dataList.get(position).getChallenge_info().getDescription())) {
                    // Produces text such as "NAME Joined this Challenge" followed by a new line
                    // and the description.
                    holder1.challengeDesc.setText(dataList.get(position).getUser().getProfile().getName() + " Joined this Challenge \n" + dataList.get(position).getChallenge_info().getDescription());
                } else {
                    holder1.challengeDesc.setText("");
                }
                if (!TextUtils.isEmpty(dataList.get(position).getUser().getProfile().getImage())) {
                    Glide.with(context).load(dataList.get(position).getUser().getProfile().getImage()).centerCrop().error(R.mipmap.defaultimage).into(holder1.userImage);
                } else {
                    Glide.with(context).load(R.mipmap.defaultimage).centerCrop().into(holder1.userImage);
                }

                // The secondary image is a file name appended to PopUpImageUrl.
                if (!TextUtils.isEmpty(dataList.get(position).getChallenge_info().getSecondary_image())) {
                    Glide.with(context).load(Urls.PopUpImageUrl + dataList.get(position).getChallenge_info().getSecondary_image()).centerCrop().into(holder1.challenge_bg);
                } else {
                    // Loading a null model clears the background, so a recycled view does not show
                    // another challenge's image.
                    Glide.with(context).load((String) null).into(holder1.challenge_bg);
                }

                holder1.userJoinedChallenge_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Once a challenge is joined the button reads "Share!" and calls onFinish;
                        // before that it opens the challenge dialog.
                        if (PreferenceConnector.readBoolean("CHALLENGE_JOIN", false, context)) {
                            shareListInteractor.onFinish();
                        } else {
                            Gson gson = new Gson();
                            String msg = "";
                            // Weeks wins when it is non-empty: weeks "4" gives "4 Weeks", while
                            // weeks "" with days "30" gives "30 Days". getWeeks must not be null.
                            if (!dataList.get(position).getChallenge_info().getWeeks().equals("")) {
                                msg = dataList.get(position).getChallenge_info().getWeeks() + " Weeks";
                            } else {
                                msg = dataList.get(position).getChallenge_info().getDays() + " Days";
                            }
                            // The extras carry the label, the description, the duration text, the
                            // plan id and the whole challenge_info as Gson JSON.
                            Intent intent = new Intent(context, NotificationNewChallengeDialogActivity.class);
                            intent.putExtra("popup_name", dataList.get(position).getChallenge_info().getLabel());
                            intent.putExtra("popup_desc", dataList.get(position).getChallenge_info().getDescription());
                            intent.putExtra("popup_week", msg);
                            intent.putExtra("popup_plan_id", dataList.get(position).getChallenge_info().get_id());
                            intent.putExtra("challenge_info", gson.toJson(dataList.get(position).getChallenge_info()));
                            context.startActivity(intent);
                        }

                    }
                });


                // Same navigation as a post header tap, except another user's profile always gets
                // the fixed state "unfollow" instead of a label.
                holder1.workoutRel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userId.equals(dataList.get(position).getUser_id())) {
                            try {
                                FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft((Activity) context, ProfileFragment.newInstance("", ""), "profilefragment");
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft((Activity) context, OtherUserProfileFragment.newInstance(dataList.get(position).getUser_id(), position, "unfollow"), "otherprofilefragment");
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


                break;
        }
    }

    /**
     * Appends a page: posts and both follow id lists accumulate across calls, though an id already
     * in following is not added twice. clearDataOnRefresh must run first on refresh, or old
     * entries stay.
     */
    public void addItems(SugaryCommunityListResponse sugaryUserList) {
        // New items go after the existing ones, so earlier positions and any listeners holding
        // them stay valid.
        dataList.addAll(sugaryUserList.getData());
        following.removeAll(sugaryUserList.getFollowing());
        following.addAll(sugaryUserList.getFollowing());
        pending_following.addAll(sugaryUserList.getPending_following());
        notifyDataSetChanged();
    }

    /**
     * Copies the comment count and recent comments kept on the application object into this item,
     * then redraws it. A position outside the list, including any position when the list is empty,
     * is ignored.
     */
    public void updateCommentsCount(int position, int size, ArrayList<SugaryRecentComment> recentComments) {
        if (dataList.size() > 0 && dataList.size() > position) {
            dataList.get(position).setComment_count(((AlriTia) context.getApplicationContext()).getCommentCount());
            dataList.get(position).setRecent_comments(((AlriTia) context.getApplicationContext()).getRecent_comments());
            notifyItemChanged(position);
        }
    }

    /**
     * follow is the state before the action. "unfollow" means the user was not following, so the
     * id is added: to pending_following when the profile privacy is "private" in any case,
     * otherwise to following, and a null privacy counts as public. Any other value removes the id
     * from following. pos must be in range.
     */
    public void updateFollowStatus(int pos, String follow) {
        if (follow.equals("unfollow")) {
            if (dataList.get(pos).getUser().getProfile().getPrivacy_status() != null) {
                if (dataList.get(pos).getUser().getProfile().getPrivacy_status().equalsIgnoreCase("private")) {
                    pending_following.add(dataList.get(pos).getUser().get_id());
                } else {
                    following.add(dataList.get(pos).getUser().get_id());
                }
            } else {
                following.add(dataList.get(pos).getUser().get_id());
            }
        } else {
            following.remove(dataList.get(pos).getUser().get_id());
        }
        // Redraws only this row. Other visible posts by the same user keep their old label until
        // they are bound again.
        notifyItemChanged(pos);
    }

    /**
     * Empties the posts and both id lists together, so a refresh followed by addItems starts from
     * nothing.
     */
    public void clearDataOnRefresh() {
        dataList.clear();
        following.clear();
        pending_following.clear();
        notifyDataSetChanged();
    }

    /**
     * Updates the row locally: like true sets likedbyme to 1 and adds one, so 5 becomes 6; false
     * sets it to 0 and subtracts one. position must be in range.
     */
    public void updateLikeStatus(int position, boolean like) {
        if (like) {
            dataList.get(position).getPost_likes().setLikedbyme(1);
            dataList.get(position).getPost_likes().setLike_count(dataList.get(position).getPost_likes().getLike_count() + 1);
        } else {
            dataList.get(position).getPost_likes().setLikedbyme(0);
            dataList.get(position).getPost_likes().setLike_count(dataList.get(position).getPost_likes().getLike_count() - 1);
        }

        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // Each count query also saves the current item count under "community_shared", so the
        // stored value follows dataList as RecyclerView asks for the count.
        PreferenceConnector.writeInteger("community_shared", dataList.size(), context);
        return dataList.size();
    }

    //Challenge----------------------------------------------------
    public class ChallengeHolder extends RecyclerView.ViewHolder {
        private TextView user_Name, last_workout_time_tv;
        TextView current_streak_tv, com_streak_tv, skipp_streak_tv;
        TextView share_tv;
        private TextView challengeName, challengeDesc, userJoinedChallenge_tv;
        RelativeLayout challengeRel;
        ImageView challenge_bg;
        private CircleImageView userImage;
        ImageView userPrivacy_Img;
        TextView comment_tv;
        RelativeLayout workoutRel;
        TextView commentDataTv;
        LinearLayout likeLin;
        ImageView likeIv;
        TextView likeTv;
        ImageView commentIv;
        LinearLayout commentLin;
        private View root;

        /**
         * Looks up each view once per holder, so binds reuse the references. An id that is missing
         * from the inflated layout leaves its field null.
         */
        public ChallengeHolder(View view) {
            super(view);
            user_Name = (TextView) view.findViewById(R.id.user_name_tv);
            last_workout_time_tv = (TextView) view.findViewById(R.id.last_wrkout_time_tv);
            userJoinedChallenge_tv = (TextView) view.findViewById(R.id.user_name_joined_tv);
            challengeName = (TextView) view.findViewById(R.id.challenge_name_tv);
            challengeDesc = (TextView) view.findViewById(R.id.challenge_desc_tv);
            current_streak_tv = (TextView) view.findViewById(R.id.current_streak_tv);
            com_streak_tv = (TextView) view.findViewById(R.id.com_streak_tv);
            skipp_streak_tv = (TextView) view.findViewById(R.id.skipp_streak_tv);
            challengeRel = (RelativeLayout) view.findViewById(R.id.view_com_img_rel);
            challenge_bg = (ImageView) view.findViewById(R.id.challenge_bg_iv);
            userImage = (CircleImageView) view.findViewById(R.id.profile_Image);
            userPrivacy_Img = (ImageView) view.findViewById(R.id.header_globe);
            share_tv = (TextView) view.findViewById(R.id.comm_share_tv);
            comment_tv = (TextView) view.findViewById(R.id.comm_tv);
            workoutRel = (RelativeLayout) view.findViewById(R.id.view_sugary_rel);
            commentDataTv = (TextView) view.findViewById(R.id.comments_data_tv);
            likeLin = (LinearLayout) view.findViewById(R.id.like_lin);
            likeIv = (ImageView) view.findViewById(R.id.like_iv);
            likeTv = (TextView) view.findViewById(R.id.like_count_tv);
            commentIv = (ImageView) view.findViewById(R.id.comm_iv);
            commentLin = (LinearLayout) view.findViewById(R.id.comm_lin);
            root = view.findViewById(R.id.root);
        }
    }

    //Post---------------------------------------------
    public class PostViewHolder extends RecyclerView.ViewHolder {
        TextView beforeDate;
        ImageView beforeImage;
        TextView afterDate;
        ImageView afterImage;
        TextView afterWeight;
        TextView shareTv;
        TextView followTv;
        TextView commentTv;
        TextView captionTv;
        RelativeLayout sugaryRel;
        TextView commentDataTv;
        LinearLayout likeLin;
        ImageView likeIv;
        TextView likeTv;
        LinearLayout commentLin;
        ImageView commentIv;
        ImageView followIv;
        ImageView userPrivacy_Img;
        private View root;
        private CircleImageView userImage;
        private TextView user_Name, last_workout_time_tv;
        private Button follow_btn;

        /**
         * Binds the post layout's views once per holder. The comment row and icon use comment_lin
         * and comment_iv, which differ from the ids in the challenge holder.
         */
        public PostViewHolder(View view) {
            super(view);
            last_workout_time_tv = (TextView) view.findViewById(R.id.last_wrkout_time_tv);
            user_Name = (TextView) view.findViewById(R.id.user_name_tv);
            userImage = (CircleImageView) view.findViewById(R.id.profile_Image);
            userPrivacy_Img = (ImageView) view.findViewById(R.id.header_globe);
            beforeImage = (ImageView) view.findViewById(R.id.comm_before_iv);
            shareTv = (TextView) view.findViewById(R.id.comm_share_tv);
            followTv = (TextView) view.findViewById(R.id.comm_follow_tv);
            commentTv = (TextView) view.findViewById(R.id.comment_tv);
            captionTv = (TextView) view.findViewById(R.id.caption_tv);
            sugaryRel = (RelativeLayout) view.findViewById(R.id.view_sugary_rel);
            commentDataTv = (TextView) view.findViewById(R.id.comments_data_tv);
            likeLin = (LinearLayout) view.findViewById(R.id.like_lin);
            likeIv = (ImageView) view.findViewById(R.id.like_iv);
            likeTv = (TextView) view.findViewById(R.id.like_count_tv);
            commentLin = (LinearLayout) view.findViewById(R.id.comment_lin);
            commentIv = (ImageView) view.findViewById(R.id.comment_iv);
            followIv = (ImageView) view.findViewById(R.id.unfollow_iv);
            root = view.findViewById(R.id.root);
        }
    }

    /**
     * Click handler that keeps the position it was built with, so each bind creates a new one.
     */
    class CustomListener implements View.OnClickListener {
        int position;

        public CustomListener(int position) {
            this.position = position;
        }

        /**
         * Stores this post's recent comments and count on the application object before calling
         * onComment; updateCommentsCount later copies those application values back into the item.
         */
        @Override
        public void onClick(View v) {

            ((AlriTia) activity.getApplication()).setRecent_comments(dataList.get(position).getRecent_comments());
            ((AlriTia) activity.getApplication()).setCommentCount(dataList.get(position).getComment_count());

            shareListInteractor.onComment(position, dataList.get(position).get_id(), dataList.get(position).getUser().getProfile().getName(), following);
        }
    }
}
