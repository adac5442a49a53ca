/*
 * Lists community search results as rows that show a name, an avatar and a follow button, and
 * forwards clicks to the fragment interaction. dataList holds the rows on screen, searchData holds
 * every row received, and following holds the ids the user follows. addItems fills all three;
 * filter rebuilds dataList from searchData; updateUserStatus adds or drops one id and rebinds that
 * row. Each row's button style comes only from whether its id is in following.
 */
package com.alritia.new_features.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.new_features.interactor.OnUserCommSearchFollowFragmentInteraction;
import com.alritia.new_features.model.GetSugaryCommSearchDataResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SugaryCommunitySearchAdapter extends RecyclerView.Adapter<SugaryCommunitySearchAdapter.ViewHolder> {

    private Context context;
    private ArrayList<GetSugaryCommSearchDataResponse> dataList;
    /**
     * Master copy of every received row; filter and clearData change only dataList, so rows hidden
     * by them can come back.
     */
    private final List<GetSugaryCommSearchDataResponse> searchData;
    ViewHolder holder;
    /**
     * Ids compared with get_id of each row; the list is scanned linearly on every bind.
     */
    ArrayList<String> following;
    private OnUserCommSearchFollowFragmentInteraction followFragmentInteraction;


    public SugaryCommunitySearchAdapter(Context context, OnUserCommSearchFollowFragmentInteraction followFragmentInteraction) {
        this.context = context;
        this.followFragmentInteraction=followFragmentInteraction;
        dataList = new ArrayList<>();
        searchData = new ArrayList<>();
        following=new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so calling it twice with the same items shows each row twice.
     */
    public void addItems(ArrayList<GetSugaryCommSearchDataResponse> items,List<String>followingList) {
        this.dataList.addAll(items);
        this.searchData.addAll(items);
        this.following.addAll(followingList);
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
        // Both branches set background, text and text colour, so a recycled holder never keeps the
        // previous row's button look.
        if (following.contains(dataList.get(position).get_id())) {
            holder.follow_btn.setBackgroundResource(R.drawable.following);
            holder.follow_btn.setText("following");
            holder.follow_btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            holder.follow_btn.setBackgroundResource(R.drawable.follow);
            holder.follow_btn.setText("follow");
            holder.follow_btn.setTextColor(context.getResources().getColor(R.color.white));
        }
        Glide.with(context)
                .load(dataList.get(position).getProfile().getImage())
                .centerCrop()
                .error(R.mipmap.defaultimage)
                .into(holder.userImage);


        // The listener captures the bind-time position and reads the button text at click time, so
        // the caller receives the state the row shows: "follow" or "following".
        holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println(holder.follow_btn.getText().toString());
                String buttonText = holder.follow_btn.getText().toString();
                System.out.println("====FOlllower data===" + dataList.get(position).get_id());

                followFragmentInteraction.onUserCommSearchFollowAdapterCall(position, buttonText, dataList.get(position).get_id());
            }
        });

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Follow Btn===" + dataList.get(position).get_id());
                // Sets the shared static flag to 1 before the profile call;
                // UserCommunitySearchAdapter sets the same flag to 0 for its rows.
                AppConstants.searchAdapterCheck=1;
                followFragmentInteraction.OnUserCommSearchFollowUserProfile(dataList.get(position).get_id(),holder.follow_btn.getText().toString(),position);

            }
        });

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void updateUserStatus(String btnText, int position, RecyclerView.LayoutManager layoutManager) {

        // The comparison ignores case, so "Follow" adds the row's id, and any other text, such as
        // "following", removes one occurrence of it.
        if (btnText.toLowerCase().equalsIgnoreCase("follow")) {
            following.add(dataList.get(position).get_id());
            // Only the changed row is rebound, which redraws its button from the updated following
            // list.
            notifyItemChanged(position);
        } else {
            following.remove(dataList.get(position).get_id());
            notifyItemChanged(position);
        }
    }


    public void filter(String TextUpdate) {
            // Both the query and each name are lowercased with the default locale, so matching is
            // a case-insensitive substring test: "an" keeps "Jane" and "ANNA". An empty query
            // restores every row of searchData.
            TextUpdate = TextUpdate.toLowerCase(Locale.getDefault());
            dataList.clear();
            if (TextUpdate.length() == 0) {
                dataList.addAll(searchData);
            } else {
                for (GetSugaryCommSearchDataResponse wp : searchData) {
                    if (wp.getProfile().getName().toLowerCase(Locale.getDefault())
                            .contains(TextUpdate)) {
                        dataList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

    /**
     * Leaves searchData and following intact, so a later filter call, even filter(""), brings the
     * rows back.
     */
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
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
            root = (View) itemView.findViewById(R.id.root);
        }
    }

    /**
     * Empties all three lists, so later addItems calls start from nothing.
     */
    public void clearAllData() {
        dataList.clear();
        searchData.clear();
        following.clear();
        notifyDataSetChanged();
    }
}
