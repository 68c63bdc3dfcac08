package com.draronor.dilphotoframes.vq1.listener;

import com.draronor.dilphotoframes.vq1.utils.BackAwareEditText;

/**
 * Implemented by the activity hosting TextStickerFragment, which calls it only with non-empty
 * text.
 */
public interface EditTextCallback {
    /**
     * Interface for text/sticker call back
     *
     * @param text text that is to be added
     */
    void onEditText(BackAwareEditText text);
}
