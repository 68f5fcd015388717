/*
 * Frames and unframes packets exchanged with the vehicle unit, and parses their payloads into
 * text, dialog fields and fault records. dataUtil splits a frame into a PageInteractiveData: two
 * length bytes, then an id byte, a type byte and the payload. feedbackData builds a reply in the
 * same layout. separateString splits hex text at 00 bytes for the message-box parser. The
 * diagnostic parsers move a byte cursor through counted system and fault records, adding declared
 * fault counts to the static faultSize.
 */
package com.renvenix.golo.analysis.utils;

import com.renvenix.golo.inspection.main.DiagEnter;
import com.renvenix.golo.inspection.model.DiagInfoModel;
import com.renvenix.golo.inspection.parse.ParserFaultAndDataStreamUtil;
import com.renvenix.golo.inspection.utils.DiagConstant;
import com.renvenix.golo.inspection.utils.MResource;
import com.renvenix.golo.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 跟车机交互时的是实体分析类
 * 
 */
public class PageInteractiveDataAnalysis {

	private static final boolean D = false;

	/**
	 * Leaves the returned object unfilled when the buffer has two bytes or fewer, declares a
	 * length under 4, or is shorter than declared; bytes past the declared length are ignored.
	 */
	public static PageInteractiveData dataUtil(byte[] buffer) {
		PageInteractiveData UIData = new PageInteractiveData();
		// 处理数据
		int bufferLen = buffer.length;
		if (bufferLen > 2) {
			byte[] lengthBytes = { buffer[0], buffer[1] };
			int packageLen = ByteHexHelper.intPackLength(lengthBytes);
			// The declared length counts the four header bytes too, so the payload is packageLen -
			// 4 bytes; for 00 06 01 02 AA BB, if the first two bytes decode to 6, the id is 01,
			// the type byte is 02 and the data is AA BB.
			if (packageLen >= 4 && bufferLen >= packageLen) {
				ByteHexHelper.byteToHexString((buffer[2]));
				UIData.setPackageId(buffer[2]);
				int packageType = ByteHexHelper.byteToInt(buffer[3]);
				UIData.setPackageType(packageType);
				byte[] temp = new byte[packageLen - 4];
				for (int i = 4, j = 0; i < packageLen; i++, j++) {
					temp[j] = buffer[i];
				}

				UIData.setData(temp);

				if (ByteHexHelper.bytesToHexString(temp) == null) {
				}
			}
		}
		return UIData;
	}

	/**
	 * Wraps a new payload with the request's id and type; a null payload becomes empty, giving a
	 * four-byte frame with only the header.
	 */
	public static byte[] feedbackData(byte[] data, PageInteractiveData uiData) {
		if (data == null) {
			data = new byte[0];
		}
		byte pageId = uiData.getPackageId();
		byte pageType = ByteHexHelper.intToHexByte(uiData.getPackageType());

		// The length includes the four header bytes, as dataUtil expects, so a 3-byte payload is
		// framed with length 7; only the first two encoded bytes are used.
		byte[] pageLen = ByteHexHelper.hexStringToBytes(ByteHexHelper
				.packLength(data.length + 4));
		byte[] feedbackDatas = new byte[data.length + 4];

		feedbackDatas[0] = pageLen[0];
		feedbackDatas[1] = pageLen[1];

		feedbackDatas[2] = pageId;
		feedbackDatas[3] = pageType;

		for (int i = 4, j = 0; i < data.length + 4; i++, j++) {
			feedbackDatas[i] = data[j];
		}

		return feedbackDatas;

	}

	public static String Spt_GGP_Name26(PageInteractiveData uiData) {
		byte[] GGPData = uiData.getData();
		// Keeps the hex text before the first "00" match, which can straddle two bytes and leave
		// an odd digit count that is padded with "0": payload 41 A0 0B gives 41A00B, then 41A,
		// then 41A0.
		String dataStr = ByteHexHelper.bytesToHexString(GGPData).split("00")[0];
		if (dataStr.length() % 2 == 1) {
			dataStr += "0";
		}
		return ByteHexHelper.hexStringToWord(dataStr);
	}

	/**
	 * 拆分16进制字符串 提取逻辑利用 00 做分隔 便于提取ASCII 字符串字符
	 */

	public static String[] separateString(String hexString) {

		String[] sep;

		// Steps one byte (two hex digits) at a time; each 00 byte closes a field, an empty field
		// becomes "---" so runs of 00 keep their positions, and the rest after the last 00 is the
		// final field. Example: 414200004300 gives 4142, ---, 43. Null or empty input gives an
		// empty array.
		if (hexString != null && hexString.length() > 0) {
			// 收集16进制 扩展内容
			StringBuffer strB = new StringBuffer();
			int hexStrLen = hexString.length();
			for (int i = 0, flag = 0; i < hexStrLen / 2; i++) {
				// i用来控制字符串进度 //控制步长为2 一个byte 两个长度的字符;
				// 利用00 做分隔符 如果分隔的字符为空，则填补 ---
				if (hexString.substring(i * 2, (i * 2 + 2)).equalsIgnoreCase(
						"00")) {
					// flag is where the current field starts, just past the last matched 00 byte.
					String content = hexString.substring(flag, i * 2);
					if (content == null || content.length() <= 0) {
						content = "---";
					}
					strB.append(content);
					// flag控制分隔位置索引
					flag = ((i + 1) * 2);
					strB.append(" ");
				}
				// 处理最后索引
				if (i == hexStrLen / 2 - 1) {
					strB.append(hexString.substring(flag));
				}

			}
			sep = strB.toString().split(" ");
		} else {
			sep = new String[0];
		}

		return sep;
	}

	/**
	 * 
	 * 0E0000313045393041463032425041534500 00 434F4D46 4F524D20
	 * 444F574E4C4F4144 204552524F52000000 00031543416E2774
	 * 20636F6E6E65637420746F20434F4D4600 000004184D492063616E277420636F6E6E65
	 * 637420746F20434F4D2E20506C65617365 66697273742073746172742075702035204F
	 * 42442D49492063616C736321000000000522604145206572726F722E0000 00000628423A
	 * 30302028474750496E666F732074797065204D457373616765207565697
	 * 
	 * @param uiData
	 * @return
	 */

	public static String[] spt_messageBox_text6(PageInteractiveData uiData) {

		// The first payload byte is the dialog type, kept as decimal text in slot 0; the rest is
		// split at 00 bytes and read as title and content pairs into slots 1 and 2, with the "---"
		// placeholder turned into an empty string.
		final String DIAGLOG_CONTENT = "---";
		// Slots stay null if the payload is empty, holds only the type byte, or yields fewer than
		// two fields; with several pairs the last one wins, and an odd last field is never read.
		String[] sList = new String[3];
		byte[] data = uiData.getData();
		int dataLen = data.length;
		if (dataLen > 0) {
			int dialogType = ByteHexHelper.byteToInt(data[0]);
			sList[0] = dialogType + "";
			byte[] dialogData = new byte[dataLen - 1];
			for (int i = 0; i < dataLen - 1; i++) {
				dialogData[i] = data[i + 1];
			}

			if (dialogData.length > 0) {
				String dData = ByteHexHelper.bytesToHexString(dialogData);
				String[] datas = separateString(dData);
				for (int i = 0; i + 1 < datas.length; i += 2) {
					String dialogTitle;
					String dialogContent;
					if (datas[i].equalsIgnoreCase(DIAGLOG_CONTENT)) {
						dialogTitle = "";
						sList[1] = dialogTitle;
					} else {
						dialogTitle = ByteHexHelper.hexStringToWord(datas[i]);
						sList[1] = dialogTitle;
					}

					if (datas[i + 1].equalsIgnoreCase(DIAGLOG_CONTENT)) {
						dialogContent = "";
						sList[2] = dialogContent;
					} else {
						dialogContent = ByteHexHelper
								.hexStringToWord(datas[i + 1]);
						sList[2] = dialogContent;
					}
					LogUtils.e("case 6 diaglog: " + sList[2]
							+ " ,type: " + dialogType);
					// Runs once for each pair read, calling diagFailed with the localized
					// diag_serialno_error text and DIAG_SERIALNO_ERROR.
					DiagEnter
							.getInstance()
							.diagFailed(
									DiagEnter
											.getInstance()
											.getContext()
											.getString(
													MResource.getIdByName(
															DiagEnter
																	.getInstance()
																	.getContext(),
															"string",
															"diag_serialno_error")),
									DiagConstant.DIAG_SERIALNO_ERROR);
				}
			}
		}
		return sList;
	}

	public static ArrayList<DiagInfoModel> parserDiagInfo104(byte[] data) {
		LogUtils.e("------------>全部数据:" + ByteHexHelper.bytesToHexString(data));
		// Layout: a two-byte system count, then per system a 4-byte id, a type byte and a 2-byte
		// fault count, then per fault a 4-byte id, a 4-byte state, a 2-byte string length and that
		// many string bytes.
		ArrayList<DiagInfoModel> difs = new ArrayList<DiagInfoModel>();
		int sysNumber;
		// Fewer than two bytes gives an empty list; a count larger than the data holds ends at the
		// length checks below.
		if (data.length < 2) {
			return difs;
		}
		LogUtils.e("------------> a1:" + data[0] + "  -->a2:" + data[1]);
		byte[] sys = { data[0], data[1] };
		sysNumber = ByteHexHelper.intPackLength(sys);
		int begin = sys.length;
		LogUtils.e("------------> 系统数量:" + sysNumber + "  -->begin:" + begin);
		for (int i = 0; i < sysNumber; i++) {
			// Seven bytes is the fixed system header (4 + 1 + 2); a shorter remainder ends parsing
			// without adding a partial system.
			if (data.length - begin < 7) {
				break;
			}
			DiagInfoModel dif = new DiagInfoModel();
			LogUtils.e("------------ 系统ID -->begin:" + begin);
			byte[] sysID = new byte[4];
			System.arraycopy(data, begin, sysID, 0, sysID.length);
			begin += sysID.length;
			dif.setSysID(sysID);
			LogUtils.e("------------ 系统ID -->end:" + begin);
			byte sysType = data[begin];
			begin += 1;
			dif.setSysType(sysType);
			LogUtils.e("------------ 系统类型 -->end:" + begin);
			byte[] strNumberByte;
			byte[] fault = new byte[2];
			System.arraycopy(data, begin, fault, 0, fault.length);
			int faultNumber = ByteHexHelper.intPackLength(fault);
			begin += fault.length;
			dif.setFaultNumber(fault);

			// Added before any fault is read, so the declared count is totalled even if the loop
			// below stops early; this method never resets the shared total.
			ParserFaultAndDataStreamUtil.faultSize += faultNumber;

			LogUtils.e("------------> 故障码数量:" + faultNumber + "  -->begin:" + begin);
			for (int j = 0; j < faultNumber; j++) {
				// Ten bytes is the fixed fault header (4 + 4 + 2); the string bytes are checked
				// separately below.
				if (data.length - begin < 10) {
					break;
				}
				byte[] faultID = new byte[4];
				System.arraycopy(data, begin, faultID, 0, faultID.length);
				begin += faultID.length;
				LogUtils.e("------------ 故障码ID :" + ByteHexHelper.bytesToHexString(faultID));
				dif.addFaultID(faultID);
				LogUtils.e("------------ 故障码ID -->end:" + begin);
				byte[] faultState = new byte[4];
				System.arraycopy(data, begin, faultState, 0, faultState.length);
				begin += faultState.length;
				dif.addfaultState(faultState);
				LogUtils.e("------------ 故障码状态 -->end:" + begin);
				strNumberByte = new byte[2];
				System.arraycopy(data, begin, strNumberByte, 0,
						strNumberByte.length);
				begin += strNumberByte.length;
				dif.addFaultLength(strNumberByte);
				LogUtils.e("------------ 字符串长度 -->end:" + begin);
				LogUtils.e("------------ 字符串16进制 :" + ByteHexHelper.bytesToHexString(strNumberByte));
				int strNum = ByteHexHelper.intPackLength(strNumberByte);
				LogUtils.e("------------ 字符串长度 :" + strNum);
				// A negative length or a string running past the end stops this system's faults;
				// the system is still added with the faults read so far, and the outer loop goes
				// on from the current offset.
				if (strNum < 0 || data.length - begin < strNum) {
					break;
				}
				byte[] faultStrContent = new byte[strNum];
				System.arraycopy(data, begin, faultStrContent, 0,
						faultStrContent.length);
				begin += faultStrContent.length;
				dif.addFaultStr(faultStrContent);
				LogUtils.e("------------ 字符串 -->end:" + begin);
			}
			difs.add(dif);
		}
		return difs;
	}

	public static String getGGPPath(String filePath, String lanId) {
		// Returns the first entry whose lower-cased name contains lanId plus ".ggp", else the
		// first containing "en.ggp", else an empty string; File.listFiles guarantees no order, so
		// with several matches the pick can vary.
		String ggpPath = "";
		File file = new File(filePath);
		File files[] = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (name.toLowerCase().contains(lanId.toLowerCase() + ".ggp")) {
				ggpPath = files[i].getAbsolutePath();
				return ggpPath;
			}
		}

		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (name.toLowerCase().contains("en.ggp")) {
				// isEnGGP is set only on this fallback path; a direct match, even for an en lanId,
				// leaves it unchanged.
				ParserFaultAndDataStreamUtil.isEnGGP = true;
				ggpPath = files[i].getAbsolutePath();
				return ggpPath;
			}
		}
		return ggpPath;
	}

	public static ArrayList<DiagInfoModel> parserDiagInfoOneKeyClear(byte[] data) {
		LogUtils.e("------------>全部数据:" + ByteHexHelper.bytesToHexString(data));
		ArrayList<DiagInfoModel> difs = new ArrayList<DiagInfoModel>();
		int sysNumber;
		// Bytes 0 to 8 are skipped and the system count sits in bytes 9 and 10, so fewer than 11
		// bytes gives an empty list.
		if (data.length < 11) {
			return difs;
		}
		LogUtils.e("------------> a1:" + data[0] + "  -->a2:" + data[1]);
		byte[] sys = { data[9], data[10] };
		sysNumber = ByteHexHelper.intPackLength(sys);
		int begin = sys.length + 9;
		LogUtils.e("------------> 系统数量:" + sysNumber + "  -->begin:" + begin);
		for (int i = 0; i < sysNumber; i++) {
			// Eight bytes is the system header here: a 4-byte id, a type byte, a clear-state byte
			// and a 2-byte fault count.
			if (data.length - begin < 8) {
				break;
			}
			DiagInfoModel dif = new DiagInfoModel();
			LogUtils.e("------------ 系统ID -->begin:" + begin);
			byte[] sysID = new byte[4];
			System.arraycopy(data, begin, sysID, 0, sysID.length);
			begin += sysID.length;
			dif.setSysID(sysID);
			LogUtils.e("------------ 系统ID -->end:" + begin);
			byte sysType = data[begin];
			begin += 1;
			dif.setSysType(sysType);
			LogUtils.e("------------ 系统类型 -->end:" + begin);
			byte sysState = data[begin];
			begin += 1;
			dif.setSysState(sysState);
			byte[] strNumberByte;
			byte[] fault = new byte[2];
			System.arraycopy(data, begin, fault, 0, fault.length);
			int faultNumber = ByteHexHelper.intPackLength(fault);
			begin += fault.length;
			dif.setFaultNumber(fault);
			ParserFaultAndDataStreamUtil.faultSize += faultNumber;
			LogUtils.e("------------> 故障码数量:" + faultNumber + "  -->begin:" + begin);
			// A zero fault count exits the outer loop before the add, so this system and every
			// later one are left out of the result.
			if (faultNumber == 0)
				break;
			for (int j = 0; j < faultNumber; j++) {
				// Eleven bytes is the fixed fault header: a 4-byte id, a 4-byte state, a
				// current-state byte and the 2-byte string length.
				if (data.length - begin < 11) {
					break;
				}
				byte[] faultID = new byte[4];
				System.arraycopy(data, begin, faultID, 0, faultID.length);
				begin += faultID.length;
				LogUtils.e("------------ 故障码ID :" + ByteHexHelper.bytesToHexString(faultID));
				dif.addFaultID(faultID);
				LogUtils.e("------------ 故障码ID -->end:" + begin);
				byte[] faultState = new byte[4];
				System.arraycopy(data, begin, faultState, 0, faultState.length);
				begin += faultState.length;
				dif.addfaultState(faultState);
				LogUtils.e("------------ 故障码状态 -->end:" + begin);
				byte faultStates = data[begin];
				begin += 1;
				dif.addFaultCurrentState(faultStates);
				
				strNumberByte = new byte[2];
				System.arraycopy(data, begin, strNumberByte, 0,
						strNumberByte.length);
				begin += strNumberByte.length;
				dif.addFaultLength(strNumberByte);
				LogUtils.e("------------ 字符串长度 -->end:" + begin);
				LogUtils.e("------------ 字符串16进制 :" + ByteHexHelper.bytesToHexString(strNumberByte));
				int strNum = ByteHexHelper.intPackLength(strNumberByte);
				LogUtils.e("------------ 字符串长度 :" + strNum);
				if (strNum < 0 || data.length - begin < strNum) {
					break;
				}
				byte[] faultStrContent = new byte[strNum];
				System.arraycopy(data, begin, faultStrContent, 0,
						faultStrContent.length);
				begin += faultStrContent.length;
				dif.addFaultStr(faultStrContent);
				LogUtils.e("------------ 字符串 -->end:" + begin);
			}
			difs.add(dif);
		}
		return difs;
	}
	public static int[] parserOBDDiagInfoOneKeyClear(byte[] data) {
		// counts of systems whose clear state is 0, 1, 2 and -1, in that order
		int[] sResult = new int[4];
		int state0Count = 0;
		int state1Count = 0;
		int state2Count = 0 ;
		int stateMinus1Count = 0 ;
		LogUtils.e("------------>全部数据:" + ByteHexHelper.bytesToHexString(data));
		ArrayList<DiagInfoModel> difs = new ArrayList<DiagInfoModel>();
		// Same header as the one-key-clear parse, with the count in bytes 9 and 10; fewer than 11
		// bytes returns all counts as zero.
		if (data.length < 11) {
			return sResult;
		}
		byte[] sys = { data[9], data[10] };
		int sysNumber = ByteHexHelper.intPackLength(sys);
		int begin = sys.length + 9;
		LogUtils.e("------------> 系统数量:" + sysNumber + "  -->begin:" + begin);
		for (int i = 0; i < sysNumber; i++) {
			// Each record here is six bytes (a 4-byte id, a type byte and a clear-state byte) with
			// no fault data after it.
			if (data.length - begin < 6) {
				break;
			}
			DiagInfoModel dif = new DiagInfoModel();
			LogUtils.e("------------ 系统ID -->begin:" + begin);
			byte[] sysID = new byte[4];
			System.arraycopy(data, begin, sysID, 0, sysID.length);
			begin += sysID.length;
			dif.setSysID(sysID);
			LogUtils.e("------------ 系统ID -->end:" + begin);
			byte sysType = data[begin];
			begin += 1;
			dif.setSysType(sysType);
			LogUtils.e("------------ 系统类型 -->end:" + begin);
			byte sysState = data[begin];
			begin += 1;
			dif.setSysState(sysState);
			LogUtils.e("------------ 清码状态 -->end:" + begin);
			// Java bytes are signed, so a state byte FF matches -1; any value other than -1, 0, 1
			// or 2 is not counted.
			switch(sysState){
			case -1:
				stateMinus1Count++;
				break;
			case 0:
				state0Count++;
				break;
			case 1:
				state1Count++;
				break;
			case 2:
				state2Count++;
				break;
			}
		}
		// Example: states 00, FF, 00 give {2, 0, 0, 1}.
		sResult[0] = state0Count;
		sResult[1] = state1Count;
		sResult[2] = state2Count;
		sResult[3] = stateMinus1Count;
		return sResult;
	}
}
