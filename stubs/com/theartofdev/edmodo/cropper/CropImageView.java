package com.theartofdev.edmodo.cropper;

/** Stand-in for the crop view of an unserved image-cropper library: holds only its guideline modes. */
public class CropImageView {

    /** When the crop window shows its guidelines; the stand-in draws none. */
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
