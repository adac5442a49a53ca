/*
 * Lists training plans in a RecyclerView, one row per Plan in the list passed in, showing each
 * plan's label. A plan whose isSelected() is true gets the primary colour and one icon; every
 * other plan gets the regular text colour and another icon. Tapping a row reports its position to
 * the ProgramAdapterInteractor, and the caller looks up the plan in the same list, which it can
 * read or replace through getPlans and setPlans.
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
import com.alritia.model.dbBean.trainerPlans.Plan;

import java.util.ArrayList;

public class ManageProgramsAdapter extends RecyclerView.Adapter<ManageProgramsAdapter.ProgramsViewHolder> {
    int[] imageArrays;
    ArrayList<Plan> plans;
    ProgramAdapterInteractor mInteractor;
    Context context;

    public ManageProgramsAdapter(Context context, int[] imageArrays, ProgramAdapterInteractor mInteractor, ArrayList<Plan> plans) {
        this.context = context;
        this.mInteractor = mInteractor;
        this.imageArrays = imageArrays;
        this.plans = plans;
    }

    @Override
    public ProgramsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_program_item, null);
        ProgramsViewHolder viewHolder = new ProgramsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ProgramsViewHolder holder, final int position) {


        holder.program_item.setText(plans.get(position).getLabel());
        // Both branches set the text colour and the icon, so a recycled holder never keeps the
        // look of the row it showed before.
        if (plans.get(position).isSelected()) {
            holder.program_item.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.ivProgram.setImageResource(R.mipmap.chest_program);
        } else {
            holder.program_item.setTextColor(context.getResources().getColor(R.color.textColor));
            holder.ivProgram.setImageResource(R.mipmap.main_program);
        }
        // The listener captures position as final at bind time; the interactor gets that index,
        // e.g. 0 for the first plan.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInteractor.onProgramClicked(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it change what later binds show.
     */
    public ArrayList<Plan> getPlans() {
        return plans;
    }

    /**
     * Only swaps the reference; rows already on screen change only when the RecyclerView is told
     * to rebind them.
     */
    public void setPlans(ArrayList<Plan> plans) {
        this.plans = plans;
    }

    public class ProgramsViewHolder extends RecyclerView.ViewHolder {
        TextView program_item;
        private ImageView ivProgram;
        LinearLayout rootView;

        public ProgramsViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on every bind of this holder.
            program_item = (TextView) itemView.findViewById(R.id.program_item);
            ivProgram = (ImageView) itemView.findViewById(R.id.iv_program);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }

    public interface ProgramAdapterInteractor {
        public void onProgramClicked(int position);
    }
}
