// Stand-in for the VideoHandle video-editing library: the editor's reports.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
