package com.alritia.menued;

import com.alritia.views.fragments.nutrition.NutritionHomeFragment;

/**
 * The nutrition entry of the home menu (HomeFragment adds it under "nutrition_frag"). It is the
 * nutrition overview itself, so HomeActivity finds a NutritionHomeFragment in its container and
 * forwards activity results to it.
 */
public class NutritionMenuActivity extends NutritionHomeFragment {

    public static NutritionMenuActivity newInstance() {
        return new NutritionMenuActivity();
    }
}
