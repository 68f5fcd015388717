/*
 * Shows and submits a profile form: name, email, gender, age, industry, company, job and a set of
 * checked interest items. On create it loads the age and industry options and the interest groups
 * from user/getCompany, then loads the member record, prefills the form from it and only then
 * attaches the RecyclerView adapter, so saved interests are ready when rows bind. The static
 * nested adapter reaches this activity's selection list through the static mContenx reference, and
 * row clicks toggle a checkbox while adding or removing its text in texts. Saving validates the
 * form, sends the fields with interests joined by commas, and finishes with result code 1 and
 * "已完成"; leaving earlier returns "0" under the same code.
 */
package com.car.cjj.android.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.retrofit.RequestData;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.request.home.HomeLeftSliderNewTaskRequrst;
import com.car.cjj.android.transport.http.model.request.personal.UserLoginBeanRequest;
import com.car.cjj.android.transport.http.model.response.login.LoginBean;
import com.car.cjj.android.transport.http.model.response.personal.MyPersonalBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Requests go through the inherited mCommonService, and clicks on the form rows reach onClick
 * because initData registers this activity as their listener.
 */
public class HomeLeftSliderNewTaskActivity extends CheJJBaseActivity{

    @BindView(R.id.ll_task_gender)
    LinearLayout mLlTaskGender;
    @BindView(R.id.ll_task_work)
    LinearLayout mLlTaskWork;
    @BindView(R.id.ll_task_old)
    LinearLayout mLlTaskOld;
    @BindView(R.id.tv_task_save)
    TextView mTvTaskSave;
    /**
     * Position i in this array stands for gender code i + 1, the same codes setSex reads and the
     * gender dialog writes.
     */
    private String gender[] = {"男", "女", "保密"};
    /**
     * Holds the dialog shown last, so each choice listener, created before show() returns, can
     * dismiss it through this field.
     */
    private AlertDialog mShow;
    @BindView(R.id.list_cjj)
    RecyclerView mListCjj;
    private List<String> mStrings;
    private MyAdapet mMyAdapet;
    private LoginBean.MemberAttrs mMember_attr;
    /**
     * Parallel lists filled by the adapter: the checkbox at index i belongs to the text view at
     * index i, which the savedTexts pass in onBindViewHolder relies on.
     */
    private ArrayList<CheckBox> mCheckBoxArrayList = new ArrayList<>();
    private ArrayList<TextView> mTextViewArrayList = new ArrayList<>();
    /**
     * Sent as member_sex: 1 to 3 once loaded or chosen, 0 if neither happened.
     */
    private int genderCode;
    /**
     * Result code used by both setResult calls.
     */
    private int resources = 1;
    /**
     * Static so the static adapter can reach this instance's fields; set in onCreate before any
     * request is started.
     */
    private static HomeLeftSliderNewTaskActivity mContenx;
    private static ArrayList<MyPersonalBean.AttentionContent> mBeanList;
    private static ArrayList<String> mContent;
    /**
     * Current interest selection; stays null until the adapter creates its first holder, and may
     * hold duplicates until saving removes them.
     */
    private List<String> texts;
    private List<String> savedTexts;
    private ArrayList<String> mAges;
    /**
     * Checked positions for the three choice dialogs; each keeps the last pick so a reopened
     * dialog shows it.
     */
    private int genderValue,oldValue,workValue;
    /**
     * Filled from the server lists in showData; they stay null until that request succeeds.
     */
    private String[] mAgeChoices;
    private String[] mIndustryChoices;
    private ArrayList<String> mIndustry;
    @BindView(R.id.text_gender)
    TextView mTextGender;
    @BindView(R.id.text_old)
    TextView mTextOld;
    @BindView(R.id.text_work)
    TextView mTextWork;
    @BindView(R.id.ed_task_name)
    EditText mEdTaskName;
    @BindView(R.id.ed_task_email)
    EditText mEdTaskEmail;
    @BindView(R.id.ed_task_company)
    EditText mEdTaskCompany;
    @BindView(R.id.ed_task_work)
    EditText mEdTaskWork;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_task);
        ButterKnife.bind(this);
        mContenx = this;
        initData();

    }

    private void initData() {

        mLlTaskGender.setOnClickListener(this);
        mLlTaskWork.setOnClickListener(this);
        mLlTaskOld.setOnClickListener(this);
        mTvTaskSave.setOnClickListener(this);

        showData();

        // Default result for a user who leaves without saving; a successful save replaces it with
        // "已完成".
        Intent intent = new Intent();
        intent.putExtra("text", "0");
        setResult(resources, intent);

    }

    private void showData() {
        showingDialog();
        // First of two chained requests; its success handler starts the member request, so the
        // option lists always exist before the form is prefilled.
        mCommonService.excute(new UrlRequest("user/getCompany"), new TypeToken<Data<MyPersonalBean>>() {
        }, new UICallbackListener<Data<MyPersonalBean>>(HomeLeftSliderNewTaskActivity.this) {
            @Override
            public void handleSuccess(Data<MyPersonalBean> myPersonalBeanData) {
                dismissingDialog();
                Log.e("MyPersonalBean", myPersonalBeanData.getGson());
                Log.e("MyPersonalBean", myPersonalBeanData.toString());
                //找到年龄和行业数据并解析
                mAges = myPersonalBeanData.getData().getAges();
                mIndustry = myPersonalBeanData.getData().getIndustry();
                mBeanList = myPersonalBeanData.getData().getAttentionContent();

                //ArrayList集合变数组
                mAgeChoices = mAges.toArray(new String[mAges.size()]);
                mIndustryChoices = mIndustry.toArray(new String[mIndustry.size()]);
                // Runs only after mAges, mIndustry and mBeanList are set, which dataShow in
                // showOldData and getItemCount depend on.
                showNewBean();
            }

            @Override
            public void handleError(ErrorCode errorCode) {

                defaultHandleError(errorCode);
            }
        });
    }

    private void showNewBean() {

        UserLoginBeanRequest userLoginBean = new UserLoginBeanRequest();

        mCommonService.excute(userLoginBean, new TypeToken<Data<LoginBean>>() {
        }, new UICallbackListener<Data<LoginBean>>(HomeLeftSliderNewTaskActivity.this) {

            @Override
            public void handleSuccess(Data<LoginBean> loginBeanData) {
                Log.e("loginBeanData", loginBeanData.getGson().toString());

                mMember_attr = loginBeanData.getData().getMember_attr();

                Log.e("mMember_attr", mMember_attr.toString());

                // Prefill happens only for a known member; otherwise savedTexts stays null and
                // every box starts unchecked.
                if (mMember_attr.getMember_id() != null) {
                    showOldData();
                }

                // The adapter is attached after showOldData so savedTexts is ready when rows first
                // bind.
                mListCjj.setLayoutManager(new LinearLayoutManager(HomeLeftSliderNewTaskActivity.this));
                mMyAdapet = new MyAdapet();
                // A listener must be set, even this empty one, because every row click calls it
                // without a null check.
                mMyAdapet.setOnItemClickListener(new MyAdapet.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                });
                mListCjj.setAdapter(mMyAdapet);

            }

            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);


            }

        });
    }
    private void showOldData() {
        mEdTaskEmail.setText(mMember_attr.getMember_email());
        mEdTaskName.setText(mMember_attr.getMember_truename());

        // "请选择" is the placeholder text that RequestNewTask treats as "not chosen" for age and
        // industry.
        if (mMember_attr.getMember_sex() == null) mTextGender.setText("请选择");
        else {
            String member_sex = mMember_attr.getMember_sex().toString();
            setSex(member_sex);
            // genderValue becomes the checked item of the gender dialog: the matched label's index
            // plus one.
            this.genderValue = genderShow() + 1;
        }

        if (mMember_attr.getMember_age() == null) mTextOld.setText("请选择");
        else {
            mTextOld.setText(mMember_attr.getMember_age());
            // Index of the stored age in the option list, or 0 when it is not among the options.
            this.oldValue = dataShow(mAges,(mMember_attr.getMember_age().toString()));

        }

        if (mMember_attr.getMember_industry() == null) mTextWork.setText("请选择");
        else {
            mTextWork.setText(mMember_attr.getMember_industry());
            this.workValue = dataShow(mIndustry,mMember_attr.getMember_industry());

        }

        mEdTaskCompany.setText(mMember_attr.getMember_company());
        mEdTaskWork.setText(mMember_attr.getMember_job());
        // member_new is the comma-joined selection that listToString wrote on an earlier save.
        String member_new = mMember_attr.getMember_new();
        if (member_new == null) savedTexts = null;
        else savedTexts = stringToList(member_new);
    }

    /**
     * Linear search for the first exact match, returning 0 when none is found, so an unknown value
     * preselects the first choice; options [a, b, c] with value "c" give 2.
     */
    private int dataShow(ArrayList<String> mAges,String age) {
        for (int i = 0; i < mAges.size(); i++) {
            if (mAges.get(i).equals(age)) return i;
        }
        return 0;
    }

    /**
     * Compares the gender labels against the stored sex value; returns the first matching index,
     * or 0 when nothing matches.
     */
    private int genderShow() {
        for (int i = 0; i < gender.length; i++) {
            if (gender[i].equals(mMember_attr.getMember_sex().toString())) return i;
        }
        return 0;
    }

    /**
     * Maps codes "1", "2", "3" to their labels and sets genderCode; any other value leaves the
     * label and the code unchanged.
     */
    private void setSex(String member_sex) {
        if (member_sex == null) return;

        if ("1".equals(member_sex)) {
            mTextGender.setText("男");
            this.genderCode = 1;
        }
        if ("2".equals(member_sex)) {
            mTextGender.setText("女");
            this.genderCode = 2;
        }
        if ("3".equals(member_sex)) {
            mTextGender.setText("保密");
            this.genderCode = 3;
        }


    }


    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder_gedner = null;
        AlertDialog.Builder builder_old = null;
        AlertDialog.Builder builder_work = null;
        switch (view.getId()) {
            case R.id.ll_task_gender:
                builder_gedner = new AlertDialog.Builder(this);
                builder_gedner.setTitle("请选择性别");
                builder_gedner.setSingleChoiceItems(gender, genderValue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTextGender.setText(gender[which]);
                        // which + 1 turns the list position into the stored code: picking "女" at
                        // position 1 gives 2, the code setSex maps back to "女".
                        HomeLeftSliderNewTaskActivity.this.genderCode = which + 1;
                        HomeLeftSliderNewTaskActivity.this.genderValue = which;
                        Log.e("which", "" + HomeLeftSliderNewTaskActivity.this.genderCode);
                        mShow.dismiss();
                    }
                });
                builder_gedner.create();
                mShow = builder_gedner.show();
                break;
            case R.id.ll_task_old:
                builder_old = new AlertDialog.Builder(this);
                builder_old.setTitle("请选择年龄");
                // Only the position is remembered; the value sent later is the label text read
                // back from mTextOld.
                builder_old.setSingleChoiceItems(mAgeChoices, oldValue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mTextOld.setText(mAgeChoices[which]);
                        mShow.dismiss();
                        oldValue = which;
                    }
                });
                builder_old.create();
                mShow = builder_old.show();
                break;
            case R.id.ll_task_work:
                builder_work = new AlertDialog.Builder(this);
                builder_work.setTitle("请选择行业");
                // Same pattern as the age dialog: the chosen label is shown in mTextWork and sent
                // as member_industry.
                builder_work.setSingleChoiceItems(mIndustryChoices, workValue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mTextWork.setText(mIndustryChoices[which]);
                        mShow.dismiss();
                        workValue = which;

                    }

                });
                builder_work.create();
                mShow = builder_work.show();
                break;
            case R.id.tv_task_save:
                RequestNewTask();

                break;
        }
    }

    private void RequestNewTask() {
        // removeDuplicateWithOrder edits texts in place, so listToString later sees the
        // deduplicated list; mStrings refers to that same list.
        if (texts != null)
        mStrings = removeDuplicateWithOrder(texts);



        Log.e("mStrings",String.valueOf(texts));
        // texts is null only if no row holder was ever created; an empty list passes this check
        // and is sent as an empty string.
        if (texts == null) showMsgInfo("关注至少一项内容");
        else {
            String member_truename ;
            if (mEdTaskName.getText().toString() == null) member_truename = "";
            else member_truename = mEdTaskName.getText().toString().trim();
            String member_email = mEdTaskEmail.getText().toString().trim();
            // genderCode turned into text, for example "2" after picking "女".
            String member_sex = "" + this.genderCode;
            // Age and industry are sent as the label text shown, not as list positions.
            String member_age = mTextOld.getText().toString().trim();
            String member_industry = mTextWork.getText().toString().trim();
            String member_company = mEdTaskCompany.getText().toString().trim();
            String member_job = mEdTaskWork.getText().toString().trim();


            // Checks run in order; the first failure shows its message and nothing is sent.
            if (!emailValidation(member_email)) showMsgInfo("邮箱格式错误");
            else if ("请选择".equals(member_sex)) showMsgInfo("性别格式错误");
            else if ("请选择".equals(member_age)) showMsgInfo("年龄格式错误");
            else if ("请选择".equals(member_industry)) showMsgInfo("行业格式错误");
            else {
                HomeLeftSliderNewTaskRequrst memberAttrsData = new HomeLeftSliderNewTaskRequrst();
                memberAttrsData.setMember_truename(member_truename);
                memberAttrsData.setMember_age(member_age);
                memberAttrsData.setMember_email(member_email);
                // Comma-joined in selection order, the same format stringToList splits when the
                // form is prefilled next time.
                String member_attention =  listToString(texts);
                memberAttrsData.setMember_attention(member_attention);
                memberAttrsData.setMember_company(member_company);
                memberAttrsData.setMember_industry(member_industry);
                memberAttrsData.setMember_job(member_job);
                memberAttrsData.setMember_sex(member_sex);

                Log.e("memberAttrsData",memberAttrsData.toString());
                showingDialog();

                mCommonService.excute(RequestData.getRequest(memberAttrsData.getSubUrl(),memberAttrsData), new TypeToken<Data<LoginBean.MemberAttrs>>() {
                }, new UICallbackListener<Data<LoginBean.MemberAttrs>>(HomeLeftSliderNewTaskActivity.this) {
                    @Override
                    public void handleSuccess(Data<LoginBean.MemberAttrs> memberAttrsData) {
                        dismissingDialog();
                        Log.e("memberAttrsData", memberAttrsData.getGson());
                        // Skips the result and finish when the activity is already closing by the
                        // time the response arrives.
                        if (HomeLeftSliderNewTaskActivity.this.isFinishing()) return;
                        // The value "1" sets the result only. Any other value also adds the base
                        // points locally.
                        if (!"1".equals(mMember_attr.getMember_edit())) {
                            // member_points must be a decimal integer string or parseInt throws;
                            // with "50" and no stored basePoint the total is 50 + 200 = 250.
                            int member_points = Integer.parseInt(mMember_attr.getMember_points()) + HomeLeftSliderNewTaskActivity.this.getSharedPreferences("cjjsetting", Context.MODE_PRIVATE).getInt("basePoint", 200);
                            mMember_attr.setMember_points(member_points+"");
                        }
                        Intent intent = new Intent();
                        intent.putExtra("text", "已完成");
                        HomeLeftSliderNewTaskActivity.this.setResult(resources, intent);
                        HomeLeftSliderNewTaskActivity.this.finish();
                    }

                    @Override
                    public void handleError(ErrorCode errorCode) {
                        defaultHandleError(errorCode);
                        Log.e("memberAttrsData", errorCode.toString());
                    }
                });
            }
        }
    }

    /**
     * Keeps the first occurrence of each element in order using a HashSet, whose add returns false
     * for repeats: [a, b, a, c] becomes [a, b, c].
     */
    public List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        // The caller's list is overwritten rather than replaced, so it must support clear and
        // addAll; a fixed-size list from Arrays.asList would throw UnsupportedOperationException.
        list.clear();
        list.addAll(newList);
        System.out.println(" remove duplicate " + list);
        return list;
    }


    private List<String> stringToList(String texts) {
        String[] str = texts.split(",");
        // Returns a fixed-size list, so savedTexts can be read but not grown. split drops trailing
        // empty parts, so "a,b," gives [a, b].
        return Arrays.asList(str);

    }

    /**
     * Joins with commas and no trailing separator: [a, b] gives "a,b", an empty list gives "", and
     * null gives null.
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        //第一个前面不拼接","
        for (String string : list) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append(string);
        }
        return result.toString();
    }

    /**
     * Static adapter with one row per interest group in mBeanList; it reads and writes the
     * activity's fields through mContenx.
     */
    public static class MyAdapet extends RecyclerView.Adapter<MyAdapet.MyHolder> {
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyHolder myHolder = new MyHolder(LayoutInflater.from(mContenx).inflate(R.layout.item_list_cjj, parent, false));
            // The first holder creates the empty selection list. The checked items are then
            // rebuilt from savedTexts in onBindViewHolder and by the toggle handlers.
            if (mContenx.texts == null) mContenx.texts = new ArrayList<>();
            return myHolder;
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            // Each group's content must have at least three entries, as the first three are read
            // without a size check.
            MyPersonalBean.AttentionContent attentionContent = mBeanList.get(position);
            mContent = attentionContent.getContent();
            holder.mTextCmm.setText(attentionContent.getTitle());
            final String text1 = mContent.get(0).toString();
            final String text2 = mContent.get(1).toString();
            final String text3 = mContent.get(2).toString();

            // Views are recorded while a list holds at most 8 entries, so each list grows 0, 3, 6,
            // 9 and then stops, covering the first three bound rows.
            if (mContenx.mTextViewArrayList.size() <= 8) {
                mContenx.mTextViewArrayList.add(holder.mTextCmm1);
                mContenx.mTextViewArrayList.add(holder.mTextCmm2);
                mContenx.mTextViewArrayList.add(holder.mTextCmm3);
            }

            holder.mTextCmm1.setText(text1);
            holder.mTextCmm2.setText(text2);
            holder.mTextCmm3.setText(text3);

            if (mContenx.mCheckBoxArrayList.size() <= 8) {
                mContenx.mCheckBoxArrayList.add(holder.mCcTaskNewcar);
                mContenx.mCheckBoxArrayList.add(holder.mCcTaskOdds);
                mContenx.mCheckBoxArrayList.add(holder.mCcTaskLovecar);
            }
            Log.e("mCheckBoxArrayList",mContenx.mCheckBoxArrayList.size()+"");

            // Marks boxes whose text appears in savedTexts and adds those texts to the current
            // selection.
            if (mContenx.savedTexts != null) {
                Log.e("texts2",mContenx.savedTexts.toString());

                // savedTexts holds the saved selections split on commas. A box is checked only on an
                // exact text match.
                for(int i = 0 ;i < mContenx.savedTexts.size() ; i++){
                    String s = mContenx.savedTexts.get(i);
                    if (s.equals(text1)){
                        holder.mCcTaskNewcar.setChecked(true);
                        mContenx.texts.add(text1);
                    }
                    if (s.equals(text2)) {
                        holder.mCcTaskOdds.setChecked(true);
                        mContenx.texts.add(text2);
                    }
                    if (s.equals(text3)){
                        holder.mCcTaskLovecar.setChecked(true);
                        mContenx.texts.add(text3);
                    }
                }

                // Adds the text of every tracked box that is checked, so an item can enter texts
                // more than once; duplicates are removed before saving and toggleAttentionItem
                // removes every copy.
                for (int i = 0 ; i < mContenx.mCheckBoxArrayList.size() ; i++){
                    if (mContenx.mCheckBoxArrayList.get(i).isChecked()){
                        mContenx.texts.add(mContenx.mTextViewArrayList.get(i).getText().toString());
                    }
                }

            }

            // Each tap area toggles its row's checkbox; the text is read from the row at click
            // time, so it matches what the row shows after rebinding.
            holder.mLlTaskLovecar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.mCcTaskLovecar, position);
                    String text3 = holder.mTextCmm3.getText().toString();
                    mContenx.toggleAttentionItem(holder.mCcTaskLovecar,text3);
                    Log.e("mCcTaskLovecar", text3);
                }
            });

            holder.mLlTaskNewcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.mLlTaskNewcar, position);
                    String text1 = holder.mTextCmm1.getText().toString();
                    mContenx.toggleAttentionItem(holder.mCcTaskNewcar,text1);
                    Log.e("mCcTaskNewcar", text1);

                }
            });

            holder.mLlTaskOdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.mLlTaskOdds, position);
                    String text2 = holder.mTextCmm2.getText().toString();
                    mContenx.toggleAttentionItem(holder.mCcTaskOdds,text2);
                    Log.e("mCcTaskOdds", text2);
                }
            });

        }

        @Override
        public int getItemCount() {
            // mBeanList has to be set before the adapter is attached, which the request chain
            // ensures.
            Log.e("mBeanList.size()",mBeanList.size()+"");
            return mBeanList.size();
        }

        /**
         * Pairs text_cmm_1 with newcar, text_cmm_2 with odds and text_cmm_3 with lovecar, matching
         * the order used in onBindViewHolder.
         */
        public class MyHolder extends RecyclerView.ViewHolder {
            TextView mTextCmm;
            TextView mTextCmm1;
            TextView mTextCmm2;
            TextView mTextCmm3;
            LinearLayout mLlTaskNewcar;
            CheckBox mCcTaskNewcar;
            LinearLayout mLlTaskOdds;
            LinearLayout mLlTaskLovecar;
            CheckBox mCcTaskLovecar;
            CheckBox mCcTaskOdds;

            public MyHolder(View itemView) {
                super(itemView);
                mTextCmm = (TextView) itemView.findViewById(R.id.text_cmm);
                mTextCmm1 = (TextView) itemView.findViewById(R.id.text_cmm_1);
                mTextCmm2 = (TextView) itemView.findViewById(R.id.text_cmm_2);
                mTextCmm3 = (TextView) itemView.findViewById(R.id.text_cmm_3);
                mLlTaskNewcar = (LinearLayout) itemView.findViewById(R.id.ll_task_newcar);
                mLlTaskOdds = (LinearLayout) itemView.findViewById(R.id.ll_task_odds);
                mLlTaskLovecar = (LinearLayout) itemView.findViewById(R.id.ll_task_lovecar);
                mCcTaskLovecar = (CheckBox) itemView.findViewById(R.id.cc_task_lovecar);
                mCcTaskOdds = (CheckBox) itemView.findViewById(R.id.cc_task_odds);
                mCcTaskNewcar = (CheckBox) itemView.findViewById(R.id.cc_task_newcar);

            }

        }

        /**
         * Called at the start of each tap, before the checkbox is toggled.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }
    }

    /**
     * Flips the checkbox in code and keeps texts in step: checking appends one entry, unchecking
     * removes every entry equal to the text.
     */
    private void toggleAttentionItem(CheckBox cc_task_newcar, String text1) {
        if (cc_task_newcar.isChecked()) {
            cc_task_newcar.setChecked(false);
            // Walks backwards so removing an entry does not shift the ones still to be checked;
            // [a, b, a] with a unchecked becomes [b].
            for (int i = mContenx.texts.size() - 1; i >= 0; i--){
                if (mContenx.texts.get(i).equals(text1)) mContenx.texts.remove(i);
            }
        } else {
            cc_task_newcar.setChecked(true);
            mContenx.texts.add(text1);

        }
    }

    public boolean emailValidation(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }

}
