/*
 * Fills a CarMonitorBean from one JSON object text, copying each recognised key to its matching
 * setter. Every key is checked with has before it is read, so absent keys leave the bean's current
 * values untouched, and a later call with a partial object only overwrites the fields it contains.
 * Most keys carry a "mon" prefix and are read as strings; cmdCode and errorCode are read as ints.
 * Parsing stops at the first JSONException, and setters already applied keep their values.
 */
package com.renvenix.golo.utils;

import com.renvenix.golo.carmonitor.CarMonitorBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtils {

	
	public static void parse(String json, CarMonitorBean myResult) throws JSONException  {
		// Malformed JSON throws here, before myResult is touched. A null myResult only fails once
		// a recognised key is present.
		JSONObject object = new JSONObject(json);
		if (object.has("monabs")) {
			myResult.setAbs(object.getString("monabs"));
		}
		if (object.has("monaccelerator")) {
			myResult.setAccelerator(object.getString("monaccelerator"));
		}
		if (object.has("monaddmileage")) {
			myResult.setAddmileage(object.getString("monaddmileage"));
		}
		if (object.has("monaircondition")) {
			myResult.setAircondition(object.getString("monaircondition"));
		}
		if (object.has("monairflow")) {
			myResult.setAirflow(object.getString("monairflow"));
		}
		if (object.has("monairinflowtemp")) {
			myResult.setAirinflowtemp(object.getString("monairinflowtemp"));
		}
		if (object.has("monbackdoor")) {
			myResult.setBackdoor(object.getString("monbackdoor"));
		}
		if (object.has("monbrakelamp")) {
			myResult.setBrakelamp(object.getString("monbrakelamp"));
		}
		if (object.has("moncarlock")) {
			myResult.setCarlock(object.getString("moncarlock"));
		}
		if (object.has("moncarspeed")) {
			myResult.setCarspeed(object.getString("moncarspeed"));
		}
		if (object.has("cmdCode")) {
			// getInt accepts numbers and numeric strings. Any other value throws JSONException,
			// and the keys after it go unread.
			myResult.setCmdCode(object.getInt("cmdCode"));
		}
		// "appmonvoltage" fills setConnectorVoltage, separate from "monvoltage", which fills
		// setVoltage further down.
		if (object.has("appmonvoltage")) {
			myResult.setConnectorVoltage(object.getString("appmonvoltage"));
		}
		// This key, macceleratorfootboarddepth and mofflinecurtime use an "m" prefix instead of
		// "mon". A key renamed on either side is skipped silently rather than raising an error.
		if (object.has("mdelaytime")) {
			myResult.setDelaytime(object.getString("mdelaytime"));
		}
		if (object.has("mondippedheadlamp")) {
			myResult.setDippedheadlamp(object.getString("mondippedheadlamp"));
		}
		if (object.has("monecm")) {
			myResult.setEcm(object.getString("monecm"));
		}
		if (object.has("monenginespeed")) {
			myResult.setEnginespeed(object.getString("monenginespeed"));
		}
		// Read as an int, like cmdCode.
		if (object.has("errorCode")) {
			myResult.setErrorCode(object.getInt("errorCode"));
		}
		if (object.has("monfoglamp")) {
			myResult.setFoglamp(object.getString("monfoglamp"));
		}
		if (object.has("mongears")) {
			myResult.setGears(object.getString("mongears"));
		}
		if (object.has("monhazardlamp")) {
			myResult.setHazardlamp(object.getString("monhazardlamp"));
		}
		if (object.has("monhighbeamlamp")) {
			myResult.setHighbeamlamp(object.getString("monhighbeamlamp"));
		}
		if (object.has("monleftbackdoor")) {
			myResult.setLeftbackdoor(object.getString("monleftbackdoor"));
		}
		if (object.has("monleftfrontdoor")) {
			myResult.setLeftfrontdoor(object.getString("monleftfrontdoor"));
		}
		// Key names are matched exactly, case included, as are all the others here.
		if (object.has("macceleratorfootboarddepth")) {
			myResult.setMacceleratorfootboarddepth(object.getString("macceleratorfootboarddepth"));
		}
		if (object.has("monmileageid")) {
			myResult.setMileageid(object.getString("monmileageid"));
		}
		if (object.has("mofflinecurtime")) {
			myResult.setMofflinecurtime(object.getString("mofflinecurtime"));
		}
		if (object.has("monodometer")) {
			myResult.setOdometer(object.getString("monodometer"));
		}
		if (object.has("monoilaverage")) {
			myResult.setOilaverage(object.getString("monoilaverage"));
		}
		if (object.has("monoilinstantaneous")) {
			myResult.setOilinstantaneous(object.getString("monoilinstantaneous"));
		}
		if (object.has("monoilpercent")) {
			myResult.setOilpercent(object.getString("monoilpercent"));
		}
		if (object.has("monparking")) {
			myResult.setParking(object.getString("monparking"));
		}
		// The key must arrive spelled exactly "monremaimileage"; any other spelling is ignored.
		if (object.has("monremaimileage")) {
			myResult.setRemaimileage(object.getString("monremaimileage"));
		}
		if (object.has("monremainoil")) {
			myResult.setRemainoil(object.getString("monremainoil"));
		}
		if (object.has("monrightbackdoor")) {
			myResult.setRightbackdoor(object.getString("monrightbackdoor"));
		}
		if (object.has("monrightfrontdoor")) {
			myResult.setRightfrontdoor(object.getString("monrightfrontdoor"));
		}
		if (object.has("monseatbelt")) {
			myResult.setSeatbelt(object.getString("monseatbelt"));
		}
		if (object.has("monsidelamp")) {
			myResult.setSidelamp(object.getString("monsidelamp"));
		}
		if (object.has("monsrs")) {
			myResult.setSrs(object.getString("monsrs"));
		}
		if (object.has("monturnleftlamp")) {
			myResult.setTurnleftlamp(object.getString("monturnleftlamp"));
		}
		if (object.has("monturnrightlamp")) {
			myResult.setTurnrightlamp(object.getString("monturnrightlamp"));
		}
		if (object.has("monvoltage")) {
			myResult.setVoltage(object.getString("monvoltage"));
		}
		if (object.has("monwatertemp")) {
			myResult.setWatertemp(object.getString("monwatertemp"));
		}
		// Last key handled; keys in the JSON that are not listed here are ignored.
		if (object.has("monwindscreenwiper")) {
			myResult.setWindscreenwiper(object.getString("monwindscreenwiper"));
		}

	}

}
