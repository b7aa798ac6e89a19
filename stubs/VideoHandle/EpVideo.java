// Stand-in for the VideoHandle video-editing library: one input video and the edits asked of it.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {
    final String path;
    final List<String> filters = new ArrayList<>();
    final List<EpDraw> draws = new ArrayList<>();
    float start, duration;

    public EpVideo(String path) {
        this.path = path;
    }

    public EpVideo rotation(int degrees, boolean mirror) {
        int r = (degrees % 360 + 360) % 360;
        if (r == 90) filters.add("transpose=2");
        else if (r == 180) filters.add("hflip,vflip");
        else if (r == 270) filters.add("transpose=1");
        if (mirror) filters.add("hflip");
        return this;
    }

    public EpVideo clip(float startSeconds, float durationSeconds) {
        start = startSeconds;
        duration = durationSeconds;
        return this;
    }

    public EpVideo crop(float width, float height, float x, float y) {
        filters.add("crop=" + (int) width / 2 * 2 + ":" + (int) height / 2 * 2 + ":" + (int) x + ":" + (int) y);
        return this;
    }

    public EpVideo addFilter(String filter) {
        filters.add(filter);
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }
}
