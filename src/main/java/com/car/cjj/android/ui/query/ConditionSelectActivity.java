/*
 * Lets the user pick a price range on a seek bar, plus a body type and an engine-volume range from
 * two grids, and returns the choice to the calling activity as result extras. initView restores
 * the price cursors from intent extras and keeps a label and mPriceItem in step with them.
 * initData restores the grid indexes, then loads the type and volume options from the server.
 * While drawing, the adapters highlight the row at the stored index and record it as the current
 * item, so onClick reads the selection from these shared index and item fields when confirming.
 */
package com.car.cjj.android.ui.query;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.refactor.view.RangeSeekbar;
import com.car.cjj.android.transport.http.model.request.base.UrlRequest;
import com.car.cjj.android.transport.http.model.response.onekeyquery.OneKeyConditions;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 条件选车
 */
public class ConditionSelectActivity extends CheJJBaseActivity {


    private GridView mTypeGrid;
    private GridView mVolumeGrid;
    private TypeAdapter mTypeAdapter;
    private VolumeAdapter mVolumeAdapter;
    private RangeSeekbar mSeekBar;
    private TextView txtSeekBar;
    /**
     * Seek bar cursor positions as indexes into markArray, read from the caller's extras; a max of
     * 0 means none was given.
     */
    private int mPriceIndexMax;
    private int mPriceIndexMin;
    /**
     * Type labels for the type grid; once data loads, index 0 is 全部.
     */
    private ArrayList<String> mType = new ArrayList<>();
    /**
     * Volume ranges built by rebuild, with a 全部 entry first.
     */
    private ArrayList<Item> mVolume = new ArrayList<>();
    private String mTypeItem;
    /**
     * Set in initView before the cursor listener is attached, so onClick never sees it null.
     */
    private Item mPriceItem = null;
    /**
     * Starts with an empty name, so confirming before any volume row is drawn sends the 全部, 0 and
     * 10000 fallbacks.
     */
    private Item mVolItem = new Item("", "", "");
    /**
     * Selected grid positions; the adapters highlight the row at these indexes and copy that row
     * into mVolItem or mTypeItem.
     */
    private int mVolIndex;
    private int mTypeIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_condition_select);

        // initView must run first, because initData's callback refreshes the adapters that
        // initView creates.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.tv_confirm_btn).setOnClickListener(this);
        findViewById(R.id.tv_reset_btn).setOnClickListener(this);

        mTypeGrid = (GridView) findViewById(R.id.car_type_condition_select);
        mVolumeGrid = (GridView) findViewById(R.id.car_volume_condition_select);

        mTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the label and the index are stored; the redraw then highlights the row, and
                // onClick sends both back.
                mTypeItem = mType.get(position);
                mTypeIndex = position;
                mTypeAdapter.notifyDataSetChanged();
            }
        });

        mVolumeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mVolItem = mVolume.get(position);
                mVolIndex = position;
                mVolumeAdapter.notifyDataSetChanged();
            }
        });

        mTypeAdapter = new TypeAdapter();
        mTypeGrid.setAdapter(mTypeAdapter);

        mVolumeAdapter = new VolumeAdapter();
        mVolumeGrid.setAdapter(mVolumeAdapter);

        mSeekBar = (RangeSeekbar) findViewById(R.id.acs_select);
        txtSeekBar = (TextView) findViewById(R.id.acs_select_txt);
        mSeekBar.setVisibility(View.GONE);
        mPriceIndexMin = getIntent().getIntExtra("price_index_min", 0);
        mPriceIndexMax = getIntent().getIntExtra("price_index_max", 0);
        HelperFromZhl.logi("mPriceIndexMin:" + mPriceIndexMin);
        HelperFromZhl.logi("mPriceIndexMax:" + mPriceIndexMax);
        final String[] array = getResources().getStringArray(R.array.markArray);
        // Zero means no saved upper cursor, so the default is the last mark, which stands for no
        // upper limit.
        if (mPriceIndexMax == 0) {
            mPriceIndexMax = array.length - 1;
        }
        mSeekBar.setTextMarks(array);
        mSeekBar.setLeftSelection(mPriceIndexMin);
        mSeekBar.setRightSelection(mPriceIndexMax);

        // The label has four cases: both cursors at the ends gives 不限; only the left at 0 gives
        // the right mark plus 万以下; only the right at the last mark gives the left mark plus 万以上;
        // otherwise both marks are joined by a dash.
        if (mSeekBar.getLeftCursorIndex() == 0 && mSeekBar.getRightCursorIndex() == array.length - 1) {
            txtSeekBar.setText("不限");
        } else if (mSeekBar.getLeftCursorIndex() == 0 && mSeekBar.getRightCursorIndex() != array.length - 1) {
            txtSeekBar.setText(array[mSeekBar.getRightCursorIndex()] + "万以下");
        } else if (mSeekBar.getLeftCursorIndex() != 0 && mSeekBar.getRightCursorIndex() == array.length - 1) {
            txtSeekBar.setText(array[mSeekBar.getLeftCursorIndex()] + "万以上");
        } else {
            txtSeekBar.setText(array[mSeekBar.getLeftCursorIndex()] + "万" + " - " + array[mSeekBar.getRightCursorIndex()] + "万");
        }
        // The bounds are the raw marks at the cursors; a right cursor on the last mark replaces
        // max with Integer.MAX_VALUE as text, so the upper bound is open.
        mPriceItem = new Item(txtSeekBar.getText().toString(), array[mSeekBar.getLeftCursorIndex()], array[mSeekBar.getRightCursorIndex()]);
        if (mSeekBar.getRightCursorIndex() == array.length - 1) {
            mPriceItem.max = Integer.MAX_VALUE + "";
        }
        // Both callbacks repeat the label and mPriceItem logic. Each uses its own index or value
        // for the moved cursor and reads the other cursor from the seek bar.
        mSeekBar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int index, String value) {
                if (index == 0 && mSeekBar.getRightCursorIndex() == array.length - 1) {
                    txtSeekBar.setText("不限");
                } else if (index == 0 && mSeekBar.getRightCursorIndex() != array.length - 1) {
                    txtSeekBar.setText(array[mSeekBar.getRightCursorIndex()] + "万以下");
                } else if (index != 0 && mSeekBar.getRightCursorIndex() == array.length - 1) {
                    txtSeekBar.setText(value + "万以上");
                } else {
                    txtSeekBar.setText(value + "万" + " - " + array[mSeekBar.getRightCursorIndex()] + "万");
                }
                mPriceItem = new Item(txtSeekBar.getText().toString(), array[mSeekBar.getLeftCursorIndex()], array[mSeekBar.getRightCursorIndex()]);
                if (mSeekBar.getRightCursorIndex() == array.length - 1) {
                    mPriceItem.max = Integer.MAX_VALUE + "";
                }
            }

            @Override
            public void onRightCursorChanged(int index, String value) {
                if (mSeekBar.getLeftCursorIndex() == 0 && index == array.length - 1) {
                    txtSeekBar.setText("不限");
                } else if (mSeekBar.getLeftCursorIndex() == 0 && index != array.length - 1) {
                    txtSeekBar.setText(array[index] + "万以下");
                } else if (mSeekBar.getLeftCursorIndex() != 0 && index == array.length - 1) {
                    txtSeekBar.setText(array[mSeekBar.getLeftCursorIndex()] + "万以上");
                } else {
                    txtSeekBar.setText(array[mSeekBar.getLeftCursorIndex()] + "万" + " - " + value + "万");
                }
                mPriceItem = new Item(txtSeekBar.getText().toString(), array[mSeekBar.getLeftCursorIndex()], array[mSeekBar.getRightCursorIndex()]);

                if (mSeekBar.getRightCursorIndex() == array.length - 1) {
                    mPriceItem.max = Integer.MAX_VALUE + "";
                }
            }
        });
        mSeekBar.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The grid indexes come from the caller, so a previous choice is highlighted again once
        // the lists load; the default 0 is the 全部 entry.
        mVolIndex = getIntent().getIntExtra("vol_index", 0);
        mTypeIndex = getIntent().getIntExtra("type_index", 0);

        UrlRequest request = new UrlRequest("myStore/getCarPriceS");
        mCommonService.excute(request, new TypeToken<Data<OneKeyConditions>>() {
        }, new UICallbackListener<Data<OneKeyConditions>>(this) {
            @Override
            public void handleError(ErrorCode errorCode) {
                defaultHandleError(errorCode);
            }

            @Override
            public void handleSuccess(Data<OneKeyConditions> response) {
                // A null response or payload leaves the grids as they were.
                if (response == null || response.getData() == null) {
                    return;
                }
                // Clearing first stops a repeated load from duplicating entries.
                mType.clear();
                mVolume.clear();
                if (response.getData().getPrice() != null) {
                }
                if (response.getData().getCar() != null) {
                    // 全部 is put first so that index 0 means no type filter; onClick maps it back
                    // to an empty type_txt.
                    mType.add("全部");
                    mType.addAll(response.getData().getCar());
                }
                if (response.getData().getPl() != null) {
                    rebuild(response.getData().getPl(), mVolume, "L");
                }

                // Refreshing redraws the grids, and drawing copies the rows at mTypeIndex and
                // mVolIndex into mTypeItem and mVolItem.
                mTypeAdapter.notifyDataSetChanged();
                mVolumeAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_btn: {
                Intent intent = new Intent();

                // Price values fall back to 全部, 0 and 10000 only when the name is empty; initView
                // always sets a non-empty label, so the seek bar values are normally sent.
                intent.putExtra("price_txt", TextUtils.isEmpty(mPriceItem.name) ? "全部" : mPriceItem.name);
                intent.putExtra("price_min", TextUtils.isEmpty(mPriceItem.name) ? "0" : mPriceItem.min);
                intent.putExtra("price_max", TextUtils.isEmpty(mPriceItem.name) ? "10000" : mPriceItem.max);

                // The initial mVolItem has an empty name and gets the fallbacks; the 全部 row built
                // by rebuild has a name, so its empty bounds are sent as they are.
                intent.putExtra("vol_txt", TextUtils.isEmpty(mVolItem.name) ? "全部" : mVolItem.name);
                intent.putExtra("vol_min", TextUtils.isEmpty(mVolItem.name) ? "0" : mVolItem.min);
                intent.putExtra("vol_max", TextUtils.isEmpty(mVolItem.name) ? "10000" : mVolItem.max);

                // 全部 becomes an empty string; a null mTypeItem, as before the types load, is sent
                // as null.
                intent.putExtra("type_txt", "全部".equals(mTypeItem) ? "" : mTypeItem);

                // The indexes are sent so the caller can pass them back under the same extra names
                // and restore this screen.
                intent.putExtra("price_index_min", mSeekBar.getLeftCursorIndex());
                intent.putExtra("price_index_max", mSeekBar.getRightCursorIndex());
                intent.putExtra("vol_index", mVolIndex);
                intent.putExtra("type_index", mTypeIndex);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            break;

            case R.id.tv_reset_btn: {
                // Falls through to default, which only breaks.
                reset();
            }

            default:
                break;
        }
    }

    /**
     * Only the grid indexes return to 0, the 全部 rows, and the redraw updates mTypeItem and
     * mVolItem; the seek bar and mPriceItem keep their values.
     */
    private void reset() {
        mTypeIndex = 0;
        mVolIndex = 0;

        mTypeAdapter.notifyDataSetChanged();
        mVolumeAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a list of boundary values into range items ("全部" first).
     */
    private void rebuild(ArrayList<String> origin, ArrayList<Item> changed, String unit) {
        // Each adjacent pair of values becomes one item, so the last value serves only as an upper
        // bound, and an empty or one-value list gives just 全部. Example with unit L and 0, 1.6,
        // 2.0, 2.0: i=0 gives 1.6L以下 (0 to 1.6), i=1 gives 1.6-2.0L, and i=2, where 2.0 repeats,
        // gives 2.0L以上 with max Integer.MAX_VALUE.
        int size = origin.size();
        changed.clear();
        String txt;
        changed.add(new Item("全部", "", ""));
        for (int i = 0; i < size - 1; i++) {
            String item = origin.get(i);

            String nextItem = null;
            if (i < size - 1) {
                nextItem = origin.get(i + 1);
            }

            // A lower bound of 0 becomes an upper-limit-only item.
            if (item.equals("0")) {
                txt = nextItem + unit + "以下";
                changed.add(new Item(txt, item, nextItem));
            } else if (item.equals(nextItem)) {
                if (nextItem == null || nextItem.contains(".") || nextItem.contains("0")) {
                    txt = item + unit + "以上";
                    changed.add(new Item(txt, item, Integer.MAX_VALUE + ""));
                }
            } else {
                // A next value containing 电动 becomes an item of its own, with that text as name,
                // min and max, in place of a numeric range.
                if (nextItem.contains("电动")) {
                    txt = nextItem;
                    changed.add(new Item(txt, nextItem, nextItem));
                } else {
                    txt = item + "-" + nextItem + unit;
                    changed.add(new Item(txt, item, nextItem));
                }
            }
        }
    }

    /**
     * Copies the list, in order, into a new array of the same length.
     */
    private String[] listToArray(List<String> list) {
        String[] newArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            newArray[i] = list.get(i);
        }

        return newArray;
    }

    /**
     * Draws each type label as a button: the row at mTypeIndex is shown selected in white and
     * written to mTypeItem, and the others are gray.
     */
    private class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mType.size();
        }

        @Override
        public Object getItem(int position) {
            return mType.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused through the ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ConditionSelectActivity.this).inflate(R.layout.condition_select_item, null);
                holder.mBtnItem = (TextView) convertView.findViewById(R.id.condition_select_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mBtnItem.setText(mType.get(position).toString());

            // Writing mTypeItem here is what applies an index set by initData or reset, since
            // those change only the index.
            if (mTypeIndex == position) {
                mTypeItem = mType.get(position);
                holder.mBtnItem.setSelected(true);
                holder.mBtnItem.setTextColor(Color.WHITE);
            } else {
                holder.mBtnItem.setSelected(false);
                holder.mBtnItem.setTextColor(Color.rgb(127, 127, 127));
            }

            return convertView;
        }

        private class ViewHolder {
            TextView mBtnItem;
        }
    }

    /**
     * Works like TypeAdapter for volume Items, showing each item's name and writing the selected
     * Item to mVolItem.
     */
    private class VolumeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mVolume.size();
        }

        @Override
        public Object getItem(int position) {
            return mVolume.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ConditionSelectActivity.this).inflate(R.layout.condition_select_item, null);
                holder.mBtnItem = (TextView) convertView.findViewById(R.id.condition_select_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mBtnItem.setText(mVolume.get(position).name);

            if (mVolIndex == position) {
                mVolItem = mVolume.get(position);
                holder.mBtnItem.setSelected(true);
                holder.mBtnItem.setTextColor(Color.WHITE);
            } else {
                holder.mBtnItem.setSelected(false);
                holder.mBtnItem.setTextColor(Color.rgb(127, 127, 127));
            }

            return convertView;
        }

        private class ViewHolder {
            TextView mBtnItem;
        }
    }

    /**
     * A labelled range: name is the text shown and sent back, and min and max are bounds kept as
     * strings, where max may be Integer.MAX_VALUE for an open top.
     */
    class Item {
        String name;
        String min = "";
        String max = "";

        Item(String name, String min, String max) {
            this.name = name;
            this.max = max;
            this.min = min;
        }
    }
}
