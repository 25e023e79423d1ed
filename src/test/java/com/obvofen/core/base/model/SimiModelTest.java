/*
 * Checks the URL a model builds: base and path first, then the id and extend pieces as path
 * segments, then plain parameters and filter parameters as filter[key] in the query. Building
 * twice gives the same URL, so the pieces are not used up.
 */
package com.obvofen.core.base.model;

import static org.junit.Assert.assertEquals;

import com.obvofen.AppTestSupport;
import com.obvofen.core.home.model.ListProductHomeModel;

import org.junit.Test;

public class SimiModelTest extends AppTestSupport {

    @Test
    public void urlHasThePathThenTheExtendPiecesThenTheParameters() {
        // Launched first, as the other tests are, before a model is made.
        launch();
        ListProductHomeModel model = new ListProductHomeModel();
        model.setId("5");
        model.addDataExtendURL("extra");
        model.addDataParameter("limit", "6");
        model.addFilterDataParameter("cat_id", "3");
        assertEquals("http://127.0.0.1:8765/simiconnector/rest/v2/homeproductlists/5/extra"
                + "?limit=6&filter%5Bcat_id%5D=3", model.buildUrl());
        assertEquals("the pieces stay for the next request", model.buildUrl(), model.buildUrl());
    }
}
