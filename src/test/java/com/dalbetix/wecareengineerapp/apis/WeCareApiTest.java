/*
 * Calls getKpiImageFile directly through the app's Retrofit client after a login, passing the
 * stored token and engineer id. It checks the success code and the file address returned for
 * engineer 11.
 */
package com.dalbetix.wecareengineerapp.apis;

import com.dalbetix.wecareengineerapp.AppTest;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.DrawerActivity;
import com.dalbetix.wecareengineerapp.apis.responce.KpiImageFileRespDto;
import com.dalbetix.wecareengineerapp.base.HTTPS;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.databases.SharedPreferencesDatabase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** getKpiImageFile, a call no screen makes, answers the engineer's KPI file address. */
public class WeCareApiTest extends AppTest {

    @Test
    public void kpiImageFileAnswersEngineersFile() throws Exception {
        DrawerActivity drawer = login("ravi", "ravi@123");
        SharedPreferencesDatabase db = WeCareConfig.getSharedPreferenceDatabase(drawer);

        // execute runs the call synchronously on the test thread, and body returns the parsed
        // response.
        KpiImageFileRespDto kpi = WeCareConfig.getRetrofit(drawer).create(WeCareApi.class)
                .getKpiImageFile(db.getStringData(string(R.string.SHARED_TOKEN_TRANSACTION)),
                        db.getStringData(string(R.string.SHARED_ENGINEER_ID)))
                .execute().body();

        assertEquals(HTTPS.SUCCESS, kpi.getCode());
        // The file name ends in the same id, 11, that login stored.
        assertEquals("http://127.0.0.1:18089/uploads/kpi_11.png", kpi.getData());
    }
}
