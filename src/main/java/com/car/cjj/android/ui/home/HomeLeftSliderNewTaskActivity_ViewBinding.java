/*
 * Looks up twelve views in the given source view by id and stores each one in a field of the
 * target activity, then unbind clears the same fields and drops the target. The constructor fills
 * everything at once, so the activity can use its fields only after this object is built. unbind
 * can succeed only once, because it nulls the target and a second call finds it null and throws.
 */
package com.car.cjj.android.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.android.R;

public class HomeLeftSliderNewTaskActivity_ViewBinding<T extends HomeLeftSliderNewTaskActivity> implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields; a null value is the marker that unbinding
   * has already happened.
   */
  protected T target;

  @UiThread
  public HomeLeftSliderNewTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // EditText; the quoted field name goes into that error message.
    target.mEdTaskName = Utils.findRequiredViewAsType(source, R.id.ed_task_name, "field 'mEdTaskName'", EditText.class);
    target.mEdTaskEmail = Utils.findRequiredViewAsType(source, R.id.ed_task_email, "field 'mEdTaskEmail'", EditText.class);
    target.mEdTaskCompany = Utils.findRequiredViewAsType(source, R.id.ed_task_company, "field 'mEdTaskCompany'", EditText.class);
    target.mEdTaskWork = Utils.findRequiredViewAsType(source, R.id.ed_task_work, "field 'mEdTaskWork'", EditText.class);
    target.mTvTaskSave = Utils.findRequiredViewAsType(source, R.id.tv_task_save, "field 'mTvTaskSave'", TextView.class);
    target.mTextGender = Utils.findRequiredViewAsType(source, R.id.text_gender, "field 'mTextGender'", TextView.class);
    target.mTextOld = Utils.findRequiredViewAsType(source, R.id.text_old, "field 'mTextOld'", TextView.class);
    target.mTextWork = Utils.findRequiredViewAsType(source, R.id.text_work, "field 'mTextWork'", TextView.class);
    target.mLlTaskGender = Utils.findRequiredViewAsType(source, R.id.ll_task_gender, "field 'mLlTaskGender'", LinearLayout.class);
    target.mLlTaskOld = Utils.findRequiredViewAsType(source, R.id.ll_task_old, "field 'mLlTaskOld'", LinearLayout.class);
    target.mLlTaskWork = Utils.findRequiredViewAsType(source, R.id.ll_task_work, "field 'mLlTaskWork'", LinearLayout.class);
    target.mListCjj = Utils.findRequiredViewAsType(source, R.id.list_cjj, "field 'mListCjj'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields are cleared through one fixed reference before the stored
    // one is nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdTaskName = null;
    target.mEdTaskEmail = null;
    target.mEdTaskCompany = null;
    target.mEdTaskWork = null;
    target.mTvTaskSave = null;
    target.mTextGender = null;
    target.mTextOld = null;
    target.mTextWork = null;
    target.mLlTaskGender = null;
    target.mLlTaskOld = null;
    target.mLlTaskWork = null;
    target.mListCjj = null;

    // Cleared last, so any later unbind call throws instead of touching fields that are already
    // null.
    this.target = null;
  }
}
