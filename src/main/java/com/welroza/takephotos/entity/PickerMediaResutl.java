/*
 * Immutable result of one picker launch: whether a pick succeeded, the request code captured at
 * launch, and the chosen items. PickerContract.parseResult builds it.
 */
package com.welroza.takephotos.entity;

import java.util.ArrayList;

public class PickerMediaResutl {
    private final boolean picker;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResutl(boolean picker, int requestCode, ArrayList<MediaModel> resultData) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns the very list passed to the constructor, not a copy.
     */
    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
