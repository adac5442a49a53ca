/*
 * Shows a post's comments in a sticky-header grid: each top-level comment in response is a
 * section, and its header shows author, text, age and a reply link. Each reply of that comment is
 * an item in the section. The counts come from response.getComments() and each comment's
 * getReplies(), and every bind reads the same lists by section and position, so those lists have
 * to match what the grid last counted. A tap on reply goes to commentInteractor. A tap on a name,
 * message or picture goes to MyOnClickListener, which opens either the current user's own profile
 * or another user's profile with a Follow or Following label taken from following.
 */
package com.alritia.new_features.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.alritia.R;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.ReplyCommentInteractor;
import com.alritia.new_features.model.GetCommentListResponse;
import com.alritia.new_features.model.SugaryRecentComment;
import com.alritia.new_features.view.fragment.OtherUserProfileFragment;
import com.alritia.new_features.view.fragment.ProfileFragment;

import java.util.ArrayList;

public class CommentAdapter extends StickyHeaderGridAdapter {

    private Context context;
    private GetCommentListResponse response;
    /**
     * Id of the signed-in user, read once in the constructor with an empty default and compared
     * with an author's id to choose between the own and the other-user profile.
     */
    String userId = "";
    private ReplyCommentInteractor commentInteractor;
    /**
     * Ids of followed users; only contains() is used on it, to pick the Follow or Following label.
     */
    private ArrayList<String> following;

    public CommentAdapter(Context context, GetCommentListResponse response, ReplyCommentInteractor commentInteractor, ArrayList<String> following) {
        this.context = context;
        this.response = response;
        this.commentInteractor = commentInteractor;
        this.following = following;
        userId = PreferenceConnector.readString("user_id", "", context);
    }

    @Override
    public int getSectionCount() {
        return response.getComments().size();
    }

    @Override
    public int getSectionItemCount(int i) {
        // A section's item count is that comment's reply count, so a comment with no replies shows
        // only its header.
        return response.getComments().get(i).getReplies().size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // Inflated against parent for its layout params but not attached, since the grid attaches
        // the holder's view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_header,
                parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item,
                parent, false);

        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder vh, int section) {
        // The cast holds because onCreateHeaderViewHolder only ever returns MyHeaderViewHolder.
        MyHeaderViewHolder holder = ((MyHeaderViewHolder) vh);
        holder.userName.setText(response.getComments().get(section).getUser().getProfile().getName());
        holder.userMessage.setText(response.getComments().get(section).getText());
        // Glide loads the author's picture cropped to fill the view and shows the default image if
        // the load fails.
        Glide.with(context).load(response.getComments().get(section).getUser().getProfile().getImage()).
                centerCrop().error(R.mipmap.defaultimage).into(holder.userImage);

        // A new listener on each bind captures this section, so a recycled header replies to the
        // comment it now shows.
        holder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("====SECTION======" + section);
                System.out.println("====COmmnet ID======" + response.getComments().get(section).get_id());
                System.out.println("====POST IDD======" + response.getComments().get(section).getPost_id());

                // Hands the interactor the post id, this comment's id and its author's name.
                commentInteractor.OnReplyComment(response.getComments().get(section).getPost_id(),
                        response.getComments().get(section).get_id(),
                        response.getComments().get(section).getUser().getProfile().getName());
            }
        });
        // The one-argument listener leaves reply at -1, so these taps open the comment author's
        // profile.
        holder.userImage.setOnClickListener(new MyOnClickListener(section));
        holder.userName.setOnClickListener(new MyOnClickListener(section));
        holder.userMessage.setOnClickListener(new MyOnClickListener(section));

        // created_at is read as milliseconds against now, and minResolution 0 lets even seconds
        // show; for example, a value 10,800,000 below now reads as "3 hours ago".
        CharSequence timeago = DateUtils.getRelativeTimeSpanString(response.getComments().get(section).getCreated_at(), System.currentTimeMillis(), 0);
        Log.d("difference_time", "findViews: " + timeago);
        holder.time.setText(timeago + "");

    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder vh, int section, int position) {
        // The cast holds because onCreateItemViewHolder only ever returns MyItemViewHolder.
        MyItemViewHolder holder = (MyItemViewHolder) vh;
        holder.userName.setText(response.getComments().get(section).getReplies().get(position)
                .getUser().getProfile().getName());
        holder.userMessage.setText(response.getComments().get(section).getReplies().get(position).getText());
        Glide.with(context).load(response.getComments().get(section).getReplies().get(position)
                .getUser().getProfile().getImage()).centerCrop().error(R.mipmap.defaultimage).into(holder.userImage);

        // The two-argument listener gets the reply index too, so these taps open the reply's
        // author and not the comment's.
        holder.userImage.setOnClickListener(new MyOnClickListener(section, position));
        holder.userName.setOnClickListener(new MyOnClickListener(section, position));
        holder.userMessage.setOnClickListener(new MyOnClickListener(section, position));

        CharSequence timeago = DateUtils.getRelativeTimeSpanString(response.getComments().get(section).getReplies().get(position).getCreated_at(), System.currentTimeMillis(), 0);
        Log.d("difference_time", "findViews: " + timeago);
        holder.time.setText(timeago + "");
    }

    /**
     * Looks up the header's views once per inflated view, so that binds only set their content.
     */
    public static class MyHeaderViewHolder extends HeaderViewHolder {

        TextView userName, userMessage, replyText, time;
        ImageView userImage;

        MyHeaderViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name_tv);
            userMessage = (TextView) itemView.findViewById(R.id.user_msg_tv);
            replyText = (TextView) itemView.findViewById(R.id.reply_tv);
            time = (TextView) itemView.findViewById(R.id.user_time_tv);
            userImage = (ImageView) itemView.findViewById(R.id.user_imagev);
        }
    }

    /**
     * Has no reply view, so only section headers offer the reply action.
     */
    public static class MyItemViewHolder extends ItemViewHolder {

        TextView userName, userMessage, time;
        ImageView userImage;

        MyItemViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name_tv);
            userMessage = (TextView) itemView.findViewById(R.id.user_msg_tv);
            time = (TextView) itemView.findViewById(R.id.user_time_tv);
            userImage = (ImageView) itemView.findViewById(R.id.user_imagev);


        }
    }

    /**
     * position is a section index into getComments; reply, when given, is the index of a reply in
     * that comment, whose author is then the one opened.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int position;
        /**
         * -1 means the tapped view belongs to a top-level comment, not to a reply.
         */
        private int reply = -1;

        public MyOnClickListener(int position) {
            this.position = position;
        }

        public MyOnClickListener(int position, int reply) {
            this(position);
            this.reply = reply;
        }

        @Override
        public void onClick(View v) {
            String text = "";
            // For example, position 2 with reply 0 takes the first reply of the third comment;
            // with reply -1 it takes the third comment itself.
            SugaryRecentComment comment = reply < 0 ? response.getComments().get(position)
                    : response.getComments().get(position).getReplies().get(reply);
            // Only the three ids that get this listener are handled; any other id falls through
            // and does nothing.
            switch (v.getId()) {

                case R.id.user_name_tv:
                case R.id.user_msg_tv:
                case R.id.user_imagev:

                    // A tap on the current user's own name, message or picture opens their own
                    // profile page instead of the other-user page.
                    if (userId.equals(comment.getUser().get_id())) {
                        try {
                            // context must be an Activity here, or this cast fails.
                            FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft((Activity) context,
                                    ProfileFragment.newInstance("", ""), "profilefragment");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The label passed to the profile page reflects whether this author's id
                        // is in following.
                        if (following.contains(comment.getUser().get_id())) {
                            text = "Following";
                        } else {
                            text = "Follow";
                        }

                        try {
                            // Passes the author's id, the section index and the label; the section
                            // index is passed even when a reply was tapped.
                            FragmentHelper.getInstance().addFragmentLongAnimEnterExitLeft((Activity) context,
                                    OtherUserProfileFragment.newInstance(comment.getUser().get_id(), position, text), "otherprofilefragment");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }
}
