/*
 * Lists the users the current user follows, as rows with a name, an avatar and a follow button,
 * and forwards clicks to the search fragment interaction. dataList holds the rows on screen,
 * searchData holds every received row for filtering, and myFolowing holds the ids from
 * getMy_following. Each ViewHolder records the button's look from the layout so rows outside
 * myFolowing can be restored to it. updateUserStatus drops a row from the visible list.
 */
package com.alritia.new_features.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.new_features.interactor.OnSugaryCommSearchFragmentInteraction;
import com.alritia.new_features.model.FollowerResponse;
import com.alritia.new_features.model.GetFollowingListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserCommunitySearchAdapter extends RecyclerView.Adapter<UserCommunitySearchAdapter.ViewHolder> {

    private Context context;
    private final List<FollowerResponse> searchData;
    private final List<FollowerResponse> dataList;
    /**
     * Filled from getMy_following in addItems; a row's id in this list selects the "Following" or
     * hidden-button case.
     */
    private final ArrayList<String> myFolowing;
    ViewHolder holder;
    private OnSugaryCommSearchFragmentInteraction commSearchInteractor;


    public UserCommunitySearchAdapter(Context context, OnSugaryCommSearchFragmentInteraction commSearchInteractor) {
        this.context = context;
        this.commSearchInteractor = commSearchInteractor;
        searchData = new ArrayList<>();
        dataList = new ArrayList<>();
        myFolowing = new ArrayList<>();

    }

    /**
     * Appends to all three lists, so repeated calls add duplicate rows unless clearAllData runs
     * first.
     */
    public void addItems(GetFollowingListResponse followingResponses) {
          this.dataList.addAll(followingResponses.getFollowing());
        this.searchData.addAll(followingResponses.getFollowing());
        this.myFolowing.addAll(followingResponses.getMy_following());
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follower_row, parent, false);
        return new ViewHolder(view);
    }

    private int getIdPos(String id) {
        return dataList.indexOf(id);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        this.holder = holder;
        holder.user_Name.setText(dataList.get(position).getProfile().getName());
        // Three cases: a followed trainer gets no button, a followed non-trainer gets the
        // "Following" style, and any other row gets the layout's default button.
        if (myFolowing.contains(dataList.get(position).get_id())) {
            if(dataList.get(position).is_trainer()){
                holder.follow_btn.setVisibility(View.GONE);
            }else {
                holder.follow_btn.setVisibility(View.VISIBLE);
                holder.follow_btn.setBackgroundResource(R.drawable.following);
                holder.follow_btn.setText("Following");
                holder.follow_btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }

        } else {
            // Restoring the values captured in the ViewHolder undoes whatever an earlier row did
            // to this recycled button, including GONE for a trainer.
            holder.follow_btn.setVisibility(holder.defaultBtnVisibility);
            holder.follow_btn.setBackgroundDrawable(holder.defaultBtnBackground);
            holder.follow_btn.setText(holder.defaultBtnText);
            holder.follow_btn.setTextColor(holder.defaultBtnTextColors);
        }
        Glide.with(context)
                .load(dataList.get(position).getProfile().getImage())
                .centerCrop()
                .error(R.mipmap.defaultimage)
                .into(holder.userImage);


        // The position is fixed at bind time; notifyDataSetChanged in updateUserStatus and filter
        // rebinds the rows, so the captured positions match dataList again.
        holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println(holder.follow_btn.getText().toString());
                String buttonText = holder.follow_btn.getText().toString();
                System.out.println("====FOlllower data===" + dataList.get(position).get_id());

                commSearchInteractor.onAdapterCall(position, buttonText, dataList.get(position).get_id());
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Follow Btn===" + dataList.get(position).get_id());
                // Sets the shared static flag to 0 before the profile call;
                // SugaryCommunitySearchAdapter sets it to 1.
                AppConstants.searchAdapterCheck=0;
                commSearchInteractor.OnUserProfile(dataList.get(position).get_id(),holder.follow_btn.getText().toString(),position);

            }
        });

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * No notification is sent here, so the RecyclerView keeps its old row count until the next
     * notify call, such as the one in addItems.
     */
    public void clearAllData() {
        dataList.clear();
        searchData.clear();
        myFolowing.clear();
    }

    public void updateUserStatus(String following, int position, RecyclerView.LayoutManager layoutManager) {
        // Removes the row from dataList only; searchData still holds it, so a later filter call
        // shows it again. A full notify rebinds every row, so the positions captured by the click
        // listeners shift down by one past the removed row.
        dataList.remove(position);
        notifyDataSetChanged();
    }


    public void filter(String TextUpdate) {
            // The query and each name are lowercased with the default locale for a
            // case-insensitive substring match; an empty query restores every row of searchData.
            TextUpdate = TextUpdate.toLowerCase(Locale.getDefault());
            dataList.clear();
            if (TextUpdate.length() == 0) {
                dataList.addAll(searchData);
            } else {
                for (FollowerResponse wp : searchData) {
                    if (wp.getProfile().getName().toLowerCase(Locale.getDefault())
                            .contains(TextUpdate)) {
                        dataList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView user_Name;
        private CircleImageView userImage;
        private Button follow_btn;
        private View root;
        private int defaultBtnVisibility;
        private Drawable defaultBtnBackground;
        private CharSequence defaultBtnText;
        private ColorStateList defaultBtnTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            user_Name = (TextView) itemView.findViewById(R.id.follower_user_name_tv);
            userImage = (CircleImageView) itemView.findViewById(R.id.follower_user_iv);
            follow_btn = (Button) itemView.findViewById(R.id.follower_user_btn);
            root = (View) itemView.findViewById(R.id.root);
            // Read in the constructor, before any bind changes the button, so these hold the
            // values inflated from view_follower_row.
            defaultBtnVisibility = follow_btn.getVisibility();
            defaultBtnBackground = follow_btn.getBackground();
            defaultBtnText = follow_btn.getText();
            defaultBtnTextColors = follow_btn.getTextColors();

        }
    }
}
