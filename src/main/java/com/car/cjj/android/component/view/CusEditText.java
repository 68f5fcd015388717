/*
 * Compound input field: a layout holding a left IconView, an EditText and a right IconView, set up
 * from XML attributes. The constructor reads the attributes, then finds the child views and
 * applies the input type, then sets the texts and the right-icon mode, then attaches listeners;
 * each step relies on fields filled by the one before it. The right icon either clears the text
 * and shows only while there is text, or toggles password visibility when its attribute text
 * matches a given string resource. The class itself is the text watcher and click listener for its
 * children.
 */
package com.car.cjj.android.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.car.cjj.android.component.util.StringUtils;
import com.brisalor.android.R;

public class CusEditText extends LinearLayout implements TextWatcher,
        View.OnClickListener {
    /**
     * Text shown by the left IconView, from attribute index 0.
     */
    private String mLeftTextIcon;
    /**
     * Text of the right IconView, from attribute index 1; initData also compares it with a string
     * resource to choose the right-icon mode.
     */
    private String mRightTextIcon;
    private String mHint;
    private String mInputType;// 输入框类型：普通、数字或密码
    private IconView mLeftIcon;
    private EditText mEditText;
    private IconView mRightIcon;

    /**
     * 右侧图标类型 01 ：清除按钮 02 ：密码可见切换
     */
    private String mRightIconType = "01";
    /**
     * 密码显示状态 1 ：显示 0 ：不显示
     */
    private int mSeeIconFlag = 0;

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 将自定义属性的布局文件添加到当前布局中
        LayoutInflater.from(context).inflate(R.layout.common_edittext, this);
		/* 获得自己定义的所有属性值 */
        obtainStyleAttributes(context, attrs);
		/* 初始化完成视图开发 */
        initView();
		/* 初始化数据 */
        initData();
		/* 监听事件 */
        setListener();
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setRightIconVisibility(int visibility){
        mRightIcon.setVisibility(visibility);
    }

    public View getRightView(){
        return mRightIcon;
    }

    /**
     * Replaces the content and requests focus for the field; the text watcher fires, so in clear
     * mode the right icon's visibility follows the new text.
     */
    public void setText(String str) {
        mEditText.setText(str);
        mEditText.requestFocus();
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 完成视图开发
     */
    private void initView() {
        /* 找到自定义属性的布局文件中对应的组件 */
        mLeftIcon = (IconView) findViewById(R.id.icon_left);
        mRightIcon = (IconView) findViewById(R.id.icon_right);
        mEditText = (EditText) findViewById(R.id.et_content);
        // Keeps input on a single line.
        mEditText.setSingleLine();
		/* 设置输入类型 */
        if (getResources().getString(R.string.password).equals(mInputType)) {
            // 设置输入框内容为密码显示
            mEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else if (getResources().getString(R.string.number)
                .equals(mInputType)) {
            // 设置输入框只能输入数字
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // Any input type other than the password and number resources falls back to plain
            // text, including an absent attribute (null).
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * 家在相关的数据
     */
    private void initData() {
        // Switches the right icon to password-toggle mode and shows it at once; in clear mode only
        // afterTextChanged changes its visibility.
        if (getResources().getString(R.string.denglumima_drawableRight).equals(
                mRightTextIcon)) {
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIconType = "02";
        }
		/* 设置 EditText 的自定义属性 */
        mEditText.setHint(mHint);
		/* 设置IconView 的自定义属性 */
        mLeftIcon.setText(mLeftTextIcon);
        mRightIcon.setText(mRightTextIcon);
    }

    /**
     * 监听事件
     */
    private void setListener() {
        mRightIcon.setOnClickListener(this);
        mEditText.addTextChangedListener(this);
    }

    /**
     * 获得自己定义的所有属性值
     *
     * @param context
     * @param attrs
     */
    private void obtainStyleAttributes(Context context, AttributeSet attrs) {
        // Indices 0 to 3 of edittext_attrs map to left icon text, right icon text, hint and input
        // type; absent attributes give null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.edittext_attrs);
        mLeftTextIcon = typedArray
                .getString(0);
        mRightTextIcon = typedArray
                .getString(1);
        mHint = typedArray.getString(2);
        mInputType = typedArray.getString(3);
        typedArray.recycle();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        if ("01".equals(mRightIconType)) {// 是否显示叉叉icon
            // Only clear mode reacts to edits; in toggle mode the icon stays visible whatever the
            // content.
            String text = mEditText.getText().toString();
            setRightIconVisiblity(text);
        }
    }

    /**
     * 是否显示右图标
     *
     * @param text
     */
    private void setRightIconVisiblity(String text) {
        if (StringUtils.isEmpty(text)) {// 输入框没内容的时候不显示
            mRightIcon.setVisibility(View.GONE);
        } else {
            mRightIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View arg0) {
        // Clear mode: emptying the field also fires afterTextChanged, which then hides this icon.
        if ("01".equals(mRightIconType)) {
            mEditText.setText("");
        } else if ("02".equals(mRightIconType)) {
            if (mSeeIconFlag == 0) {// 密码见
                // HideReturnsTransformationMethod shows the characters as typed; the icon is blue
                // while the password is visible and gray while hidden, and the state starts hidden
                // (flag 0).
                mEditText.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                mSeeIconFlag = 1;
                mRightIcon.setTextColor(getResources().getColor(R.color.blue));
            } else if (1 == mSeeIconFlag) {// 密码不见
                mEditText.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                mSeeIconFlag = 0;
                mRightIcon.setTextColor(getResources()
                        .getColor(android.R.color.darker_gray));
            }
            // Places the cursor at the end of the text after the display form changes.
            mEditText.setSelection(mEditText.length());
        }
    }

}
