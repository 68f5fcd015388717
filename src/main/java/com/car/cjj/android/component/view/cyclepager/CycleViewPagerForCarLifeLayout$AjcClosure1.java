/*
 * Around-closure for the analytics aspect to run the fragment's view creation. run unpacks the
 * state array built in onCreateView, in order the fragment, inflater, container, saved state and
 * join point, then forwards them to onCreateView_aroundBody0 and returns its view.
 */
package com.car.cjj.android.component.view.cyclepager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CycleViewPagerForCarLifeLayout$AjcClosure1 extends AroundClosure { public CycleViewPagerForCarLifeLayout$AjcClosure1(Object[] args) { super(args); }
public Object run(Object[] args) { Object[] state = (Object[])this.state;CycleViewPagerForCarLifeLayout ajc$this_ = (CycleViewPagerForCarLifeLayout) state[0];LayoutInflater ajc$arg0 = (LayoutInflater) state[1];ViewGroup ajc$arg1 = (ViewGroup) state[2];Bundle ajc$arg2 = (Bundle) state[3];
View ajc$result = CycleViewPagerForCarLifeLayout.onCreateView_aroundBody0(ajc$this_, ajc$arg0, ajc$arg1, ajc$arg2, (JoinPoint)state[4]);
return ajc$result; }
}
