/*
 * Plays the video whose URL, title and cover image come in as the "mp4", "title" and "img" intent
 * extras, starting playback as soon as the screen opens.
 */
package com.valnerix.wj.cjxw0408xin.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jzvd.JzvdStd;

import com.squareup.picasso.Picasso;
import com.xingj.wj.cjxw0408xin.R;

public class VedioActivity extends AppCompatActivity {

    private String videoUrl,videoTitle,coverUrl;
    private JzvdStd player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio);
        videoUrl=getIntent().getStringExtra("mp4");
        videoTitle=getIntent().getStringExtra("title");
        coverUrl=getIntent().getStringExtra("img");
        player = findViewById(R.id.videoplayer);
        player.setUp(videoUrl, videoTitle, JzvdStd.SCREEN_NORMAL);
        Picasso.get().load(coverUrl).into(player.thumbImageView);
        player.startVideo();

    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releasing here stops playback whenever the screen leaves the foreground; coming back
        // does not resume the video.
        JzvdStd.releaseAllVideos();
    }
}
