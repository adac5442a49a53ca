/*
 * Shows a searchable list of followers, with a follow/unfollow button on each row, built from
 * GetFollowerListResponse pages passed to addItems. Three lists hold the state: searchData keeps
 * every loaded follower, dataList holds the rows currently shown, and my_following holds the ids
 * the current user follows. dataList is either all of searchData or a subset filtered by name, and
 * my_following decides each button's label and style. Taps on a row or its button go to
 * GetOtherUserProfileInteractor with the row position. The caller reports the outcome through
 * updateUserStatus, which edits my_following and rebinds that one row.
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
import com.alritia.interactors.NutritionHomeInteractor;
import com.alritia.new_features.interactor.GetOtherUserProfileInteractor;
import com.alritia.new_features.model.FollowerResponse;
import com.alritia.new_features.model.GetFollowerListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.ViewHolder>{
    private Context context;
    /**
     * dataList is what RecyclerView displays; searchData is the unfiltered list that filter and
     * updatelist rebuild dataList from. Both hold the same FollowerResponse objects.
     */
    private ArrayList<FollowerResponse> dataList,searchData;
    private NutritionHomeInteractor nutritionHomeInteractor;

    private ArrayList<String> my_following = new ArrayList<>();
    private GetOtherUserProfileInteractor profileInteractor;

    /**
     * The signed-in user's id, read from preferences once at construction; the row with this id
     * hides its follow button.
     */
    String userID;
    public FollowerAdapter(Context context, GetOtherUserProfileInteractor profileInteractor) {
        this.context = context;
        dataList = new ArrayList<>();
        searchData = new ArrayList<>();
        my_following = new ArrayList<>();
        this.profileInteractor = profileInteractor;

        userID = PreferenceConnector.readString("user_id", "", context);
    }

    /**
     * Appends to all three lists, so repeated calls accumulate rather than replace; ids already in
     * my_following are not added twice.
     */
    public void addItems(GetFollowerListResponse getFollowerListResponse) {
        dataList.addAll(getFollowerListResponse.getFollowers());
        searchData.addAll(getFollowerListResponse.getFollowers());
        my_following.removeAll(getFollowerListResponse.getMy_following());
        my_following.addAll(getFollowerListResponse.getMy_following());
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follower_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.user_Name.setText(dataList.get(position).getProfile().getName());

        // Both branches set visibility because row views are recycled and may still carry the
        // state of a previously bound follower.
        if (userID.equals(dataList.get(position).get_id())) {
            holder.follow_btn.setVisibility(View.GONE);
        } else {
            holder.follow_btn.setVisibility(View.VISIBLE);
        }

        Glide.with(context)
                .load(dataList.get(position).getProfile().getImage())
                .centerCrop()
                .error(R.drawable.defaultimage)
                .into(holder.userImage);

        // Label and style depend only on my_following membership, so a row rebound after
        // updateUserStatus shows the new state.
        if (my_following.contains(dataList.get(position).get_id())) {
            holder.follow_btn.setBackgroundResource(R.drawable.following);
            holder.follow_btn.setText("unfollow");
            holder.follow_btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.follow_btn.setBackgroundResource(R.drawable.follow);
            holder.follow_btn.setText("follow");
            holder.follow_btn.setTextColor(context.getResources().getColor(R.color.white));
        }


        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Follow Btn===" + dataList.get(position).get_id());
                // Passes the button's current label, so the interactor receives follow or unfollow
                // as last bound for this row.
                profileInteractor.OnUserProfile(dataList.get(position).get_id(), holder.follow_btn.getText().toString(), position);
            }
        });

        holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action string is fixed whatever the row's current state; only the position
                // and user id vary.
                profileInteractor.onAdapterCall(position, "Follow", dataList.get(position).get_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Any status equal to follow, ignoring case, adds the row's id to my_following; every other
     * status removes one occurrence of it. Only the given row is rebound. Example: status Follow
     * at position 2 adds the id of dataList entry 2, and that row's button turns to unfollow.
     */
    public void updateUserStatus(String status,int position, RecyclerView.LayoutManager llm){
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
            follow_btn = (Button)itemView.findViewById(R.id.follower_user_btn);
            root = itemView.findViewById(R.id.root);
        }
    }

    /**
     * Rebuilds dataList from searchData by a case-insensitive substring match on the profile name.
     * Example: the query An becomes an and keeps Anna and Brian but drops Tom. An empty query
     * restores every loaded follower. A non-empty query with no match leaves the list empty and
     * shows the No Data Found toast.
     */
    public void filter(String searchText) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        dataList.clear();
        // Starts true so the empty-query branch never shows the toast; the search branch resets it
        // and sets it again on the first match.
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
     * Gives the same list as filter with an empty query, restoring every loaded follower after a
     * search.
     */
    public void updatelist() {
        dataList.clear();
        dataList.addAll(searchData);
        notifyDataSetChanged();
    }

    /**
     * Clears the shown list and searchData; my_following is kept.
     */
    public void clearDataOnRefresh(){
        dataList.clear();
        searchData.clear();
        notifyDataSetChanged();
    }
}
