/*
 * Binds a list of car enquiries to an expandable list, with one group row per enquiry and one
 * child row per dealer agent under it. The adapter reads two parallel lists: gData holds the
 * enquiries, and iData holds each enquiry's agent list at the same index, so both lists must have
 * the same length and order. Group rows show a summary whose lowest price and quoted/waiting
 * counts come from each enquiry's own getReference_agent() list, not from iData. Child rows read
 * iData. Both row kinds reuse inflated views through holder objects stored in the view tag.
 */
package com.car.cjj.android.ui.enquiry.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.cjj.android.transport.http.model.response.carservice.EnquiryListBean;
import com.car.cjj.android.transport.http.model.response.carservice.ReferenceAgentBean;
import com.brisalor.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class EnquiryAdapter  extends BaseExpandableListAdapter {

    /**
     * Group data; its size is the group count, and every index in it must also be valid in iData.
     */
    private ArrayList<EnquiryListBean> gData;
    /**
     * Per-group child lists, indexed by group position in getChildrenCount, getChild and
     * getChildView; if a group has no entry here, ArrayList.get throws for that group.
     */
    private ArrayList<ArrayList<ReferenceAgentBean>> iData;

    private Context mContext;

    public EnquiryAdapter(ArrayList<EnquiryListBean> g, ArrayList<ArrayList<ReferenceAgentBean>> i,
                          Context context) {
        gData = g;
        iData = i;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return iData.get(groupPosition).size();
    }

    @Override
    public EnquiryListBean getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public ReferenceAgentBean getChild(int groupPosition, int childPosition) {
        return iData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which matches reporting unstable ids; a child id is unique only
        // within its group.
        return false;
    }

    /**
     * Caches the group row's subviews so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolderGroup {
        ImageView imgCarIcon;
        TextView tvCarBrand, tvCarDetail, tvLowPrice, tvEnquiryDate, tvAlreadyOfferNum, tvWaitOfferNum;
        ImageView ivEnquirySwitch;
    }

    private static class ViewHolderItem {

        TextView tvEnquiryDetailName, tvEnquiryDetailPhone;
        TextView tvEnquiryDetailPreInfo, tvEnquiryDetailPrice;
        TextView btEnquiryDetail;
    }

    /**
     * Rebuilt on every getGroupView call, so the field holds only the most recent options.
     */
    private DisplayImageOptions mDisplayImageOptions;



    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        ViewHolderGroup holder = null;
        // A null convertView means there is no row to recycle: inflate the layout, look up the
        // subviews once and keep them in the tag. Otherwise the tag already holds the holder set
        // up at inflation.
        if (convertView == null) {
            holder = new ViewHolderGroup();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_my_enquiry, parent,
                    false);

            holder.imgCarIcon = (ImageView) convertView.findViewById(R.id.img_car_icon);
            holder.tvCarBrand = (TextView) convertView.findViewById(R.id.tv_car_brand);
            holder.tvCarDetail = (TextView) convertView.findViewById(R.id.tv_car_detail);
            holder.tvLowPrice = (TextView) convertView.findViewById(R.id.tv_low_price);
            holder.tvEnquiryDate = (TextView) convertView.findViewById(R.id.tv_enquiry_date);
            holder.tvAlreadyOfferNum = (TextView) convertView.findViewById(R.id.tv_already_offer_people);
            holder.tvWaitOfferNum = (TextView) convertView.findViewById(R.id.tv_wait_offer_people);
            holder.ivEnquirySwitch = (ImageView) convertView.findViewById(R.id.iv_enquiry_switch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        // A transparent drawable shows while loading, so a recycled row does not keep an earlier
        // car's image; images are cached on disk only and decoded as RGB_565.
        mDisplayImageOptions = new DisplayImageOptions.Builder() // 导入图片缓存的通用设置
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true).build();


        ImageLoader.getInstance().displayImage(gData.get(groupPosition).getGoods_image(), holder.imgCarIcon,
                mDisplayImageOptions);

        holder.tvCarBrand.setText(gData.get(groupPosition).getBrand_name());
        holder.tvCarDetail.setText(gData.get(groupPosition).getGoods_name());
        // The enquiry's own agent list feeds the price and both counts; minPrice reads its first
        // element, so an enquiry with no agents fails here.
        holder.tvLowPrice.setText(minPrice(gData.get(groupPosition).getReference_agent()));
        holder.tvAlreadyOfferNum.setText(enquiryNum(gData.get(groupPosition).getReference_agent(), "1") + "人已报价");
        holder.tvWaitOfferNum.setText(enquiryNum(gData.get(groupPosition).getReference_agent(), "0") + "人待报价");
        holder.tvEnquiryDate.setText(gData.get(groupPosition).getAddtime());

        // An expanded group shows down_arrow and a collapsed one shows up_arrow.
        if (isExpanded) {
            holder.ivEnquirySwitch.setBackgroundResource(R.drawable.down_arrow);
        } else {
            holder.ivEnquirySwitch.setBackgroundResource(R.drawable.up_arrow);
        }

        return convertView;
    }


    /**
     * Counts agents by quote state and returns the count as text. Type "0" counts prices equal to
     * "0" (not quoted), type "1" counts every other price, and any other type yields "0". Example:
     * prices "0", "12万", "0" give "2" for type "0" and "1" for type "1". A null price is not "0",
     * so it counts as quoted.
     */
    private String enquiryNum(ArrayList<ReferenceAgentBean> reference_agent, String type) {

        int sum = 0;

        for (int i = 0; i < reference_agent.size(); i++) {
            if ("0".equals(reference_agent.get(i).getGoods_price()) && "0".equals(type)) {
                sum++;
            } else if (!"0".equals(reference_agent.get(i).getGoods_price()) && "1".equals(type)) {
                sum++;
            }
        }

        return sum + "";
    }

    /**
     * Requires a non-empty list, because get(0) seeds the minimum. Each price has "万" removed and
     * is compared as a double, and unparsable entries are skipped by the catch. An unquoted agent's "0"
     * takes no part; only when no agent quoted is it "暂无报价". Example: "12.5万" and "11万" give "11万".
     */
    public String minPrice(ArrayList<ReferenceAgentBean> data) {

        // The seed is taken before the loop and index 0 is visited again inside it; that is
        // harmless because an equal price just replaces the seed with itself.
        String lowestPrice = data.get(0).getGoods_price();
        if (!"".equals(lowestPrice) && lowestPrice.length() > 0 && lowestPrice.contains("万")) {
            lowestPrice = lowestPrice.replace("万", "");
        }

        for (int i = 0; i < data.size(); i++) {
            try {
                String agentPrice = data.get(i).getGoods_price();
                if (!"".equals(agentPrice) && agentPrice.length() > 0 && agentPrice.contains("万")) {
                    agentPrice = agentPrice.replace("万", "");
                }
                // Unquoted agents are skipped before any parsing, so once another price is seeded,
                // "0" can never become the minimum.
                if ("0".equals(agentPrice)) {
                    continue;
                }
                // Seeds the minimum from the first non-empty quoted price when the first entry's
                // price was empty or unquoted.
                if ("".equals(lowestPrice) || "0".equals(lowestPrice)) {
                    lowestPrice = agentPrice;
                }

                // Ties also reach the else branch, replacing the minimum with the same value.
                // Example: "0", "12.5万", "11万": the seed is "0" and the first entry is skipped;
                // "12.5" replaces the seed and then itself; 11 is not above 12.5, so "11" is kept
                // and the result is "11万".
                if (Double.parseDouble(agentPrice) > Double.parseDouble(lowestPrice)) {
                    continue;
                } else {
                    lowestPrice = agentPrice;
                }
            } catch (Exception e) {
            }

        }

        // The value ends as "0" only when every agent's price, with 万 removed, is "0".
        if ("0".equals(lowestPrice)) {
            return "暂无报价";
        } else {
            return lowestPrice + "万";
        }


    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ViewHolderItem holder = null;
        // Same recycling as the group rows: inflate and cache the holder once, then reuse it from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolderItem();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_enquiry_detail, parent,
                    false);

            holder.tvEnquiryDetailName = (TextView) convertView.findViewById(R.id.tv_enquiry_detail_name);
            holder.tvEnquiryDetailPhone = (TextView) convertView
                    .findViewById(R.id.tv_enquiry_detail_phone);
            holder.tvEnquiryDetailPreInfo = (TextView) convertView
                    .findViewById(R.id.tv_enquiry_detail_pre_info);
            holder.tvEnquiryDetailPrice = (TextView) convertView
                    .findViewById(R.id.tv_enquiry_detail_price);
            holder.btEnquiryDetail = (TextView) convertView.findViewById(R.id.bt_enquiry_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }

        holder.tvEnquiryDetailName.setText(iData.get(groupPosition).get(childPosition).getAgent_name());
        holder.tvEnquiryDetailPhone.setText(iData.get(groupPosition).get(childPosition)
                .getInquiry_mobile());
        holder.tvEnquiryDetailPreInfo.setText("优惠信息："
                + iData.get(groupPosition).get(childPosition).getRemark());
        // An unquoted agent ("0") shows 暂无报价; any other price is shown with 万 appended.
        holder.tvEnquiryDetailPrice.setText("0".equals(iData.get(groupPosition).get(childPosition)
                .getGoods_price()) ? "暂无报价" : iData.get(groupPosition).get(childPosition)
                .getGoods_price()
                + "万");
        handleStatus(iData.get(groupPosition).get(childPosition), holder.btEnquiryDetail);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on agent rows.
        return true;
    }


    /**
     * Maps the agent's status code to the action label; for status "0" the label depends on
     * whether a price was quoted. A code outside "0" to "4" leaves the label untouched, so a
     * recycled row keeps whatever text it already had.
     */
    private void handleStatus(ReferenceAgentBean agentItem, TextView status) {
        switch (agentItem.getStatus()) {
            case "0":
                if ("0".equals(agentItem.getGoods_price())) {
                    status.setText("尚未报价");
                } else {
                    status.setText("预约看车");
                }
                break;
            case "1":
                status.setText("上传发票");
                break;
            case "2":
                status.setText("待审核");
                break;
            case "3":
                status.setText("服务评价");
                break;
            case "4":
                status.setText("已完成");
                break;
        }
    }
}
