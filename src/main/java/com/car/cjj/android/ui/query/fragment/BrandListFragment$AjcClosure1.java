/*
 * Holds the arguments of one BrandListFragment.onCreateView call so that an around advice can run
 * the real body later. run reads the saved state array, casts each slot in its fixed order, and
 * passes them to onCreateView_aroundBody0, whose view it returns.
 */
package com.car.cjj.android.ui.query.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrandListFragment$AjcClosure1 extends AroundClosure {
    public BrandListFragment$AjcClosure1(Object[] args) {
        super(args)



        ;
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        return BrandListFragment.onCreateView_aroundBody0((BrandListFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
