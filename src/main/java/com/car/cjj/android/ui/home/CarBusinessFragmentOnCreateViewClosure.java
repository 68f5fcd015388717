/*
 * Carries the packed onCreateView arguments so the fragment aspect can proceed into view creation.
 * run unpacks them in the order fragment, inflater, container, bundle, join point and calls
 * CarBusinessFragment.onCreateViewBody.
 */
package com.car.cjj.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class CarBusinessFragmentOnCreateViewClosure extends AroundClosure {
     CarBusinessFragmentOnCreateViewClosure(Object[] args)
     {
        super(args);
     }
   
   @Override
   public Object run(Object[] args)
   {
       Object[] state = this.state;
       return CarBusinessFragment.onCreateViewBody((CarBusinessFragment) state[0] , (LayoutInflater) state[1] , (ViewGroup) state[2] , (Bundle) state[3] , (JoinPoint) state[4]);
   }
}
