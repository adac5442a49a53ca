/*
 * Maps a logic type string to a database query: performLogic returns menu profile details from
 * DBHelper for "MENU_PROFILE_DETAILS", and for any other type returns a new BaseLogic whose fields
 * are left unset.
 */
package com.alritia.plankk_operations_logics;

import android.content.Context;

import com.alritia.database.DBHelper;
import com.alritia.plankk_operations_logics.logic_return_type.BaseLogic;

public class HomeScreenLogic {
    private Context context;
    private String logicType = "none";

    public HomeScreenLogic(String logicType, Context context) {
        this.logicType = logicType;
        this.context = context;
    }

    public BaseLogic performLogic(){
        BaseLogic logicBean = new BaseLogic();
        switch (logicType) {
            case "MENU_PROFILE_DETAILS":
                logicBean = DBHelper.getInstance().openDB().getMenuProfileDetails();
                break;
        }
        return logicBean;
    }
}
