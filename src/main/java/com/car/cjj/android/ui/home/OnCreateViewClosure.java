/*
 * Carries the fragment, its onCreateView arguments and the join point as closure state, so that
 * the fragment aspect can proceed into CarHomeIconFragment.onCreateViewBody.
 */
package com.car.cjj.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Ignores args and reads the five state slots in the order onCreateView packed them.
        return CarHomeIconFragment.onCreateViewBody((CarHomeIconFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
