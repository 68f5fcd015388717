/*
 * Collects a star rating and a text review and submits it to one of four endpoints. The URL and
 * target id come from intent extras, and the URL defaults to the test-drive one when missing.
 * Pressing publish runs evaluate, which rejects empty text, and then dispatchEvaluate, which picks
 * the request type by exact URL match. Each submit path shows a progress dialog, builds its
 * request from the rating level and text, and on success dismisses the dialog and leaves the
 * screen. Errors go to defaultHandleError.
 */
package com.car.cjj.android.ui.testdrive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selvenor.service.ServiceManager;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.StringUtils;
import com.car.cjj.android.component.view.IconViewRatingBar;
import com.car.cjj.android.service.CarSerivce;
import com.car.cjj.android.service.TestDriveService;
import com.car.cjj.android.transport.http.model.request.carservice.EnquiryEvaluateRequest;
import com.car.cjj.android.transport.http.model.request.carservice.EvaluateRequest;
import com.car.cjj.android.transport.http.model.request.myorder.OrderEvaluateRequest;
import com.car.cjj.android.transport.http.model.request.testdrive.TestDriveEvaluateRequest;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

/**
 * 评论
 */
public class EvaluateActivity extends CheJJBaseActivity{
    /**
     * Intent extra keys a caller uses for the submit URL, the id being rated and, for enquiries
     * only, the agent id.
     */
    public static final String KEY_EVALUATE_URL = "evaluate_url";
    public static final String KEY_EVALUATE_ID = "evaluate_id";
    public static final String KEY_AGENT_ID = "agent_id";

    private RelativeLayout rlContainer;
    private EditText mEtContent;
    private IconViewRatingBar mRatingBar;
    private Button mBtnPublish;

    /**
     * Besides naming the endpoint, this value chooses the submit path in dispatchEvaluate.
     */
    private String mEvaluateUrl;//评论地址
    private String mEvaluateId;//需要评论的Id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        initView();
        setListener();
        initData();
    }

    private void initView(){
        rlContainer = (RelativeLayout) getViewById(R.id.rl_container);
        mEtContent = (EditText) getViewById(R.id.et_content);
        mRatingBar = (IconViewRatingBar) getViewById(R.id.ir_level);
        mBtnPublish = (Button) getViewById(R.id.btn_publish);
    }

    private void setListener(){
        rlContainer.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null){
            mEvaluateUrl = intent.getStringExtra(KEY_EVALUATE_URL);
            mEvaluateId = intent.getStringExtra(KEY_EVALUATE_ID);

            if(StringUtils.isEmpty(mEvaluateUrl)){
                //默认为试驾评价的url
                mEvaluateUrl = "myStore/pingJ";
            }

            // A missing id becomes "" and requests are still sent with it.
            if(StringUtils.isEmpty(mEvaluateId)){
                //如果为空，这里也不处理
                mEvaluateId = "";
            }
        }
    }

    /**
     * Both the container and the publish button route here through setListener. A tap anywhere in
     * the container focuses the text box, moves the cursor to the end and opens the soft keyboard.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rl_container : {
                //获取焦点
                mEtContent.requestFocus();
                //光标置于文字的最后面
                mEtContent.setSelection(mEtContent.length());
                //打开键盘
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtContent, 0);
            }
            break;
            case R.id.btn_publish : {
                //评论
                evaluate();
            }
            break;
        }
    }

    private void evaluate(){
        String content = mEtContent.getText().toString();
        // Empty text shows a prompt and sends nothing, whatever the rating.
        if(StringUtils.isEmpty(content)){
            showMsgInfo("请输入评价内容");
        } else {
            dispatchEvaluate(content);
        }
    }

    /**
     * 试驾评价
     */
    private void testDriveEvaluate(String content){
        showingDialog();

        TestDriveEvaluateRequest request = new TestDriveEvaluateRequest();
        request.setId(mEvaluateId);
        // The rating bar level is sent as a decimal string, so level 4 becomes "4".
        request.setRate(String.valueOf(mRatingBar.getLevel()));
        request.setMessage(content);

        TestDriveService ls = ServiceManager.getInstance().getService(TestDriveService.class);
        ls.evaluateTestDrive(request, new UICallbackListener<Data<Boolean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(Data<Boolean> bean) {
                dismissingDialog();
                // The screen closes only when the server returns true; on false the dialog closes
                // but the user stays here and can try again.
                if(bean.getData()){
                   success();
                }
            }
        });
    }

    /**
     * 维护评价
     * @param content
     */
    private void maintenanceEvaluate(String content){
        showingDialog();

        CarSerivce service = ServiceManager.getInstance().getService(CarSerivce.class);
        // The caller-supplied URL goes into the request, so this path uses whatever endpoint was
        // passed in.
        EvaluateRequest request = new EvaluateRequest(mEvaluateUrl);
        request.setId(mEvaluateId);
        request.setLevel(String.valueOf(mRatingBar.getLevel()));
        request.setMsg(content);

        service.evaluateMaintenance(request, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();
                // Unlike the other paths, success here goes back without the confirmation message.
                onBackPressed();
            }
        });
    }

    private void dispatchEvaluate(String content){
        // Matches are exact strings. Any other URL makes publish do nothing, with no dialog and no
        // message.
        if(mEvaluateUrl.equals("myStore/pingJ")){
            testDriveEvaluate(content);
        } else if(mEvaluateUrl.equals("reservation/evaluate")){
            maintenanceEvaluate(content);
        } else if(mEvaluateUrl.equals("myStore/orderEvaluate")){
            orderEvaluate(content);
        }else if(mEvaluateUrl.equals("myStore/inEvaluate")){
            enquiryEvaluate(content);
        }
    }

    /**
     * 询价评论
     * @param content
     */
    private void enquiryEvaluate(String content){
        showingDialog();

        EnquiryEvaluateRequest request = new EnquiryEvaluateRequest();
        request.setInquiry_id(mEvaluateId);
        // The agent id is read from the intent when sending, not stored in initData, and is used
        // only by this path.
        request.setAgent_id(getIntent().getStringExtra(KEY_AGENT_ID));
        request.setGrade(String.valueOf(mRatingBar.getLevel()));
        request.setEvaluate(content);

        // The TypeToken tells the shared service to parse the response as BaseData.
        mCommonService.excute(request, new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(EvaluateActivity.this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();
                success();
            }
        });
    }

    /**
     * 订单评价
     * @param content
     */
    private void orderEvaluate(String content){
        showingDialog();

        OrderEvaluateRequest request = new OrderEvaluateRequest(mEvaluateUrl);
        request.setId(mEvaluateId);
        request.setLevel(String.valueOf(mRatingBar.getLevel()));
        request.setMsg(content);

        mCommonService.excute(request, new TypeToken<BaseData>() {
        }, new UICallbackListener<BaseData>(EvaluateActivity.this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData bean) {
                dismissingDialog();
                success();
            }
        });
    }

    /**
     * 评价成功
     */
    private void success(){
        // Shows the confirmation text, then finishes so control returns to the calling screen.
        showMsgInfo("评价成功");
        finish();
    }
}
