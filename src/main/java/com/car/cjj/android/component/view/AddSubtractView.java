/*
 * Provides a quantity stepper: a read-only count field between a subtract button and an add
 * button, bounded by a minimum and maximum that default to 1 and 99. A button click reads the
 * field, treating empty text as 1. If the next value stays within bounds, the click asks the
 * optional OnAddSubtractListener whether to apply it before writing it back. add and subtract step
 * the same way without consulting the listener. Every click is also passed to the Sensors Data
 * click aspect through a JoinPoint built in onClick.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.car.cjj.android.component.util.StringUtils;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @ClassName: AddSubtractView
 * @Description: 加减数量组件
 */
public class AddSubtractView extends FrameLayout implements View.OnClickListener, TextWatcher {

    private final static int DEFAULT_MIN_VALUE = 1;
    private final static int DEFAULT_MAX_VALUE = 99;
    /**
     * Static description of the onClick method, created once in the static initializer and used to
     * build a JoinPoint on each click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private TextView mTvSubtract;
    private TextView mTvAdd;
    private EditText mEtCount;

    private int mMinValue = DEFAULT_MIN_VALUE;
    private int mMaxValue = DEFAULT_MAX_VALUE;
    private OnAddSubtractListener onAddSubtractListener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AddSubtractView.java", AddSubtractView.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.car.cjj.android.component.view.AddSubtractView", "android.view.View", "v", "", "void"), 96);
    }

    /**
     * 加减数量组件
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 主样式
     */
    public AddSubtractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated into this FrameLayout itself, so initView can find tv_subtract,
        // tv_add and et_count straight after.
        LayoutInflater.from(context).inflate(R.layout.view_compile_subtract_add, this);
        initView();
    }

    /**
     * 设置当前值
     *
     * @param count 数量
     */
    public void setCount(String count) {
        mEtCount.setText(count);
        // Moves the cursor to the end of the new text.
        mEtCount.setSelection(mEtCount.length());
    }

    /**
     * 获取当前值
     *
     * @return 当前数量值
     */
    public int getCount() {
        // Empty text gives 0 here, while clicks, add and subtract treat empty text as 1. Text that
        // is not a decimal integer makes parseInt throw NumberFormatException.
        int count = 0;
        if (!StringUtils.isEmpty(mEtCount.getText().toString())) {
            count = Integer.parseInt(mEtCount.getText().toString());
        }
        return count;
    }

    /**
     * 获取最小值
     *
     * @return 最小值
     */
    public int getMinValue() {
        return mMinValue;
    }

    /**
     * 设置最小值
     *
     * @param minValue 最小值
     */
    public void setMinValue(int minValue) {
        // Neither bound is checked against the other or against the current count; a new bound
        // only takes effect on the next step.
        mMinValue = minValue;
    }

    /**
     * 获取最大值
     *
     * @return 最大值
     */
    public int getMaxValue() {
        return mMaxValue;
    }

    /**
     * 设置最大值
     *
     * @param maxValue 最大值
     */
    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }

    public AddSubtractView(Context context) {
        this(context, null);
    }

    public AddSubtractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTvSubtract = (TextView) findViewById(R.id.tv_subtract);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mEtCount = (EditText) findViewById(R.id.et_count);
        // Disabling the field stops the user from typing, so the count changes only through the
        // buttons, add, subtract or setCount.
        mEtCount.setEnabled(false);
        mTvSubtract.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mEtCount.addTextChangedListener(this);
    }

    /**
     * 设置加减监听
     *
     * @param onAddSubtractListener 加减监听
     */
    public void setOnAddSubtractListener(OnAddSubtractListener onAddSubtractListener) {
        this.onAddSubtractListener = onAddSubtractListener;
    }

    @Override
    public void onClick(View view) {
        try {
            // The JoinPoint is made before the handler body, so the finally block can report the
            // click even when the body returns early or throws.
            JoinPoint onClickPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                int curCount = 1;
                if (StringUtils.isEmpty(mEtCount.getText().toString())) {
                    curCount = 1;
                } else {
                    curCount = Integer.parseInt(mEtCount.getText().toString());
                }
                boolean canNext = true;
                switch (view.getId()) {
                    case R.id.tv_subtract:
                        // Example with min 1: at a count of 3 the listener is offered 2; at 1 the
                        // method returns without calling the listener or changing the text.
                        if (curCount > mMinValue) {
                            if (onAddSubtractListener != null) {
                                // A false answer from the listener vetoes the change and leaves
                                // the text as it was; with no listener set, the step always
                                // applies.
                                canNext = onAddSubtractListener.onAddSubtract(false, curCount - 1);
                            }
                            if (canNext) {
                                mEtCount.setText(String.valueOf(curCount - 1));
                            }
                            break;
                        }
                        // Returning from inside the try still runs the finally block, but skips
                        // the cursor move below.
                        return;
                    case R.id.tv_add:
                        if (curCount < mMaxValue) {
                            if (onAddSubtractListener != null) {
                                canNext = onAddSubtractListener.onAddSubtract(true, curCount + 1);
                            }
                            if (canNext) {
                                mEtCount.setText(String.valueOf(curCount + 1));
                            }
                            break;
                        }
                        return;
                    default:
                        break;
                }
                // Reached after a step or an unknown view id; keeps the cursor at the end of the
                // field.
                mEtCount.setSelection(mEtCount.length());
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(onClickPoint);
            }
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked ones included, leave onClick without being
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * 加法操作
     */
    public void add() {
        // Example with max 99: 98 becomes 99, and 99 stays 99. Unlike a click, this does not ask
        // the listener.
        int curCount = 1;
        if (StringUtils.isEmpty(mEtCount.getText().toString())) {
            curCount = 1;
        } else {
            curCount = Integer.parseInt(mEtCount.getText().toString());
        }
        if (curCount < mMaxValue) {
            mEtCount.setText(String.valueOf(curCount + 1));
            mEtCount.setSelection(mEtCount.length());
        }
    }

    /**
     * 减法操作
     */
    public void subtract() {
        int curCount = 1;
        if (StringUtils.isEmpty(mEtCount.getText().toString())) {
            curCount = 1;
        } else {
            curCount = Integer.parseInt(mEtCount.getText().toString());
        }
        // Uses the same bound check as the subtract button, with no listener call.
        if (curCount > mMinValue) {
            mEtCount.setText(String.valueOf(curCount - 1));
            mEtCount.setSelection(mEtCount.length());
        }
    }

    /**
     * The TextWatcher callbacks are registered in initView but do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * 不经检查地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables pass through
        // without a throws clause; the unchecked cast does not change the exception.
        throw (T) thrown;
    }

    public interface OnAddSubtractListener {
        /**
         * 通知操作
         *
         * @param isAdd true为加法 false为减法
         * @param count 加减后当前数量
         * @return 是否允许加减
         */
        boolean onAddSubtract(boolean isAdd, int count);
    }

}
