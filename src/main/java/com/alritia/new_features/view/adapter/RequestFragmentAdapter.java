/*
 * Lists pending follow requests from a PendingFollowerListResponse, one row per entry of its
 * pending follower/following list. Each row has a confirm button and a second button labelled
 * either Delete or Requested. The adapter reads the response object live, so getItemCount and
 * every bind see its current list, and updateUserStatus removes entries from that same list. Taps
 * go to RequestInteractor with the entry's id and row position, and the second button picks its
 * interactor call from its label.
 */
package com.alritia.new_features.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.new_features.interactor.RequestInteractor;
import com.alritia.new_features.model.PendingFollowerListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public class RequestFragmentAdapter extends RecyclerView.Adapter<RequestFragmentAdapter.ViewHolder> {

    private Context context;
    private PendingFollowerListResponse pendingFollowerListResponse;
    private RequestInteractor requestInteractor;
    public RequestFragmentAdapter(Context context, PendingFollowerListResponse pendingFollowerListResponse, RequestInteractor requestInteractor) {
        this.context = context;
        this.pendingFollowerListResponse = pendingFollowerListResponse;
        this.requestInteractor = requestInteractor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_request_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.user_Name.setText(pendingFollowerListResponse.getPending_follower_following().get(position).getProfile().getName());

        // Rows whose id appears in the pending following list show Requested and hide confirm.
        // INVISIBLE keeps the confirm button's space, so the row layout does not shift. When that
        // list is empty, every row gets the Delete state.
        if (pendingFollowerListResponse.getPending_lists().getPending_following_lists().size() > 0) {
            if (pendingFollowerListResponse.getPending_lists().getPending_following_lists().contains(pendingFollowerListResponse.getPending_follower_following().get(position).get_id())) {
                holder.requestDelete_tv.setText("Requested");
                holder.requestConfirm_tv.setVisibility(View.INVISIBLE);
            } else {
                holder.requestConfirm_tv.setVisibility(View.VISIBLE);
                holder.requestDelete_tv.setText("Delete");
            }
        } else {
            // Both states set text and visibility because a recycled row may still show the other
            // state.
            holder.requestConfirm_tv.setVisibility(View.VISIBLE);
            holder.requestDelete_tv.setText("Delete");
        }

        Glide.with(context)
                .load(pendingFollowerListResponse.getPending_follower_following().get(position).getProfile().getImage())
                .centerCrop()
                .error(R.mipmap.defaultimage)
                .into(holder.userImage);

        holder.requestConfirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestInteractor.OnConfirmRequest(pendingFollowerListResponse.getPending_follower_following().get(position).get_id(), position);
            }
        });

        holder.requestDelete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set at bind decides the action: Delete calls OnDeleteRequest, and any
                // other label, such as Requested, calls OnRequested.
                if (holder.requestDelete_tv.getText().toString().equalsIgnoreCase("Delete")) {
                    requestInteractor.OnDeleteRequest(pendingFollowerListResponse.getPending_follower_following().get(position).get_id(), position);
                } else {
                    requestInteractor.OnRequested(pendingFollowerListResponse.getPending_follower_following().get(position).get_id(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pendingFollowerListResponse.getPending_follower_following().size();
    }

    /**
     * Removes the entry from the response's own list, so the caller's object loses it too. A full
     * rebind is needed because later rows shift up one and their click listeners hold bind-time
     * positions. Example: removing position 1 of three rows leaves two, and the former row 2 now
     * binds as position 1.
     */
    public void updateUserStatus(int position) {
        pendingFollowerListResponse.getPending_follower_following().remove(position);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView user_Name;
        TextView requestConfirm_tv, requestDelete_tv;
        private CircleImageView userImage;

        private View root;

        public ViewHolder(View itemView) {
            super(itemView);
            user_Name = (TextView) itemView.findViewById(R.id.user_name_tv);
            userImage = (CircleImageView) itemView.findViewById(R.id.user_imagev);
            requestConfirm_tv = (TextView) itemView.findViewById(R.id.request_cnfrm_tv);
            requestDelete_tv = (TextView) itemView.findViewById(R.id.request_delete_tv);
            root = itemView.findViewById(R.id.root);
        }
    }

    public void clearDataOnRefresh(){
    }
}
