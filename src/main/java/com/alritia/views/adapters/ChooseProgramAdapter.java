/*
 * Shows each plan's label in a RecyclerView row and marks one row as selected with a different
 * image and text colour. Selection lives in imageStates, keyed by row position. A tap clears every
 * entry, stores the tapped plan's label under the "selecte_plan" preference, marks that position
 * true and reports it to the ProgramAdapterInteractor. The click handler changes no views itself,
 * so the new highlight only appears once rows are bound again.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.dbBean.trainerPlans.Plan;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * Lists the plans to choose from and highlights the selected one.
 */
public class ChooseProgramAdapter extends RecyclerView.Adapter<ChooseProgramAdapter.ProgramsViewHolder> {
    /**
     * Row position to selected flag; a missing key counts as not selected, so before any tap every
     * row draws unselected.
     */
    private HashMap<Integer, Boolean> imageStates = new HashMap<>();

    int[] imageArrays;
    Context context;
    ArrayList<Plan> plans;
    ProgramAdapterInteractor mInteractor;

    //Interface to communication between Adapter and activity.
    public interface ProgramAdapterInteractor {
        /**
         * Receives the adapter position of the tapped row, after the selection map and preference
         * have already been updated.
         */
        void onProgramClicked(int position);
    }

    public ChooseProgramAdapter(Context context, int[] imageArrays, ProgramAdapterInteractor programAdapterInteractor, ArrayList<Plan> plans) {
        this.context = context;
        this.mInteractor = programAdapterInteractor;
        this.imageArrays = imageArrays;
        this.plans = plans;
    }

    @Override
    public ProgramsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.manage_program_item, null);
        ChooseProgramAdapter.ProgramsViewHolder grid = new ChooseProgramAdapter.ProgramsViewHolder(view);
        return grid;
    }

    @Override
    public void onBindViewHolder(final ProgramsViewHolder viewHolder, final int position) {
        viewHolder.program_item.setText(plans.get(position).getLabel());
        // The null check is needed because get returns null for positions never stored, and
        // unboxing that null in the condition would throw a NullPointerException.
        if(imageStates.get(position)!=null && imageStates.get(position)){
            viewHolder.ivProgram.setImageResource(R.mipmap.chest_program);
            viewHolder.program_item.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        else {
            viewHolder.ivProgram.setImageResource(R.mipmap.main_program);
            viewHolder.program_item.setTextColor(context.getResources().getColor(R.color.textColor));
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets every position up to plans.size() so that at most one is true afterwards;
                // with 3 plans and a tap on row 1 the map ends as {0:false, 1:true, 2:false}.
                for(int i=0;i<plans.size();i++) {
                    imageStates.put(i, false);
                }
               PreferenceConnector.writeString("selecte_plan",plans.get(position).getLabel(),context);

                imageStates.put(position, true);
                mInteractor.onProgramClicked(position);

            }
        });

    }

    public ArrayList<Plan> getPlans() {
        return plans;
    }

    /**
     * Only the list is swapped; imageStates keeps its positions, so a previously selected position
     * stays highlighted for whatever plan now sits there.
     */
    public void setPlans(ArrayList<Plan> plans) {
        this.plans = plans;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }


    /**
     * Holds the label, the image and the clickable root, looked up once per inflated row.
     */
    public class ProgramsViewHolder extends RecyclerView.ViewHolder {

        TextView program_item;
        private ImageView ivProgram;
        LinearLayout rootView;

        public ProgramsViewHolder(View view) {
            super(view);
            program_item = (TextView) view.findViewById(R.id.program_item);
            ivProgram = (ImageView) view.findViewById(R.id.iv_program);
            rootView = (LinearLayout) view.findViewById(R.id.root);

        }
    }


}
