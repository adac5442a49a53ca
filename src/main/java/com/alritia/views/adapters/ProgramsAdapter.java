/*
 * Shows training plans as selectable cards in a RecyclerView and reports taps by position through
 * ProgramAdapterInteractor. onBindViewHolder fills the label and description with fallbacks, shows
 * a tick for plans marked selected, and sets the row background. The holder's views are bound by
 * ButterKnife. The plans list is shared by reference through getPlans and setPlans, so changes
 * made there appear only after the owner notifies the adapter.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.model.dbBean.trainerPlans.Plan;
import com.alritia.views.custom_widgets.CustomTextView;
import com.alritia.views.custom_widgets.CustomTextViewHeading;

import java.util.ArrayList;

public class ProgramsAdapter extends RecyclerView.Adapter<ProgramsAdapter.ProgramsViewHolder>{

    Context context;
    /** ProgramAdapterInteractor */
    ProgramAdapterInteractor mInteractor;
    /**  Plans list */
    ArrayList<Plan> plans;
    /** Image Array */
    int[] imageArrays;

    /**
     * Pogrames Adapter
     * @param context
     * @param imageArrays
     * @param mInteractor
     * @param plans
     */
    public ProgramsAdapter(Context context, int[] imageArrays, ProgramAdapterInteractor mInteractor,ArrayList<Plan>plans) {
        this.context = context;
        this.mInteractor = mInteractor;
        this.imageArrays=imageArrays;
        this.plans = plans;
    }

    @Override
    public ProgramsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_program_item, null);
            return new ProgramsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgramsViewHolder holder,final int position) {
        // A null or empty label falls back to a one-based number, so position 2 shows "Program 3".
        holder.progremLabel.setText(TextUtils.isEmpty(plans.get(position).getLabel())? "Program "+(position+1) :plans.get(position).getLabel());
        holder.programDesc.setText(TextUtils.isEmpty(plans.get(position).getDescription())? "No Description " :plans.get(position).getDescription());
       // Visibility is set in both branches, so a recycled holder never keeps the previous plan's
       // tick.
       if(plans.get(position).isSelected()){
            holder.programSelcted.setVisibility(View.VISIBLE);
        }else {
           holder.programSelcted.setVisibility(View.GONE);
       }
       // Even and odd rows receive the same background resource.
       switch (position%2){
           case 0:
               holder.rootView.setBackgroundResource(R.mipmap.bg_onbording_screen);
               break;
           case 1:
               holder.rootView.setBackgroundResource(R.mipmap.bg_onbording_screen);
               break;
       }
        holder.rootView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
         // Passes the position from bind time; the adapter itself never changes selection, so a
         // tick moves only through the plans list and a notify.
         mInteractor.onProgramClicked(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return plans.size();
    }

    public ArrayList<Plan> getPlans() {
        // Returns the same list instance the adapter reads, not a copy.
        return plans;
    }

    public void setPlans(ArrayList<Plan> plans) {
        // Swaps the reference without any notify call; the caller must notify the adapter for the
        // rows to refresh.
        this.plans = plans;
    }


    public class ProgramsViewHolder extends RecyclerView.ViewHolder {
        /** programSelcted */
        @BindView(R.id.program_selcted)
        ImageView programSelcted;
        /** progremLabel */
        @BindView(R.id.progrem_label)
        CustomTextViewHeading progremLabel;
        /** programDesc */
        @BindView(R.id.program_desc)
        CustomTextView programDesc;
        /** Root View */
        @BindView(R.id.root_view)
        LinearLayout rootView;
        public ProgramsViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class; they are null until
            // this call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ProgramAdapterInteractor
     */
    public interface ProgramAdapterInteractor{
        /** OnProgramClicked */
        void onProgramClicked(int position);
    }
}
