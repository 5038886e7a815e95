package com.seldato.yiban.entity;

/**
 * One point of a watch's track: the same fields as a position, with time as epoch milliseconds
 * in text.
 */
public class ActivityTrackInfo extends RealLocationInfo {
}
