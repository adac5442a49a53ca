/*
 * Shows a searchable list of the users a profile follows, built from GetFollowingListResponse
 * pages. It uses the same three lists as the follower list: searchData keeps every loaded entry,
 * dataList holds the rows shown after filtering, and my_following holds the ids the current user
 * follows. Each bind sets the button's label and style from my_following and hides the button for
 * trainers and for the current user. Row and button taps go to GetOtherUserProfileInteractor with
 * the row position. updateUserStatus applies the outcome to my_following and rebinds only that
 * row.
 */
package com.alritia.new_features.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.GetOtherUserProfileInteractor;
import com.alritia.new_features.model.FollowerResponse;
import com.alritia.new_features.model.GetFollowingListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.ViewHolder> {

    private Context context;
    /**
     * dataList backs the display and is rebuilt from searchData by filter and updatelist; both
     * hold the same entries.
     */
    private ArrayList<FollowerResponse> dataList, searchData;
    private ArrayList<String> my_following = new ArrayList<>();
    private GetOtherUserProfileInteractor profileInteractor;
    /**
     * The current user's id, read from preferences once when the adapter is built.
     */
    String userID;

    public FollowingAdapter(Context context, GetOtherUserProfileInteractor getOtherUserProfileInteractor) {
        this.context = context;
        dataList = new ArrayList<>();
        searchData = new ArrayList<>();
        my_following = new ArrayList<>();
        this.profileInteractor = getOtherUserProfileInteractor;

        userID = PreferenceConnector.readString("user_id", "", context);
    }


    /**
     * Appends to all three lists, so repeated calls accumulate; ids already in my_following are not added twice.
     */
    public void addItems(GetFollowingListResponse getFollowingListResponse) {
        dataList.addAll(getFollowingListResponse.getFollowing());
        searchData.addAll(getFollowingListResponse.getFollowing());
        my_following.removeAll(getFollowingListResponse.getMy_following());
        my_following.addAll(getFollowingListResponse.getMy_following());
        notifyDataSetChanged();
    }

    @Override
    public FollowingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follower_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FollowingAdapter.ViewHolder holder, final int position) {
        holder.user_Name.setText(dataList.get(position).getProfile().getName());

        if (userID.equals(dataList.get(position).get_id())) {
            holder.follow_btn.setVisibility(View.GONE);
        } else {
            holder.follow_btn.setVisibility(View.VISIBLE);
        }

        // Label and style are set even for rows whose button ends up hidden, so the text passed on
        // a root tap still reflects my_following.
        if (my_following.contains(dataList.get(position).get_id())) {
            holder.follow_btn.setBackgroundResource(R.drawable.following);
            holder.follow_btn.setText("unfollow");
            holder.follow_btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.follow_btn.setBackgroundResource(R.drawable.follow);
            holder.follow_btn.setText("follow");
            holder.follow_btn.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Runs after the self check: trainer rows and the user's own row hide the button and every
        // other row shows it.
        if (dataList.get(position).is_trainer() || userID.equals(dataList.get(position).get_id())) {
            holder.follow_btn.setVisibility(View.GONE);
        } else {
            holder.follow_btn.setVisibility(View.VISIBLE);
        }

        Glide.with(context)
                .load(dataList.get(position).getProfile().getImage())
                .centerCrop()
                .error(R.drawable.defaultimage)
                .into(holder.userImage);

        holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fixed action string with the row position and user id; the button's
                // current label is not passed here.
                profileInteractor.onAdapterCall(position, "Follow", dataList.get(position).get_id());
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Follow Btn===" + dataList.get(position).get_id());
                // Forwards the tapped user's id with the button label, which is follow or unfollow
                // as computed at bind.
                profileInteractor.OnUserProfile(dataList.get(position).get_id(), holder.follow_btn.getText().toString(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A status equal to follow, ignoring case, adds the row's id to my_following; any other status
     * removes one occurrence. Only the given position is rebound, and it counts within the
     * filtered dataList. Example: after filtering to two rows, position 1 means the second
     * matching user, not the second loaded one.
     */
    public void updateUserStatus(String status, int position, RecyclerView.LayoutManager llm) {
        if (status.toLowerCase().equalsIgnoreCase("follow")) {
            my_following.add(dataList.get(position).get_id());
            notifyItemChanged(position);
        } else {
            my_following.remove(dataList.get(position).get_id());
            notifyItemChanged(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView user_Name;
        private CircleImageView userImage;

        private Button follow_btn;
        private View root;

        public ViewHolder(View itemView) {
            super(itemView);
            user_Name = (TextView) itemView.findViewById(R.id.follower_user_name_tv);
            userImage = (CircleImageView) itemView.findViewById(R.id.follower_user_iv);
            follow_btn = (Button) itemView.findViewById(R.id.follower_user_btn);
            root = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Case-insensitive substring search on profile names over searchData. Example: the query MAR
     * matches Mark and Omar. An empty query shows every loaded entry. A non-empty query with no
     * match leaves the list empty and shows a toast.
     */
    public void filter(String searchText) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        dataList.clear();
        // True means there is something to show; the search branch starts it false and any match
        // sets it back to true.
        boolean checkList = true;

        if (searchText.length() == 0) {
            dataList.addAll(searchData);
        } else {
            checkList = false;
            for (FollowerResponse dt : searchData) {
                if (dt.getProfile().getName().toLowerCase(Locale.getDefault()).contains(searchText)) {
                    dataList.add(dt);
                    checkList = true;
                }
            }
        }
        if (!checkList) {
            Toast.makeText(context, "No Data Found!", Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    /**
     * Restores the full loaded list, as filter with an empty query does.
     */
    public void updatelist() {
        dataList.clear();
        dataList.addAll(searchData);
        notifyDataSetChanged();
    }

    /**
     * Clears the shown list and searchData; my_following is kept.
     */
    public void clearDataOnRefresh() {
        dataList.clear();
        searchData.clear();
        notifyDataSetChanged();
    }
}
