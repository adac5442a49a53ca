/*
 * Hosts the community screens in one fragment container and drives a shared header bar from
 * callbacks that the hosted fragments send back. The header bar holds a title, a back icon, a
 * globe icon, a search icon, a follow button and a search view. onCreate binds the container to
 * both fragment helpers, wires click and search listeners, and adds a CommunityTabFragment chosen
 * from intent extras. Fragments report header text, follow relation, privacy and comment counts
 * through listener methods; these are stored in fields, and setHeaderIconVisibility maps a string
 * tag to a header layout. After back navigation, checkFragmentInstance looks at the fragment now
 * in the container to restore its header and reload its data, while follow and unfollow go through
 * presenters that answer through OnFollowSuccess or onFollowError.
 */
package com.alritia.new_features.view.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.AppConstants;
import com.alritia.apphelper.DefaultImpActivity;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.apphelper.FragmentHelper;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.new_features.interactor.FollowUserInteractor;
import com.alritia.new_features.interactor.FollowerSearchIneteractor;
import com.alritia.new_features.interactor.PublicPrivateDialogInteractor;
import com.alritia.new_features.model.SugaryRecentComment;
import com.alritia.new_features.presentor.FollowUserPresenter;
import com.alritia.new_features.presentor.UnFollowUserPresenter;
import com.alritia.new_features.view.dialog.PublicPrivateProfileDialog;
import com.alritia.new_features.view.fragment.CommentFragment;
import com.alritia.new_features.view.fragment.CommunityTabFragment;
import com.alritia.new_features.view.fragment.EditSettingPicturesFragment;
import com.alritia.new_features.view.fragment.FollowerFragment;
import com.alritia.new_features.view.fragment.FollowingFragment;
import com.alritia.new_features.view.fragment.OtherUserProfileFragment;
import com.alritia.new_features.view.fragment.ProfileFragment;
import com.alritia.new_features.view.fragment.RequestFragment;
import com.alritia.new_features.view.fragment.SettingPicturesFragmentWithFilter;
import com.alritia.new_features.view.fragment.SugaryCommunityFragment;
import com.alritia.new_features.view.fragment.UserCommunityFragment;
import com.alritia.new_features.view.fragment.UserCommunitySearchFragment;
import com.alritia.utility.ConnectionCheck;
import com.alritia.utility.Utility;
import com.alritia.views.activities.BaseActivity;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

/**
 * Implements the listener interface of each hosted fragment, plus the follow, privacy-dialog and
 * search-query callbacks, so fragments, presenters and the dialog all report back to this one
 * instance.
 */
public class CommunityHomeTabActivity extends BaseActivity implements DefaultImpActivity,
        CommunityTabFragment.OnCommunityTabFragmentInteractionListener, CommentFragment.OnCommentInteractionListener,
        OtherUserProfileFragment.OnOtherUserProfileInteractionListener, FollowUserInteractor,
        UserCommunitySearchFragment.OnUserCommunitySearchFragmentInteractionListener,
        FollowerFragment.OnFollowerListFragmentInteractionListener,
        FollowingFragment.OnFollowingListFragmentInteractionListener, View.OnClickListener,
        ProfileFragment.OnProfileFragmentInteractionListener, PublicPrivateDialogInteractor,
        SearchView.OnQueryTextListener {

    ImageView globe_Img,back_Img,nutSearch_Img;
    TextView header_Txt,follower_user_btn;
    /**
     * headerTxt is the title shown for the other-user profile header (choice 5). followUserId and
     * followStatus are set by onOtherProfileHeaderUpdatePrivacy, updated by OnFollowSuccess, and
     * read when the follow button is clicked. privacyStatus starts as "public" and is passed to
     * the privacy dialog.
     */
    String headerTxt,followUserId,followStatus,privacyStatus="public";
    private boolean otherUserProfile = false;
    /**
     * Passed to CommunityTabFragment only when the activity is opened for another user's profile;
     * otherwise it stays "".
     */
    private String mUserIdParam1 = "";
    SearchView simpleSearchView;

    private ConnectionCheck mConnectionCheck;
    private AlertDialog alertDialog;
    /**
     * Assigned when the search view's search icon is tapped, to the follower or following fragment
     * then on screen; query submit and close forward to it.
     */
    private FollowerSearchIneteractor searchIneteractor;
    /**
     * Privacy of the viewed user, from onOtherProfileHeaderUpdatePrivacy; OnFollowSuccess uses it
     * to choose between the "requested" and "unfollow" button states.
     */
    private String userPrivacyStatus;

    /**
     * Last tab index reported by onCommunityTabSearchVisibilit; the header search click opens the
     * search screen only for 0, 1 or 2.
     */
    private int commSearchVal;

    /**
     * position, count and comments hold the last values from onCommentUpdateCountData.
     * reloadComments hands them to the tab fragment on return to the community tab; before any
     * callback they are 0, 0 and null.
     */
    private int position;
    private int count;
    private ArrayList<SugaryRecentComment> comments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_community_home_tabactivity);

        // Both helpers are bound to the same container, so fragments added through either one land
        // in app_community_container.
        FragmentHelper.getInstance().setupFragmentHandler(this,R.id.app_community_container, getSupportFragmentManager());
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.app_community_container, getSupportFragmentManager());

        // Order matters: init finds the views that setListeners and setOperations use, and
        // settttingSearchViewMethods needs the simpleSearchView that init assigns.
        init();
        findViews();
        setListeners();
        setOperations();

        settttingSearchViewMethods();
    }



    @Override
    public void init() {
        // ConnectionCheck is a shared instance; it gets the application context before its first
        // use here and is then kept in the field.
        if(mConnectionCheck==null){
            ConnectionCheck.getInstance().setContext(getApplicationContext());
            mConnectionCheck = ConnectionCheck.getInstance();
        }


        follower_user_btn = (TextView) findViewById(R.id.follower_user_btn);
        back_Img = findViewById(R.id.header_back);
        globe_Img = findViewById(R.id.header_globe);
        nutSearch_Img = findViewById(R.id.header_search);
        header_Txt = findViewById(R.id.header_txt);

        simpleSearchView = (SearchView) findViewById(R.id.simpleSearchView);
        // The SearchView's inner text field is found by the search_src_text id so that its colors,
        // centered gravity, asset font and 16-unit size can be styled.
        EditText txtSearch = ((EditText)simpleSearchView.findViewById(R.id.search_src_text));
        txtSearch.setTextColor(getResources().getColor(R.color.textColor));
        txtSearch.setHintTextColor(getResources().getColor(R.color.textColor));
        txtSearch.setGravity(Gravity.CENTER);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular 2.ttf");
        txtSearch.setTypeface(myTypeface,Typeface.NORMAL);
        txtSearch.setTextSize(16);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setListeners() {
        follower_user_btn.setOnClickListener(this);
        back_Img.setOnClickListener(this);
        nutSearch_Img.setOnClickListener(this);
        globe_Img.setOnClickListener(this);

    }

    @Override
    public void setOperations() {
        // frm becomes the tab name for CommunityTabFragment. If my_social_tab is present it wins,
        // whether or not my_social is set, because the second check assigns it again; with no
        // my_social_tab, frm is "".
        String frm;
        if(getIntent().getStringExtra("my_social")!=null && getIntent().getStringExtra("my_social_tab")!=null){
            frm = getIntent().getStringExtra("my_social_tab");
        }else{
            frm = "";
        }
        if(getIntent().getStringExtra("my_social_tab")!=null){
            frm =  getIntent().getStringExtra("my_social_tab");
        }
        // otherUserProfile only turns true when the extra is true, and mUserIdParam1 is copied
        // only when its extra is non-empty, so an empty id keeps "".
        if (getIntent().getBooleanExtra("otherUserProfile", false)) {
            otherUserProfile = getIntent().getBooleanExtra("otherUserProfile", false);
            if (!(TextUtils.isEmpty(getIntent().getStringExtra("mUserIdParam1")))) {
                mUserIdParam1 = getIntent().getStringExtra("mUserIdParam1");
            }
            otherUserProfile = getIntent().getBooleanExtra("otherUserProfile", false);
        }
        // The third argument selects the mode: "otherUserProfile" together with the user id, or
        // "refresh" with an empty id. The helper's checked IllegalAccessException is only printed,
        // so on failure the container stays empty.
        try {
            if(otherUserProfile)
                FragmentHelper.getInstance().addFragmentNoBackStack(this, CommunityTabFragment.newInstance("0", frm,"otherUserProfile",mUserIdParam1));
            else
                FragmentHelper.getInstance().addFragmentNoBackStack(this, CommunityTabFragment.newInstance("0", frm,"refresh",""));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Rebinds both helpers to this activity and container each time it resumes, as onCreate
        // did.
        FragmentHelper.getInstance().setupFragmentHandler(this,R.id.app_community_container, getSupportFragmentManager());
        FragmentHandler.getInstance().setupFragmentHandler(this, R.id.app_community_container, getSupportFragmentManager());
    }

    @Override
    public void onClick(View view) {
        // Dispatches header clicks by view id.
        switch (view.getId()) {
            case R.id.header_back:

                onBackPressed();
                break;
            case R.id.header_search:
                // Each of 0, 1 and 2 calls addSugaryCommSearchFragment, which opens the same
                // search screen whatever its argument; any other value, for example 5, does
                // nothing.
                if (commSearchVal == 0) {
                    addSugaryCommSearchFragment(0);
                } else if (commSearchVal == 1) {
                    addSugaryCommSearchFragment(1);
                } else if (commSearchVal == 2) {
                    addSugaryCommSearchFragment(2);
                }
                break;
            case R.id.header_globe:

                // The dialog gets the current privacyStatus and this activity as its
                // PublicPrivateDialogInteractor, so OnPublicSuccess and onPublicError arrive here.
                // Its window is centered, the blur-behind flag is cleared and it fills the screen.
                PublicPrivateProfileDialog dialog = new PublicPrivateProfileDialog(this,privacyStatus, this);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.show();
                break;
            case R.id.follower_user_btn:
                // Only a followStatus of "follow", in any case, sends a follow request; any other
                // value, such as "unfollow" or "requested", sends an unfollow. The network is
                // checked first, and offline a red snackbar is shown. The progress dialog is kept
                // in alertDialog so the presenter callbacks can dismiss it.
                if(followStatus.toLowerCase().equalsIgnoreCase("follow")){
                    if(mConnectionCheck.isNetworkConnected()) {
                        alertDialog = new SpotsDialog(this, "Please wait...");
                        alertDialog.show();
                        new FollowUserPresenter().follow(this, followUserId, this);
                    }else{

                        Utility.showSnakBar(view,this,getResources().getString(R.string.no_internet), Color.RED );
                    }
                }else {
                    if(mConnectionCheck.isNetworkConnected()) {
                        alertDialog = new SpotsDialog(this, "Please wait...");
                        alertDialog.show();
                        new UnFollowUserPresenter().unfollow(this, followUserId, this);
                    }else{

                        Utility.showSnakBar(view,this,getResources().getString(R.string.no_internet), Color.RED );
                    }
                }
                break;


        }
    }


    /**
     * The fragment in the outer container is the current screen; the inner tab fragment lives in
     * tab_fragment_container (see getCurrentTabFragment).
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.app_community_container);
    }

    /**
     * Restores the header for whichever fragment is now on top, and the first matching instanceof
     * branch wins. The search fragment also reloads its user list, and the community tab reloads
     * comment data. The tags "settingpicfragment" and "editsettingpicfragment" have no case in
     * setHeaderIconVisibility, so those screens get its default header.
     */
    public void checkFragmentInstance() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ProfileFragment) {
            if (!simpleSearchView.isIconified()) {
                simpleSearchView.onActionViewCollapsed();
            }
            setHeaderIconVisibility("profilefragment");
        } else if (fragment instanceof UserCommunitySearchFragment) {
            setHeaderIconVisibility("usercommsearchfragment");
            reloadSearchUser();
        }else if (fragment instanceof RequestFragment) {
            setHeaderIconVisibility("requestfragment");
        }else if (fragment instanceof SettingPicturesFragmentWithFilter) {
            setHeaderIconVisibility("settingpicfragment");
        }else if (fragment instanceof EditSettingPicturesFragment) {
            setHeaderIconVisibility("editsettingpicfragment");
        } else if (fragment instanceof CommunityTabFragment) {
            setHeaderIconVisibility("communitytabfragment");
            reloadComments();
        } else if (fragment instanceof FollowingFragment) {
            if (!simpleSearchView.isIconified()) {
                simpleSearchView.onActionViewCollapsed();
            }
            setHeaderIconVisibility("followingfragment");
        } else if (fragment instanceof FollowerFragment) {
            if (!simpleSearchView.isIconified()) {
                simpleSearchView.onActionViewCollapsed();
            }
            setHeaderIconVisibility("followerfragment");
        } else if (fragment instanceof OtherUserProfileFragment) {
            setHeaderIconVisibility("otherprofilefragment");
        } else if (fragment instanceof CommentFragment) {
            setHeaderIconVisibility("commentfragment");
        }else if(fragment instanceof ProfileFragment){
            setHeaderIconVisibility("myprofilefragment");
        }
    }

    @Override
    public void onBackPressed() {
        // In both branches the base class pops the back stack or finishes, and the header is then
        // rebuilt from whatever fragment remains in the container.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
            checkFragmentInstance();


        } else {
            super.onBackPressed();
            checkFragmentInstance();

        }

    }

    public Fragment getCurrentTabFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.tab_fragment_container);
    }

    /**
     * Pushes the stored position, count and comments into whichever of the two tab fragment types
     * is showing; any other fragment, or none, gets nothing.
     */
    void reloadComments() {
        Fragment fragment = getCurrentTabFragment();
        if (fragment instanceof SugaryCommunityFragment) {

            SugaryCommunityFragment sugaryComm = (SugaryCommunityFragment) getSupportFragmentManager().findFragmentById(R.id.tab_fragment_container);
            sugaryComm.reloadData(position,count,comments);
        } else if (fragment instanceof UserCommunityFragment) {
            UserCommunityFragment userComm = (UserCommunityFragment) getSupportFragmentManager().findFragmentById(R.id.tab_fragment_container);
            userComm.reloadData(position,count,comments);
        }
    }

    /**
     * Detaching and re-attaching in one transaction rebuilds the fragment's view while keeping the
     * instance; it does nothing when no fragment has the tag.
     */
    private void refreshFragment(String tag) {
        Fragment frg = null;
        frg = getSupportFragmentManager().findFragmentByTag(tag);
        if (frg != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.detach(frg);
            ft.attach(frg);
            ft.commit();
        }

    }

    /**
     * searchType does not affect the result: the method always adds a UserCommunitySearchFragment
     * under the tag "usercommsearchfragment", and reloadSearchUser later looks the fragment up by
     * that same tag.
     */
    private void addSugaryCommSearchFragment(int searchType) {
        try {
            FragmentHelper.getInstance().addFragmentLongAnimEnterExitRight(this, UserCommunitySearchFragment.newInstance("", ""), "usercommsearchfragment");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    // Sets the header title and icons for the fragment identified by the given tag.
    public void setHeaderIconVisibility(String tag) {
        // All caps is restored on each call because case 4 turns it off for "Followers"; without
        // this, later titles would keep mixed case.
        header_Txt.setAllCaps(true);
        // The tag is first turned into a number. Unknown tags, including "myprofilefragment" and
        // the settings picture tags, leave choice at -1 and reach the default case.
        int choice = -1;
        switch (tag) {
            case "sugarycommsearchfragment":
                choice = 0;
                break;
            case "usercommsearchfragment":
                choice = 1;
                break;
            case "communitytabfragment":
                choice = 2;
                break;
            case "followingfragment":
                choice = 3;
                break;
            case "followerfragment":
                choice = 4;
                break;
            case "otherprofilefragment":
                choice = 5;
                break;
            case "commentfragment":
                choice = 6;
                break;
            case "profilefragment":
                choice = 8;
                break;
            case "requestfragment":
                choice = 10;
                break;
        }
        // Each case sets the title and the visibility of the header widgets; the default case does
        // not touch globe_Img, so the globe keeps its previous visibility there.
        switch (choice) {
            case 0:
                header_Txt.setText("Users");
                header_Txt.setVisibility(View.VISIBLE);
                globe_Img.setVisibility(View.GONE);
                back_Img.setVisibility(View.VISIBLE);
                nutSearch_Img.setVisibility(View.GONE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.GONE);
                break;
            case 1:
                header_Txt.setText("FIND FRIENDS");
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.VISIBLE);
                globe_Img.setVisibility(View.GONE);
                nutSearch_Img.setVisibility(View.GONE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.GONE);
                break;
            // The community tab shows the search icon, which opens the user search screen through
            // onClick.
            case 2:
                header_Txt.setText("COMMUNITY");
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.VISIBLE);
                globe_Img.setVisibility(View.GONE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.GONE);
                nutSearch_Img.setVisibility(View.VISIBLE);
                break;
            // The following and follower lists show the search view and collapse it if it is
            // expanded, so an earlier query is not left open.
            case 3:
                header_Txt.setText("FOLLOWING");
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.VISIBLE);
                nutSearch_Img.setVisibility(View.GONE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.VISIBLE);
                globe_Img.setVisibility(View.GONE);
                if (!simpleSearchView.isIconified()) {
                    simpleSearchView.onActionViewCollapsed();
                }
                break;
            case 4:
                header_Txt.setText("Followers");
                header_Txt.setAllCaps(false);
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.VISIBLE);
                globe_Img.setVisibility(View.GONE);
                nutSearch_Img.setVisibility(View.GONE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.VISIBLE);
                if (!simpleSearchView.isIconified()) {
                    simpleSearchView.onActionViewCollapsed();

                }
                break;
            // The title comes from headerTxt. The follow button is hidden here and is shown again
            // afterward by onOtherProfileHeaderUpdatePrivacy when appropriate.
            case 5:
                header_Txt.setText(headerTxt);
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.VISIBLE);
                nutSearch_Img.setVisibility(View.GONE);
                globe_Img.setVisibility(View.GONE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.GONE);
                break;
            case 6:
                header_Txt.setText("Comments");
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.VISIBLE);
                nutSearch_Img.setVisibility(View.GONE);
                globe_Img.setVisibility(View.GONE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.GONE);
                break;
            // This is the only case that shows the globe icon, which opens the privacy dialog.
            case 8:
                header_Txt.setText("profile");
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.VISIBLE);
                globe_Img.setVisibility(View.VISIBLE);
                nutSearch_Img.setVisibility(View.GONE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.GONE);
                break;
            // The follow requests screen hides the back icon and shows the search icon.
            case 10:
                header_Txt.setText("FOLLOW REQUESTS");
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.GONE);
                globe_Img.setVisibility(View.GONE);
                nutSearch_Img.setVisibility(View.VISIBLE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.GONE);
                break;
            default:
                header_Txt.setText("COMMUNITY");
                header_Txt.setVisibility(View.VISIBLE);
                back_Img.setVisibility(View.VISIBLE);
                nutSearch_Img.setVisibility(View.VISIBLE);
                follower_user_btn.setVisibility(View.GONE);
                simpleSearchView.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onCommentInteraction(Uri uri) {

    }

    /**
     * Shows the fixed "Comments" header; the title does not come from the argument.
     */
    @Override
    public void onCommentUpdateHeader(String commentName) {
        headerTxt = headerTxt;
        setHeaderIconVisibility("commentfragment");
    }

    @Override
    public void onCommentUpdateCountData(int position, int commentCount, ArrayList<SugaryRecentComment> sugaryCommentArrayList) {
        this.position = position;
        this.count = commentCount;
        this.comments = sugaryCommentArrayList;
    }

    @Override
    public void onOtherProfileHeaderUpdatePrivacy(String userName, String headerText, String followRelation, String followUserId, boolean isBlocked, int relationshipId, String privacy) {
        headerTxt = headerText;
        this.followUserId = followUserId;
        userPrivacyStatus=privacy;
        setHeaderIconVisibility("otherprofilefragment");


        if(followRelation.toLowerCase().equalsIgnoreCase("Following")){
            followStatus="unfollow";
            follower_user_btn.setBackgroundResource(R.drawable.color_gray_stoke);
            follower_user_btn.setText("unfollow");
            follower_user_btn.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else {
            followStatus="follow";
            follower_user_btn.setBackgroundResource(R.drawable.button_theme_background);
            follower_user_btn.setText("follow");
            follower_user_btn.setTextColor(getResources().getColor(R.color.white));
        }

        if(followUserId.equals(PreferenceConnector.readString("user_id","",this))){
            follower_user_btn.setVisibility(View.GONE);
        }else{
            if(isBlocked)
                follower_user_btn.setVisibility(View.GONE);
            else
                follower_user_btn.setVisibility(View.VISIBLE);
        }
    }





    @Override
    public void OnFollowSuccess(String status) {
        if(alertDialog!=null)
            alertDialog.dismiss();
        if(status.toLowerCase().equals("unfollow")){
            if(userPrivacyStatus.equals("private")){
                followStatus="requested";
                follower_user_btn.setBackgroundResource(R.drawable.color_gray_stoke);
                follower_user_btn.setText("requested");
                follower_user_btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            }else {
                followStatus = "unfollow";
                follower_user_btn.setBackgroundResource(R.drawable.color_gray_stoke);
                follower_user_btn.setText("unfollow");
                follower_user_btn.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }else {
            followStatus="follow";
            follower_user_btn.setBackgroundResource(R.drawable.button_theme_background);
            follower_user_btn.setText("follow");
            follower_user_btn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onFollowError(String msg) {

        if(alertDialog!=null)
            alertDialog.dismiss();
        Utility.showSnakBar(header_Txt, this, msg, Color.RED);
    }


    @Override
    public void onCommunityTabFragmentInteraction(String header) {
        headerTxt = headerTxt;
        setHeaderIconVisibility("communitytabfragment");
    }

    @Override
    public void onCommunityTabSearchVisibilit(int tab) {
        commSearchVal = tab;
        if (tab == 0) {
            nutSearch_Img.setVisibility(View.VISIBLE);
        } else if (tab == 1) {
            nutSearch_Img.setVisibility(View.VISIBLE);
        } else {
            nutSearch_Img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserCommunitySearchUpdateHeader(String header) {
        headerTxt = headerTxt;
        setHeaderIconVisibility("usercommsearchfragment");
    }


    @Override
    public void onFollowerSearchFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFollowerUpdateHeader(String tag) {
        setHeaderIconVisibility(tag);

    }

    @Override
    public void onFollowingUpdateHeader(String tag) {
        setHeaderIconVisibility(tag);
    }

    @Override
    public void onUserCommFragmentInteraction(Uri uri) {

    }

    @Override
    public void onProfileHeaderUpdatePrivacy(String privacy) {
        this.privacyStatus = privacy;
        if(privacyStatus.equals("private"))
            globe_Img.setImageResource(R.mipmap.private_gold);
        else
            globe_Img.setImageResource(R.mipmap.public_gold);
    }


    @Override
    public void onProfileHeaderUpdate(String headerTxt) {
        // Stores the profile title and applies the "profilefragment" header.
        this.headerTxt = headerTxt;
        setHeaderIconVisibility("profilefragment");
    }

    @Override
    public void onProfileFragmentInteraction(Uri uri) {

    }

    @Override
    public void OnPublicSuccess(String msg) {
        privacyStatus = msg;
        if(msg.equals("public"))
            globe_Img.setImageResource(R.mipmap.public_gold);
        else
            globe_Img.setImageResource(R.mipmap.private_gold);

    }

    @Override
    public void onPublicError(String msg) {

    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (getCurrentFragment() instanceof FollowerFragment) {
            searchIneteractor.onfollowerSearch(query);
        } else if (getCurrentFragment() instanceof FollowingFragment) {
            searchIneteractor.onfollowerSearch(query);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
    /**
     * The search view starts iconified, so it is collapsed until tapped. Close restores the full
     * list through the interactor, and a tap on the search icon picks which list fragment becomes
     * the interactor.
     */
    private void settttingSearchViewMethods() {
        simpleSearchView.setOnClickListener(this);
        simpleSearchView.setIconifiedByDefault(true);
        simpleSearchView.setIconified(true);
        simpleSearchView.setQueryHint("Search...");
        simpleSearchView.setOnQueryTextListener(this);
        simpleSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                if (getCurrentFragment() instanceof FollowerFragment) {
                    searchIneteractor.onfollowerUpdateList();
                } else if (getCurrentFragment() instanceof FollowingFragment) {
                    searchIneteractor.onfollowerUpdateList();
                }
                return false;
            }
        });
        simpleSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCurrentFragment() instanceof FollowerFragment) {
                    // The fragment is looked up by the tag "followerfragment", so it must have
                    // been added under that exact tag; the same holds for "followingfragment"
                    // below.
                    FollowerFragment followerFragment = (FollowerFragment) getSupportFragmentManager().findFragmentByTag("followerfragment");
                    searchIneteractor = followerFragment;
                    System.out.println("=========FOLLOWER FRAGMENT========");
                } else if (getCurrentFragment() instanceof FollowingFragment) {
                    FollowingFragment followingFragment = (FollowingFragment) getSupportFragmentManager().findFragmentByTag("followingfragment");
                    searchIneteractor = followingFragment;
                }
                Log.i("onClick", "========onClick================mSearchView on close ");
            }
        });
    }



    /**
     * AppConstants.searchAdapterCheck chooses what to reload: 0 reloads the plain user list and 1
     * reloads the search results, while any other value skips both. The fragment is found by the
     * tag used in addSugaryCommSearchFragment.
     */
    void reloadSearchUser(){
        UserCommunitySearchFragment userComm = (UserCommunitySearchFragment) getSupportFragmentManager().findFragmentByTag("usercommsearchfragment");

        if(AppConstants.searchAdapterCheck == 0){
            userComm.getUserRefreshData();
        }else if(AppConstants.searchAdapterCheck == 1){
            userComm.getSearchUserRefreshData();
        }
    }
}
