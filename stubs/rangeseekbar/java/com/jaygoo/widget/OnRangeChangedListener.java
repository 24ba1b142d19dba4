// Stand-in for the RangeSeekBar library's listener (served only by JitPack, not Maven Central).
package com.jaygoo.widget;

/** Told of thumb moves (values in percent, 0..100) and of the start and end of a drag. */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
