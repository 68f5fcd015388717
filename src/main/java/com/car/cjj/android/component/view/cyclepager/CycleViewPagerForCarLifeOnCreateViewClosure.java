/*
 * Around closure that unpacks the state array built in onCreateView (fragment, inflater,
 * container, saved state, join point) and runs CycleViewPagerForCarLife.onCreateViewBody, so the
 * aspect's advice can carry out the real view creation.
 */
package com.car.cjj.android.component.view.cyclepager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around闭包，执行CycleViewPagerForCarLife原始的onCreateView
 */

public class CycleViewPagerForCarLifeOnCreateViewClosure extends AroundClosure {

	public CycleViewPagerForCarLifeOnCreateViewClosure(Object[] paramArrayOfObject) {
		super(paramArrayOfObject);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return CycleViewPagerForCarLife.onCreateViewBody((CycleViewPagerForCarLife)state[0], (LayoutInflater) state[1], (ViewGroup) state[2],
				(Bundle) state[3], (JoinPoint) state[4]);
	}

}
