/*
 * Stand-in for lzy ImagePicker's com.lzy.imagepicker.bean.ImageItem: one picked image, by file path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Path of the image file on the device. */
    public String path;
}
