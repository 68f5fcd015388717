package com.car.cjj.android.refactor.home.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The closure carries the state array in the order fragment, inflater, container,
 * savedInstanceState, join point, matching the array that onCreateView builds. It serves both
 * ReCarHomeFragment and ReCarHomeWebFragment.
 */
public class OnCreateViewClosure extends AroundClosure {
   public OnCreateViewClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] dummy) {
      Object[] state = this.state;
      if (state[0] instanceof ReCarHomeWebFragment) {
         return ReCarHomeWebFragment.createRootView((ReCarHomeWebFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
      }
      ReCarHomeFragment fragment = (ReCarHomeFragment)state[0];
      LayoutInflater inflater = (LayoutInflater)state[1];
      ViewGroup container = (ViewGroup)state[2];
      Bundle savedInstanceState = (Bundle)state[3];
      JoinPoint jpFromCallee = (JoinPoint)state[4];
      return ReCarHomeFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, jpFromCallee);
   }
}
