package com.draronor.dilphotoframes.vq1.listener;

/**
 * Receives entered text or a sticker as a plain string.
 */
public interface TextCallback {
    /**
     * Interface for text/sticker call back
     *
     * @param text text that is to be added
     */
    void onText(String text);
}
