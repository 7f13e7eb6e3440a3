package com.elvalia.gif;

/**
 * What a GifFrame carries: a whole bitmap (INITIALIZE) or the pixels of an update (UPDATE).
 */
public enum FrameState {
    INITIALIZE,
    UPDATE
}
