/*
 * Connects ReEvaluationActivity to its layout. The constructor looks up three views by id and
 * writes them into the activity's package-private fields. It also hooks the appraise button to
 * onViewClicked through a DebouncingOnClickListener. unbind undoes all of this and may run only
 * once per binding.
 */
package com.car.cjj.android.refactor.maintenance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class ReEvaluationActivity_ViewBinding<T extends ReEvaluationActivity> implements Unbinder {
    protected T target;

    /**
     * The button is kept so that unbind can detach its click listener.
     */
    private View view2131689898;

    @UiThread
    public ReEvaluationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The string argument names the field in the exception thrown when the id is missing or
        // the view has the wrong type.
        target.txtTop = Utils.findRequiredViewAsType(source, R.id.rea_txt_top, "field 'txtTop'", TextView.class);
        target.txtCenter = Utils.findRequiredViewAsType(source, R.id.rea_txt_center, "field 'txtCenter'", TextView.class);
        target.txtEval = Utils.findRequiredViewAsType(source, R.id.sb_prepay_eval_service_point, "field 'txtEval'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edj_mmd_btn_appraise, "method 'onViewClicked'");
        view2131689898 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // reset, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtTop = null;
        target.txtCenter = null;
        target.txtEval = null;

        view2131689898.setOnClickListener(null);
        view2131689898 = null;

        this.target = null;
    }
}
