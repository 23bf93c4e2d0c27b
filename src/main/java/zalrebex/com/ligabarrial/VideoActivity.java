/*
 * onCreate attaches a MediaController to the VideoView, points it at the extra's URL and starts
 * playback at once.
 */
package zalrebex.com.ligabarrial;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrebex.copaatahualpa.R;

/**
 * Plays the video of a news item, whose URL comes in the "path_video" extra.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView places the playback controls over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("path_video")));
        // start may be called before the stream is prepared; VideoView begins playing once
        // preparation ends.
        videoView.start();
    }
}
