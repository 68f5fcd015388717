/*
 * Draws a seven-bar histogram for the week that ends on a given date. The constructor sets up the
 * paints, builds the seven weekday labels ending on that date, and records whether the date lies
 * in the future. onDraw scales the y axis from the largest value in dataList into whole-number
 * gridline steps: three steps for counts and ten otherwise. It labels those steps with a unit
 * chosen by type, then draws one bar per day with the value cut to its integer part. For a future
 * date, only the bars before the days count get value labels.
 */
package com.car.cjj.android.ui.carnet.statistics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.car.cjj.android.R;
import com.car.cjj.android.transport.http.model.response.carnet.statistics.StatisticsBean;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class HistogramView extends View{

    private int type;//1次数,2燃油,其他为里程
    private Paint mPaint;
    private Paint mUnitPaint, mGrayPaint, rectPaint;
    private float mTextHeight, mTextHeightOffset;
    private float density;
    private int startX, startY, endX, endY, topOffset;
    private static String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private LinkedList<String> weekDay;
    private List<StatisticsBean.Item> dataList;
    /**
     * Set only when the end date is after the current time, together with weilai.
     */
    private int days;
    /**
     * True when the end date is in the future; this limits which bars get numeric labels.
     */
    private boolean weilai;

    public HistogramView(Context context, Date date, List<StatisticsBean.Item> list, int type) {
        super(context);
        this.type = type;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(density*10);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);

        mUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnitPaint.setTextSize(density*14);
        mUnitPaint.setColor(Color.BLACK);
        mUnitPaint.setTextAlign(Paint.Align.RIGHT);
        mUnitPaint.setStyle(Paint.Style.FILL);

        mGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGrayPaint.setColor(Color.LTGRAY);
        mGrayPaint.setStyle(Paint.Style.FILL);

        mTextHeightOffset = mPaint.getFontMetrics().bottom;
        mTextHeight = mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().ascent;

        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(context.getResources().getColor(R.color.green));
        rectPaint.setStyle(Paint.Style.FILL);

        dataList = list;

        //日历
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index-1 picks the matching name in weeks.
        int index = cal.get(Calendar.DAY_OF_WEEK);
        weekDay = new LinkedList<String>();
        // Each pass prepends the current day's name and then steps back one day, so weekDay ends
        // with the given date's weekday and holds seven names in date order. Setting DAY_OF_MONTH
        // below 1 relies on the default lenient Calendar rolling into the previous month.
        for (int i =weeks.length;i>0;i--){
            weekDay.addFirst(weeks[index-1]);
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
            index = cal.get(Calendar.DAY_OF_WEEK);
        }

        //判断是否有未来
        Date now = new Date();
        // When date is ahead of now, days is seven minus the whole days ahead. For example, 2.5
        // days ahead gives daysAhead 2 and days 5.
        if(now.before(date)){
            long diff = date.getTime()-now.getTime();
            int daysAhead = (int)(diff/1000/60/60/24);
            days = 7-daysAhead;
            weilai = true;
        }
    }

    /**
     * offset is a margin in dp and is multiplied by density wherever it is used. The step field is
     * the x spacing between bars; both branches below declare their own local step for gridline
     * spacing, which hides this field there.
     */
    private int step,offset = 20;
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.bg_color));
        startX = (int) (offset * density);
        // The x axis sits above the bottom margin plus room reserved for the weekday labels.
        startY = this.getHeight() - startX-(int)(mTextHeight*density);
        endX = this.getWidth() - startX;
        endY = startY;
        topOffset = (int) (offset * density);
        int h = startY - topOffset;
        //数据集合自排序
        TreeSet<Double> set = new TreeSet<>();
        // A non-numeric getData value throws NumberFormatException here. An empty list leaves the
        // set empty, so ym falls back to 0.
        for (int i=0;i<dataList.size();i++){
            StatisticsBean.Item bean = dataList.get(i);
            set.add(Double.parseDouble(bean.getData()));
        }
        //获取最大值
        double ym = set.isEmpty() ? 0 : set.last();
        int units[];
        // The width of this sample label reserves space at the left for the y-axis unit labels.
        int unit = (int)mPaint.measureText("100公里");
        // Dividing by 8 places bars at slots 1 to 7 with a gap at each end.
        step = (endX - startX - unit)/8;
        canvas.drawLine(startX + unit, startY, endX, endY, mPaint);//x轴
        float d;//比例
        if(type==1){
            //画y坐标
            units = new int[]{0,1,2,3};
            int times = 1;
            // The cast applies before the division, so ym 7 gives times 7/3+1 = 3 and a top
            // gridline of 9, while ym 3 keeps times 1 and a top of 3.
            if(ym>3){
                times = (int)ym/3 + 1;
            }
            // d is pixels per unit value. times is at least 1, so the divisor is never zero even
            // when ym is 0.
            d = (float)h / (float)(units[units.length-1] * times);//比例
            int step = h/3;
            for (int i = 0; i <= 3; i++){
                canvas.drawLine(startX + unit, startY-(float)(i*step), endX, endY-(float)(i*step), mGrayPaint);
                canvas.drawText(units[i]*times + "次", startX + unit -10, startY -i*step+(int)mTextHeight/2, mUnitPaint);
            }
        }else{
            //画y坐标
            units = new int[]{0,1,2,3,4,5,6,7,8,9,10};
            int times = 1;
            // For example, ym 25 gives times 25/10+1 = 3, so the gridlines run from 0 to 30.
            if(ym>10){
                times = (int)ym/10 + 1;
            }
            d = (float)h / (float)(units[units.length-1] * times);//比例
            float step = h/10.0f;
            for (int i = 0; i <= 10; i++){
                canvas.drawLine(startX + unit, startY-i*step, endX, endY-i*step, mGrayPaint);
                if(type==2) {
                    canvas.drawText(units[i] * times + "升", startX + unit - 10, startY - i * step + (int) mTextHeight / 2, mUnitPaint);
                }else{
                    canvas.drawText(units[i] * times + "公里", startX + unit - 5, startY - i * step + (int) mTextHeight / 2, mUnitPaint);
                }
            }
        }

        // i is the 1-based x slot; j indexes both dataList and weekDay.
        for (int i=1,j=0;i<=7;i++,j++){

            String data = "0";
            // When dataList has fewer than seven items, the exception is swallowed and the bar is
            // drawn as 0.
            try {
                data = dataList.get(j).getData();
            }catch (Exception e){}
            // The fraction is cut off before parsing, so "12.7" draws as 12; any other non-integer
            // text makes parseInt throw.
            if(data.indexOf(".")!=-1){
                data = data.substring(0,data.indexOf("."));
            }
            int dt = Integer.parseInt(data);
            String week = weekDay.get(j);
            canvas.drawText(week, startX + unit + step * i, startY + (int)mTextHeight, mPaint);
            // The bar is half a step wide and centered on its slot, rising from the axis by d
            // times the value.
            canvas.drawRect(startX + unit + step * i - step / 4, (startY - d * dt), startX + unit + step * i + step / 4, endY, rectPaint);
            if(!weilai)
                canvas.drawText(""+dt, startX + unit + step * i, startY - d * dt - mTextHeightOffset, mPaint);
            // For a future date, only slots below days get labels; for example, days 5 labels
            // slots 1 to 4.
            if(i<days && weilai)
                canvas.drawText(""+dt, startX + unit + step * i, startY - d * dt - mTextHeightOffset, mPaint);
        }

    }
}
