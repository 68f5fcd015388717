/*
 * Carries the arguments of ListOfVoucherFragment.onCreateView into an AspectJ around-advice. When
 * the advice proceeds, run unpacks them and calls the real view-building body. The state array
 * order (fragment, inflater, container, bundle, join point) must match the array that onCreateView
 * builds.
 */
package com.car.cjj.android.refactor.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ListOfVoucherFragment$AjcClosure1 extends AroundClosure {
	public ListOfVoucherFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ListOfVoucherFragment fragment = (ListOfVoucherFragment) state[0];
		LayoutInflater inflater = (LayoutInflater) state[1];
		ViewGroup container = (ViewGroup) state[2];
		Bundle savedInstanceState = (Bundle) state[3];
		JoinPoint thisJoinPoint = (JoinPoint) state[4];
		return ListOfVoucherFragment.onCreateView_aroundBody0(fragment, inflater, container, savedInstanceState,
				thisJoinPoint);
	}
}
