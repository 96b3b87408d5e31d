/*
 * Stand-in for the large-image viewer library (me.kareluo.intensify, not served here): written
 * from the app's calls only. The listener types of the viewer.
 */
package me.kareluo.intensify.image;

public interface IntensifyImage {

    interface OnSingleTapListener {
        /** @param inside whether the tap hit the picture */
        void onSingleTap(boolean inside);
    }

    interface OnLongPressListener {
        /** @param inside whether the press hit the picture */
        void onLongPress(boolean inside);
    }

    interface OnScaleChangeListener {
        void onScaleChange(float scale);
    }
}
