/*
 * Turns the raw result buffers of a diagnostic session into fault-code and data-stream results,
 * either as bean lists or as JSON handed to the DiagEnter callback. startParser is the entry
 * point. It reads the session mode from DiagEnter and splits the buffer into two typed,
 * length-prefixed sections, or in clear mode passes the whole buffer to parserFaultClearToJSON.
 * Fault sections go to parserFalultJson and data-stream sections go to parserDataStream. Every
 * parser resolves numeric IDs to text the same way: it copies a GGP library into app-private
 * storage, opens it with one SearchId, queries by ID and category, and closes it before the next
 * system. The all-0xFF system ID marks the OBD system, whose faults are split into seven groups by
 * code prefix; other systems are grouped by their system type, and the static flags plus the
 * faultsSize counter carry state between calls.
 */
package com.renvenix.golo.inspection.parse;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo.analysis.utils.AndroidToLan;
import com.renvenix.golo.analysis.utils.ByteHexHelper;
import com.renvenix.golo.analysis.utils.PageInteractiveDataAnalysis;
import com.renvenix.golo.diag.utils.DataStreamUtil;
import com.renvenix.golo.inspection.R;
import com.renvenix.golo.inspection.main.DiagEnter;
import com.renvenix.golo.inspection.model.DataStreamModel;
import com.renvenix.golo.inspection.model.DiagInfoModel;
import com.renvenix.golo.inspection.model.FaultBean;
import com.renvenix.golo.inspection.model.FaultModel;
import com.renvenix.golo.inspection.model.FaultSysBean;
import com.renvenix.golo.inspection.model.SptExDataStreamIdItem;
import com.renvenix.golo.inspection.utils.DiagConstant;
import com.renvenix.golo.inspection.utils.MResource;
import com.renvenix.golo.inspection.utils.StringUtils;
import com.renvenix.golo.utils.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide parser obtained only through getInstance. It keeps the Context used for string
 * lookups, raw resources and the private "obdfile" and "sgmfile" directories that receive the
 * copied libraries.
 */
public class ParserFaultAndDataStreamUtil {
    /**
     * Created lazily by the first getInstance call; that call's Context is the one every later
     * parse uses.
     */
    private static ParserFaultAndDataStreamUtil mInstance;

    /**
     * Set back to 0 at the start of every startParser run; nothing else in this class reads or
     * changes it.
     */
    public static int isLocalObd = 0;

    public static boolean isFirstJumStream = true;

    public static boolean isOBD = false;

    /**
     * Static counter that startParser resets to 0 and listToJson writes as "fSize". The callback
     * JSON built in startParser reports the instance counter faultsSize instead.
     */
    public static int faultSize = 0;

    /**
     * Counts every fault ID walked by parserFalultJson or parserFaultClearToJSON, which each reset
     * it to 0 first. startParser sends it as "fsize". When a run parses no fault section, it keeps
     * the value the previous parse left.
     */
    int faultsSize;

    /**
     * The Context captured by the private constructor. It is used for getString, openRawResource
     * and getDir, although several resource-ID lookups pass DiagEnter's context to MResource
     * instead.
     */
    private Context context;

    /**
     * When true, the JSON fault parsers name the copied library "OBD_EN.GGP" / "SGM_EN.GGP"
     * instead of using DataStreamUtil's language code; this class only reads the flag.
     */
    public static boolean isEnGGP = false;

    /**
     * Returns the one shared parser. The context argument matters only on the first call; later
     * calls return the existing instance and ignore it.
     */
    public static ParserFaultAndDataStreamUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ParserFaultAndDataStreamUtil(context);
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to build the parser.
     */
    private ParserFaultAndDataStreamUtil(Context context) {
        this.context = context;
    }

    /**
     * obd 系统, 按故障码前缀分类
     */
    private static List<String> obd_sys_str_1 = new ArrayList<String>();// 系统1
    /**
     * The six prefix lists drive the OBD grouping: checkStrContains tests an uppercased fault code
     * against lists 1 to 6 in order, the first list with a prefix contained in the code wins, and
     * a code matching none lands in group 7. Example: "P0171" contains "P01" and goes to group 1;
     * "P0420" contains "P04" and goes to group 3.
     */
    private static List<String> obd_sys_str_2 = new ArrayList<String>();// 系统2
    private static List<String> obd_sys_str_3 = new ArrayList<String>();// 系统3
    private static List<String> obd_sys_str_4 = new ArrayList<String>();// 系统4
    private static List<String> obd_sys_str_5 = new ArrayList<String>();// 系统5
    private static List<String> obd_sys_str_6 = new ArrayList<String>();// 系统6

    static {
        // obd-1
        obd_sys_str_1.add("P00");
        // Filled once when the class loads. Order within a list does not matter, because a single
        // contained prefix is enough for a match.
        obd_sys_str_1.add("P01");
        obd_sys_str_1.add("P02");
        obd_sys_str_1.add("P20");
        obd_sys_str_1.add("P21");
        obd_sys_str_1.add("P22");
        obd_sys_str_1.add("P2A");
        obd_sys_str_1.add("P30");
        obd_sys_str_1.add("P31");
        obd_sys_str_1.add("P32");


        // obd-2
        obd_sys_str_2.add("P03");
        obd_sys_str_2.add("P23");
        obd_sys_str_2.add("P33");

        // obd-3
        obd_sys_str_3.add("P04");
        obd_sys_str_3.add("P24");

        // obd-4
        obd_sys_str_4.add("P05");

        // obd -5
        obd_sys_str_5.add("P06");
        obd_sys_str_5.add("P26");

        // obd-6
        obd_sys_str_6.add("U1");
        // The U-codes are matched on two characters, so "U1234" contains "U1" and goes to group 6.
        // "U0100" contains none of U1 to U4 and falls through to group 7.
        obd_sys_str_6.add("U2");
        obd_sys_str_6.add("U3");
        obd_sys_str_6.add("U4");
    }

    /**
     * One system's block as read by getDataStreamList: the 4-byte system ID and the streams listed
     * under it. It is an inner (non-static) class, so it is created only from instance methods.
     */
    class DataStreamCache {
        /**
         * Four raw bytes. The all-0xFF value selects the OBD library and any other value selects
         * the car-series library.
         */
        byte[] dsSystemID;// 车系ID(车系码)
        ArrayList<DataStreamArrayByte> dstaStreams;// 数据流
    }

    /**
     * One data-stream entry: a 4-byte ID that is looked up in the library with category 3, and the
     * raw value bytes whose length came from the preceding 2-byte count.
     */
    class DataStreamArrayByte {
        byte[] dataStreamID;// 数据流ID
        byte[] dataStreamVal;// 数据流值
    }

    /**
     * Parses one complete result buffer, sends the stop command for any mode other than 3, then
     * calls diagSuccess with a JSON string holding diag_faults, diag_datas, version, mode, fsize
     * and dsize. Any exception on the way is reported through DiagEnter.diagFailed with the
     * analysis-error string, unless the user has cancelled or DiagEnter has no context. In that
     * case the failure is only logged.
     */
    public void startParser(final byte[] dataBuff) {
        try {
            Log.e("devuser", "------------>全部数据:" + ByteHexHelper.bytesToHexString(dataBuff));
            // Reset on every run so a value left by an earlier session does not carry over.
            isLocalObd = 0;

            // Starts empty so diag_datas and dsize are always present. With no data-stream section
            // they are "[]" and 0.
            ArrayList<DataStreamModel> dsList = new ArrayList<DataStreamModel>();

            // Stays an empty object when the mode is neither clear nor inspection, or when no
            // fault section has content. If parserFaultClearToJSON returns null, org.json's put
            // with a null value removes the diag_faults key, so the key is absent from the
            // callback.
            JSONObject faults = new JSONObject();
            faultSize = 0;
            if (DiagEnter.getInstance().getDiagModel().getMode() == DiagConstant.DIAG_CLEAR_FAULT) {
                faults = parserFaultClearToJSON(dataBuff);
            } else if (DiagEnter.getInstance().getDiagModel().getMode() == DiagConstant.DIAG_ALL_INSPECTION ||
                    DiagEnter.getInstance().getDiagModel().getMode() == DiagConstant.DIAG_FAST_INSPECTION) {
                // Inspection layout: bytes 0 to 5 are skipped, byte 6 is the type of section 1,
                // bytes 7 and 8 are its length as decoded by intPackLength, and the payload
                // follows. Section 2 starts right after that payload with the same shape. Example:
                // if length1 decodes to 16, payload 1 occupies bytes 9 to 24, section 2's type is
                // byte 25, its length is bytes 26 and 27, and its payload starts at byte 28.
                int pos = 6;
                byte isExist1 = dataBuff[pos];
                pos++;
                int length1 = ByteHexHelper.intPackLength(new byte[]{dataBuff[pos], dataBuff[pos + 1]});
                pos += 2;
                byte[] tmp1 = new byte[length1];
                System.arraycopy(dataBuff, pos, tmp1, 0, tmp1.length);
                // Recomputed as an absolute offset. 9 is the 6 skipped bytes plus the type byte
                // plus the two length bytes, so this equals the running pos.
                pos = 9 + tmp1.length;
                // If the buffer ends right after section 1, reading this byte throws
                // ArrayIndexOutOfBoundsException, and the first catch reports it as an analysis
                // error.
                byte isExist2 = dataBuff[pos];
                pos++;
                int length2 = ByteHexHelper.intPackLength(new byte[]{dataBuff[pos], dataBuff[pos + 1]});
                pos += 2;
                byte[] tmp2 = new byte[length2];
                System.arraycopy(dataBuff, pos, tmp2, 0, tmp2.length);
                // 功能类型 1: 故障码, 3: 数据流
                if (isExist1 == 1) {
                    if (tmp1.length > 0) {
                        faults = parserFalultJson(tmp1);
                    }
                } else {
                    if (isExist2 == 1) {
                        if (tmp2.length > 0) {
                            faults = parserFalultJson(tmp2);
                        }
                    }
                }

                // Same priority for data streams. A buffer whose sections are typed 1 and 3 in
                // either order yields both faults and streams; two sections of the same type use
                // only the first.
                if (isExist1 == 3) {
                    if (tmp1.length > 0) {
                        dsList = parserDataStream(tmp1);
                    }
                } else {
                    if (isExist2 == 3) {
                        if (tmp2.length > 0) {
                            dsList = parserDataStream(tmp2);
                        }
                    }
                }

            }

            // 结束命令
            if (DiagEnter.getInstance().getDiagModel() != null && DiagEnter.getInstance().getDiagModel().getMode() != 3) {
                LogUtils.d("恢复golo数据流模式");
                DiagEnter.getInstance().sendStopCommand();
            }

            // 回调数据
            if (DiagEnter.getInstance().getDiagCallBack() != null && !DiagEnter.getInstance().getUserCancel() && DiagEnter.getInstance().getContext() != null) {
                LogUtils.d("回调返回诊断结果mode=" + DiagEnter.getInstance().getDiagModel().getMode());

                if (!DiagEnter.getInstance().getUserCancel()) {
                    JSONObject json = new JSONObject();
                    // diag_faults holds the nested JSONObject, while diag_datas holds
                    // streamToJson's output, which is a String containing JSON array text, so
                    // readers must parse it a second time.
                    json.put("diag_faults", faults);
                    json.put("diag_datas", streamToJson(dsList));
                    // A fixed "3.0" string, unlike listToJson, which takes the version from the
                    // diag model.
                    json.put("version", "3.0");
                    json.put("mode", DiagEnter.getInstance().getDiagModel().getMode());
                    // faultsSize counts fault IDs walked, including any that produced no JSON
                    // item. dsize is the number of resolved streams, so blank-text streams are not
                    // included.
                    json.put("fsize", faultsSize);
                    json.put("dsize", dsList.size());
                    DiagEnter.getInstance().getDiagCallBack().diagSuccess(DiagEnter.getInstance().getDiagModel().getMode(), json.toString());
                }
            }

        } catch (ArrayIndexOutOfBoundsException ex) {
            LogUtils.e("---------->解析 parser ArrayIndexOutOfBoundsException" + ex.getMessage());
            if (DiagEnter.getInstance().getContext() != null && !DiagEnter.getInstance().getUserCancel()) {
                DiagEnter.getInstance().diagFailed(DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "diag_analysis_error")), DiagConstant.DIAG_ANALYSIS_ERROR);
            }
        } catch (IndexOutOfBoundsException exc) {
            LogUtils.e("---------->解析 parser IndexOutOfBoundsException" + exc.getMessage());
            if (DiagEnter.getInstance().getContext() != null && !DiagEnter.getInstance().getUserCancel()) {
                DiagEnter.getInstance().diagFailed(DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "diag_analysis_error")), DiagConstant.DIAG_ANALYSIS_ERROR);
            }
        } catch (Exception e) {
            LogUtils.e("----------> 解析 parser diagnose result fail:" + e.getMessage());
            if (DiagEnter.getInstance().getContext() != null && !DiagEnter.getInstance().getUserCancel()) {
                DiagEnter.getInstance().diagFailed(DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "diag_analysis_error")), DiagConstant.DIAG_ANALYSIS_ERROR);
            }
        }
    }

    /**
     * Reads a single-system stream list: a 2-byte count, then for each entry a 4-byte ID, a 2-byte
     * value length and that many value bytes. Example: 00 01 | 00 00 00 0C | 00 02 | 12 34 gives
     * one entry with ID 0000000C and value 12 34, provided byteArray2int reads 00 02 as 2.
     * Truncated input throws from System.arraycopy.
     */
    private ArrayList<DataStreamArrayByte> parserValue(byte[] dsByteArray) {
        int index = 0;
        // The byte is sign-extended to int, but the cast back to byte below restores the original
        // bits, so values such as 0x80 to 0xFF pass through unchanged.
        int value_1 = dsByteArray[index++];
        int value_2 = dsByteArray[index++];
        int streamLength = DataStreamUtil.byteArray2int(new byte[]{(byte) value_1, (byte) value_2});
        LogUtils.d("---------->parserValue 数据流个数:" + streamLength);
        ArrayList<DataStreamArrayByte> list = new ArrayList<DataStreamArrayByte>();
        // index runs through the whole buffer across entries, so each entry must end exactly where
        // the next begins; bytes after the last counted entry are ignored.
        for (int i = 0; i < streamLength; i++) {
            DataStreamArrayByte dsModel = new DataStreamArrayByte();
            // 数据流ID
            byte[] id = new byte[4];
            System.arraycopy(dsByteArray, index, id, 0, id.length);
            index += id.length;
            dsModel.dataStreamID = id;
            // 数据流值
            byte[] valLengthByte = new byte[2];
            System.arraycopy(dsByteArray, index, valLengthByte, 0, valLengthByte.length);
            index += valLengthByte.length;
            int valLength = DataStreamUtil.byteArray2int(valLengthByte);
            // A zero length gives an empty value array, which is accepted, and the next entry
            // starts immediately.
            byte[] val = new byte[valLength];
            System.arraycopy(dsByteArray, index, val, 0, val.length);
            index += val.length;
            dsModel.dataStreamVal = val;

            list.add(dsModel);
        }
        LogUtils.d("-----------------> 数据流数量:" + list.size());
        return list;
    }

    /**
     * Reads the multi-system form used by both data-stream parsers: a 2-byte system count, then
     * per system a 4-byte system ID, a 2-byte stream count and that many entries in the same
     * layout as parserValue. Example: 00 01 | FF FF FF FF | 00 02 | entry | entry gives one OBD
     * cache with two streams. Short input throws IndexOutOfBoundsException, which startParser
     * turns into an analysis error.
     */
    private ArrayList<DataStreamCache> getDataStreamList(byte[] buff) {
        int index = 0;
        // Java evaluates array-initializer elements left to right, so the first index++ reads
        // buff[0] and the second reads buff[1].
        int sysLength = DataStreamUtil.byteArray2int(new byte[]{buff[index++], buff[index++]});
        ArrayList<DataStreamCache> list = new ArrayList<ParserFaultAndDataStreamUtil.DataStreamCache>();
        for (int i = 0; i < sysLength; i++) {
            DataStreamCache dsCache = new DataStreamCache();
            // 系统ID
            byte[] sysID = new byte[4];
            System.arraycopy(buff, index, sysID, 0, sysID.length);
            index += sysID.length;
            dsCache.dsSystemID = sysID;
            // 数据流
            int streamLength = DataStreamUtil.byteArray2int(new byte[]{buff[index++], buff[index++]});
            LogUtils.d("---------->parserValue 数据流个数:" + streamLength);
            ArrayList<DataStreamArrayByte> dslist = new ArrayList<DataStreamArrayByte>();
            for (int j = 0; j < streamLength; j++) {
                DataStreamArrayByte dsModel = new DataStreamArrayByte();
                // 数据流ID
                byte[] id = new byte[4];
                System.arraycopy(buff, index, id, 0, id.length);
                index += id.length;
                dsModel.dataStreamID = id;
                // 数据流值
                byte[] valLengthByte = new byte[2];
                System.arraycopy(buff, index, valLengthByte, 0, valLengthByte.length);
                index += valLengthByte.length;
                int valLength = DataStreamUtil.byteArray2int(valLengthByte);
                // valLength comes straight from the buffer, so a wrong length shifts every later
                // read in this and following systems.
                byte[] val = new byte[valLength];
                System.arraycopy(buff, index, val, 0, val.length);
                index += val.length;
                dsModel.dataStreamVal = val;

                dslist.add(dsModel);
            }
            // Each system gets its own list, so streams never mix across system IDs.
            dsCache.dstaStreams = dslist;

            list.add(dsCache);
        }
        return list;
    }

    /**
     * 解析故障码 遍历所有返回的车系, 每个车系解析故障码
     */
    public ArrayList<FaultSysBean> parserFalult(byte[] diagContent) throws Exception {
        LogUtils.e("-------------> 104 故障码完整数据16进制:" + ByteHexHelper.bytesToHexString(diagContent));
        LogUtils.e("-------------> 104 故障码系统个数:" + (int) diagContent[0] + (int) diagContent[1]);
        // All fault data comes from this unshown parser. Each DiagInfoModel supplies a system ID,
        // a system type, and per-fault ID, state and raw string lists that are indexed by the same
        // j.
        ArrayList<DiagInfoModel> difs = PageInteractiveDataAnalysis.parserDiagInfo104(diagContent);
        LogUtils.e("-------------> 104 故障码系统  解析完成");
        // One SearchId serves every system. It is opened on that system's library and closed at
        // the end of each pass, so lookups must stay between ggpOpen and ggpClose.
        SearchId searchID = new SearchId();
        // The four 0xFF bytes are the OBD marker. System IDs are compared with it as hex strings,
        // ignoring case.
        byte[] odb = new byte[4];
        odb[0] = (byte) 0xff;
        odb[1] = (byte) 0xff;
        odb[2] = (byte) 0xff;
        odb[3] = (byte) 0xff;
        // 数据库路径
        String s = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

        // The groups are appended in system order, with the OBD system contributing seven entries
        // at its position.
        ArrayList<FaultSysBean> fault_sys_list = new ArrayList<>();

        if (difs == null || difs.size() <= 0) {
            ArrayList<FaultBean> obd_fault_1 = new ArrayList<>();
            ArrayList<FaultBean> obd_fault_2 = new ArrayList<>();
            ArrayList<FaultBean> obd_fault_3 = new ArrayList<>();
            ArrayList<FaultBean> obd_fault_4 = new ArrayList<>();
            ArrayList<FaultBean> obd_fault_5 = new ArrayList<>();
            ArrayList<FaultBean> obd_fault_6 = new ArrayList<>();
            ArrayList<FaultBean> obd_fault_7 = new ArrayList<>();

            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_1")), obd_fault_1));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_2")), obd_fault_2));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_3")), obd_fault_3));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_4")), obd_fault_4));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_5")), obd_fault_5));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_6")), obd_fault_6));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_7")), obd_fault_7));

            // 插入车系数据
            ArrayList<FaultBean> car_fault_1 = new ArrayList<>();
            ArrayList<FaultBean> car_fault_2 = new ArrayList<>();
            ArrayList<FaultBean> car_fault_3 = new ArrayList<>();
            ArrayList<FaultBean> car_fault_4 = new ArrayList<>();

            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_sys_child_1")), car_fault_1));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_sys_child_2")), car_fault_2));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_sys_child_3")), car_fault_3));
            fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_sys_child_4")), car_fault_4));
            return fault_sys_list;

        } else {
            // Each pass picks and opens a library, names the system, resolves every fault, closes
            // the library and appends the groups.
            for (int i = 0; i < difs.size(); i++) {
                DiagInfoModel dif = difs.get(i);

                // 系统ID
                String sysID = ByteHexHelper.bytesToHexString(dif.getSysID());
                String obdStr = ByteHexHelper.bytesToHexString(odb);

                // 系统名称
                String sysName = "";

                int back = 0;
                LogUtils.e("------------->车系ID:" + ByteHexHelper.bytesToHexString(dif.getSysID()));

                // OBD branch: the library comes from a raw resource chosen by DataStreamUtil's
                // language, "obd2_en" for anything other than "CN", and it is copied to OBD_CN.GGP
                // or OBD_EN.GGP.
                if (sysID.equalsIgnoreCase(obdStr)) {// OBD故障码系统
                    sysName = "OBD";
                    LogUtils.e("---------------> ODB 车系");
                    String obdPath = "";
                    String ggpFileName = "OBD_CN.GGP";
                    InputStream is;
                    // getDir creates the private directory when it is missing, so the copy
                    // target's parent always exists.
                    File dir = context.getDir("obdfile", Context.MODE_PRIVATE);
                    if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                        ggpFileName = "OBD_EN.GGP";
                    }

                    try {
                        if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                            is = context.getResources().openRawResource(MResource.getIdByName(DiagEnter.getInstance().getContext(), "raw", "obd2_en"));
                        } else {
                            is = context.getResources().openRawResource(MResource.getIdByName(DiagEnter.getInstance().getContext(), "raw", "eobd2_cn"));
                        }

                        // The old copy is deleted first so the library is rewritten from its
                        // source on every pass. If the delete fails, the exists check below skips
                        // the copy and the old file is used.
                        File file = new File(dir, ggpFileName);
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Copies in 1 KB chunks until read returns -1.
                        if (!file.exists()) {
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Built with File's string form plus "/", so it names the same file as the
                    // copy target above.
                    obdPath = dir + "/" + ggpFileName;
                    if (!new File(obdPath).exists()) {
                        LogUtils.e("---------------> ODB 文件读取失败");
                    }

                    // The return code is only logged. Fault lookups run whether or not the open
                    // succeeded.
                    back = searchID.ggpOpen(obdPath);
                } else {
                    LogUtils.e("---------------> SGM 车系");
                    // 车系数据
                    String sgmPath = PageInteractiveDataAnalysis.getGGPPath(DiagEnter.getInstance().getDiagModel().getFilePath(), DataStreamUtil.getInstance(context).getLanguage());
                    InputStream is;
                    String ggpFileName = "SGM_CN.GGP";
                    if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                        ggpFileName = "SGM_EN.GGP";
                    }

                    // Uses its own "sgmfile" directory so the car-series copy never overwrites the
                    // OBD copy.
                    File dir = context.getDir("sgmfile", Context.MODE_PRIVATE);
                    try {
                        is = new FileInputStream(sgmPath);
                        File file = new File(dir, ggpFileName);
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!file.exists()) {
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Opened by path string. If the FileInputStream above failed, this opens
                    // whatever SGM copy is already on disk.
                    back = searchID.ggpOpen(dir + "/" + ggpFileName);
                }
                LogUtils.e("---------------> open result:" + back);
                LogUtils.e("---------------> 保存的故障码个数:" + dif.getFaultIDs().size());
                // Only non-OBD systems get a looked-up name (category 1); the OBD system keeps
                // "OBD", which is not used for its seven groups.
                if (!sysID.equalsIgnoreCase(obdStr)) {
                    // 查询系统名称
                    int sys_id = (dif.getSysID()[0] & 0xFF) * 256 * 256 * 256 + (dif.getSysID()[1] & 0xFF) * 256 * 256 + (dif.getSysID()[2] & 0xFF) * 256 + (dif.getSysID()[3] & 0xFF);
                    byte[] sysData = searchID.getTextFromLibReturnByte(sys_id, 1);
                    LogUtils.e("---------------> 系统16进制:" + ByteHexHelper.bytesToHexString(sysData));
                    LogUtils.e("---------------> 系统码:" + ByteHexHelper.byteToWord(sysData));
                    sysName = ByteHexHelper.byteToWord(sysData);
                }

                ArrayList<FaultBean> fault_bean_list = new ArrayList<>();
                // Computed at most once per system, on the first OBD fault that needs it, and
                // reused for later faults.
                String carCode = "";// 车型目录名, 只截取一次
                int tempCarId = -1;
                for (int j = 0; j < dif.getFaultIDs().size(); j++) {// 遍历本车系所有故障码
                    byte[] temp = dif.getFaultIDs().get(j);
                    // Only OBD fault IDs whose third byte has high nibble 1 are rewritten: 0x1A &
                    // 0xF0 is 0x10 and matches, 0x2A does not.
                    if (sysID.equalsIgnoreCase(obdStr) && ((temp[2] & 0xf0) == 0x10)) {// OBD系统, 第三字节高4位为0x1
                        if (carCode.length() == 0) {
                            // The folder name is read between "VEHICLES/" and the last slash; the
                            // +9 is the length of "VEHICLES/". Example: ".../VEHICLES/ABC/x.dat"
                            // gives carCode "ABC". When there is no such segment, carCode stays ""
                            // and getCarId is still asked once.
                            int index1 = DiagEnter.getInstance().getDiagModel().getFilePath().indexOf("VEHICLES/");
                            int index2 = DiagEnter.getInstance().getDiagModel().getFilePath().lastIndexOf("/");
                            if (index1 != -1 && index2 != -1 && (index1 + 9) != index2) {
                                carCode = DiagEnter.getInstance().getDiagModel().getFilePath().substring(index1 + 9, index2);
                            }
                        }
                        if (tempCarId == -1) {
                            // Cached for the rest of this system's faults; it is looked up again
                            // only while the cached value is still -1.
                            tempCarId = FaultCarIdList.getCarId(carCode);
                        }

                        // 用车型ID替换故障码ID的第二个字节
                        temp[1] = (byte) tempCarId;
                        // temp is the same array held by the list, so the rewrite is already in
                        // place and the set call stores the same reference. The rewritten bytes
                        // feed the id string and v_id below. Example: a car ID of 0x23 turns 00 05
                        // 1A 07 into 00 23 1A 07; values above 255 keep only their low 8 bits.
                        dif.getFaultIDs().set(j, temp);
                    }

                    LogUtils.e("---------------> 故障码1:" + ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)));
                    String id = ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j));
                    // The lookup ID is built the same way as sys_id and queried with category 6.
                    // The resulting text is expected as code and description separated by a NUL.
                    int v_id = (dif.getFaultIDs().get(j)[0] & 0xFF) * 256 * 256 * 256 + (dif.getFaultIDs().get(j)[1] & 0xFF) * 256 * 256 + (dif.getFaultIDs().get(j)[2] & 0xFF) * 256 + (dif.getFaultIDs().get(j)[3] & 0xFF);
                    byte[] faultData = searchID.getTextFromLibReturnByte(v_id, 6);
                    LogUtils.e("---------------> 故障码16进制:" + ByteHexHelper.bytesToHexString(faultData));
                    LogUtils.e("---------------> 故障码:" + ByteHexHelper.byteToWord(faultData));

                    // 取故障码状态
                    // 状态ID int
                    int s_id = (dif.getFaultStates().get(j)[0] & 0xFF) * 256 * 256 * 256 + (dif.getFaultStates().get(j)[1] & 0xFF) * 256 * 256 + (dif.getFaultStates().get(j)[2] & 0xFF) * 256 + (dif.getFaultStates().get(j)[3] & 0xFF);
                    String stateContent = "";// 故障码状态
                    // 故障码状态16进制 string类型
                    String stateStr = ByteHexHelper.bytesToHexString(dif.getFaultStates().get(j));
                    LogUtils.e("------>" + stateStr + "<-------");
                    LogUtils.e("222------>" + s_id + "<-------");
                    // OBD states are mapped locally: only 3, 7 and 10 have strings, and any other
                    // value leaves the state as "".
                    if (sysID.equalsIgnoreCase(obdStr)) { // obd系统
                        switch (s_id) {
                            case 3:
                                stateContent = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_3"));
                                break;
                            case 7:
                                stateContent = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_7"));
                                break;
                            case 10:
                                stateContent = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_a"));
                                break;
                            default:
                                break;
                        }
                    } else {
                        // s_id 为0, -1 或 FFFFFFFF 时不查询状态
                        if (s_id != 0 && s_id != -1 && !stateStr.equalsIgnoreCase("FFFFFFFF")) {
                            byte[] faultState = searchID.getTextFromLibReturnByte(s_id, 7);
                            ByteHexHelper.byteToWord(faultState);
                            LogUtils.e("---------------> 故障码状态16进制:" + ByteHexHelper.bytesToHexString(faultState));
                            LogUtils.e("---------------> 故障码状态:" + ByteHexHelper.byteToWord(faultState));
                            stateContent = ByteHexHelper.byteToWord(faultState);
                        }
                    }

                    // Blank or null text uses the fallback. Otherwise the text is split on NUL,
                    // e.g. "X\0Y" gives code "X" and description "Y". If there is no NUL, the
                    // fault is left out of the list entirely.
                    String content = ByteHexHelper.byteToWord(faultData);
                    if (content != null && !"".equals(content) && content != null && !("".equals(content.trim()))) {
                        String[] faultSplit = content.split("\0");
                        if (faultSplit.length >= 2) {
                            fault_bean_list.add(new FaultBean(id, faultSplit[0], faultSplit[1], stateContent, ""));
                        }
                    } else {
                        // Fallback bean: the fault's raw string bytes as text, and the hex ID in
                        // the next field.
                        fault_bean_list.add(new FaultBean(id, ByteHexHelper.byteToWord(dif.getFaultStrs().get(j)), ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)), stateContent, ""));
                    }
                }
                // Closed before the next system opens its own library on the same SearchId.
                searchID.ggpClose();

                // OBD faults are split into seven lists by the prefix rules; group 7 collects the
                // rest.
                if (sysID.equalsIgnoreCase(obdStr)) { // obd 系统
                    ArrayList<FaultBean> obd_fault_1 = new ArrayList<>();
                    ArrayList<FaultBean> obd_fault_2 = new ArrayList<>();
                    ArrayList<FaultBean> obd_fault_3 = new ArrayList<>();
                    ArrayList<FaultBean> obd_fault_4 = new ArrayList<>();
                    ArrayList<FaultBean> obd_fault_5 = new ArrayList<>();
                    ArrayList<FaultBean> obd_fault_6 = new ArrayList<>();
                    ArrayList<FaultBean> obd_fault_7 = new ArrayList<>();
                    // Uppercasing first lets library codes written in lowercase still match the
                    // uppercase prefixes.
                    for (int k = 0; k < fault_bean_list.size(); k++) {
                        FaultBean fb = fault_bean_list.get(k);
                        if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_1)) {
                            obd_fault_1.add(fb);
                        } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_2)) {
                            obd_fault_2.add(fb);
                        } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_3)) {
                            obd_fault_3.add(fb);
                        } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_4)) {
                            obd_fault_4.add(fb);
                        } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_5)) {
                            obd_fault_5.add(fb);
                        } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_6)) {
                            obd_fault_6.add(fb);
                        } else {
                            obd_fault_7.add(fb);
                        }
                    }

                    // All seven groups are appended even when empty, always in the order 1 to 7.
                    fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_1")), obd_fault_1));
                    fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_2")), obd_fault_2));
                    fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_3")), obd_fault_3));
                    fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_4")), obd_fault_4));
                    fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_5")), obd_fault_5));
                    fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_6")), obd_fault_6));
                    fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_7")), obd_fault_7));
                } else {
                    // A non-OBD system becomes a single group under its looked-up name, which may
                    // be "" if the lookup returned no text.
                    fault_sys_list.add(new FaultSysBean(sysName, fault_bean_list));
                }
            }
        }
        return fault_sys_list;
    }

    /**
     * 解析数据流
     */
    public ArrayList<DataStreamModel> parserDataStream(byte[] dataStream) throws Exception {
        ArrayList<DataStreamModel> dsList = new ArrayList<DataStreamModel>();
        ArrayList<DataStreamCache> list = getDataStreamList(dataStream);
        LogUtils.i("-------->parserDataStream   数据流系统数量:" + list.size());
        for (int j = 0; j < list.size(); j++) {
            DataStreamCache dsCache = list.get(j);
            // OBD系统
            byte[] obdSysID = new byte[4];
            obdSysID[0] = (byte) 0xff;
            obdSysID[1] = (byte) 0xff;
            obdSysID[2] = (byte) 0xff;
            obdSysID[3] = (byte) 0xff;
            String obdSysIdStr = ByteHexHelper.bytesToHexString(obdSysID);
            String sysId = ByteHexHelper.bytesToHexString(dsCache.dsSystemID);
            LogUtils.i("-------->parserDataStream   数据流系统ID:" + sysId);

            // A new SearchId for each system, opened and closed inside that system's branch.
            SearchId searchID = new SearchId();
            ArrayList<DataStreamArrayByte> modelList = dsCache.dstaStreams;
            int back = 0;

            if (obdSysIdStr.equals(sysId)) {
                String obdPath = "";
                File dir = context.getDir("obdfile", Context.MODE_PRIVATE);
                String ggpFileName = "OBD_EN.GGP";
                InputStream is;
                File file;
                try {
                    // Language here comes from getLanguage (the device locale's country through
                    // AndroidToLan), compared case-sensitively with "CN". The car-series branch
                    // below uses DataStreamUtil's language instead.
                    if (!"CN".equals(getLanguage())) {
                        is = context.getResources().openRawResource(MResource.getIdByName(DiagEnter.getInstance().getContext(), "raw", "obd2_en"));
                        file = new File(dir, "OBD_EN.GGP");
                    } else {
                        is = context.getResources().openRawResource(MResource.getIdByName(DiagEnter.getInstance().getContext(), "raw", "eobd2_cn"));
                        // ggpFileName is changed only on the CN path, so the path built below
                        // always matches the file chosen here.
                        file = new File(dir, "OBD_CN.GGP");
                        ggpFileName = "OBD_CN.GGP";
                    }

                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!file.exists()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opened by the copy's path whether or not the copy succeeded; a missing file is
                // only logged.
                obdPath = dir + "/" + ggpFileName;

                if (!new File(obdPath).exists()) {
                    LogUtils.e("---------------> ODB 文件读取失败");
                }

                back = searchID.ggpOpen(obdPath);
                LogUtils.e("---------------> open result:" + back);
                for (int i = 0; i < modelList.size(); i++) {
                    DataStreamArrayByte model = modelList.get(i);
                    LogUtils.e("---------------> 数据流 1:" + ByteHexHelper.bytesToHexString(model.dataStreamVal));
                    LogUtils.e("---------------> 数据流Id:" + ByteHexHelper.bytesToHexString(model.dataStreamID));
                    String id = ByteHexHelper.bytesToHexString(model.dataStreamID);
                    // Stream ID joined big-endian into an int, e.g. 00 00 00 0C gives 12, then
                    // queried with category 3.
                    int v_id = (model.dataStreamID[0] & 0xFF) * 256 * 256 * 256 + (model.dataStreamID[1] & 0xFF) * 256 * 256 + (model.dataStreamID[2] & 0xFF) * 256 + (model.dataStreamID[3] & 0xFF);

                    byte[] dsData = searchID.getTextFromLibReturnByte(v_id, 3);
                    LogUtils.e("---------------> 数据流16进制:" + ByteHexHelper.bytesToHexString(dsData));
                    LogUtils.e("---------------> 数据流:" + ByteHexHelper.byteToWord(dsData));
                    LogUtils.e("---------------> 数据流值:" + ByteHexHelper.bytesToHexString(model.dataStreamVal));
                    LogUtils.e("---------------> 数据流值word:" + ByteHexHelper.byteToWord(model.dataStreamVal));

                    String content = ByteHexHelper.byteToWord(dsData);
                    // Only the part before the first NUL is kept as the name; text with no NUL is
                    // used whole. The value is the raw value bytes rendered by byteToWord.
                    if (content != null && !"".equals(content) && content != null && !("".equals(content.trim()))) {
                        String[] dataSplit = content.split("\0");
                        String value = ByteHexHelper.byteToWord(model.dataStreamVal);
                        if (dataSplit.length >= 2) {
                            content = dataSplit[0];
                            String unit = dataSplit[1];
                        }
                        dsList.add(new DataStreamModel(id, content, value));
                    }
                }
                // 关闭数据库
                searchID.ggpClose();
            } else {// 车系数据流
                LogUtils.e("---------------> SGM 车系");
                // Car-series streams use the same library source as the fault parsers, getGGPPath
                // on the model's file path.
                String sgmPath = PageInteractiveDataAnalysis.getGGPPath(DiagEnter.getInstance().getDiagModel().getFilePath(), DataStreamUtil.getInstance(context).getLanguage());
                LogUtils.e("---------------> SGM 车系 filepath: " + sgmPath);

                InputStream is;
                String ggpFileName = "SGM_CN.GGP";
                if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                    ggpFileName = "SGM_EN.GGP";
                }
                // The copy is rewritten for each non-OBD system in the buffer, the same as in the
                // fault parsers.
                File dir = context.getDir("sgmfile", Context.MODE_PRIVATE);
                try {
                    is = new FileInputStream(sgmPath);
                    File file = new File(dir, ggpFileName);
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!file.exists()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Open result only logged, as in the OBD branch.
                back = searchID.ggpOpen(dir + "/" + ggpFileName);
                LogUtils.e("---------------> open result:" + back);
                for (int i = 0; i < modelList.size(); i++) {
                    DataStreamArrayByte model = modelList.get(i);
                    LogUtils.e("---------------> 数据流 1:" + ByteHexHelper.bytesToHexString(model.dataStreamVal));
                    LogUtils.e("---------------> 数据流Id:" + ByteHexHelper.bytesToHexString(model.dataStreamID));
                    String id = ByteHexHelper.bytesToHexString(model.dataStreamID);
                    int v_id = (model.dataStreamID[0] & 0xFF) * 256 * 256 * 256 + (model.dataStreamID[1] & 0xFF) * 256 * 256 + (model.dataStreamID[2] & 0xFF) * 256 + (model.dataStreamID[3] & 0xFF);
                    byte[] dsData = searchID.getTextFromLibReturnByte(v_id, 3);
                    LogUtils.e("---------------> 数据流16进制:" + ByteHexHelper.bytesToHexString(dsData));
                    LogUtils.e("---------------> 数据流:" + ByteHexHelper.byteToWord(dsData));
                    LogUtils.e("---------------> 数据流值:" + ByteHexHelper.bytesToHexString(model.dataStreamVal));
                    LogUtils.e("---------------> 数据流值word:" + ByteHexHelper.byteToWord(model.dataStreamVal));

                    String content = ByteHexHelper.byteToWord(dsData);
                    // Same name/value rule as the OBD branch, so an entry is added only when the
                    // library gave non-blank text.
                    if (content != null && !"".equals(content) && content != null && !("".equals(content.trim()))) {
                        String[] dataSplit = content.split("\0");
                        String value = ByteHexHelper.byteToWord(model.dataStreamVal);
                        if (dataSplit.length >= 2) {
                            content = dataSplit[0];
                            String unit = dataSplit[1];
                        }

                        dsList.add(new DataStreamModel(id, content, value));
                    }
                }
                // 关闭数据库
                searchID.ggpClose();
            }
        }
        return dsList;
    }

    /**
     * 解析obd数据流
     */
    public ArrayList<SptExDataStreamIdItem> parserOBDDataStream(byte[] dataStream) throws Exception {
        ArrayList<SptExDataStreamIdItem> dsList = new ArrayList<>();
        ArrayList<DataStreamCache> list = getDataStreamList(dataStream);
        LogUtils.i("-------->parserDataStream   数据流系统数量:" + list.size());
        for (int j = 0; j < list.size(); j++) {
            DataStreamCache dsCache = list.get(j);
            // OBD系统
            byte[] obdSysID = new byte[4];
            obdSysID[0] = (byte) 0xff;
            obdSysID[1] = (byte) 0xff;
            obdSysID[2] = (byte) 0xff;
            obdSysID[3] = (byte) 0xff;
            String obdSysIdStr = ByteHexHelper.bytesToHexString(obdSysID);
            String sysId = ByteHexHelper.bytesToHexString(dsCache.dsSystemID);
            LogUtils.i("-------->parserDataStream   数据流系统ID:" + sysId);

            if (obdSysIdStr.equals(sysId)) {

                // Only read inside the OBD branch; other systems' streams are not used.
                ArrayList<DataStreamArrayByte> modelList = dsCache.dstaStreams;

                SearchId searchID = new SearchId();
                File dir = context.getDir("obdfile", Context.MODE_PRIVATE);
                // Starts as the EN name and switches to CN on the "CN" path, as in
                // parserDataStream.
                String ggpFileName = "OBD_EN.GGP";
                InputStream is;
                File file;
                try {
                    if (!"CN".equals(getLanguage())) {
                        is = context.getResources().openRawResource(MResource.getIdByName(DiagEnter.getInstance().getContext(), "raw", "obd2_en"));
                        file = new File(dir, "OBD_EN.GGP");
                    } else {
                        is = context.getResources().openRawResource(MResource.getIdByName(DiagEnter.getInstance().getContext(), "raw", "eobd2_cn"));
                        file = new File(dir, "OBD_CN.GGP");
                        ggpFileName = "OBD_CN.GGP";
                    }

                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!file.exists()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String obdPath = dir + "/" + ggpFileName;

                if (!new File(obdPath).exists()) {
                    LogUtils.e("---------------> ODB 文件读取失败");
                }

                // The open result is logged and every stream is looked up whatever it returned.
                int back = searchID.ggpOpen(obdPath);
                LogUtils.e("---------------> open result:" + back);
                for (int i = 0; i < modelList.size(); i++) {
                    DataStreamArrayByte model = modelList.get(i);
                    LogUtils.e("---------------> 数据流 1:" + ByteHexHelper.bytesToHexString(model.dataStreamVal));
                    int v_id = (model.dataStreamID[0] & 0xFF) * 256 * 256 * 256
                            + (model.dataStreamID[1] & 0xFF) * 256 * 256 + (model.dataStreamID[2] & 0xFF) * 256 + (model.dataStreamID[3] & 0xFF);
                    byte[] dsData = searchID.getTextFromLibReturnByte(v_id, 3);
                    LogUtils.e("---------------> 数据流16进制:" + ByteHexHelper.bytesToHexString(dsData));
                    LogUtils.e("---------------> 数据流:" + ByteHexHelper.byteToWord(dsData));
                    LogUtils.e("---------------> 数据流值:" + ByteHexHelper.bytesToHexString(model.dataStreamVal));
                    LogUtils.e("---------------> 数据流值word:" + ByteHexHelper.byteToWord(model.dataStreamVal));

                    //如果dataStream 的数据不是正常的\0格式
                    SptExDataStreamIdItem spt = new SptExDataStreamIdItem();
                    // Splits on whatever byteToWord returns for a single zero byte. Unlike
                    // parserDataStream, an entry is added even when the library text is blank.
                    String[] str = ByteHexHelper.byteToWord(dsData).split(ByteHexHelper.byteToWord(new byte[]{0x00}));
                    // With two or more parts, the first goes to streamStr and the second to
                    // streamTextIdContent. Otherwise the whole text goes to streamStr and the
                    // second field is "".
                    if (str.length >= 2) {
                        Log.e("devuser", "value:   " + str[0] + " , " + str[1]);
                        spt.setStreamStr(str[0]);
                        spt.setStreamTextIdContent(str[1]);
                    } else {
                        spt.setStreamStr(ByteHexHelper.byteToWord(dsData));
                        spt.setStreamTextIdContent("");
                    }
                    // The state field holds the raw value bytes rendered by byteToWord, not a
                    // library lookup.
                    spt.setStreamState(ByteHexHelper.byteToWord(model.dataStreamVal));
                    dsList.add(spt);
                }
                // 关闭数据库
                searchID.ggpClose();

            }
        }
        return dsList;
    }


    /**
     * Maps the default locale's country code, not its language, e.g. a zh_CN locale passes "CN" to
     * AndroidToLan.toLan. The data-stream parsers compare the result case-sensitively with "CN".
     */
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry(); // 国家代码/地区代码，获取当前区域设置的地区码，例如 CN(CHINA) 、US(AMERICA)
        return AndroidToLan.toLan(country);
    }

    /**
     * 总清除, 解析故障码系统及故障码
     */
    public ArrayList<FaultSysBean> parserFaultOnkeyClear(byte[] diagContent) throws Exception {
        // Builds the one-key-clear result as beans and returns null when the clear data cannot be
        // parsed. Each system handled adds its groups to the returned list.
        LogUtils.e("-------------> clear Fault故障码完整数据16进制:" + ByteHexHelper.bytesToHexString(diagContent));
        // Logs bytes 1 to 2 and 3 to 4 as signed decimals joined together, so a short buffer
        // throws here before parsing starts.
        LogUtils.e("-------------> clear Fault数据长度:" + (int) diagContent[1] + (int) diagContent[2]);
        LogUtils.e("-------------> clear Fault 故障码系统个数:" + (int) diagContent[3] + (int) diagContent[4]);
        // The one-key-clear layout is decoded by its own parser. An empty list is still processed
        // and gives an empty list, not null.
        ArrayList<DiagInfoModel> difs = PageInteractiveDataAnalysis.parserDiagInfoOneKeyClear(diagContent);
        LogUtils.e("-------------> 104 故障码系统  解析完成");
        ArrayList<FaultSysBean> fault_sys_list = null;
        // Only null ends early; an empty list returns an empty list.
        if (difs == null) {
            return null;
        }

        // One SearchId serves all systems, opened and closed per pass as in parserFalult.
        SearchId searchID = new SearchId();
        byte[] odb = new byte[4];
        odb[0] = (byte) 0xff;
        odb[1] = (byte) 0xff;
        odb[2] = (byte) 0xff;
        odb[3] = (byte) 0xff;
        // 数据库路径
        String s = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

        ArrayList<FaultModel> fmList = new ArrayList<FaultModel>();
        fault_sys_list = new ArrayList<>();
        // Same per-system pass as parserFalult, but without the car-ID rewrite of OBD fault IDs.
        for (int i = 0; i < difs.size(); i++) {
            DiagInfoModel dif = difs.get(i);

            // 系统ID
            String sysID = ByteHexHelper.bytesToHexString(dif.getSysID());
            String obdStr = ByteHexHelper.bytesToHexString(odb);

            // 系统名称
            String sysName = "";
            int back = 0;
            LogUtils.e("------------->车系ID:" + ByteHexHelper.bytesToHexString(dif.getSysID()));

            // The OBD system is used only when it is the only system. Example: [OBD, X] produces
            // only X's group, while [OBD] produces the seven OBD groups.
            if (sysID.equalsIgnoreCase(obdStr) && difs.size() > 1) {// 有多个系统时跳过OBD系统
                LogUtils.e("OBD 系统, 跳过执行下一个系统---->系统ID:" + ByteHexHelper.bytesToHexString(dif.getSysID()));
                continue;
            }

            if (sysID.equalsIgnoreCase(obdStr)) {// OBD故障码系统
                sysName = "OBD";
                LogUtils.e("---------------> ODB 车系");
                String obdPath = "";
                File dir = context.getDir("obdfile", Context.MODE_PRIVATE);

                String ggpFileName = "OBD_CN.GGP";
                if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                    ggpFileName = "OBD_EN.GGP";
                }

                InputStream is;

                try {
                    // Raw resource chosen by DataStreamUtil's language, case-insensitive, matching
                    // the ggpFileName choice above.
                    if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                        is = context.getResources().openRawResource(MResource.getIdByName(DiagEnter.getInstance().getContext(), "raw", "obd2_en"));
                    } else {
                        is = context.getResources().openRawResource(MResource.getIdByName(DiagEnter.getInstance().getContext(), "raw", "eobd2_cn"));
                    }

                    // Delete-then-copy as in the other parsers, so each call refreshes the copy.
                    File file = new File(dir, ggpFileName);
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!file.exists()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                obdPath = dir + "/" + ggpFileName;
                if (!new File(obdPath).exists()) {
                    LogUtils.e("---------------> ODB 文件读取失败");
                }

                // Lookups below proceed even if this open failed; the result is only logged.
                back = searchID.ggpOpen(obdPath);
            } else {
                LogUtils.e("---------------> SGM 车系");
                // 车系数据
                String sgmPath = PageInteractiveDataAnalysis.getGGPPath(DiagEnter.getInstance().getDiagModel().getFilePath(), DataStreamUtil.getInstance(context).getLanguage());
                InputStream is;
                String ggpFileName = "SGM_CN.GGP";
                if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                    ggpFileName = "SGM_EN.GGP";
                }

                File dir = context.getDir("sgmfile", Context.MODE_PRIVATE);
                try {
                    is = new FileInputStream(sgmPath);
                    File file = new File(dir, ggpFileName);
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!file.exists()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens the private copy, not the source path.
                back = searchID.ggpOpen(dir + "/" + ggpFileName);
            }
            LogUtils.e("---------------> open result:" + back);
            LogUtils.e("---------------> 保存的故障码个数:" + dif.getFaultIDs().size());
            if (!sysID.equalsIgnoreCase(obdStr)) {
                // 查询系统名称
                int sys_id = (dif.getSysID()[0] & 0xFF) * 256 * 256 * 256 + (dif.getSysID()[1] & 0xFF) * 256 * 256 + (dif.getSysID()[2] & 0xFF) * 256 + (dif.getSysID()[3] & 0xFF);
                byte[] sysData = searchID.getTextFromLibReturnByte(sys_id, 1);
                LogUtils.e("---------------> 系统16进制:" + ByteHexHelper.bytesToHexString(sysData));
                LogUtils.e("---------------> 系统码:" + ByteHexHelper.byteToWord(sysData));
                sysName = ByteHexHelper.byteToWord(sysData);
            }

            ArrayList<FaultBean> fault_bean_list = new ArrayList<>();
            // Fault IDs are used as received; unlike the other fault parsers there is no OBD
            // car-ID substitution here.
            for (int j = 0; j < dif.getFaultIDs().size(); j++) {
                LogUtils.e("---------------> 故障码1:" + ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)));
                String id = ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j));
                int v_id = (dif.getFaultIDs().get(j)[0] & 0xFF) * 256 * 256 * 256 + (dif.getFaultIDs().get(j)[1] & 0xFF) * 256 * 256 + (dif.getFaultIDs().get(j)[2] & 0xFF) * 256 + (dif.getFaultIDs().get(j)[3] & 0xFF);
                byte[] faultData = searchID.getTextFromLibReturnByte(v_id, 6);
                LogUtils.e("---------------> 故障码16进制:" + ByteHexHelper.bytesToHexString(faultData));
                LogUtils.e("---------------> 故障码:" + ByteHexHelper.byteToWord(faultData));

                // 取故障码状态
                // 状态ID int
                int s_id = (dif.getFaultStates().get(j)[0] & 0xFF) * 256 * 256 * 256 + (dif.getFaultStates().get(j)[1] & 0xFF) * 256 * 256 + (dif.getFaultStates().get(j)[2] & 0xFF) * 256 + (dif.getFaultStates().get(j)[3] & 0xFF);
                String stateContent = "";// 故障码状态
                // 故障码状态16进制 string类型
                String stateStr = ByteHexHelper.bytesToHexString(dif.getFaultStates().get(j));
                LogUtils.e("------>" + stateStr + "<-------");
                LogUtils.e("222------>" + s_id + "<-------");
                if (sysID.equalsIgnoreCase(obdStr)) { // obd系统
                    switch (s_id) {
                        case 3:
                            stateContent = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_3"));
                            break;
                        case 7:
                            stateContent = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_7"));
                            break;
                        case 10:
                            stateContent = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_a"));
                            break;
                        default:
                            break;
                    }
                } else {
                    // s_id 为0, -1 或 FFFFFFFF 时不查询状态
                    if (s_id != 0 && s_id != -1 && !stateStr.equalsIgnoreCase("FFFFFFFF")) {
                        byte[] faultState = searchID.getTextFromLibReturnByte(s_id, 7);
                        ByteHexHelper.byteToWord(faultState);
                        LogUtils.e("---------------> 故障码状态16进制:" + ByteHexHelper.bytesToHexString(faultState));
                        LogUtils.e("---------------> 故障码状态:" + ByteHexHelper.byteToWord(faultState));
                        stateContent = ByteHexHelper.byteToWord(faultState);
                    }
                }

                String content = ByteHexHelper.byteToWord(faultData);
                // Split text needs at least two NUL-separated parts. Shorter text produces no
                // bean, while blank text uses the fallback below.
                if (content != null && !"".equals(content) && content != null && !("".equals(content.trim()))) {
                    String[] faultSplit = content.split("\0");
                    if (faultSplit.length >= 2) {
                        fmList.add(new FaultModel(id, faultSplit[0], stateContent + " " + faultSplit[1], sysName, "" + ByteHexHelper.byteToInt(dif.getFaultCurrentState().get(j))));
                        // The fifth field holds the fault's current-state byte as a decimal
                        // string, e.g. byte 0x01 gives "1", whereas the fallback bean gets "".
                        fault_bean_list.add(new FaultBean(id, faultSplit[0], faultSplit[1], stateContent, "" + ByteHexHelper.byteToInt(dif.getFaultCurrentState().get(j))));
                    }
                } else {
                    // Fallback: raw fault string as code and hex ID as description, with an empty
                    // clear-state field.
                    fault_bean_list.add(new FaultBean(id, ByteHexHelper.byteToWord(dif.getFaultStrs().get(j)), ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)), stateContent, ""));
                }
            }
            // Closed before the next system reuses the SearchId.
            searchID.ggpClose();
            // When the OBD system is the only one, its faults are bucketed into the same seven
            // groups as in parserFalult.
            if (sysID.equalsIgnoreCase(obdStr)) {
                ArrayList<FaultBean> obd_fault_1 = new ArrayList<>();
                ArrayList<FaultBean> obd_fault_2 = new ArrayList<>();
                ArrayList<FaultBean> obd_fault_3 = new ArrayList<>();
                ArrayList<FaultBean> obd_fault_4 = new ArrayList<>();
                ArrayList<FaultBean> obd_fault_5 = new ArrayList<>();
                ArrayList<FaultBean> obd_fault_6 = new ArrayList<>();
                ArrayList<FaultBean> obd_fault_7 = new ArrayList<>();

                // Bucketing uses the code field uppercased, with the first matching list winning.
                for (int k = 0; k < fault_bean_list.size(); k++) {
                    FaultBean fb = fault_bean_list.get(k);
                    if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_1)) {
                        obd_fault_1.add(fb);
                    } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_2)) {
                        obd_fault_2.add(fb);
                    } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_3)) {
                        obd_fault_3.add(fb);
                    } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_4)) {
                        obd_fault_4.add(fb);
                    } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_5)) {
                        obd_fault_5.add(fb);
                    } else if (checkStrContains(fb.code.toUpperCase(), obd_sys_str_6)) {
                        obd_fault_6.add(fb);
                    } else {
                        obd_fault_7.add(fb);
                    }
                }

                // The seven groups are always added, even when some are empty.
                fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_1")), obd_fault_1));
                fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_2")), obd_fault_2));
                fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_3")), obd_fault_3));
                fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_4")), obd_fault_4));
                fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_5")), obd_fault_5));
                fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_6")), obd_fault_6));
                fault_sys_list.add(new FaultSysBean(context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_7")), obd_fault_7));
            } else {
                // A non-OBD system becomes one group named by the category-1 lookup.
                fault_sys_list.add(new FaultSysBean(sysName, fault_bean_list));
            }

        }
        return fault_sys_list;
    }

    /**
     * Returns true as soon as one entry occurs anywhere in val; this is a substring test, not a
     * prefix test. An empty list or no occurrence gives false, and a null val throws.
     */
    private boolean checkStrContains(String val, List<String> containsList) {
        boolean result = false;
        for (int i = 0; i < containsList.size(); i++) {
            String temp = containsList.get(i);
            if (val.contains(temp)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Serialises bean lists into one JSON string with mode, version, fSize, dSize, "faults" (each
     * with system and sysFaults) and "datas". A null list gives an empty array and a dSize of 0.
     * It returns null on JSONException.
     */
    private String listToJson(ArrayList<FaultSysBean> faultLists, ArrayList<DataStreamModel> dsLists) {
        String result = null;
        try {
            JSONObject json = new JSONObject();
            json.put("mode", DiagEnter.getInstance().getDiagModel().getMode());
            json.put("version", DiagEnter.getInstance().getDiagModel().getVersion());
            // fSize comes from the static faultSize, which startParser resets to 0.
            json.put("fSize", faultSize);
            if (dsLists == null) {
                json.put("dSize", 0);
            } else {
                json.put("dSize", dsLists.size());
            }

            JSONArray fArray = new JSONArray();
            if (faultLists != null) {
                for (int i = 0; i < faultLists.size(); i++) {
                    JSONObject fjson1 = new JSONObject();
                    // NUL characters left over from library text are removed from system names,
                    // descriptions, states, clear states, stream names and values; ids and codes
                    // are written as they are.
                    fjson1.put("system", faultLists.get(i).getSys().replaceAll("\0", ""));
                    JSONArray fArray1 = new JSONArray();
                    for (int j = 0; j < faultLists.get(i).getFault_list().size(); j++) {
                        JSONObject fjson2 = new JSONObject();
                        fjson2.put("id", faultLists.get(i).getFault_list().get(j).getId());
                        fjson2.put("code", faultLists.get(i).getFault_list().get(j).getCode());
                        fjson2.put("content", faultLists.get(i).getFault_list().get(j).getFault_description().replaceAll("\0", ""));
                        fjson2.put("state", faultLists.get(i).getFault_list().get(j).getFault_status().replaceAll("\0", ""));
                        // clearState comes from the bean's clean fault status, which
                        // parserFaultOnkeyClear fills with the current-state byte.
                        fjson2.put("clearState", faultLists.get(i).getFault_list().get(j).getClean_fault_status().replaceAll("\0", ""));
                        fArray1.put(fjson2);
                    }
                    fjson1.put("sysFaults", fArray1);
                    fArray.put(fjson1);
                }
            }
            json.put("faults", fArray);

            JSONArray dArray = new JSONArray();
            if (dsLists != null) {
                for (int i = 0; i < dsLists.size(); i++) {
                    JSONObject djson1 = new JSONObject();
                    djson1.put("id", dsLists.get(i).getId());
                    djson1.put("name", dsLists.get(i).getName().replaceAll("\0", ""));
                    djson1.put("value", dsLists.get(i).getValue().replaceAll("\0", ""));
                    dArray.put(djson1);
                }
            }
            json.put("datas", dArray);

            result = json.toString();
        } catch (JSONException e) {
            // Any JSONException discards the partial object and yields null.
            return null;
        }

        return result;

    }

    /**
     * JSON counterpart of parserFalult used by startParser. It returns {"syss": [...]}, where each
     * entry has a name, a content array of {sys, faults} groups and usually a type. The OBD system
     * becomes one entry with seven prefix groups, and other systems are grouped into engine,
     * safesys and body categories by system type. Every fault ID is counted in faultsSize.
     */
    public JSONObject parserFalultJson(byte[] diagContent) throws Exception {
        LogUtils.v("parserFalult  故障码完整数据16进制:" + ByteHexHelper.bytesToHexString(diagContent));
        ArrayList<DiagInfoModel> difs = PageInteractiveDataAnalysis.parserDiagInfo104(diagContent);
        LogUtils.v("parserFalult  故障码系统  解析完成");
        SearchId searchID = new SearchId();
        byte[] odb = new byte[4];
        odb[0] = (byte) 0xff;
        odb[1] = (byte) 0xff;
        odb[2] = (byte) 0xff;
        odb[3] = (byte) 0xff;

        JSONArray jsonFaults = new JSONArray();

        // Reset here so fsize reflects only this buffer's faults.
        faultsSize = 0;
        // Null or empty parse: a skeleton of empty groups, 7 engine, 6 body and 6 safesys,
        // appended as engine, safesys, body. These skeleton entries carry no "type" key.
        if (difs == null || difs.size() <= 0) {

            JSONArray jsonEngines = new JSONArray();
            for (int i = 0; i < 7; i++) {
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                json.put("faults", jsonArray);
                // The sub-group name uses the resource ID of "fault_car_enginesys_child_1" plus i.
                // This needs the following strings to have consecutive IDs: i = 0 is child_1
                // itself and i = 6 is six IDs later.
                json.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_enginesys_child_1") + i));
                jsonEngines.put(json);
            }
            JSONObject jsonEngine = new JSONObject();
            jsonEngine.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_enginesys_child_0")));
            jsonEngine.put("content", jsonEngines);

            // 车身系统
            JSONArray jsonBodys = new JSONArray();
            for (int i = 0; i < 6; i++) {
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                json.put("faults", jsonArray);
                // Same consecutive-ID requirement, starting from "fault_car_bodysys_child_1" for
                // six entries.
                json.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_bodysys_child_1") + i));
                jsonBodys.put(json);
            }
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_bodysys_child_0")));
            jsonBody.put("content", jsonBodys);

            // 安全
            JSONArray jsonSafes = new JSONArray();
            for (int i = 0; i < 6; i++) {
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                json.put("faults", jsonArray);
                // Same consecutive-ID requirement for the six safesys names.
                json.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_safesys_child_1") + i));
                jsonSafes.put(json);
            }
            JSONObject jsonSafe = new JSONObject();
            jsonSafe.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_safesys_child_0")));
            jsonSafe.put("content", jsonSafes);

            jsonFaults.put(jsonEngine);
            jsonFaults.put(jsonSafe);
            jsonFaults.put(jsonBody);

        } else {

            // 发动机系统
            JSONArray jsonEngines = new JSONArray();
            // 车身系统
            JSONArray jsonBodys = new JSONArray();
            // 安全系统
            JSONArray jsonSafes = new JSONArray();

            // Each system adds either the OBD entry directly to jsonFaults or one group to the
            // engine, safesys or body arrays, which are appended after the loop.
            for (int i = 0; i < difs.size(); i++) {// 遍历所有系统
                DiagInfoModel dif = difs.get(i);

                // 系统ID
                String sysID = ByteHexHelper.bytesToHexString(dif.getSysID());
                String obdStr = ByteHexHelper.bytesToHexString(odb);

                // 系统名称
                String sysName = "";

                int back = 0;

                if (sysID.equalsIgnoreCase(obdStr)) { // OBD故障码系统
                    sysName = "OBD";
                    LogUtils.v("ParserFaultAndDataStreamUtil parserFalult ------> ODB 车系");

                    String obdPath = "";
                    String ggpFileName = "OBD_CN.GGP";

                    InputStream is;
                    // With no OBD path set in the model, the built-in raw resource is used and
                    // named by the "CN" language test. With a path, the external library is used
                    // and named by isEnGGP or the uppercased language, e.g. "cn" gives OBD_CN.GGP.
                    if (StringUtils.isEmpty(DiagEnter.getInstance().getDiagModel().getObdFilePath())) {// 未传入obd文件路径, 使用内置资源
                        if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                            is = context.getResources().openRawResource(R.raw.obd2_en);
                        } else {
                            is = context.getResources().openRawResource(R.raw.eobd2_cn);
                        }
                        ggpFileName = "OBD_CN.GGP";
                        if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                            ggpFileName = "OBD_EN.GGP";
                        }
                    } else {
                        // This FileInputStream is opened outside any try, so a missing external
                        // OBD library propagates out of the method and startParser reports an
                        // analysis error.
                        obdPath = PageInteractiveDataAnalysis.getGGPPath(DiagEnter.getInstance().getDiagModel().getObdFilePath(), DataStreamUtil.getInstance(context).getLanguage());
                        is = new FileInputStream(obdPath);
                        if (ParserFaultAndDataStreamUtil.isEnGGP) {
                            ggpFileName = "OBD_EN.GGP";
                        } else {
                            ggpFileName = "OBD_" + DataStreamUtil.getInstance(context).getLanguage().toUpperCase() + ".GGP";
                        }
                    }
                    // The copy goes to the same "obdfile" directory as the built-in library, so a
                    // later run overwrites it with whichever source it selects.
                    File dir = context.getDir("obdfile", Context.MODE_PRIVATE);
                    try {
                        File file = new File(dir, ggpFileName);
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!file.exists()) {
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    obdPath = dir + "/" + ggpFileName;
                    if (!new File(obdPath).exists()) {
                        LogUtils.v("parserFalult ------> ODB 文件读取失败");
                    }
                    // The open result is only logged; lookups follow regardless.
                    back = searchID.ggpOpen(obdPath);
                } else {
                    LogUtils.v("parserFalult ------> SGM 车系");
                    // Car-series library from the model's file path. Here the FileInputStream is
                    // inside the try, so a missing file is only printed and the existing copy, if
                    // any, is opened.
                    String sgmPath = PageInteractiveDataAnalysis.getGGPPath(DiagEnter.getInstance().getDiagModel().getFilePath(), DataStreamUtil.getInstance(context).getLanguage());
                    String ggpFileName;
                    // The copy name follows isEnGGP, otherwise the uppercased DataStreamUtil
                    // language, e.g. "en" gives SGM_EN.GGP.
                    if (ParserFaultAndDataStreamUtil.isEnGGP) {
                        ggpFileName = "SGM_EN.GGP";
                    } else {
                        ggpFileName = "SGM_" + DataStreamUtil.getInstance(context).getLanguage().toUpperCase() + ".GGP";
                    }

                    File dir = context.getDir("sgmfile", Context.MODE_PRIVATE);
                    try {
                        InputStream is = new FileInputStream(sgmPath);
                        File file = new File(dir, ggpFileName);
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!file.exists()) {
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    back = searchID.ggpOpen(dir + "/" + ggpFileName);
                }

                LogUtils.v("parserFalult ------> open result:" + back);
                LogUtils.v("parserFalult ------> 保存的故障码个数:" + dif.getFaultIDs().size());

                // The category-1 lookup gives the group's "sys" label; OBD keeps "OBD", which its
                // groups do not use.
                if (!sysID.equalsIgnoreCase(obdStr)) { // 非OBD系统, 查询系统名称
                    int sys_id = (dif.getSysID()[0] & 0xFF) * 256 * 256 * 256 + (dif.getSysID()[1] & 0xFF) * 256 * 256 + (dif.getSysID()[2] & 0xFF) * 256 + (dif.getSysID()[3] & 0xFF);
                    byte[] sysData = searchID.getTextFromLibReturnByte(sys_id, 1);
                    LogUtils.v("parserFalult ------> 系统16进制:" + ByteHexHelper.bytesToHexString(sysData));
                    LogUtils.v("parserFalult ------> 系统码:" + ByteHexHelper.byteToWord(sysData));
                    sysName = ByteHexHelper.byteToWord(sysData);
                }

                // 系统下的故障码
                JSONArray jsonItems = new JSONArray();

                // carCode and tempCarId are per system, so each OBD pass looks up the car ID at
                // most once.
                String carCode = "";// 车型目录名
                int tempCarId = -1;
                for (int j = 0; j < dif.getFaultIDs().size(); j = j + 1) {// 遍历本车系所有故障码
                    // Counted before any lookup, so every walked ID adds 1 whether or not its text
                    // resolves.
                    faultsSize++; // 累加故障码个数
                    byte[] temp = dif.getFaultIDs().get(j);

                    // OBD IDs whose third byte has high nibble 1 get their second byte replaced by
                    // the car ID from the model's "VEHICLES/<folder>/" path, as in parserFalult.
                    // The change is made in place on the model's array.
                    if (sysID.equalsIgnoreCase(obdStr) && ((temp[2] & 0xf0) == 0x10)) {// OBD系统, 第三字节高4位为0x1
                        if (carCode.length() == 0) {
                            int index1 = DiagEnter.getInstance().getDiagModel().getFilePath().indexOf("VEHICLES/");
                            int index2 = DiagEnter.getInstance().getDiagModel().getFilePath().lastIndexOf("/");
                            if (index1 != -1 && index2 != -1 && (index1 + 9) != index2) {
                                carCode = DiagEnter.getInstance().getDiagModel().getFilePath().substring(index1 + 9, index2);
                            }
                        }
                        if (tempCarId == -1) {
                            tempCarId = FaultCarIdList.getCarId(carCode);
                        }

                        // 用车型ID替换故障码ID的第二个字节
                        temp[1] = (byte) tempCarId;
                        dif.getFaultIDs().set(j, temp);
                    }

                    // 故障码ID
                    String id = ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j));
                    // Built from the possibly rewritten ID and queried with category 6.
                    int v_id = (dif.getFaultIDs().get(j)[0] & 0xFF) * 256 * 256 * 256 + (dif.getFaultIDs().get(j)[1] & 0xFF) * 256 * 256 + (dif.getFaultIDs().get(j)[2] & 0xFF) * 256 + (dif.getFaultIDs().get(j)[3] & 0xFF);
                    // 故障码
                    byte[] faultData = searchID.getTextFromLibReturnByte(v_id, 6);

                    // 取故障码状态
                    // 状态ID int
                    int s_id = (dif.getFaultStates().get(j)[0] & 0xFF) * 256 * 256 * 256 + (dif.getFaultStates().get(j)[1] & 0xFF) * 256 * 256 + (dif.getFaultStates().get(j)[2] & 0xFF) * 256 + (dif.getFaultStates().get(j)[3] & 0xFF);
                    String stateContent = "";// 故障码状态
                    // 故障码状态16进制 string类型
                    String stateStr = ByteHexHelper.bytesToHexString(dif.getFaultStates().get(j));
                    if (sysID.equalsIgnoreCase(obdStr)) {// obd系统
                        // No default case: any OBD state other than 3, 7 and 10 leaves the state
                        // as "".
                        switch (s_id) {
                            case 3:
                                stateContent = DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_3"));
                                break;
                            case 7:
                                stateContent = DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_7"));
                                break;
                            case 10:
                                stateContent = DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_a"));
                                break;
                        }
                    } else {
                        // Non-OBD state text comes from category 7, except for 0 and all-FF.
                        if (s_id != 0 && s_id != -1 && !stateStr.equalsIgnoreCase("FFFFFFFF")) {
                            byte[] faultState = searchID.getTextFromLibReturnByte(s_id, 7);
                            stateContent = ByteHexHelper.byteToWord(faultState);
                        }
                    }

                    // All three cases add an item, so every fault ID appears in the JSON:
                    // "code\0desc" is split, text with no NUL becomes the code with an empty
                    // description, and blank text falls back to the raw fault string plus the hex
                    // ID.
                    String content = ByteHexHelper.byteToWord(faultData);
                    if (content != null && !"".equals(content) && content != null && !("".equals(content.trim()))) {
                        String[] faultSplit = content.split("\0");
                        if (faultSplit.length >= 2) {
                            JSONObject jsonItem = new JSONObject();
                            jsonItem.put("id", id);
                            jsonItem.put("code", faultSplit[0]);
                            jsonItem.put("fault_description", faultSplit[1]);
                            // clean_status is always "" in this parser.
                            jsonItem.put("clean_status", "");
                            jsonItem.put("status", stateContent);
                            jsonItems.put(jsonItem);
                        } else {
                            JSONObject jsonItem = new JSONObject();
                            jsonItem.put("id", id);
                            jsonItem.put("code", content);
                            jsonItem.put("fault_description", "");
                            jsonItem.put("clean_status", "");
                            jsonItem.put("status", stateContent);
                            jsonItems.put(jsonItem);
                        }
                    } else {
                        JSONObject jsonItem = new JSONObject();
                        jsonItem.put("id", id);
                        jsonItem.put("code", ByteHexHelper.byteToWord(dif.getFaultStrs().get(j)));
                        jsonItem.put("fault_description", ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)));
                        jsonItem.put("clean_status", "");
                        jsonItem.put("status", stateContent);
                        jsonItems.put(jsonItem);
                    }

                }
                // Closed before the next system reopens the SearchId on its own library.
                searchID.ggpClose();

                // The OBD system becomes a single top-level entry with type 0 whose content holds
                // the seven prefix groups in order 1 to 7, including empty ones.
                if (sysID.equalsIgnoreCase(obdStr)) { // obd 系统
                    JSONArray obd_jsonArray0 = new JSONArray();

                    JSONArray obd_jsonArray1 = new JSONArray();
                    JSONArray obd_jsonArray2 = new JSONArray();
                    JSONArray obd_jsonArray3 = new JSONArray();
                    JSONArray obd_jsonArray4 = new JSONArray();
                    JSONArray obd_jsonArray5 = new JSONArray();
                    JSONArray obd_jsonArray6 = new JSONArray();
                    JSONArray obd_jsonArray7 = new JSONArray();
                    // Each item's "code" is uppercased and tested against the prefix lists in
                    // order, the first match winning and group 7 taking the rest.
                    for (int k = 0; k < jsonItems.length(); k++) {
                        JSONObject json = (JSONObject) jsonItems.get(k);
                        if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_1)) {
                            obd_jsonArray1.put(json);
                        } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_2)) {
                            obd_jsonArray2.put(json);
                        } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_3)) {
                            obd_jsonArray3.put(json);
                        } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_4)) {
                            obd_jsonArray4.put(json);
                        } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_5)) {
                            obd_jsonArray5.put(json);
                        } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_6)) {
                            obd_jsonArray6.put(json);
                        } else {
                            obd_jsonArray7.put(json);
                        }
                    }
                    JSONObject obd_json1 = new JSONObject();
                    obd_json1.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_1")));
                    obd_json1.put("faults", obd_jsonArray1);
                    obd_jsonArray0.put(obd_json1);
                    JSONObject obd_json2 = new JSONObject();
                    obd_json2.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_2")));
                    obd_json2.put("faults", obd_jsonArray2);
                    obd_jsonArray0.put(obd_json2);
                    JSONObject obd_json3 = new JSONObject();
                    obd_json3.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_3")));
                    obd_json3.put("faults", obd_jsonArray3);
                    obd_jsonArray0.put(obd_json3);
                    JSONObject obd_json4 = new JSONObject();
                    obd_json4.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_4")));
                    obd_json4.put("faults", obd_jsonArray4);
                    obd_jsonArray0.put(obd_json4);
                    JSONObject obd_json5 = new JSONObject();
                    obd_json5.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_5")));
                    obd_json5.put("faults", obd_jsonArray5);
                    obd_jsonArray0.put(obd_json5);
                    JSONObject obd_json6 = new JSONObject();
                    obd_json6.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_6")));
                    obd_json6.put("faults", obd_jsonArray6);
                    obd_jsonArray0.put(obd_json6);
                    JSONObject obd_json7 = new JSONObject();
                    obd_json7.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_7")));
                    obd_json7.put("faults", obd_jsonArray7);
                    obd_jsonArray0.put(obd_json7);

                    JSONObject obd_json0 = new JSONObject();
                    obd_json0.put("content", obd_jsonArray0);
                    obd_json0.put("type", 0);
                    obd_json0.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_obdysys_child_0")));
                    jsonFaults.put(obd_json0);
                } else { // 车身 / 发动机 / 安全

                    JSONObject json = new JSONObject();
                    json.put("faults", jsonItems);
                    json.put("sys", sysName);
                    // sub_type is the system type byte converted by byteToInt.
                    json.put("sub_type", ByteHexHelper.byteToInt(difs.get(i).getSysType()));

                    // Types 1, 2, 3, 4, 5, 7 and 15 go to engine; 6, 8, 11, 12, 13 and 18 go to
                    // safesys; any other type, e.g. 9, goes to body.
                    if (difs.get(i).getSysType() == 1 || difs.get(i).getSysType() == 2 || difs.get(i).getSysType() == 3 || difs.get(i).getSysType() == 4
                            || difs.get(i).getSysType() == 5 || difs.get(i).getSysType() == 7 || difs.get(i).getSysType() == 15) {
                        jsonEngines.put(json);
                    } else if (difs.get(i).getSysType() == 6 || difs.get(i).getSysType() == 8 || difs.get(i).getSysType() == 11 || difs.get(i).getSysType() == 12
                            || difs.get(i).getSysType() == 13 || difs.get(i).getSysType() == 18) {
                        jsonSafes.put(json);
                    } else {
                        jsonBodys.put(json);
                    }
                }

            }

            // Categories are appended only when they have at least one system, after any OBD
            // entries, in the order engine (type 1), safesys (type 4), body (type 3).
            if (jsonEngines != null && jsonEngines.length() > 0) {
                JSONObject jsonEngine = new JSONObject();
                jsonEngine.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_enginesys_child_0")));
                jsonEngine.put("content", jsonEngines);
                jsonEngine.put("type", 1);

                jsonFaults.put(jsonEngine);
            }

            if (jsonSafes != null && jsonSafes.length() > 0) {
                JSONObject jsonSafe = new JSONObject();
                jsonSafe.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_safesys_child_0")));
                jsonSafe.put("content", jsonSafes);
                jsonSafe.put("type", 4);

                jsonFaults.put(jsonSafe);
            }

            if (jsonBodys != null && jsonBodys.length() > 0) {
                JSONObject jsonBody = new JSONObject();
                jsonBody.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_bodysys_child_0")));
                jsonBody.put("content", jsonBodys);
                jsonBody.put("type", 3);
                jsonFaults.put(jsonBody);
            }

        }

        // The single top-level key "syss" wraps the whole category list.
        JSONObject jsonResults = new JSONObject();
        jsonResults.put("syss", jsonFaults);

        return jsonResults;
    }

    /**
     * Clear-mode variant of parserFalultJson. Input is decoded with the one-key-clear layout, and
     * the method returns null when that yields no systems. Output has the same "syss" shape
     * without "type" or "sub_type" keys, and faults whose text has no NUL are left out. Unlike
     * parserFaultOnkeyClear, the OBD system is kept when other systems are present.
     */
    public JSONObject parserFaultClearToJSON(byte[] diagContent) throws Exception {

        LogUtils.v("parserFaultClearToJSON 故障码完整数据16进制:" + ByteHexHelper.bytesToHexString(diagContent));
        // Reads bytes 1 to 4 for logging only, so a buffer shorter than five bytes throws here.
        LogUtils.v("parserFaultClearToJSON 数据长度:" + (int) diagContent[1] + (int) diagContent[2]);
        LogUtils.v("parserFaultClearToJSON 故障码系统个数:" + (int) diagContent[3] + (int) diagContent[4]);
        ArrayList<DiagInfoModel> difs = PageInteractiveDataAnalysis.parserDiagInfoOneKeyClear(diagContent);
        LogUtils.v("parserFaultClearToJSON 故障码系统  解析完成");

        // Null or empty both return null; startParser then passes null to put, which removes
        // diag_faults from the callback JSON.
        if (difs == null || difs.size() == 0) {
            return null;
        }

        SearchId searchID = new SearchId();
        byte[] odb = new byte[4];
        odb[0] = (byte) 0xff;
        odb[1] = (byte) 0xff;
        odb[2] = (byte) 0xff;
        odb[3] = (byte) 0xff;

        JSONArray jsonFaults = new JSONArray();

        // Reset so fsize counts only this clear result.
        faultsSize = 0;

        // 发动机系统
        JSONArray jsonEngines = new JSONArray();
        // 车身系统
        JSONArray jsonBodys = new JSONArray();
        // 安全系统
        JSONArray jsonSafes = new JSONArray();

        for (int i = 0; i < difs.size(); i++) {// 遍历所有系统
            DiagInfoModel dif = difs.get(i);

            // 系统ID
            String sysID = ByteHexHelper.bytesToHexString(dif.getSysID());
            String obdStr = ByteHexHelper.bytesToHexString(odb);

            // 系统名称
            String sysName = "";

            int back = 0;

            LogUtils.v("parserFaultClearToJSON 车系ID:" + ByteHexHelper.bytesToHexString(dif.getSysID()));

            if (sysID.equalsIgnoreCase(obdStr)) { // OBD故障码系统
                sysName = "OBD";

                String obdPath = "";
                String ggpFileName = "OBD_CN.GGP";
                InputStream is;
                // OBD source selection as in parserFalultJson: the built-in resource when no path
                // is set, otherwise the external file.
                if (StringUtils.isEmpty(DiagEnter.getInstance().getDiagModel().getObdFilePath())) {// 未传入obd文件路径, 使用内置资源
                    if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                        is = context.getResources().openRawResource(R.raw.obd2_en);
                    } else {
                        is = context.getResources().openRawResource(R.raw.eobd2_cn);
                    }
                    ggpFileName = "OBD_CN.GGP";
                    if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
                        ggpFileName = "OBD_EN.GGP";
                    }

                } else {
                    // A missing external OBD file throws from the FileInputStream outside the try,
                    // which reaches startParser's catch.
                    obdPath = PageInteractiveDataAnalysis.getGGPPath(DiagEnter.getInstance().getDiagModel().getObdFilePath(), DataStreamUtil.getInstance(context).getLanguage());
                    is = new FileInputStream(obdPath);
                    if (ParserFaultAndDataStreamUtil.isEnGGP) {
                        ggpFileName = "OBD_EN.GGP";
                    } else {
                        ggpFileName = "OBD_" + DataStreamUtil.getInstance(context).getLanguage().toUpperCase() + ".GGP";
                    }
                }

                File dir = context.getDir("obdfile", Context.MODE_PRIVATE);
                try {
                    File file = new File(dir, ggpFileName);
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!file.exists()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                obdPath = dir + "/" + ggpFileName;

                if (!new File(obdPath).exists()) {
                    LogUtils.v("parserFaultClearToJSON ODB 文件读取失败");
                }
                // Opened whether or not the copy succeeded.
                back = searchID.ggpOpen(obdPath);
            } else {
                // The car-series source path comes from the model's file path; a missing file only
                // prints a stack trace.
                String sgmPath = PageInteractiveDataAnalysis.getGGPPath(DiagEnter.getInstance().getDiagModel().getFilePath(), DataStreamUtil.getInstance(context).getLanguage());
                String ggpFileName;
                // Same naming rule as parserFalultJson, so both methods overwrite the same copy
                // when languages match.
                if (ParserFaultAndDataStreamUtil.isEnGGP) {
                    ggpFileName = "SGM_EN.GGP";
                } else {
                    ggpFileName = "SGM_" + DataStreamUtil.getInstance(context).getLanguage().toUpperCase() + ".GGP";
                }

                File dir = context.getDir("sgmfile", Context.MODE_PRIVATE);
                try {
                    InputStream is = new FileInputStream(sgmPath);
                    File file = new File(dir, ggpFileName);
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!file.exists()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                back = searchID.ggpOpen(dir + "/" + ggpFileName);
            }

            LogUtils.v("parserFaultClearToJSON open result:" + back);
            LogUtils.v("parserFaultClearToJSON 保存的故障码个数:" + dif.getFaultIDs().size());

            // Non-OBD systems are named by the category-1 lookup.
            if (!sysID.equalsIgnoreCase(obdStr)) {
                // 查询系统名称
                int sys_id = (dif.getSysID()[0] & 0xFF) * 256 * 256 * 256 + (dif.getSysID()[1] & 0xFF) * 256 * 256 + (dif.getSysID()[2] & 0xFF) * 256 + (dif.getSysID()[3] & 0xFF);
                byte[] sysData = searchID.getTextFromLibReturnByte(sys_id, 1);
                LogUtils.v("parserFaultClearToJSON 系统16进制:" + ByteHexHelper.bytesToHexString(sysData));
                LogUtils.v("parserFaultClearToJSON 系统码:" + ByteHexHelper.byteToWord(sysData));
                sysName = ByteHexHelper.byteToWord(sysData);
            }

            // 系统下的故障码
            JSONArray jsonItems = new JSONArray();

            String carCode = "";// 车型目录名
            int tempCarId = -1;
            for (int j = 0; j < dif.getFaultIDs().size(); j = j + 1) {// 遍历本车系所有故障码
                LogUtils.v("parserFaultClearToJSON 故障码1:" + ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)));
                // Counted before resolution, so faults dropped below still add to fsize.
                faultsSize++; // 累加故障码个数
                byte[] temp = dif.getFaultIDs().get(j);

                // Same OBD car-ID substitution as parserFalultJson, changing the model's ID array
                // in place.
                if (sysID.equalsIgnoreCase(obdStr) && ((temp[2] & 0xf0) == 0x10)) {// OBD系统, 第三字节高4位为0x1
                    if (carCode.length() == 0) {
                        int index1 = DiagEnter.getInstance().getDiagModel().getFilePath().indexOf("VEHICLES/");
                        int index2 = DiagEnter.getInstance().getDiagModel().getFilePath().lastIndexOf("/");
                        if (index1 != -1 && index2 != -1 && (index1 + 9) != index2) {
                            carCode = DiagEnter.getInstance().getDiagModel().getFilePath().substring(index1 + 9, index2);
                        }
                    }
                    if (tempCarId == -1) {
                        tempCarId = FaultCarIdList.getCarId(carCode);
                    }

                    // 用车型ID替换故障码ID的第二个字节
                    temp[1] = (byte) tempCarId;
                    dif.getFaultIDs().set(j, temp);
                }

                // 故障码ID
                String id = ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j));
                int v_id = (dif.getFaultIDs().get(j)[0] & 0xFF) * 256 * 256 * 256 + (dif.getFaultIDs().get(j)[1] & 0xFF) * 256 * 256 + (dif.getFaultIDs().get(j)[2] & 0xFF) * 256 + (dif.getFaultIDs().get(j)[3] & 0xFF);
                // 故障码
                byte[] faultData = searchID.getTextFromLibReturnByte(v_id, 6);
                LogUtils.v("parserFaultClearToJSON 故障码16进制:" + ByteHexHelper.bytesToHexString(faultData));
                LogUtils.v("parserFaultClearToJSON 故障码:" + ByteHexHelper.byteToWord(faultData));

                // 取故障码状态
                // 状态ID int
                int s_id = (dif.getFaultStates().get(j)[0] & 0xFF) * 256 * 256 * 256 + (dif.getFaultStates().get(j)[1] & 0xFF) * 256 * 256 + (dif.getFaultStates().get(j)[2] & 0xFF) * 256 + (dif.getFaultStates().get(j)[3] & 0xFF);
                String stateContent = "";// 故障码状态
                // 故障码状态16进制 string类型
                String stateStr = ByteHexHelper.bytesToHexString(dif.getFaultStates().get(j));
                LogUtils.v("parserFaultClearToJSON 故障码状态：" + stateStr);
                LogUtils.v("parserFaultClearToJSON s_id:" + s_id);

                if (sysID.equalsIgnoreCase(obdStr)) {// obd系统
                    switch (s_id) {
                        case 3:
                            stateContent = DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_3"));
                            break;
                        case 7:
                            stateContent = DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_7"));
                            break;
                        case 10:
                            stateContent = DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_state_a"));
                            break;
                    }
                } else { // 车系
                    if (s_id != 0 && s_id != -1 && !stateStr.equalsIgnoreCase("FFFFFFFF")) {
                        byte[] faultState = searchID.getTextFromLibReturnByte(s_id, 7);
                        ByteHexHelper.byteToWord(faultState);
                        LogUtils.v("parserFaultClearToJSON 故障码状态16进制:" + ByteHexHelper.bytesToHexString(faultState));
                        LogUtils.v("parserFaultClearToJSON 故障码状态:" + ByteHexHelper.byteToWord(faultState));
                        stateContent = ByteHexHelper.byteToWord(faultState);
                    }
                }

                String content = ByteHexHelper.byteToWord(faultData);
                if (content != null && !"".equals(content) && content != null && !("".equals(content.trim()))) {
                    String[] faultSplit = content.split("\0");
                    // Text that does not split into at least two parts adds no item, unlike
                    // parserFalultJson, which keeps it with an empty description.
                    if (faultSplit.length >= 2) {
                        JSONObject jsonItem = new JSONObject();
                        jsonItem.put("id", id);
                        jsonItem.put("code", faultSplit[0]);
                        jsonItem.put("fault_description", faultSplit[1]);
                        jsonItem.put("clean_status", "");
                        jsonItem.put("status", stateContent);
                        jsonItems.put(jsonItem);
                    }
                } else {
                    // Blank library text falls back to the raw fault string as the code and the
                    // hex ID as the description.
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put("id", id);
                    jsonItem.put("code", ByteHexHelper.byteToWord(dif.getFaultStrs().get(j)));
                    jsonItem.put("fault_description", ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)));
                    jsonItem.put("clean_status", "");
                    jsonItem.put("status", stateContent);
                    jsonItems.put(jsonItem);
                }

            }
            // Closed per system so the next pass can open a different library.
            searchID.ggpClose();

            // The OBD entry has only content and name here, with no type key.
            if (sysID.equalsIgnoreCase(obdStr)) { // obd 系统
                JSONArray obd_jsonArray0 = new JSONArray();

                JSONArray obd_jsonArray1 = new JSONArray();
                JSONArray obd_jsonArray2 = new JSONArray();
                JSONArray obd_jsonArray3 = new JSONArray();
                JSONArray obd_jsonArray4 = new JSONArray();
                JSONArray obd_jsonArray5 = new JSONArray();
                JSONArray obd_jsonArray6 = new JSONArray();
                JSONArray obd_jsonArray7 = new JSONArray();
                // Same prefix bucketing on the uppercased code.
                for (int k = 0; k < jsonItems.length(); k++) {
                    JSONObject json = (JSONObject) jsonItems.get(k);
                    if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_1)) {
                        obd_jsonArray1.put(json);
                    } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_2)) {
                        obd_jsonArray2.put(json);
                    } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_3)) {
                        obd_jsonArray3.put(json);
                    } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_4)) {
                        obd_jsonArray4.put(json);
                    } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_5)) {
                        obd_jsonArray5.put(json);
                    } else if (checkStrContains(json.getString("code").toUpperCase(), ParserFaultAndDataStreamUtil.obd_sys_str_6)) {
                        obd_jsonArray6.put(json);
                    } else {
                        obd_jsonArray7.put(json);
                    }
                }
                JSONObject obd_json1 = new JSONObject();
                obd_json1.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_1")));
                obd_json1.put("faults", obd_jsonArray1);
                obd_jsonArray0.put(obd_json1);
                JSONObject obd_json2 = new JSONObject();
                obd_json2.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_2")));
                obd_json2.put("faults", obd_jsonArray2);
                obd_jsonArray0.put(obd_json2);
                JSONObject obd_json3 = new JSONObject();
                obd_json3.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_3")));
                obd_json3.put("faults", obd_jsonArray3);
                obd_jsonArray0.put(obd_json3);
                JSONObject obd_json4 = new JSONObject();
                obd_json4.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_4")));
                obd_json4.put("faults", obd_jsonArray4);
                obd_jsonArray0.put(obd_json4);
                JSONObject obd_json5 = new JSONObject();
                obd_json5.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_5")));
                obd_json5.put("faults", obd_jsonArray5);
                obd_jsonArray0.put(obd_json5);
                JSONObject obd_json6 = new JSONObject();
                obd_json6.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_6")));
                obd_json6.put("faults", obd_jsonArray6);
                obd_jsonArray0.put(obd_json6);
                JSONObject obd_json7 = new JSONObject();
                obd_json7.put("sys", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_obd_sys_child_7")));
                obd_json7.put("faults", obd_jsonArray7);
                obd_jsonArray0.put(obd_json7);

                JSONObject obd_json0 = new JSONObject();
                obd_json0.put("content", obd_jsonArray0);
                obd_json0.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_obdysys_child_0")));
                jsonFaults.put(obd_json0);
            } else { // 车身 / 发动机 / 安全

                // Non-OBD group with faults and sys, without sub_type.
                JSONObject json = new JSONObject();
                json.put("faults", jsonItems);
                json.put("sys", sysName);

                // Same type split as parserFalultJson: 1 to 5, 7 and 15 go to engine; 6, 8, 11 to
                // 13 and 18 go to safesys; all else goes to body.
                if (difs.get(i).getSysType() == 1 || difs.get(i).getSysType() == 2 || difs.get(i).getSysType() == 3 || difs.get(i).getSysType() == 4
                        || difs.get(i).getSysType() == 5 || difs.get(i).getSysType() == 7 || difs.get(i).getSysType() == 15) {
                    jsonEngines.put(json);
                } else if (difs.get(i).getSysType() == 6 || difs.get(i).getSysType() == 8 || difs.get(i).getSysType() == 11 || difs.get(i).getSysType() == 12
                        || difs.get(i).getSysType() == 13 || difs.get(i).getSysType() == 18) {
                    jsonSafes.put(json);
                } else {
                    jsonBodys.put(json);
                }
            }
        }

        // Categories are appended after any OBD entry, only when non-empty, in the order engine,
        // safesys, body.
        if (jsonEngines != null && jsonEngines.length() > 0) {
            JSONObject jsonEngine = new JSONObject();
            jsonEngine.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_enginesys_child_0")));
            jsonEngine.put("content", jsonEngines);

            jsonFaults.put(jsonEngine);
        }

        if (jsonSafes != null && jsonSafes.length() > 0) {
            JSONObject jsonSafe = new JSONObject();
            jsonSafe.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_safesys_child_0")));
            jsonSafe.put("content", jsonSafes);

            jsonFaults.put(jsonSafe);
        }

        if (jsonBodys != null && jsonBodys.length() > 0) {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("name", DiagEnter.getInstance().getContext().getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "fault_car_bodysys_child_0")));
            jsonBody.put("content", jsonBodys);

            jsonFaults.put(jsonBody);
        }

        // Returns {"syss": [...]}; an input whose systems produce no groups still returns this
        // wrapper with an empty array.
        JSONObject jsonResults = new JSONObject();
        jsonResults.put("syss", jsonFaults);

        return jsonResults;
    }


    /**
     * Converts stream models to the text of a JSON array of {id, name, value} objects, e.g. one
     * model gives [{"id":"0000000C","name":...,"value":...}]. A null list returns null and an
     * empty list returns "[]". Any exception while building also returns null.
     */
    public static String streamToJson(ArrayList<DataStreamModel> data) {
        String result = null;
        if (data == null) {
            return result;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                JSONObject json = new JSONObject();
                // The model values are written as they are, with no NUL stripping, unlike
                // listToJson.
                json.put("id", data.get(i).getId());
                json.put("name", data.get(i).getName());
                json.put("value", data.get(i).getValue());
                jsonArray.put(json);
            }
            // Returned as a String; startParser stores it under diag_datas as text rather than as
            // a nested array.
            result = jsonArray.toString();
        } catch (Exception ex) {
            return result;
        }
        return result;
    }

}
