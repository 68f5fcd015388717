/*
 * Closure that the analytics aspect runs in place of onCreateView. It holds the fragment,
 * inflater, container, saved state and join point in that fixed order, and run casts them back to
 * call onCreateViewAround and return its view.
 */
package com.car.cjj.android.refactor.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ListOfShopVoucherFragment$OnCreateViewClosure extends AroundClosure {
  public ListOfShopVoucherFragment$OnCreateViewClosure(Object[] state) {
    super(state);
  }

  @Override
  public Object run(Object[] args) {
    Object[] closureState = this.state;
    return ListOfShopVoucherFragment.onCreateViewAround((ListOfShopVoucherFragment) closureState[0],(LayoutInflater) closureState[1],(ViewGroup) closureState[2],(Bundle) closureState[3],(JoinPoint) closureState[4]);

  }
}
