/*
 * Holds the arguments captured in FragmentPaper.onCreateView so that the analytics aspect, when it
 * proceeds, runs FragmentPaper.inflateView with them.
 */
package com.brisalor.android.obd.navigation.customView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentPaper$AjcClosure1
  extends AroundClosure
{
  public FragmentPaper$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    // Slot order must match the array built in onCreateView: fragment, inflater, container, saved
    // state, join point. The args passed to run are ignored.
    return FragmentPaper.inflateView((FragmentPaper)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
  }
}
