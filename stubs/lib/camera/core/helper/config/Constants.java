// Stand-in for the camera library: the filters offered.
package lib.camera.core.helper.config;

import lib.camera.core.engine.filter.type.FilterType;

public final class Constants {
    public static final FilterType[] FILTER_TYPES = FilterType.values();
}
