/*
 * Feeds a fixed three-row menu to a RecyclerView, with each row's background, icon, label and
 * description read from four parallel arrays at the row's position. The row count comes from
 * labelStringArray, so the other three arrays must be at least as long. Tapping a row's root view
 * hands its bound position to the HomeOptionsListener given at construction, which decides what
 * the option opens.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alritia.R;

public class HomeOptionsAdapter extends RecyclerView.Adapter<HomeOptionsAdapter.HomeOptionsHolder> {
    /**
     * The four arrays are parallel: index 0 holds every value for the first row, index 1 for the
     * second, and so on, so adding or reordering an option means editing all four together.
     */
    int[] imageArray = {R.mipmap.bg_option_1, R.mipmap.bg_progress_pictures, R.mipmap.community_new};
    int[] iconArray = {R.mipmap.nut_home_icpon, R.mipmap.progress_pictures, R.drawable.community};
    String[] descStringArray = {"Follow along with my favorite meals each day!", "Keep track of your progress pics and share them with me directly and the app community", "Find your friends, follow other app users, and share progress with the app community"};
    String[] labelStringArray = {"NUTRITION", "PROGRESS PICS", "COMMUNITY"};
    HomeOptionsListener mlistener;
    Context context;

    public HomeOptionsAdapter(Context context, HomeOptionsListener mListener) {
        this.context = context;
        this.mlistener = mListener;
    }

    @Override
    public HomeOptionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's root params resolve against
        // the RecyclerView while leaving attachment to RecyclerView itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_option_item, parent, false);
        HomeOptionsHolder vh = new HomeOptionsHolder(root);
        return vh;
    }

    @Override
    public void onBindViewHolder(HomeOptionsHolder holder, int position) {
        holder.iv_bg.setImageResource(imageArray[position]);
        holder.ivHomeOption.setImageResource(iconArray[position]);
        holder.tvHomeOptionLabel.setText(labelStringArray[position]);
        holder.tvHomeOptionDesc.setText(descStringArray[position]);
        // A new listener is created on every bind, so a recycled holder's click always reports the
        // position it was most recently bound to.
        holder.root.setOnClickListener(new CustomClickLister(position));
    }

    @Override
    public int getItemCount() {
        return labelStringArray.length;
    }

    class HomeOptionsHolder extends RecyclerView.ViewHolder {
        ImageView ivHomeOption;
        View root;
        ImageView iv_bg;
        ImageView ivOptionSelection;
        AppCompatTextView tvHomeOptionLabel;
        LinearLayout clickIcon;
        AppCompatTextView tvHomeOptionDesc;

        private HomeOptionsHolder(View root) {
            super(root);
            // ButterKnife fills the view fields from root before anything reads them; root itself
            // is kept separately because it is the click target in onBindViewHolder.
            ButterKnife.bind(this, root);
            this.root = root;
        }
    }

    class CustomClickLister implements View.OnClickListener {
        int position;

        public CustomClickLister(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position was fixed when the listener was created, for example 2 for the third
            // row.
            mlistener.onOptionSelection(position);
        }
    }

    public interface HomeOptionsListener {
        public void onOptionSelection(int position);
    }
}
