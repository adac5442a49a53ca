/*
 * Adapter for the body part list, showing each name with its exercise count and supporting live
 * filtering by substring. The constructor sets both data and filteredData to the full list of
 * names; filter later replaces data with the matches. The counts stay aligned with the full list,
 * so each row looks up its count by the name's index in the full list. A tap reports the shown
 * name through SearchAdapterInterface.
 */
package com.alritia.exerciselibrary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alritia.R;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private ArrayList<String> data = new ArrayList<>();
    private int[] img = new int[]{R.mipmap.add, R.mipmap.add, R.mipmap.add, R.mipmap.add};
    /**
     * After construction this holds the full, unfiltered list, and filter always searches it.
     */
    private ArrayList<String> filteredData = new ArrayList<>();
    private Context context;
    private SearchAdapterInterface mInterface;
    ArrayList<Integer> count;

    public SearchAdapter(Context context, ArrayList<String> data,ArrayList<Integer> count, SearchAdapterInterface mInterface) {
        this.context = context;
        this.data = data;
        this.filteredData = data;
        this.mInterface = mInterface;
        this.count = count;
    }

    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_search_items, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchAdapter.SearchViewHolder holder, final int position) {

        holder.txtWorkout.setText(data.get(position));
        // counts are stored in the order of the unfiltered list
        int countIndex = filteredData.indexOf(data.get(position));
        // For example, with full list [Arms, Back, Chest] and filter "ch", data is [Chest]. Row 0
        // then finds Chest at index 2 and shows count.get(2).
        holder.txt_Total.setText(String.valueOf(count.get(countIndex))+  " Exercises");
        String image = "e_" + position % 6;
        int resID = context.getResources().getIdentifier(context.getPackageName() + ":mipmap/" + image, null, null);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the name shown in the row, taken from the filtered list.
                mInterface.onClickOnBody(position, data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The match is a case-insensitive substring test. Empty text matches every name, which
     * restores the full list.
     */
    public void filter(String text) {
        ArrayList<String> filteredNames = new ArrayList<>();
        for (String s : filteredData) {
            if (s.toLowerCase().contains(text.toLowerCase())) {
                filteredNames.add(s);
            }
        }
        filterList(filteredNames);
    }

    public void filterList(ArrayList<String> filterdNames) {
        // Points data at a new list, so the full list in filteredData and the fragment's list stay
        // as they were.
        this.data = filterdNames;
        notifyDataSetChanged();
    }

    public interface SearchAdapterInterface {
        void onClickOnBody(int position, String bodyPart);
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView txtWorkout;
        ImageView imgNext;
        RelativeLayout rootLayout;
        ImageView imageView;
        TextView txt_Total;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
