package com.renvenix.golo.carmonitor;

/**
 * Live car values reported by the connector; ids and JSON keys map onto these fields.
 */
public class CarMonitorBean {
	private int cmdCode;
	private int errorCode;
	private String abs;
	private String accelerator;
	private String action;
	private String addmileage;
	private String addr;
	private String aircondition;
	private String airflow;
	private String airinflowtemp;
	private String backdoor;
	private String blockCheck;
	private String body;
	private String brakelamp;
	private String carlock;
	private String carspeed;
	private String command;
	private String connectCallBack;
	private String connectorVoltage;
	private String counter;
	private String delaytime;
	private String dippedheadlamp;
	private String ecm;
	private String enginespeed;
	private String foglamp;
	private String gears;
	private String hazardlamp;
	private String head;
	private String highbeamlamp;
	private String host;
	private String leftbackdoor;
	private String leftfrontdoor;
	private String macceleratorfootboarddepth;
	private String mileageid;
	private String mofflinecurtime;
	private String odometer;
	private String oilaverage;
	private String oilinstantaneous;
	private String oilpercent;
	private String packLength;
	private String parking;
	private String port;
	private String readTimeout;
	private String remaimileage;
	private String remainoil;
	private String rightbackdoor;
	private String rightfrontdoor;
	private String seatbelt;
	private String sidelamp;
	private String srs;
	private String turnleftlamp;
	private String turnrightlamp;
	private String voltage;
	private String watertemp;
	private String windscreenwiper;

	public int getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getAbs() {
		return abs;
	}

	public void setAbs(String abs) {
		this.abs = abs;
	}

	public String getAccelerator() {
		return accelerator;
	}

	public void setAccelerator(String accelerator) {
		this.accelerator = accelerator;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAddmileage() {
		return addmileage;
	}

	public void setAddmileage(String addmileage) {
		this.addmileage = addmileage;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAircondition() {
		return aircondition;
	}

	public void setAircondition(String aircondition) {
		this.aircondition = aircondition;
	}

	public String getAirflow() {
		return airflow;
	}

	public void setAirflow(String airflow) {
		this.airflow = airflow;
	}

	public String getAirinflowtemp() {
		return airinflowtemp;
	}

	public void setAirinflowtemp(String airinflowtemp) {
		this.airinflowtemp = airinflowtemp;
	}

	public String getBackdoor() {
		return backdoor;
	}

	public void setBackdoor(String backdoor) {
		this.backdoor = backdoor;
	}

	public String getBlockCheck() {
		return blockCheck;
	}

	public void setBlockCheck(String blockCheck) {
		this.blockCheck = blockCheck;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBrakelamp() {
		return brakelamp;
	}

	public void setBrakelamp(String brakelamp) {
		this.brakelamp = brakelamp;
	}

	public String getCarlock() {
		return carlock;
	}

	public void setCarlock(String carlock) {
		this.carlock = carlock;
	}

	public String getCarspeed() {
		return carspeed;
	}

	public void setCarspeed(String carspeed) {
		this.carspeed = carspeed;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getConnectCallBack() {
		return connectCallBack;
	}

	public void setConnectCallBack(String connectCallBack) {
		this.connectCallBack = connectCallBack;
	}

	public String getConnectorVoltage() {
		return connectorVoltage;
	}

	public void setConnectorVoltage(String connectorVoltage) {
		this.connectorVoltage = connectorVoltage;
	}

	public String getCounter() {
		return counter;
	}

	public void setCounter(String counter) {
		this.counter = counter;
	}

	public String getDelaytime() {
		return delaytime;
	}

	public void setDelaytime(String delaytime) {
		this.delaytime = delaytime;
	}

	public String getDippedheadlamp() {
		return dippedheadlamp;
	}

	public void setDippedheadlamp(String dippedheadlamp) {
		this.dippedheadlamp = dippedheadlamp;
	}

	public String getEcm() {
		return ecm;
	}

	public void setEcm(String ecm) {
		this.ecm = ecm;
	}

	public String getEnginespeed() {
		return enginespeed;
	}

	public void setEnginespeed(String enginespeed) {
		this.enginespeed = enginespeed;
	}

	public String getFoglamp() {
		return foglamp;
	}

	public void setFoglamp(String foglamp) {
		this.foglamp = foglamp;
	}

	public String getGears() {
		return gears;
	}

	public void setGears(String gears) {
		this.gears = gears;
	}

	public String getHazardlamp() {
		return hazardlamp;
	}

	public void setHazardlamp(String hazardlamp) {
		this.hazardlamp = hazardlamp;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getHighbeamlamp() {
		return highbeamlamp;
	}

	public void setHighbeamlamp(String highbeamlamp) {
		this.highbeamlamp = highbeamlamp;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getLeftbackdoor() {
		return leftbackdoor;
	}

	public void setLeftbackdoor(String leftbackdoor) {
		this.leftbackdoor = leftbackdoor;
	}

	public String getLeftfrontdoor() {
		return leftfrontdoor;
	}

	public void setLeftfrontdoor(String leftfrontdoor) {
		this.leftfrontdoor = leftfrontdoor;
	}

	public String getMacceleratorfootboarddepth() {
		return macceleratorfootboarddepth;
	}

	public void setMacceleratorfootboarddepth(String macceleratorfootboarddepth) {
		this.macceleratorfootboarddepth = macceleratorfootboarddepth;
	}

	public String getMileageid() {
		return mileageid;
	}

	public void setMileageid(String mileageid) {
		this.mileageid = mileageid;
	}

	public String getMofflinecurtime() {
		return mofflinecurtime;
	}

	public void setMofflinecurtime(String mofflinecurtime) {
		this.mofflinecurtime = mofflinecurtime;
	}

	public String getOdometer() {
		return odometer;
	}

	public void setOdometer(String odometer) {
		this.odometer = odometer;
	}

	public String getOilaverage() {
		return oilaverage;
	}

	public void setOilaverage(String oilaverage) {
		this.oilaverage = oilaverage;
	}

	public String getOilinstantaneous() {
		return oilinstantaneous;
	}

	public void setOilinstantaneous(String oilinstantaneous) {
		this.oilinstantaneous = oilinstantaneous;
	}

	public String getOilpercent() {
		return oilpercent;
	}

	public void setOilpercent(String oilpercent) {
		this.oilpercent = oilpercent;
	}

	public String getPackLength() {
		return packLength;
	}

	public void setPackLength(String packLength) {
		this.packLength = packLength;
	}

	public String getParking() {
		return parking;
	}

	public void setParking(String parking) {
		this.parking = parking;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(String readTimeout) {
		this.readTimeout = readTimeout;
	}

	public String getRemaimileage() {
		return remaimileage;
	}

	public void setRemaimileage(String remaimileage) {
		this.remaimileage = remaimileage;
	}

	public String getRemainoil() {
		return remainoil;
	}

	public void setRemainoil(String remainoil) {
		this.remainoil = remainoil;
	}

	public String getRightbackdoor() {
		return rightbackdoor;
	}

	public void setRightbackdoor(String rightbackdoor) {
		this.rightbackdoor = rightbackdoor;
	}

	public String getRightfrontdoor() {
		return rightfrontdoor;
	}

	public void setRightfrontdoor(String rightfrontdoor) {
		this.rightfrontdoor = rightfrontdoor;
	}

	public String getSeatbelt() {
		return seatbelt;
	}

	public void setSeatbelt(String seatbelt) {
		this.seatbelt = seatbelt;
	}

	public String getSidelamp() {
		return sidelamp;
	}

	public void setSidelamp(String sidelamp) {
		this.sidelamp = sidelamp;
	}

	public String getSrs() {
		return srs;
	}

	public void setSrs(String srs) {
		this.srs = srs;
	}

	public String getTurnleftlamp() {
		return turnleftlamp;
	}

	public void setTurnleftlamp(String turnleftlamp) {
		this.turnleftlamp = turnleftlamp;
	}

	public String getTurnrightlamp() {
		return turnrightlamp;
	}

	public void setTurnrightlamp(String turnrightlamp) {
		this.turnrightlamp = turnrightlamp;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getWatertemp() {
		return watertemp;
	}

	public void setWatertemp(String watertemp) {
		this.watertemp = watertemp;
	}

	public String getWindscreenwiper() {
		return windscreenwiper;
	}

	public void setWindscreenwiper(String windscreenwiper) {
		this.windscreenwiper = windscreenwiper;
	}
}
