package com.lannorio.rate;

/**
 * Hears that the user chose to give feedback from the rating view.
 */
public interface FeedbackListener {
    void onFeedbackClick(String info);
}
