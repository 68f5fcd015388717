/*
 * AspectJ around-closure for the fragment's onCreateView: its run ignores its arguments and calls
 * FlashSaleLeftFragment.createView with the five values stored in state at construction.
 */
package com.car.cjj.android.ui.carlife;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FlashSaleLeftFragment$AjcClosure1 extends AroundClosure {
    public FlashSaleLeftFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramArgs) {
        Object[] state = this.state;
        // The cast order must match the array built in onCreateView: index 0 is the fragment, 1
        // the inflater, 2 the container, 3 the saved state and 4 the join point.
        return FlashSaleLeftFragment.createView((FlashSaleLeftFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
