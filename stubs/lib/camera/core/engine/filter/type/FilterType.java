// Stand-in for the camera library: the camera filters.
package lib.camera.core.engine.filter.type;

public enum FilterType { NONE, GRAY, SEPIA, WARM, COOL }
