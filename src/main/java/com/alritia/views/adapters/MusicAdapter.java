/*
 * Shows music playlists in a RecyclerView, one row per Musicextra. Each row is forced to the
 * height given at construction, gets a background that alternates between two mipmaps, and shows
 * either a Spotify or an Apple icon depending on the entry's music type label. Tapping a row
 * passes its position and playlist URL to the MusicClick callback, but only when that URL is not
 * empty.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alritia.R;
import com.alritia.model.Pojo.Musicextra;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicHolder> {

    private Context context;
    private ArrayList<Musicextra> musicdata = new ArrayList<>();
    private MusicClick musicClick;
    /**
     * Fixed pixel height applied to every row, whatever the layout declares.
     */
    private final int itemHeight;

    public MusicAdapter(Context context, ArrayList<Musicextra> musicdata, MusicClick musicClick, int height) {
        this.context = context;
        this.musicdata = musicdata;
        this.musicClick = musicClick;
        this.itemHeight = height;
    }

    @Override
    public MusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_music, parent, false);
        return new MusicHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicHolder holder, final int position) {

        // After the measure call, the height in the row's layout params is overwritten, so the
        // next layout pass sizes the row to itemHeight.
        holder.root_layout_music.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        holder.root_layout_music.getLayoutParams().height = itemHeight;

        holder.txt_music.setText(musicdata.get(position).getLabel());
        holder.txt_description.setText(musicdata.get(position).getDescription());

        // Even positions use playlist_0 and odd positions playlist_1, e.g. position 3 gives 3 % 2
        // = 1, so playlist_1.
        String drawableName = "playlist_" + (position % 2);
        // The resource is found by name at run time, so both playlist_0 and playlist_1 must exist
        // as mipmaps in this package, or getDrawable cannot resolve the id.
        int resID = context.getResources().getIdentifier(context.getPackageName() + ":mipmap/" + drawableName, null, null);
        Drawable d = context.getResources().getDrawable(resID);
        holder.root_layout_music.setBackground(d);

        // The test ignores case and matches a substring, so a label such as "spotify premium"
        // shows the Spotify icon, and any other label shows the Apple icon.
        if (musicdata.get(position).getMusic_type().getLabel().toLowerCase().contains("Spotify".toLowerCase())) {
            holder.img_spotify.setVisibility(View.VISIBLE);
            holder.img_apple.setVisibility(View.GONE);
        } else {
            holder.img_spotify.setVisibility(View.GONE);
            holder.img_apple.setVisibility(View.VISIBLE);
        }

        holder.root_layout_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, so a row without a playlist URL does
                // nothing when tapped.
                if (!TextUtils.isEmpty(musicdata.get(position).getPlaylist_url())) {
                    musicClick.onmusic(position, musicdata.get(position).getPlaylist_url());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicdata.size();
    }

    public interface MusicClick {
        void onmusic(int position, String playlistUrl);
    }

    class MusicHolder extends RecyclerView.ViewHolder {
        TextView txt_music;
        RelativeLayout root_layout_music;
        ImageView img_apple;
        ImageView img_spotify;
        TextView txt_description;



        public MusicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
