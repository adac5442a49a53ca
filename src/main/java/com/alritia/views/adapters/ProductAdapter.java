/*
 * Lists billing products as cards in a RecyclerView, with one row for each SkuDetails entry, and
 * forwards taps to the purchase interactor. Binding fills the title, description and price from
 * the entry. It then styles the card by whether the title contains "Yearly". The click handler
 * passes that same title, so the interactor identifies the product by its title string rather than
 * by an id.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.alritia.R;
import com.alritia.interactors.PurchaseProductsInteractor;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /** SkuDetails */
    ArrayList<SkuDetails> skuDetailsList;
    /** Product Interactor */
    PurchaseProductsInteractor purchaseProductsInteractor;
   /* Context */
    Context context;
    /**
     * Products Adapter
     * @param skuDetails ArrayList
     * @param purchaseProductsInteractor PurchaseProductsInteractor
     * @param mContext Context
     */
    public  ProductAdapter(final ArrayList<SkuDetails> skuDetails, final PurchaseProductsInteractor purchaseProductsInteractor, Context mContext) {
        this.skuDetailsList = skuDetails;
        this.purchaseProductsInteractor = purchaseProductsInteractor;
        this.context = mContext;
    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflating with a null root means the item's root layout parameters are not resolved
        // against the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.products_adapt, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.description_mTv.setText(skuDetailsList.get(position).getDescription());
        holder.price_mTv.setText(skuDetailsList.get(position).getPrice());
        holder.titleName_mTv.setText(skuDetailsList.get(position).getTitle());
        // The match is a case-sensitive substring test: "Yearly Plan" gets the highlighted card
        // and offer badge, while "yearly plan" does not.
        if (skuDetailsList.get(position).getTitle().contains("Yearly")) {
            holder.mainBackground_mCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.opacity_Color));
            holder.offer_mRl.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the card colour and the offer badge's visibility, so a recycled
            // holder does not keep the other branch's look.
            holder.mainBackground_mCardView.setBackgroundResource(R.drawable.cardview_drwable);
            holder.mainBackground_mCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            holder.offer_mRl.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and reads the list at the position given to
        // that bind.
        holder.purchaseProduct_mRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tapped title at error level before the purchase is requested.
                Log.e("TITITLE",skuDetailsList.get(position).getTitle()+"");
                purchaseProductsInteractor.purchaseProductsClick(skuDetailsList.get(position).getTitle());
            }
        });

    }

    @Override
    public int getItemCount() {

        // One row per SkuDetails entry; an empty list shows no cards.
        return skuDetailsList.size();
    }

    /**
     * Looks up the row's views once per inflation so that binding does not repeat the findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleName_mTv,description_mTv,price_mTv;
        RelativeLayout purchaseProduct_mRL,offer_mRl;
        CardView mainBackground_mCardView;
        public ViewHolder(View itemView) {
            super(itemView);

            titleName_mTv = (TextView) itemView.findViewById(R.id.titleName_mTv);
            description_mTv = (TextView) itemView.findViewById(R.id.description_mTv);
            price_mTv = (TextView) itemView.findViewById(R.id.price_mTv);
            purchaseProduct_mRL = (RelativeLayout) itemView.findViewById(R.id.purchaseProduct_mRL);
            offer_mRl =(RelativeLayout) itemView.findViewById(R.id.offer_mRl);
            mainBackground_mCardView = (CardView) itemView.findViewById(R.id.mainBackground_mCardView);
        }
    }
}
