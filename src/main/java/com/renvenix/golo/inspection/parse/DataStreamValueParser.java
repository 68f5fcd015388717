/*
 * Turns one data-stream reading into display text. The reading arrives as an id byte array and a
 * value byte array, and both go through ByteHexHelper.intPackLength. The id integer picks a case
 * group. Within that group the value either selects a string resource by name, is scaled by 0.01,
 * or is printed as a plain decimal. Resource names are resolved through MResource.getIdByName with
 * the context held by the DiagEnter singleton, while the text itself is read from the caller's
 * context, so both are involved in every labelled result.
 */
package com.renvenix.golo.inspection.parse;

import android.content.Context;

import com.renvenix.golo.analysis.utils.ByteHexHelper;
import com.renvenix.golo.inspection.main.DiagEnter;
import com.renvenix.golo.inspection.utils.MResource;

/**
 * Data streaming value parsing class (full mapping)
 *
 */

public class DataStreamValueParser {
    /**
     * Data streaming value parsing method (full mapping)
     *
     * id scan ID val scan value
     **/
    public static String parserDsValue(Context context, byte[] id, byte[] val) {
        // Every branch below assigns strVal before the single return at the end; the only early
        // return is the hex fallback in the catch block.
        String strVal;
        // The id is converted outside the try, so an exception here reaches the caller instead of
        // falling back to hex text.
        int _id = ByteHexHelper.intPackLength(id);
        int _val;
        try {
            // If the value cannot be turned into an int, the catch block returns its hex text and
            // the id is never consulted.
            _val = ByteHexHelper.intPackLength(val);
        } catch (Exception e) {
            e.printStackTrace();
            // value could not be read as a number, show the raw bytes instead
            strVal = ByteHexHelper.bytesToHexString(val);
            return strVal;
        }
        // Ids without a case of their own fall to the default branch and print the value as a
        // decimal; for example, value 42 gives "42".
        switch (_id) {
            case 1:
            case 2:
            case 8:
            case 0x180:
            case 0x188:
            case 0x190:
            case 0x198:
            case 0x1E0:
            case 0x2A5:
            case 0x509:
            case 0x50A:
            case 0x50B:
                // Two-state reading: 0 maps to the close resource and 1 to the open resource, and
                // any other value, such as 2, prints as "2".
                switch (_val) {
                    case 0:
                        // The resource id is looked up by name on every call rather than through a
                        // generated constant, so the name string must match a string resource
                        // exactly.
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_close"));
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_open"));
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;
            // values scaled by 0.01
            case 0x100:
            case 0x110:
            case 0x120:
            case 0x130:
            case 0x1F0:
            case 0x290:
            case 0x293:
            case 0x300:
            case 0x303:
            case 0x305:
            case 0x30B:
            case 0x373:
            case 0x404:
            case 0x40C:
            case 0x40D:
            case 0x40F:
            case 0x411:
            case 0x41E:
            case 0x41F:
            case 0x511:
            case 0x512:
            case 0x513:
            case 0x514:
            case 0x515:
                // Multiplies in double arithmetic and relies on default double-to-string
                // conversion, so 250 gives "2.5" and 0 gives "0.0". No rounding is applied, so
                // some inputs print with long trailing digits from binary floating point.
                strVal = ((double) _val * 0.01) + "";
                break;
            case 0x181:
            case 0x189:
            case 0x191:
            case 0x199:
            case 0x50C:
            case 0x50D:
                // Here 0 maps to unlock and 1 to lock; compare the open/close groups, where 0 is
                // close and 1 is open.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_unlock"));
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_lock"));
                        break;
                    default:
                        strVal = _val + "";
                        break;

                }
                break;
            case 0x1B0:
            case 0x1B8:
            case 0x1C0:
            case 0x1C8:
            case 0x1D8:
                // Same mapping as the first group: 0 gives close, 1 gives open, anything else
                // prints as a number.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_close"));
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_open"));
                        break;
                    default:
                        strVal = _val + "";
                        break;

                }
                break;
            case 0x240:
                // This single id labels 0 as normal and 1 as detonate; any other value prints as a
                // decimal.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_normal"));
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_detonate"));
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;

            case 0x281: // gear: 0x1 P, 0x2 R, 0x3 N, 0x4 D
                // Gear codes start at 1, so value 0 has no label and falls to the default,
                // printing "0", as do values above 4.
                switch (_val) {
                    case 0x1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_gears_p"));  //P
                        break;
                    case 0x2:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_gears_r"));  // R
                        break;
                    case 0x3:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_gears_n"));  //N
                        break;
                    case 0x4:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_gears_d"));  //D
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;

            case 0x295:
            case 0x29A:
            case 0x29D:
            case 0x2A1:
            case 0x2AA:
            case 0x508:
                // 0 reads as normal and 1 as fault for all six ids above; other values print as
                // decimals.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_normal"));  //normal
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_fault"));  // fault
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;
            case 0x29E:
            case 0x360:
                // Values other than 0 and 1 print as numbers, so a reading of 3 shows "3" rather
                // than a brake label.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_not_brake"));  //not braking
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_brake"));  // braking
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;

            case 0x2C0:
            case 0x2C4:
                // Only 0 and 1 carry buckle labels; anything else prints as a decimal.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_not_buckle"));  //Unfastened
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_buckle"));  //Fastened
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;
            case 0x342:
                // Only 0 and 1 carry insertion labels; anything else prints as a decimal.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_not_insert"));  //Not inserted
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_insertion"));  // Insertion
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;

            case 0x350:
                // Scaled exactly like the 0.01 group above although listed on its own; 150 gives
                // "1.5".
                strVal = ((double) _val * 0.01) + "";
                break;
            case 0x351:
                // Values 1 to 3 select left, right and center labels, so 0 and anything above 3
                // print as plain numbers.
                switch (_val) {
                    case 0x1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_left"));  //L
                        break;
                    case 0x2:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_rigth"));  //R
                        break;
                    case 0x3:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_center"));  // center
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;
            case 0x370:
            case 0x510:
                // Same mapping as the first group: 0 gives close, 1 gives open.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_close"));  //close
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_open"));  // open
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;
            case 0x50E:
                // Same close/open mapping again, with other values printed as decimals.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_close"));  //close
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_open"));  // open
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;
            case 0x50F:
                // Six-way mapping for values 0 to 5; for example, 4 picks the long-press open-lock
                // resource, while 6 prints "6".
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_not_click"));  //not click
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_open_lock"));  // open lock
                        break;
                    case 2:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_close_lock"));  // close lock
                        break;
                    case 3:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_the_trunk_lock"));  // trunk lock
                        break;
                    case 4:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_long_click_open_lock"));  // long press,open lock
                        break;
                    case 5:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_long_click_close_lock"));  //long press, close lock
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;
            case 0x516:
                // Value 1 reads as depressed and 0 as not depressed; any other value prints as a
                // number.
                switch (_val) {
                    case 0:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_not_depress"));  //not_depress
                        break;
                    case 1:
                        strVal = context.getString(MResource.getIdByName(DiagEnter.getInstance().getContext(), "string", "datastream_parser_value_depress"));  // depress
                        break;
                    default:
                        strVal = _val + "";
                        break;
                }
                break;
            case 0x517:
            case 0x518:
            case 0x51A:
                // Same 0.01 scaling as the group above; 250 gives "2.5".
                strVal = ((double) _val * 0.01) + "";
                break;
            default:
                // An unknown id still yields text: the unscaled decimal of the value integer.
                strVal = _val + "";
                break;
        }
        // Worked example: an id resolving to 0x240 with a value resolving to 1 ends here holding
        // the text of datastream_parser_value_detonate.
        return strVal;
    }
}
