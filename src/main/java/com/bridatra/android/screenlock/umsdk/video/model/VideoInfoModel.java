/*
 * Plain holder with public, unchecked fields, each null until assigned.
 */
package com.bridatra.android.screenlock.umsdk.video.model;

import java.io.Serializable;

/**
 * A video ad: its cover picture's file, its name and its text.
 */
public class VideoInfoModel implements Serializable {
    public String image;
    public String name;
    public String adText;
}
