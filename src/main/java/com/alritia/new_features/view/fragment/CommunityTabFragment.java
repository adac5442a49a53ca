/*
 * Hosts three community tabs, each drawn as a text label with an underline view, and shows the
 * content of the chosen tab in a child container. On creation, setOperations reads the arguments
 * to decide which tab labels show, which underline is marked and which child fragment goes into
 * the container first. A label tap swaps the child fragment without a back stack and tells the
 * host the tab index (0, 1 or 2) through onCommunityTabSearchVisibilit. When the third string is
 * "otherUserProfile", the user-community child gets the fourth argument as a user id, and
 * viewVisibilty also hides the labels of tabs not chosen.
 */
package com.alritia.new_features.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.apphelper.DefaultImpFragment;
import com.alritia.apphelper.FragmentHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CommunityTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommunityTabFragment extends Fragment implements DefaultImpFragment, View.OnClickListener {
    /**
     * Bundle keys for the four string arguments written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    /**
     * "1" limits the screen to the user-community tab by hiding the other two labels.
     */
    private String mParam1;
    /**
     * Chooses the first tab when mParam1 is not "1": "1" gives the app-community child with
     * "refresh", "2" or "0" gives the user tab, and any other value gives the app-community child
     * with empty arguments.
     */
    private String mParam2;
    /**
     * Compared, ignoring case, with "otherUserProfile" to switch to showing another user's
     * community.
     */
    private String mParam3;

    TextView app_community, user_community, request_community;
    View app_community_view, user_community_view, request_community_view;
    private View root;
    private OnCommunityTabFragmentInteractionListener mListener;
    FrameLayout frameLayout;
    /**
     * Parallel arrays: index i holds the label id and the underline id of the same tab (0 app, 1
     * user, 2 request).
     */
    private int textView_Id[] = {R.id.app_community, R.id.user_community, R.id.request_community};
    private int view_Id[] = {R.id.app_community_view, R.id.user_community_view, R.id.request_community_view};
    /**
     * Filled from the fourth argument and passed as the user id to UserCommunityFragment in
     * otherUserProfile mode.
     */
    private String mUserIdParam1 = "";
    int viewPagerCount = 0;


    public CommunityTabFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment CommunityTabFragment.
     */
    public static CommunityTabFragment newInstance(String param1, String param2, String param3, String param4) {
        // All four values are stored as strings, so callers pass flags such as "1" as text.
        CommunityTabFragment fragment = new CommunityTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mUserIdParam1 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_community, container, false);
        return root;
    }

    /**
     * Same setup order as the other fragments: look up the views, add listeners, then choose the
     * first tab.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        findViews(view);
        setListeners();
        setOperations();

    }

    /**
     * The host must implement OnCommunityTabFragmentInteractionListener, or attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCommunityTabFragmentInteractionListener) {
            mListener = (OnCommunityTabFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void findViews(View view) {
        app_community = (TextView) view.findViewById(R.id.app_community);
        user_community = (TextView) view.findViewById(R.id.user_community);
        request_community = (TextView) view.findViewById(R.id.request_community);
        app_community_view = (View) view.findViewById(R.id.app_community_view);
        user_community_view = (View) view.findViewById(R.id.user_community_view);
        request_community_view = (View) view.findViewById(R.id.request_community_view);
        frameLayout = (FrameLayout) view.findViewById(R.id.tab_fragment_container);
    }

    /**
     * Labels and underlines all get this listener, but onClick has cases only for the three label
     * ids.
     */
    @Override
    public void setListeners() {
        app_community.setOnClickListener(this);
        user_community.setOnClickListener(this);
        request_community.setOnClickListener(this);
        app_community_view.setOnClickListener(this);
        user_community_view.setOnClickListener(this);
        request_community_view.setOnClickListener(this);
    }

    @Override
    public void setOperations() {
        // For example, with mParam1 "0", mParam2 "2" and mParam3 "", both hidden labels are shown
        // again, the user underline is marked, the host gets 1, and
        // UserCommunityFragment("refresh", "") is added.
        mListener.onCommunityTabFragmentInteraction("communitytabfragment");
        // In this mode only the user tab is left on screen, so the user underline is always the
        // one marked here.
        if (mParam1.equals("1")) {
            app_community.setVisibility(View.INVISIBLE);
            request_community.setVisibility(View.INVISIBLE);
            viewVisibilty(view_Id[1]);
            mListener.onCommunityTabSearchVisibilit(1);
            try {
                if (!TextUtils.isEmpty(mParam3) && mParam3.equalsIgnoreCase("otherUserProfile")) {
                    FragmentHelper.getInstance().addFragmentWithOutStack(getActivity(), R.id.tab_fragment_container, UserCommunityFragment.newInstance(mParam3, mUserIdParam1), "usercommunityfragment");

                } else {
                    FragmentHelper.getInstance().addFragmentWithOutStack(getActivity(), R.id.tab_fragment_container, UserCommunityFragment.newInstance("refresh", ""), "usercommunityfragment");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            app_community.setVisibility(View.VISIBLE);
            request_community.setVisibility(View.VISIBLE);
            if (mParam2.equals("1")) {
                try {
                    // This branch marks no underline, so the underlines stay as the layout draws
                    // them.
                    FragmentHelper.getInstance().addFragmentWithOutStack(getActivity(), R.id.tab_fragment_container, SugaryCommunityFragment.newInstance("refresh", ""), "communitytabfragment");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (mParam2.equals("2") || mParam2.equals("0")) {
                viewVisibilty(view_Id[1]);
                mListener.onCommunityTabSearchVisibilit(1);
                try {
                    if (!TextUtils.isEmpty(mParam3) && mParam3.equalsIgnoreCase("otherUserProfile")) {
                        viewVisibilty(view_Id[1]);
                        FragmentHelper.getInstance().addFragmentWithOutStack(getActivity(), R.id.tab_fragment_container, UserCommunityFragment.newInstance(mParam3, mUserIdParam1), "usercommunityfragment");

                    } else {
                        FragmentHelper.getInstance().addFragmentWithOutStack(getActivity(), R.id.tab_fragment_container, UserCommunityFragment.newInstance("refresh", ""), "usercommunityfragment");
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FragmentHelper.getInstance().addFragmentWithOutStack(getActivity(), R.id.tab_fragment_container, SugaryCommunityFragment.newInstance("", ""), "communitytabfragment");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Each tab marks its underline, tells the host its index, and replaces the child without a
     * back stack, so Back does not step through tab changes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_community:
                viewVisibilty(view_Id[0]);
                mListener.onCommunityTabSearchVisibilit(0);
                try {
                    FragmentHelper.getInstance().replaceFragmentWithoutStack(getActivity(), R.id.tab_fragment_container, SugaryCommunityFragment.newInstance("", ""), "appcommunityfragment");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.user_community:
                viewVisibilty(view_Id[1]);
                mListener.onCommunityTabSearchVisibilit(1);
                // Viewing another user's profile, a tap on the user tab keeps the current child
                // instead of loading the signed-in user's list with empty arguments.
                if (TextUtils.isEmpty(mParam3) || !mParam3.equalsIgnoreCase("otherUserProfile")) {
                    try {
                        FragmentHelper.getInstance().replaceFragmentWithoutStack(getActivity(), R.id.tab_fragment_container, UserCommunityFragment.newInstance("", ""), "usercommunityfragment");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.request_community:
                viewVisibilty(view_Id[2]);
                mListener.onCommunityTabSearchVisibilit(2);
                try {
                    FragmentHelper.getInstance().replaceFragmentWithoutStack(getActivity(), R.id.tab_fragment_container, RequestFragment.newInstance("", ""), "requestfragment");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /**
     * pos must be an underline id from view_Id, not an index. For example,
     * viewVisibilty(view_Id[1]) shows the user underline in the primary colour and hides the other
     * two underlines in the plain text colour.
     */
    public void viewVisibilty(int pos) {
        for (int i = 0; i < textView_Id.length; i++) {

            View view = root.findViewById(view_Id[i]);
            TextView tv = (TextView) root.findViewById(textView_Id[i]);

            // In otherUserProfile mode the labels of unchosen tabs are hidden as well, and nothing
            // in this method makes a label visible again.
            if (!TextUtils.isEmpty(mParam3) && mParam3.equalsIgnoreCase("otherUserProfile")) {
                if (pos == view_Id[i]) {
                    view.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    view.setVisibility(View.INVISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.textColor));
                    tv.setVisibility(View.INVISIBLE);

                }
            } else {
                if (pos == view_Id[i]) {
                    view.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    view.setVisibility(View.INVISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.textColor));
                }
            }
        }
    }

    /**
     * The host gets a tag for this screen, and the index of the chosen tab to adjust its search
     * UI.
     */
    public interface OnCommunityTabFragmentInteractionListener {
        void onCommunityTabFragmentInteraction(String msg);

        void onCommunityTabSearchVisibilit(int comFragmentType);
    }
}
