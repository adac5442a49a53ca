/*
 * Shows one day of a nutrition plan: the day's image, its total macros and a list built from a
 * NutritionDayDetailsBean passed in the arguments. onCreate keeps the argument bundle, and
 * onCreateView inflates the layout and wires the back button. onResume copies the bundle values
 * into fields, fills the views through loadUI and then asks NutritionPlanDayFragmentPresenter for
 * the day by its id. The presenter answers through the interactor callbacks, which stop the
 * spinner started in onResume and, on failure, show the error message.
 */
package com.alritia.views.fragments.nutrition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alritia.R;
import com.alritia.apphelper.MessageHelper;
import com.alritia.model.Pojo.NutritionDayBean;
import com.alritia.model.Pojo.NutritionDayDetailsBean;
import com.alritia.views.adapters.MyNutritionPlanDayDetailRecyclerAdapter;
import com.alritia.webservices.Urls;
import com.victor.loading.rotate.RotateLoading;

public class NutritionPlanDayFragment extends Fragment implements NutritionPlanDayFragmentInteractor{

    /**
     * Arguments kept from onCreate; onResume reads every value from it.
     */
    private Bundle bundle;
    private String week_count,label,dayID;
    private View root;
    private ImageView dayThemeImage;
    private RotateLoading webpageLoader;
    private RecyclerView dayRecyclerView;
    private int pos = 0, day_index;
    private RelativeLayout total_macro_rl_layout;
    private NutritionDayDetailsBean dayDetails;

    MyNutritionPlanDayDetailRecyclerAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null)
            bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_nutrition_plan_day, container, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consume clicks so they don't reach the views underneath
            }
        });

        /*CAST VIEWS FROM LAYOUT*/
        dayThemeImage = (ImageView) root.findViewById(R.id.nutrition_day_image);
        webpageLoader = (RotateLoading) root.findViewById(R.id.rotating_loader);
        dayRecyclerView = (RecyclerView) root.findViewById(R.id.nutrition_plan_day_recyclerview);


        /*BACK BTN CLICKED*/
        root.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled for 2000 ms so quick repeat taps can't trigger a second
                // back press; the delayed task turns it back on.
                root.findViewById(R.id.back_btn).setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from looking up the button again is printed rather than
                        // thrown out of the delayed task.
                        try {
                            root.findViewById(R.id.back_btn).setEnabled(true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }, 2000);
                getActivity().onBackPressed();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each key is read only when present, so a missing key leaves its field at the previous
        // value or the default, such as pos at 0.
        if(bundle.containsKey("day_label"))
            this.label = bundle.getString("day_label");

        if(bundle.containsKey("week_count"))
            this.week_count = bundle.getString("week_count");

        if(bundle.containsKey("pos"))
            this.pos = bundle.getInt("pos");

        if(bundle.containsKey("day_id"))
            this.dayID= bundle.getString("day_id");
        if(bundle.containsKey("day_details"))
            this.dayDetails = (NutritionDayDetailsBean)bundle.getSerializable("day_details");

        if(bundle.containsKey("day_index"))
            this.day_index = bundle.getInt("day_index");

        TextView nutritionHeader = (TextView) root.findViewById(R.id.nutrition_header_text);
        nutritionHeader.setText(label);

        // loadUI dereferences dayDetails without a check, so the day_details argument must be set
        // before this point.
        loadUI();
        // The spinner runs until one of the two interactor callbacks stops it. Because this runs
        // on every resume, each resume sends a fresh request.
        webpageLoader.start();
        NutritionPlanDayFragmentPresenter presenter = new NutritionPlanDayFragmentPresenter(getActivity());
        presenter.getPlanDayInfo(dayID,this);


    }

    /**
     * Fills the header image, the macros text and the list from dayDetails alone, without waiting
     * for the network result.
     */
    private void loadUI() {

        // An image is loaded only for a non-null, non-empty name, which is appended to the image
        // base URL; a name of day1.jpg loads that base followed by day1.jpg.
        if(dayDetails.getDayImage()!=null && !dayDetails.getDayImage().equals("")){
            Glide.with(getActivity()).load(Urls.baseUrlForNutritionImage + dayDetails.getDayImage()).asBitmap().centerCrop().into(dayThemeImage);
            // A second load of the same URL goes to a 500 by 250 target with a placeholder and an
            // error drawable. On success it replaces the bitmap set by the first load; on failure
            // it only logs.
            Glide.with(getActivity()).load(Urls.baseUrlForNutritionImage + dayDetails.getDayImage()).asBitmap().centerCrop().placeholder(R.drawable.progress_loader).error(R.drawable.nutrition_week_0).into(new SimpleTarget<Bitmap>(500, 250) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    dayThemeImage.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    Log.e("error", "onLoadFailed: " + e.getLocalizedMessage());
                }
            });
        }

        // When the macros value is null, the text view keeps whatever the layout gives it.
        if(dayDetails.getDayMacros()!=null){
            TextView totalMacros = (TextView) root.findViewById(R.id.nutrition_day_total_macros_text);
            totalMacros.setText(dayDetails.getDayMacros());
        }
        mAdapter = new MyNutritionPlanDayDetailRecyclerAdapter(getActivity(),getActivity(),dayDetails);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        dayRecyclerView.setLayoutManager(mLayoutManager);
        dayRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the list does not scroll on its own inside a scrolling
        // parent.
        dayRecyclerView.setNestedScrollingEnabled(false);
        dayRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onGetPlanDayFailed(String error) {
        webpageLoader.stop();
        MessageHelper.show(root,getActivity(),error);
    }

    @Override
    public void onGetPlanDayReceived(NutritionDayBean details) {
        webpageLoader.stop();
    }
}
