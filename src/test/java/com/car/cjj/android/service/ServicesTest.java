/*
 * Robolectric tests of CarSerivce, HomeService and PersonalCenterService against a fake HTTP
 * engine installed in TransportManager before each test. Answers replies synchronously with preset
 * JSON for each sub-URL and records every request. A service call has therefore finished, listener
 * included, by the time it returns, and the tests assert right after. keep builds listeners that
 * collect successes and fail the test on any error. The plain Application in @Config replaces the
 * application class named in the manifest.
 */
package com.car.cjj.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.car.cjj.android.transport.http.model.request.car.CarBrandReq;
import com.car.cjj.android.transport.http.model.response.CarBrand;
import com.car.cjj.android.transport.http.model.response.home.ads.HomePageResp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.TransportManager;
import com.selvenor.transport.http.engine.BaseHttpEngine;
import com.selvenor.transport.http.engine.listener.HttpListener;
import com.selvenor.transport.model.request.ARequest;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.data.Data;
import com.selvenor.transport.model.response.error.ErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The services' own rules: brand grouping and the home page cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServicesTest {

    /** Answers each request with the JSON set for its sub-URL, and logs what was sent. */
    static class Answers extends BaseHttpEngine {
        /**
         * Reply JSON keyed by sub-URL. A sub-URL with no entry gets Gson's fromJson of null, which
         * is null.
         */
        final Map<String, String> json = new HashMap<>();
        /**
         * Each entry is the sub-URL, a space, then the params, in the order sent.
         */
        final List<String> sent = new ArrayList<>();

        @Override
        public void init(Context context) {
        }

        @Override
        public <T> void excuteCanCancel(ARequest request, TypeToken<T> typeToken, HttpListener<T> listener, Object tag) {
            // Tags are ignored: a cancelable request is answered the same way, and cancelRequest
            // does nothing.
            excuteCannotCancel(request, typeToken, listener);
        }

        @Override
        public <T> void excuteCannotCancel(ARequest request, TypeToken<T> typeToken, HttpListener<T> listener) {
            try {
                // getParams is declared to throw IllegalAccessException, which is turned into an
                // AssertionError here.
                sent.add(request.getSubUrl() + " " + request.getParams());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // The listener runs on the calling thread before this method returns.
            listener.onSuccess(new Gson().fromJson(json.get(request.getSubUrl()), typeToken.getType()));
        }

        @Override
        public void cancelRequest(Object tag) {
        }

        @Override
        public void close() {
        }
    }

    private final Answers engine = new Answers();
    private Activity activity;

    @Before
    public void setUp() {
        // TransportManager is a singleton, so each test installs its own engine. JUnit makes a new
        // test instance, and so a new Answers, for every test.
        TransportManager.getInstance().init(RuntimeEnvironment.getApplication(), engine);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each listener is bound to the test activity. An error throws with its code, so any
     * unexpected failure fails the test.
     */
    private <T> UICallbackListener<T> keep(final List<T> into) {
        return new UICallbackListener<T>(activity) {
            @Override
            public void handleSuccess(T response) {
                into.add(response);
            }

            @Override
            public void handleError(ErrorCode e) {
                throw new AssertionError(e.getCode());
            }
        };
    }

    @Test
    public void brandsComeGroupedUnderTheirInitialAndCarsAreKeptByBrand() {
        CarSerivce service = new CarSerivce(activity);
        CarBrandReq request = new CarBrandReq();
        engine.json.put("userCar/getBrand", "{\"code\":\"0\",\"data\":[{\"id\":\"1\",\"name\":\"奥迪\",\"initial\":\"A\"},"
                + "{\"id\":\"2\",\"name\":\"阿斯顿\",\"initial\":\"A\"},{\"id\":\"3\",\"name\":\"宝马\",\"initial\":\"B\"}]}");
        List<ArrayData<CarBrand>> got = new ArrayList<>();
        service.getCarBrandList(request, keep(got));

        // Brands come back as rows with a header before each initial (null id, the initial as
        // name). So brand 1 and brand 2 under A and brand 3 under B give five rows: A, 1, 2, B, 3.
        StringBuilder rows = new StringBuilder();
        for (CarBrand b : service.getBrands()) rows.append(b.getId()).append(':').append(b.getName()).append(' ');
        assertEquals("null:A 1:奥迪 2:阿斯顿 null:B 3:宝马 ", rows.toString());

        // Asking the next level for brand 1 must send level=2 and id=1 and store the cars under
        // key "1" in getCarMap. The five brand rows must stay as they were.
        request.setId("1");
        request.nextLevel();
        engine.json.put("userCar/getBrand", "{\"code\":\"0\",\"data\":[{\"id\":\"11\",\"name\":\"A4L\"}]}");
        service.getCarBrandList(request, keep(got));
        assertEquals("A4L", service.getCarMap().get("1").get(0).getName());
        assertEquals(5, service.getBrands().size());
        assertEquals("userCar/getBrand", engine.sent.get(1).split(" ")[0]);
        org.junit.Assert.assertTrue(engine.sent.get(1).contains("level=2") && engine.sent.get(1).contains("id=1"));
        // Both calls reached the listener.
        assertEquals(2, got.size());
    }

    @Test
    public void brandListLoadedAgainListsEachBrandOnce() {
        CarSerivce service = new CarSerivce(activity);
        engine.json.put("userCar/getBrand", "{\"code\":\"0\",\"data\":[{\"id\":\"1\",\"name\":\"奥迪\",\"initial\":\"A\"},"
                + "{\"id\":\"3\",\"name\":\"宝马\",\"initial\":\"B\"}]}");
        List<ArrayData<CarBrand>> got = new ArrayList<>();
        service.getCarBrandList(new CarBrandReq(), keep(got));
        service.getCarBrandList(new CarBrandReq(), keep(got)); // the brand screen opened again

        StringBuilder rows = new StringBuilder();
        for (CarBrand b : service.getBrands()) rows.append(b.getId()).append(':').append(b.getName()).append(' ');
        // Loading the same list again must not append a second copy: four rows, not eight.
        assertEquals("null:A 1:奥迪 null:B 3:宝马 ", rows.toString());
    }

    @Test
    public void homePageIsKeptOnlyOnceItCarriesData() {
        HomeService service = new HomeService(activity);
        List<Data<HomePageResp>> got = new ArrayList<>();
        engine.json.put("ads/newFetch", "{\"code\":\"0\"}");
        // The first answer has no data. It is passed on but not kept, so the second call sends a
        // request again.
        service.getHomePage(keep(got));
        engine.json.put("ads/newFetch", "{\"code\":\"0\",\"data\":{\"adPlacements\":{}}}");
        service.getHomePage(keep(got));
        // The second answer carried data and was kept, so this call is answered without a request.
        // That gives two sends, three answers, and the last two equal.
        service.getHomePage(keep(got));

        assertEquals(2, engine.sent.size());
        assertEquals(3, got.size());
        assertNull(got.get(0).getData());
        assertEquals(got.get(1), got.get(2));
    }

    @Test
    public void personalCentreAnswerGoesToTheListenerHandedIn() {
        PersonalCenterService service = new PersonalCenterService(activity);
        engine.json.put("user/getAddress", "{\"code\":\"0\",\"data\":[]}");
        List<android.os.Message> got = new ArrayList<>();
        // The listener set here gets an android.os.Message whose what is the request code passed
        // in.
        service.setmCallBackListener(keep(got));
        service.getPersonalResponseBody(new com.car.cjj.android.transport.http.model.request.base.UrlRequest("user/getAddress"),
                new TypeToken<ArrayData<Object>>() {}, PersonalCenterService.GET_ADDRESS_CODE, activity);
        assertEquals(PersonalCenterService.GET_ADDRESS_CODE, got.get(0).what);
    }
}
