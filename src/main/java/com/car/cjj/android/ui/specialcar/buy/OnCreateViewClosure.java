/*
 * Holds the fragment, inflater, container, saved state and join point, so the analytics advice
 * around onCreateView can proceed into onCreateViewAroundBody.
 */
package com.car.cjj.android.ui.specialcar.buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure
{
  public OnCreateViewClosure(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    // run ignores its args and uses only the captured state.
    Object[] state = this.state;
    return NewBuySummaryFragment.onCreateViewAroundBody(
      (NewBuySummaryFragment)state[0],(LayoutInflater)state[1],(ViewGroup) state[2],(Bundle) state[3],(JoinPoint) state[4]);
  }
}
