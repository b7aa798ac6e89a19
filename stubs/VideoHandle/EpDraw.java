// Stand-in for the VideoHandle video-editing library: a picture laid over every frame.
package VideoHandle;

public class EpDraw {
    final String path;
    final int x, y;
    final float width, height;

    public EpDraw(String picturePath, int x, int y, float width, float height) {
        path = picturePath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
