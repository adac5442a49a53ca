/*
 * Runs the gender step of account setup. Tapping the male or female view stores the choice under
 * "user_gender" in preferences and then adds ChooseProgramFragment through FragmentHandler.
 * onPostResume points that handler at this screen's fragment container each time the activity
 * resumes.
 */
package com.alritia.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.views.fragments.ChooseProgramFragment;

public class SetUpAccountActivity extends BaseActivity {

   @BindView(R.id.btnBack)
   LinearLayout btnBack;


   boolean isMaleSelected = false;
   /**
    * Reflects only the latest tap; it starts false before any gender is chosen.
    */
   public boolean isMaleSelected() {
      return isMaleSelected;
   }
   /**
    * @param radioId 0 for male and 1 for female
    */
   public void setGenderSelectedValve(int radioId) {
      // Only 1 means female; any other value, e.g. 2, is stored as "Male".
      if (radioId == 1) {
         isMaleSelected = false;
      } else {
         isMaleSelected = true;
      }
      PreferenceConnector.writeString("user_gender", isMaleSelected?"Male":"Female", this);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_set_up_account);
      ButterKnife.bind(this);
      findViewById(R.id.gender_male).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            setGenderSelectedValve(0);
            addProgramFragment();
         }
      });
      findViewById(R.id.gender_female).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            setGenderSelectedValve(1);
            addProgramFragment();
         }
      });
   }

   @OnClick(R.id.btnBack)
   public void onViewClicked(View view) {
      // Calls the superclass back handling directly, skipping any override in this class.
      super.onBackPressed();
   }


   @Override
   protected void onPostResume() {
      super.onPostResume();
      FragmentHandler.getInstance().setupFragmentHandler(this, R.id.account_fragment_container, getSupportFragmentManager());
   }

   /**
    * When FragmentHandler throws IllegalAccessException, the stack trace is printed and the
    * program fragment is not shown.
    */
   public void addProgramFragment(){
      try {
         FragmentHandler.getInstance().addFragment(this, new ChooseProgramFragment(), "choose_program_frag");
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      }
   }
}
