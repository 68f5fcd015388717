package com.car.cjj.android.refactor.wallet;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnDataChangeListener {
    /**
     * Asks the host to reload the first data for the used or unused list.
     */
    void refresh(boolean use);

    /**
     * index is the 1-based page worked out from the current item count in pages of ten.
     */
    void loadMore(boolean use, int index);
}
