/*
 * Presents a grid of mall categories inside a pager, followed by one trailing 返回 cell whenever the
 * list is not empty. Tapping a category cell stores its id and name and opens
 * IntegralTypeMoreActivity for that category. Tapping the trailing cell passes its position to the
 * registered OnBackListener. The caller's list is kept by reference, so refresh must follow any
 * change to it. Each item click is also reported to the analytics aspect.
 */
package com.car.cjj.android.ui.integralmall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.component.view.InsetGridView;
import com.car.cjj.android.transport.http.model.response.integralmall.IntegralmallTypeBean;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class IntegralTypeTwo extends IntegralTypeBasePager implements AdapterView.OnItemClickListener{
    /**
     * Static join point description for onItemClick, created once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private InsetGridView mGridView;

    private MyAdapter mAdapter = new MyAdapter();
    private List<IntegralmallTypeBean.TypeIconItem> mData = new ArrayList<>();
    /**
     * Context kept for Picasso; the base pager's context is used for inflation and starting
     * activities.
     */
    private Context mContext;
    private OnBackListener backListener;

    private String category_id;//分类id
    private String name;//分类名字

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("IntegralTypeTwo.java", IntegralTypeTwo.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.car.cjj.android.ui.integralmall.IntegralTypeTwo",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 72);
    }

    public IntegralTypeTwo(Context context, List<IntegralmallTypeBean.TypeIconItem> data) {
        super(context);
        mContext = context;
        // The caller's list is stored as given and must not be null, since getCount reads its
        // size.
        mData = data;
    }

    @Override
    public View initView() {
        return View.inflate(context, R.layout.integral_mall_type_one, null);
    }

    @Override
    public void initData() {
        // Base setup runs first, then the grid is found in mRootView and wired to this adapter and
        // click listener.
        super.initData();

        mGridView  =  (InsetGridView) mRootView.findViewById(R.id.igv_house_wear);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            try {
                // Index mData.size() goes to the back listener, and nothing happens if none is set.
                // Every other index is read from mData, so it must be below mData.size().
                if(position == mData.size()){
                    if(backListener!=null)
                        backListener.back(position);
                }else{
                    category_id = mData.get(position).getCategory_id();
                    name= mData.get(position).getCategory_name();
                    toGoodsList(category_id,name);
                }
            } finally {
                AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Callback for the trailing 返回 cell, given that cell's position, which equals the number of
     * categories.
     */
    public interface OnBackListener{
        void back(int position);
    }

    public void setOnBackListener(OnBackListener listener){
        this.backListener = listener;
    }


    /**
     * 跳转到商品列表页面
     */
    private void toGoodsList(String categoryId,String title) {
        // Reads the category_id and name fields assigned by onItemClick just before. NEW_TASK is
        // set because starting an activity from a context that is not an Activity requires it.
        Intent intent=new Intent(context, IntegralTypeMoreActivity.class);
        intent.putExtra("category_id", category_id);
        intent.putExtra(IntegralTypeMoreActivity.KEY_TITLE, name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 刷新Adapter
     */
    public void refresh(){
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 内部类
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // No categories means no cells at all; otherwise one extra cell follows, so 3
            // categories give 4 cells with position 3 as the back cell.
            if(mData.size()==0){
                return 0;
            }else{
                return mData.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.integral_mall_type_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Category cells load their picture through Picasso into the image content; the back
            // cell instead gets a background drawable and a fixed label.
            if(position<mData.size()) {
                 IntegralmallTypeBean.TypeIconItem bean = mData.get(position);
                ////填充数据
                Picasso.with(mContext)
                        .load(bean.getImage())
                        .into(holder.imgGoodsIcon);
                holder.tvName.setText(bean.getCategory_name());
            }else if(position==mData.size()){
                holder.tvName.setText("返回");
                holder.imgGoodsIcon.setBackgroundResource(R.drawable.back);
            }

            return convertView;
        }
    }

    /**
     * Caches the icon and label views of one cell, found once when the cell is inflated.
     */
    protected class ViewHolder {
        ImageView imgGoodsIcon;
        TextView tvName;


        public ViewHolder(View view) {
            initView(view);
        }

        private void initView(View convertView) {
            imgGoodsIcon = (ImageView) convertView.findViewById(R.id.iv_type_icon);
            tvName = (TextView) convertView.findViewById(R.id.tv_type_text);
        }
    }
}
