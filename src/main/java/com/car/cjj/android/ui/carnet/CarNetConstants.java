/*
 * Shared string constants: two servlet addresses, keys for locally stored POI and record values,
 * JSON field names, and one path.
 */
package com.car.cjj.android.ui.carnet;

public interface CarNetConstants {

    /**
     * Both addresses use port 8780 and path /m/servlet, differing only in host.
     */
    String URL = "http://service.example:8780/m/servlet";
    String TEST_URL = "http://203.0.113.10:8780/m/servlet";
    String LOCAL_DATA = "local_data";
    String POI_HISTORY_JSON = "poi_history_json";
    String POI_SEARCH_LIST = "poi_search_list";
    String POI_SEARCH_INDEX = "poi_search_index";
    String RECORD_SIZE = "record_size";
    String RECORDLON = "recordlon";
    String RECORDLAT = "recordlat";
    String RECORD_LEVEL = "record_level";

    String JSON_RESULT = "result";
    String JSON_DATA = "data";
    String JSON_MESSAGE = "message";

    String POI_SEND = "/cjj/navi";
}
