/*
 * Shows the user's saved addresses as a list loaded from the server, with a text that replaces the
 * list when there are none. Each row lets the user set the address as default, edit it, delete it,
 * or tap its text to pick it. onResume calls initData, which refills mListData in place and
 * notifies the adapter. setDefault and delete call initData again on success, so the list is
 * reloaded after each change and after returning from AddressEditActivity. When launched with an
 * "isOreder" extra of "true", or with no "isOreder" but a "from" extra, tapping a row returns that
 * address to the caller under KEY_DATA with RESULT_OK.
 */
package com.car.cjj.android.refactor.personal.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.BaseData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.transport.http.model.request.personal.AddressRequest;
import com.car.cjj.android.transport.http.model.request.personal.DelAddressRequest;
import com.car.cjj.android.transport.http.model.request.personal.EditAddressRequest;
import com.car.cjj.android.transport.http.model.response.base.TakeListBean;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends CheJJBaseActivity{
    public static final int REQUEST_CODE=1000;
    /**
     * Extra key under which a picked address is put into the result intent.
     */
    public static final String KEY_DATA="data";
    @BindView(R.id.aa_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.aa_txt_none)
    TextView txtNone;
    @BindView(R.id.aa_txt_bottom)
    TextView txtBottom;


    /**
     * Shared backing list for the adapter: created once in initView, then cleared and refilled by
     * initData, and read by position in every row listener.
     */
    private List<TakeListBean> mListData;
    private ThisAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because initView uses the bound txtBottom and recyclerView
        // fields.
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.top_txt_title)).setText("地址管理");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.aa_layout_bottom).setOnClickListener(this);

        Drawable dd=getResources().getDrawable(R.drawable.ic_add_white_24dp);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // 18dp is converted to pixels for the current screen density.
        dd.setBounds(0,0,HelperFromZhl.dip2px(this,18),HelperFromZhl.dip2px(this,18));
        txtBottom.setCompoundDrawables(dd,null,null,null);

        // Created before the adapter is attached, so getItemCount never reads a null list.
        mListData=new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ThisAdapter();
        // The decoration added below gives each row an 8dp bottom gap.
        recyclerView.setAdapter(adapter);

        ////////分割线
        recyclerView.addItemDecoration(new SpaceItemDecoration(HelperFromZhl.dip2px(this,8)));

    }

    private void initData() {
        // The loading dialog is dismissed in handleSuccess; failures go to defaultHandleError.
        showingDialog(0);
        AddressRequest mRequest=new AddressRequest();
        // Passes on the launching intent's "hangzhou" extra, which is null when the caller did not
        // set it.
        mRequest.setHangzhou(getIntent().getStringExtra("hangzhou"));
        mCommonService.excute(mRequest, new TypeToken<ArrayData<TakeListBean>>() {
        }, new UICallbackListener<ArrayData<TakeListBean>>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(ArrayData<TakeListBean> datas) {
                dismissingDialog();
                // A null response, a null list and an empty list are all treated as having no
                // addresses: the empty-state text is shown and the recycler is hidden.
                if (datas == null || datas .getData()== null || datas.getData().size() == 0) {
                    mListData.clear();
                    txtNone.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNone.setVisibility(View.GONE);
                    // Clearing and refilling keeps the same list instance that the adapter reads.
                    mListData.clear();
                    mListData.addAll(datas.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list on first display and again
        // whenever the user comes back from the edit screen.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_img_back:
                finish();
                break;
            case R.id.aa_layout_bottom:
                Intent intent=new Intent(this,AddressEditActivity.class);
                // Tells the edit screen whether the list is empty at the moment the add button is
                // tapped.
                intent.putExtra("defaultAd",mListData.size()==0);
                startActivity(intent);
                break;
        }
    }


    // 设为默认地址
    private void setDefault(TakeListBean bean) {
        showingDialog(0);
        EditAddressRequest mRequest=new EditAddressRequest();
        // Marks the local bean as default before copying it, so the request carries "1". Every
        // other field is copied, so the edit request resends the whole address.
        bean.setIs_default("1");
        if(bean!=null){
            mRequest.setId(bean.getAddress_id());
        }
        mRequest.setTrue_name(bean.getTrue_name());
        mRequest.setMob_phone(bean.getMob_phone());
        mRequest.setArea_info(bean.getArea_info());
        mRequest.setZip_code(bean.getZip_code());
        mRequest.setAddress(bean.getAddress());
        mRequest.setArea_id(bean.getArea_id());
        mRequest.setCity_id(bean.getCity_id());
        mRequest.setTel_phone(bean.getTel_phone());
        mRequest.setZip_code(bean.getZip_code());
        mRequest.setIs_default(bean.getIs_default());
        mCommonService.excute(mRequest, mBaseTypeToken, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData baseData) {
                // initData dismisses the dialog and redraws the rows from the server's list, so
                // the labels show whichever address the server now marks as default.
                initData();
            }
        });
    }

    private void delete(String id) {
        showingDialog(0);
        DelAddressRequest mDelRequest=new DelAddressRequest();
        mDelRequest.setId(id);
        // Deletes by address_id. On success it reloads the list and shows a confirmation message.
        mCommonService.excute(mDelRequest, mBaseTypeToken, new UICallbackListener<BaseData>(this) {
            @Override
            public void handleError(ErrorCode error) {
                defaultHandleError(error);
            }

            @Override
            public void handleSuccess(BaseData baseData) {
                dismissingDialog();
                // initData shows the loading dialog again while it fetches.
                initData();
                showMsgInfo("删除成功！");
            }
        });
    }


    ////////recycler中间隔
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        /**
         * Space is in pixels; initView passes 8dp already converted.
         */
        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so every row, including the last, gets the gap below
            // it.
            outRect.bottom = space;
        }
    }


    class ThisAdapter extends RecyclerView.Adapter<AddressHolder>{

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
            return new AddressHolder(getLayoutInflater().inflate(R.layout.item_address,parent,false));
        }

        @Override
        public void onBindViewHolder(AddressHolder holder, final int position) {
            //设为默认的
            Drawable ds=getResources().getDrawable(R.drawable.ic_address_unselect);
            // Holders are reused, so each bind first resets the label and icon to the not-default
            // state; the check below overrides them for the default row.
            ds.setBounds(0,0,HelperFromZhl.dip2px(AddressListActivity.this,16),HelperFromZhl.dip2px(AddressListActivity.this,16));
            holder.select.setCompoundDrawables(ds,null,null,null);
            holder.select.setText("设为默认");
            //编辑的
            Drawable de=getResources().getDrawable(R.drawable.ic_address_edit);
            de.setBounds(0,0,HelperFromZhl.dip2px(AddressListActivity.this,14),HelperFromZhl.dip2px(AddressListActivity.this,14));
            holder.edit.setCompoundDrawables(de,null,null,null);
            //删除的
            Drawable dd=getResources().getDrawable(R.drawable.ic_address_delete);
            dd.setBounds(0,0,HelperFromZhl.dip2px(AddressListActivity.this,18),HelperFromZhl.dip2px(AddressListActivity.this,18));
            holder.delete.setCompoundDrawables(dd,null,null,null);


            //设置默认地址的
            if ("1".equals(mListData.get(position).getIs_default())){
                // Only a row whose is_default equals "1" gets the selected icon. Calling equals on
                // the literal also handles a null value.
                Drawable ds1=getResources().getDrawable(R.drawable.ic_address_select);
                ds1.setBounds(0,0,HelperFromZhl.dip2px(AddressListActivity.this,16),HelperFromZhl.dip2px(AddressListActivity.this,16));
                holder.select.setCompoundDrawables(ds1,null,null,null);
                holder.select.setText("默认地址");
            }



            // Listeners are rebuilt on every bind and capture the position given at that bind.
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDefault(mListData.get(position));
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete request is sent only when the confirm button is pressed; the
                    // other button only closes the dialog.
                    HelperFromZhl.showSimpleDialog(AddressListActivity.this, "提示", "确定要删除该收货地址吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface anInterface, int i) {
                            anInterface.dismiss();

                            delete(mListData.get(position).getAddress_id());
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface anInterface, int i) {
                            anInterface.dismiss();
                        }
                    });


                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(AddressListActivity.this,AddressEditActivity.class);
                    intent.putExtra("edit",true);
                    intent.putExtra("data",mListData.get(position));
                    startActivity(intent);
                }
            });
            // Builds the name, three spaces and the phone number, then on a new line area_info
            // followed directly by the street address, with no separator.
            String content=mListData.get(position).getTrue_name()+"   "
                    +mListData.get(position).getMob_phone()+"\n"
                    +mListData.get(position).getArea_info()
                    +mListData.get(position).getAddress();
            holder.name.setText(content);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If "isOreder" is non-empty but not "true", the tap does nothing. The "from"
                    // branch is reached only when "isOreder" is absent or empty.
                    String isOrder=getIntent().getStringExtra("isOreder");
                    final TakeListBean bean=mListData.get(position);
                    if(!TextUtils.isEmpty(isOrder)){
                        if (isOrder.equals("true")){
                             // Starts the set-default request, then sets the result and finishes
                             // straight away without waiting for the server's reply.
                             setDefault(mListData.get(position));
                            Intent intent=new Intent();
                            intent.putExtra(KEY_DATA,bean);
                            setResult(RESULT_OK,intent);

                            finish();
                        }
                    } else if(getIntent()!=null&&getIntent().getStringExtra("from")!=null){
                        setDefault(mListData.get(position));
                        Intent intent=new Intent();
                        intent.putExtra(KEY_DATA,bean);
                        setResult(RESULT_OK,intent);
                        finish();

                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // Row count follows mListData, so any change to it needs a notify call to update the
            // list.
            return mListData.size();
        }
    }

     class AddressHolder extends RecyclerView.ViewHolder{
        /**
         * Caches the four text views of a row so onBindViewHolder does not look them up again.
         */
        private TextView name,select,edit,delete;

        public AddressHolder(View itemView) {
            super(itemView);
            name= ((TextView) itemView.findViewById(R.id.ia_name));
            select= ((TextView) itemView.findViewById(R.id.ia_select));
            edit= ((TextView) itemView.findViewById(R.id.ia_edit));
            delete= ((TextView) itemView.findViewById(R.id.ia_delete));
        }
    }

}
