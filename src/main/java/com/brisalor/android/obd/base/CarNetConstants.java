/*
 * Holds shared string constants for the car-net screens: key names, the JSON field names result,
 * data and message, and base addresses for the service.
 */
package com.brisalor.android.obd.base;

public interface CarNetConstants {
    String LOCAL_DATA = "local_data";
    String POI_SEARCH_LIST = "poi_search_list";
    String POI_SEARCH_INDEX = "poi_search_index";
    String POI_HISTORY_JSON = "poi_history_json";
    String RECORDLON = "recordlon";
    String RECORDLAT = "recordlat";
    String RECORD_LEVEL = "record_level";
    String RECORD_SIZE = "record_size";
    String JSON_RESULT = "result";
    String JSON_DATA = "data";
    String JSON_MESSAGE = "message";
    String HI_CARD_URL = "http://regist.carnet.example/";
    /**
     * Unlike the entries around it, this is a path starting with a slash rather than a full
     * address.
     */
    String POI_SEND = "/cjj/navi";
    String CXZH_TEST_URL = "https://www.carnet.example";
    String URL = "http://tsp.carnet.example:8780/m/servlet";
    String TEST_URL = "http://test.carnet.example:8780/m/servlet";
}
