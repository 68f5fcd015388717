/*
 * Lets the analytics aspect run the fragment's real view inflation; state holds the fragment,
 * inflater, container, saved state and join point, in that order.
 */
package com.car.cjj.android.ui.query.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShifFindCarFragment$AjcClosure1 extends AroundClosure {
    public ShifFindCarFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads state by position, so the array built in onCreateView must keep this exact order.
        return ShifFindCarFragment.onCreateView_aroundBody0((ShifFindCarFragment) this.state[0], (LayoutInflater) this.state[1], (ViewGroup) this.state[2], (Bundle) this.state[3], (JoinPoint) this.state[4]);
    }
}
