/*
 * Declares an empty sticker touch helper class with no state or behavior.
 */
package com.cyroza.imageedit.core.sticker;

public class IMGStickerTouchHelper {
}
