/*
 * Shows the member's points and three tasks: point exchange, daily sign-in and completing the
 * profile. On creation it binds the views, loads points through pointCount, and asks the sign
 * service whether today's sign-in is done and how many points the profile task gives. That amount
 * is saved in SharedPreferences "cjjsetting" under "basePoint", so onActivityResult can show it
 * later. Each finished task turns its button into a disabled "done" label.
 */
package com.car.cjj.android.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.personal.SignRequest;
import com.car.cjj.android.transport.http.model.request.personal.UserLoginBeanRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.SignBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.car.cjj.android.ui.integralmall.IntegralMallHomeActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

public class HomeLeftSliderNewPointActivity extends CheJJBaseActivity {

    @BindView(R.id.text_jifen)//现有积分
    TextView mTextJifen;
    @BindView(R.id.text_btn_jf)//积分兑换按钮
    TextView mTextBtnJf;
    @BindView(R.id.text_btn_qd)//每日签到按钮
    TextView mTextBtnQd;
    @BindView(R.id.text_btn_ks)//完善个人资料
    TextView mTextBtnKs;
    @BindView(R.id.txt_point_detail)
    TextView mTextMsgDet;
    @BindView(R.id.txt_basepoint)
    TextView mTextMsgDet_Base;

    private Intent mIntent;
    private LoginBean.MemberAttrs mMember_attr;
    /**
     * Value from the sign service; 1 means today's sign-in is already done.
     */
    private int mUserSign;

    /**
     * Request code for the profile task screen; onActivityResult reacts only when the code
     * matches.
     */
    private int mRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_point);
        // Views must be bound before initData, because it sets listeners on these fields.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Starts the points and sign-status requests together; they finish in any order and change
     * different views.
     */
    private void initData() {
        // 查询积分
        pointCount();
        // The activity itself handles clicks; its onClick overrides the base class handler.
        mTextBtnJf.setOnClickListener(this);
        mTextBtnQd.setOnClickListener(this);
        mTextBtnKs.setOnClickListener(this);
        SignRequest signRequest = new SignRequest();
        mCommonService.excute(signRequest, new TypeToken<Data<SignBean>>() {
        }, new UICallbackListener<Data<SignBean>>(this) {
            @Override
            public void handleSuccess(Data<SignBean> signBeanData) {
                // A response whose getData is null throws here.
                mUserSign = signBeanData.getData().getUserSign();
                if (mUserSign == 1) {
                    mTextBtnQd.setTextColor(getResources().getColor(R.color.text_color));
                    mTextBtnQd.setText("已签到");
                    mTextBtnQd.setOnClickListener(null);
                }
                // 200 stays the reward when getUserPoints is missing or not a number; example:
                // "50" shows "+50积分", while "abc" keeps "+200积分".
                int basePoint = 200;
                try {
                    basePoint = Integer.parseInt(signBeanData.getData().getUserPoints());
                } catch (Exception e) {
                }
                SharedPreferences sharedPreferences = getSharedPreferences("cjjsetting", 0);
                // Saved so the reward can be shown after the profile screen returns, with the same
                // 200 fallback when nothing was stored.
                sharedPreferences.edit().putInt("basePoint", basePoint).apply();
                mTextMsgDet.setText("完善个人信息资料,领取" + basePoint + "积分");
                mTextMsgDet_Base.setText("+" + basePoint + "积分");
            }

            @Override
            public void handleError(ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode) {
            String text = data.getStringExtra("text");
            // Any value other than "0" counts as finished, including a missing "text" extra,
            // because "0".equals(null) is false.
            if (!"0".equals(text)) {
                mTextBtnKs.setText("已完成");
                showMsgInfo("恭喜您完成任务+" + getSharedPreferences("cjjsetting", 0).getInt("basePoint", 200) + "积分");
                mTextBtnKs.setTextColor(getResources().getColor(R.color.text_color));
                mTextBtnKs.setOnClickListener(null);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_btn_jf://积分兑换
                mIntent = new Intent(this, IntegralMallHomeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.text_btn_qd://每日签到，增加积分
                // sign() is asynchronous; the button is disabled right away, so it cannot be
                // pressed twice while the request runs.
                sign();
                mTextBtnQd.setTextColor(getResources().getColor(R.color.text_color));
                mTextBtnQd.setText("已签到");
                mTextBtnQd.setOnClickListener(null);
                break;
            case R.id.text_btn_ks://完善个人资料
                mIntent = new Intent(this, HomeLeftSliderNewTaskActivity.class);
                startActivityForResult(mIntent, mRequestCode);
                break;
        }
    }

    /**
     * Shows a progress dialog and posts the sign-in.
     */
    private void sign() {
        showingDialog();
        TypeToken<BaseData> token = new TypeToken<BaseData>() {
        };
        UrlRequest request = new UrlRequest("sycee/doSign");
        mCommonService.excute(request, token, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(BaseData pBaseD) {
                dismissingDialog();
                // A null response or an empty message counts as success, shows the fixed reward
                // text and reloads the points; any other message is shown as is and the points
                // stay unchanged.
                if (pBaseD == null || StringUtils.isEmpty(pBaseD.getMsg())) {
                    showMsgInfo("签到成功\n获得10个积分");
                    pointCount();
                } else {
                    showMsgInfo(pBaseD.getMsg());
                }
            }
        });
    }

    /**
     * 查询积分
     */
    public void pointCount() {
        // Reloads the member record to refresh the points and the profile task state.
        UserLoginBeanRequest request = new UserLoginBeanRequest();
        mCommonService.excute(request, new TypeToken<Data<LoginBean>>() {
        }, new UICallbackListener<Data<LoginBean>>(this) {
            @Override
            public void handleSuccess(Data<LoginBean> loginBeanData) {
                Log.e("loginBeanData", loginBeanData.getGson().toString());
                mMember_attr = loginBeanData.getData().getMember_attr();
                mTextJifen.setText(mMember_attr.getMember_points());

                // Member_edit "1" means the profile is already complete, so the task button is
                // disabled just like after a finished task screen.
                if ("1".equals(mMember_attr.getMember_edit())) {
                    mTextBtnKs.setText("已完成");
                    mTextBtnKs.setTextColor(getResources().getColor(R.color.text_color));
                    mTextBtnKs.setOnClickListener(null);
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }
        });
    }

}
