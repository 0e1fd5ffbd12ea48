// Not part of the app. Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in its
// method signatures, and the SDK 35 runtime lacks it, so WallpaperManager cannot load in tests.
// This empty placeholder lets the shadow load; nothing uses it on SDK 35.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
  public SparseArray<Rect> getCropHints() {
    return new SparseArray<>();
  }
}
