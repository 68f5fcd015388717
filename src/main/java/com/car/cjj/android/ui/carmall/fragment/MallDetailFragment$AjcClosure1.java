/*
 * Carries the fragment, inflater, container, saved state and join point in its state array. run
 * unpacks them in that order and passes them to MallDetailFragment.inflateDetailView, so
 * onCreateView must build the array in the same order.
 */
package com.car.cjj.android.ui.carmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MallDetailFragment$AjcClosure1 extends AroundClosure {
    public MallDetailFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MallDetailFragment.inflateDetailView((MallDetailFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
