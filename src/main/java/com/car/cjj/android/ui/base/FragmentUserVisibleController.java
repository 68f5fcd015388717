/*
 * Tracks whether a fragment is really visible by combining its resumed state with its user-visible
 * hint, and reports changes through UserVisibleCallback. The owning fragment forwards
 * activityCreated, resume, pause and setUserVisibleHint here. The second callback argument tells
 * whether a change came from resume or pause, or from the hint. A child whose hint is true while
 * its parent's hint is false is marked waiting with its hint lowered, and the parent raises it
 * again once the parent becomes visible.
 */
package com.car.cjj.android.ui.base;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * 判断Fragment是否对用户可见：在resume/pause与setUserVisibleHint时回调onVisibleToUserChanged；
 * 父Fragment不可见时，子Fragment先等待，待父Fragment可见时再显示
 */
public class FragmentUserVisibleController {

    private final Fragment fragment;
    private final UserVisibleCallback callback;
    /**
     * Set only by activityCreated or setWaitingShowToUser, and read by the parent's controller.
     */
    private boolean waitingShowToUser;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void activityCreated() {
        Fragment parent = fragment.getParentFragment();
        // For example, a child page inside a hidden parent tab starts with its hint true. It is
        // marked waiting and its hint is lowered, so it does not report a visibility its parent
        // lacks.
        if (fragment.getUserVisibleHint() && parent != null && !parent.getUserVisibleHint()) {
            waitingShowToUser = true;
            callback.callSuperSetUserVisibleHint(false);
        }
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            callback.onVisibleToUserChanged(false, true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Nothing is reported before resume; resume() reports later if the hint is true by then.
        if (fragment.isResumed()) {
            callback.onVisibleToUserChanged(isVisibleToUser, false);
        }
        // Child fragments are looked up only once this fragment is added. Each flag is cleared
        // before the child's hint is set, so the child no longer counts as waiting when its own
        // controller runs.
        if (isVisibleToUser && fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child instanceof UserVisibleCallback && ((UserVisibleCallback) child).isWaitingShowToUser()) {
                    ((UserVisibleCallback) child).setWaitingShowToUser(false);
                    child.setUserVisibleHint(true);
                }
            }
        }
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    /**
     * Both conditions are needed: a resumed fragment with a false hint, such as an off-screen
     * pager page, counts as hidden.
     */
    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public interface UserVisibleCallback {
        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);
    }
}
