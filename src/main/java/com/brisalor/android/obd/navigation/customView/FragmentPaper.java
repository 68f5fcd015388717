/*
 * Shows one POI search result as a page with its index, name and address, and on a tap asks for
 * confirmation before it hands the POI to the hosting PoiSearchMap activity. The two-argument
 * constructor takes the POI and also stores it in the arguments bundle as JSON through JSonUtil. A
 * fragment that is recreated with the empty constructor rebuilds the POI from that bundle in
 * onCreate. onAttach must set the host activity before a confirmation can reach it. View inflation
 * and each click handler run inside calls to analytics aspects, and the static initializer builds
 * the join point descriptions for those calls once.
 */
package com.brisalor.android.obd.navigation.customView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisalor.android.R;
import com.brisalor.android.obd.navigation.PoiSearchMap;
import com.brisalor.android.obd.navigation.bean.PoiSearchBean;
import com.brisalor.android.obd.navigation.utils.JSonUtil;
import com.sensorsdata.analytics.android.runtime.DialogOnClickAspectj;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FragmentPaper extends Fragment{
    private String strIndex;
    private TextView tvPoiName;
    private TextView tvPoiAddress;
    private String strName;
    private String strAddress;
    private TextView tvIndex;
    private View view;
    private LinearLayout llPoiSend;
    /**
     * Set in onAttach. The positive dialog button sends the POI here.
     */
    private PoiSearchMap mActivity;
    private ViewGroup rlPoiPaper;
    RelativeLayout ll;
    /**
     * Non-null right after the two-argument constructor. A null value in onCreate marks an
     * instance recreated by the framework.
     */
    private PoiSearchBean poiBean;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a PoiSearchMap, or this cast throws ClassCastException when the
        // fragment is attached.
        mActivity = (PoiSearchMap)activity;
    }

    /**
     * Used when the framework makes the fragment anew (rotation, process restore); onCreate then
     * reads the index and the POI back from the arguments.
     */
    public FragmentPaper() {
    }

    public FragmentPaper(String index, PoiSearchBean poiBean) {
        this.strIndex = index;
        this.strName = poiBean.getName();
        this.strAddress = poiBean.getAddress();
        this.poiBean = poiBean;
        // The bundle keeps both values as strings so they survive recreation. The POI is written
        // as JSON of its public fields.
        Bundle args = new Bundle();
        args.putString("index", index);
        args.putString("poi", JSonUtil.buildBean2Json(poiBean));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only for a recreated instance. The constructed instance already has poiBean
        // and skips the parse.
        if (poiBean == null && getArguments() != null) {
            strIndex = getArguments().getString("index");
            // parseJson2Bean returns null on any parse failure. In that case name and address stay
            // null.
            poiBean = JSonUtil.parseJson2Bean(PoiSearchBean.class, getArguments().getString("poi"));
            if (poiBean != null) {
                strName = poiBean.getName();
                strAddress = poiBean.getAddress();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The aspect receives the closure and a join point that lists the three call arguments,
        // and it returns whatever view the closure yields. staticPart has to be set already, which
        // the static initializer ensures.
        try {
            // Inflation runs through the analytics aspect as an around closure
            View ll = (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new FragmentPaper$AjcClosure1(new Object[]{this, inflater, container, savedInstanceState, Factory.makeJP(staticPart, this, this, new Object[]{inflater, container, savedInstanceState})}).linkClosureAndJoinPoint(69648));
            return ll;
        } catch (Throwable throwable) {
            // Exceptions from the aspect call pass through unchanged, checked ones included,
            // instead of being wrapped.
            throw rethrow(throwable);
        }
    }
    /**
     * Run by the closure. attachToRoot is false, so the view comes back unattached and the
     * fragment machinery adds it to the container.
     */
    static final View inflateView(final FragmentPaper fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        tvIndex = (TextView) view.findViewById(R.id.tv_poi_index);
        tvPoiName = (TextView) view.findViewById(R.id.tv_poi_name);
        tvPoiAddress = (TextView) view.findViewById(R.id.tv_poi_address);
        llPoiSend = (LinearLayout) view.findViewById(R.id.ll_poi_send);
        rlPoiPaper = (ViewGroup) view.findViewById(R.id.rl_poi_paper);
        // The whole page area is the tap target for the send confirmation.
        rlPoiPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The join point names the listener as both this and target, with the clicked
                    // view as its argument. The finally block makes the aspect call run after the
                    // handler even if poiSendDialog throws.
                    JoinPoint point = Factory.makeJP(viewClickStaticPart, this, this, v);
                    try {
                        Log.e("Demo", "点击事件同样解发");
                        poiSendDialog();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
        // An index of "2" is shown as "2. ".
        tvIndex.setText(strIndex+". ");
        tvPoiName.setText(strName);
        tvPoiAddress.setText(strAddress);
    }

    protected void poiSendDialog() {
        // getActivity() supplies the dialog context, so the fragment has to be attached when the
        // page is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否确定下发该地点?");
        builder.setTitle("");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Join point arguments are Objects, so the int button code is boxed
                            // first.
                            JoinPoint point = Factory.makeJP(positiveClickStaticPart, this, this, dialog, Conversions.intObject(which));
                            try {
                                // Hands over the same bean this page displays.
                                mActivity.setSendPoiItem(poiBean);
                            } finally {
                                DialogOnClickAspectj.aspectOf().onClickAOP(point);
                            }
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JoinPoint point = Factory.makeJP(negativeClickStaticPart, this, this, dialog, Conversions.intObject(which));
                            try {
                                // The negative button only closes the dialog and sends nothing.
                                dialog.dismiss();
                            } finally {
                                DialogOnClickAspectj.aspectOf().onClickAOP(point);
                            }
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                });
        builder.create().show();
    }
    /**
     * These initialisers come before the static block in the text, so they run first and the block
     * then fills the fields. If the block were moved above them, these null assignments would
     * overwrite its results.
     */
    private static JoinPoint.StaticPart staticPart = null;
    private static JoinPoint.StaticPart viewClickStaticPart = null;
    private static JoinPoint.StaticPart positiveClickStaticPart = null;
    private static JoinPoint.StaticPart negativeClickStaticPart = null;
    static {
        FragmentPaper.ajc$preClinit();
    }
    private static void ajc$preClinit() {
        Factory factory = new Factory("FragmentPaper.java", FragmentPaper.class);
        // Describes the public onCreateView: its declaring type, parameter types and names, and
        // return type. The aspect receives this description through the join point.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.brisalor.android.obd.navigation.customView.FragmentPaper", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 53);
        // FragmentPaper$1, $2 and $3 are the anonymous listeners in source order: the page click,
        // the positive button and the negative button. Reordering or adding anonymous classes
        // shifts these names.
        viewClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brisalor.android.obd.navigation.customView.FragmentPaper$1", "android.view.View", "v", "", "void"), 71);
        positiveClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brisalor.android.obd.navigation.customView.FragmentPaper$2", "android.content.DialogInterface:int", "dialog:which", "", "void"), 107);
        negativeClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brisalor.android.obd.navigation.customView.FragmentPaper$3", "android.content.DialogInterface:int", "dialog:which", "", "void"), 115);
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no runtime check happens and the original throwable
        // propagates. The RuntimeException return type lets callers write throw rethrow(...) so
        // that the path visibly ends.
        throw (T) thrown;
    }
}
