/*
 * Requests the playlists as soon as the view exists, with the stored user token appended to the
 * URL. The recycler is filled when the JSON reply parses with success set and a playlist list
 * present. Every failure path, including a reply without success, ends in a snackbar on the root
 * view. The fragment is both the request's callback and the adapter's click listener, so onmusic
 * receives the tapped playlist's URL.
 */
package com.alritia.views.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.FragmentHandler;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.MusicModelClass;
import com.alritia.utility.Utility;
import com.alritia.views.adapters.MusicAdapter;
import com.alritia.webservices.ServiceResponseCallback;
import com.alritia.webservices.Urls;
import com.alritia.webservices.VolleyServiceHandler;

/**
 * Workout music: the trainer's playlists from Urls.getMusic. Tapping a playlist opens its page
 * over this list under "workout_beats_sub_frag".
 */
public class WorkoutBeatsFragment extends BaseFragment implements ServiceResponseCallback, MusicAdapter.MusicClick {
    /**
     * The request code handed to VolleyServiceHandler and passed back as methodName.
     */
    private static final int GET_MUSIC = 512;
    private View root;
    private RecyclerView musicRecycler;

    public static WorkoutBeatsFragment newInstance() {
        return new WorkoutBeatsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_workout_beats, container, false);
        musicRecycler = (RecyclerView) root.findViewById(R.id.music_recycler);
        musicRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no connection, no request is sent and the list stays empty.
        if (AlriTia.getInstance().getConnectionCheck()) {
            // The token is read with an empty default, so a missing token still sends the bare
            // URL.
            String url = Urls.getMusic + PreferenceConnector.readString("user_token", "", getActivity());
            new VolleyServiceHandler(this).jsonObjectResponse(url, null, VolleyServiceHandler.METHOD_GET, GET_MUSIC, true);
        } else {
            Utility.showSnackbar(getActivity(), root, getString(R.string.no_network));
        }
    }

    @Override
    public void onResult(String result, int methodName) {
        // The reply can arrive after the user left this screen.
        if (!isAdded()) {
            return;
        }
        MusicModelClass music = new Gson().fromJson(result, MusicModelClass.class);
        // Boolean.TRUE.equals treats a null success flag as a failure.
        if (Boolean.TRUE.equals(music.getSuccess()) && music.getMusicextras() != null) {
            // Four rows fill the screen.
            int rowHeight = getResources().getDisplayMetrics().heightPixels / 4;
            // heightPixels / 4 gives rows 480px tall on a 1920px-tall screen.
            musicRecycler.setAdapter(new MusicAdapter(getActivity(), music.getMusicextras(), this, rowHeight));
        } else {
            Utility.showSnackbar(getActivity(), root, getString(R.string.getting_wrong_error));
        }
    }

    @Override
    public void onError(String result, int methodName) {
        showFailure(result);
    }

    @Override
    public void onNetworkError(String result, int methodName) {
        showFailure(result);
    }

    @Override
    public void onException(String message, int methodName) {
        showFailure(message);
    }

    private void showFailure(String message) {
        // getString and the snackbar need an attached fragment, so a failure that arrives late is
        // dropped; a null message falls back to the generic error text.
        if (isAdded()) {
            Utility.showSnackbar(getActivity(), root, message != null ? message : getString(R.string.getting_wrong_error));
        }
    }

    @Override
    public void onmusic(int position, String playlistUrl) {
        try {
            // Only the URL decides the page; the position is not used.
            FragmentHandler.getInstance().addFragment(getActivity(), WebViewFragment.newInstance(playlistUrl), "workout_beats_sub_frag");
        } catch (IllegalAccessException e) {
            // addFragment declares this checked exception; it is only printed.
            e.printStackTrace();
        }
    }
}
