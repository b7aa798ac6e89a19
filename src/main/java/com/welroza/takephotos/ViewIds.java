/*
 * Copies each used R.id value into a field of the same name, so a field and its R.id entry are the
 * same int and either can be passed to findViewById.
 */
package com.welroza.takephotos;

/** The view ids that the screens look up, each an id from R. */
public final class ViewIds {
    /**
     * adContainer and banner_container are two distinct ids, so a screen must look up the one its
     * layout actually declares.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int banner_container = R.id.banner_container;
    public static final int cutButton = R.id.cutButton;
    public static final int emptyView = R.id.emptyView;
    public static final int flCameraContainer = R.id.flCameraContainer;
    public static final int flMainContainer = R.id.flMainContainer;
    public static final int flRoot = R.id.flRoot;
    public static final int functionList = R.id.functionList;
    public static final int ibAlbum = R.id.ibAlbum;
    public static final int ibBack = R.id.ibBack;
    public static final int ibFilter = R.id.ibFilter;
    public static final int ibFlashing = R.id.ibFlashing;
    public static final int ibRatio = R.id.ibRatio;
    public static final int ibSwitch = R.id.ibSwitch;
    public static final int ibTakePhoto = R.id.ibTakePhoto;
    public static final int ibTimer = R.id.ibTimer;
    /**
     * list and functionList are also separate ids. findViewById returns null when the current
     * layout lacks the id.
     */
    public static final int list = R.id.list;
    public static final int pickAudiosButton = R.id.pickAudiosButton;
    public static final int pickPictureButton = R.id.pickPictureButton;
    public static final int pickPicturesButton = R.id.pickPicturesButton;
    public static final int pickVideosButton = R.id.pickVideosButton;
    public static final int play_button = R.id.play_button;
    public static final int recyclerFilter = R.id.recyclerFilter;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int rotate_button = R.id.rotate_button;
    public static final int texture_view = R.id.texture_view;
    public static final int topBar = R.id.topBar;
    /**
     * topBar and top_bar are different ids. The plain screens find R.id.topBar, and the video
     * tools in BaseVideoActivity find R.id.top_bar, so swapping them breaks the lookup.
     */
    public static final int top_bar = R.id.top_bar;
    public static final int tvCountdown = R.id.tvCountdown;
    public static final int tv_time1 = R.id.tv_time1;
    public static final int tv_time2 = R.id.tv_time2;
    public static final int wdspTopBar = R.id.wdspTopBar;
    public static final int worksButton = R.id.worksButton;
}
